/*
 * Inserts a header Product ahead of each run of products whose remarks share a first character,
 * keeping the input order.
 */
package com.zalrovel.util;

import com.zalrovel.model.Product;

import java.util.ArrayList;

public class SortUtils {

	/**
	 * Groups products already sorted by pinyin under their initial: a header item named "-" +
	 * initial (remark = initial) goes before each group, as ProvinceGrouper does for cities.
	 */
	public static ArrayList sortProducts(ArrayList products) {
		ArrayList list = new ArrayList();
		// header holds the last initial seen, and each change of initial adds one header: remarks
		// A1, A2, B1 give -A, A1, A2, -B, B1.
		String header = "0";
		for (int i = 0; i < products.size(); i++) {
			String initial = ((Product) products.get(i)).getRemark().substring(0, 1);
			if (initial.equals(header) == false) {
				header = initial;
				list.add(new Product("-" + initial, initial));
			}
			list.add(products.get(i));
		}
		return list;
	}
}
