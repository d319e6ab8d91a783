package com.zalrovel.util;

import com.zalrovel.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceGrouper {

	/** 分组首项的构造方法 */
	public static CityInfo createHeader(String initial) {
		CityInfo c = new CityInfo("-" + initial, initial, "0");

		return c;
	}
	public static ArrayList groupByInitial(List mList) {

		ArrayList list = new ArrayList();

		String header = "0";
		for (CityInfo member : (List<CityInfo>) mList) {
			String init = member.getPinyin().substring(0, 1);
			
			if (init.equals(header) == false) {
				header = init;
				list.add(createHeader(init));
				list.add(member);
			} else {
				list.add(member);
			}
		}
		return list;
	}
}
