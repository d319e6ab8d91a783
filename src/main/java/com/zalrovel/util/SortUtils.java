package com.zalrovel.util;

import com.zalrovel.model.Product;

import java.util.ArrayList;

public class SortUtils {

	/**
	 * Groups products already sorted by pinyin under their initial: a header item named "-" +
	 * initial (remark = initial) goes before each group, as ProvinceGrouper does for cities.
	 */
	public static ArrayList sortProducts(ArrayList mList) {
		ArrayList list = new ArrayList();
		String header = "0";
		for (int i = 0; i < mList.size(); i++) {
			String init = ((Product) mList.get(i)).getRemark().substring(0, 1);
			if (init.equals(header) == false) {
				header = init;
				list.add(new Product("-" + init, init));
			}
			list.add(mList.get(i));
		}
		return list;
	}
}
