/*
 * Inserts a header CityInfo before each run of cities sharing a first pinyin letter, producing one
 * flat list from a list that is expected to be sorted.
 */
package com.zalrovel.util;

import com.zalrovel.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceGrouper {

	/** 分组首项的构造方法 */
	public static CityInfo createHeader(String initial) {
		return new CityInfo("-" + initial, initial, "0");
	}
	public static ArrayList groupByInitial(List cities) {

		ArrayList list = new ArrayList();

		String header = "0";
		for (CityInfo member : (List<CityInfo>) cities) {
			// No upper-casing happens here, so "b" and "B" start separate groups. An empty pinyin
			// throws StringIndexOutOfBoundsException.
			String initial = member.getPinyin().substring(0, 1);
			
			if (initial.equals(header) == false) {
				header = initial;
				list.add(createHeader(initial));
				list.add(member);
			} else {
				list.add(member);
			}
		}
		return list;
	}
}
