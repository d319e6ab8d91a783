package com.zalrovel.util;

import com.zalrovel.model.AirportInfo;

import java.util.ArrayList;
import java.util.List;

public class CityGrouper {

	/** 机场的构造方法 */
	public static AirportInfo createHeader(String initial) {
		AirportInfo c = new AirportInfo("-" + initial, initial, "0", initial);

		return c;
	}
	public static ArrayList groupByInitial(List mList) {
		for(int i=0;i<mList.size();i++){
			System.out.println("util_list:"+((AirportInfo)mList.get(i)).getCityName()+"+++++"+((AirportInfo)mList.get(i)).getCityPinyin());
		}
		ArrayList list = new ArrayList();

		String header = "0";
		for (int i=0;i<mList.size();i++) {
			String init = ((AirportInfo)mList.get(i)).getCityPinyin().substring(0, 1).toUpperCase();
			System.out.println(" mList.get(i).getCityPinyin:"+((AirportInfo)mList.get(i)).getCityPinyin());
			if (init.equals(header.toUpperCase()) == false) {
				header = init;
				list.add(createHeader(init));
				list.add((AirportInfo)mList.get(i));
			} else {
				list.add((AirportInfo)mList.get(i));
			}
		}
		return list;
	}
}
