/*
 * Turns a list of airports, expected sorted by city pinyin, into a flat list in which a header
 * AirportInfo precedes each run of cities sharing an upper-cased first letter.
 */
package com.zalrovel.util;

import com.zalrovel.model.AirportInfo;

import java.util.ArrayList;
import java.util.List;

public class CityGrouper {

	/** 机场的构造方法 */
	public static AirportInfo createHeader(String initial) {
		return new AirportInfo("-" + initial, initial, "0", initial);
	}
	public static ArrayList groupByInitial(List airports) {
		for(int i=0;i<airports.size();i++){
			System.out.println("util_list:"+((AirportInfo)airports.get(i)).getCityName()+"+++++"+((AirportInfo)airports.get(i)).getCityPinyin());
		}
		ArrayList list = new ArrayList();

		// The starting value "0" differs from every letter, so the first airport always gets a
		// header. Example: beijing, baotou, chengdu give [header B, beijing, baotou, header C,
		// chengdu]. Unsorted input produces repeated headers.
		String header = "0";
		for (int i=0;i<airports.size();i++) {
			String initial = ((AirportInfo)airports.get(i)).getCityPinyin().substring(0, 1).toUpperCase();
			System.out.println(" mList.get(i).getCityPinyin:"+((AirportInfo)airports.get(i)).getCityPinyin());
			if (initial.equals(header.toUpperCase()) == false) {
				header = initial;
				list.add(createHeader(initial));
				list.add(airports.get(i));
			} else {
				list.add(airports.get(i));
			}
		}
		return list;
	}
}
