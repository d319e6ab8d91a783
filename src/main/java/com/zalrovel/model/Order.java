/*
 * Turns order records from JSON into Order objects. parseJson reads the full record, including the
 * ota_* fields, front_ye, product and area. parseJsonArray reads only id, phone, cash, game_acct,
 * amount, time and statu_id, so the other getters return null or 0 for list entries. Neither
 * method uses the receiver's fields, and parse errors are printed, not thrown.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {
	private String otaTime;
	private String otaDetail;
	private String otaResult;
	private String customerName;
	private double frontBalance;
	private String productId;
	private String phone;
	private String area;
	private String orderId;
	private String time;
	private int statuId;
	private double faceValue;
	private String gameAccount;
	private int amount;
	private double cash;
	private long id;
	
	/**
	 * Always returns an Order, which is empty when json is null. Every key is required: the first
	 * missing one ends parsing and later fields keep their defaults. For example, a record without
	 * ota_time still has id, phone, cash, time and statuId set.
	 */
	public Order parseJson(JSONObject json){
		Order order = new Order();
		if(json!=null){
			try {
				order.id = json.getLong("id");
				order.phone = json.getString("phone");
				order.cash = json.getDouble("cash");
				order.time = json.getString("time");
				order.statuId = json.getInt("statu_id");
				order.otaTime = json.getString("ota_time");
				order.otaDetail = json.getString("ota_detail");
				order.otaResult = json.getString("ota_result");
				order.customerName = json.getString("cusname");
				order.frontBalance = json.getDouble("front_ye");
				order.productId = json.getString("pro_id");
				order.area = json.getString("nbrarea");
				order.orderId = json.getString("orderid");
				order.gameAccount = json.getString("game_acct");
				order.amount = json.getInt("amount");
				order.faceValue = json.getDouble("face_value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return order;
	}

	public String getOtaTime() {
		return otaTime;
	}
	
	/**
	 * Returns null for a null array. An element missing any of the seven keys is skipped entirely,
	 * because list.add comes last in the try block.
	 */
	public ArrayList parseJsonArray(JSONArray json){
		
		ArrayList list = null;
		if(json!=null){
			list = new ArrayList();
			int size = json.length();
			for(int i=0; i<size; i++){
				try {
					Order order = new Order();
					JSONObject root = json.getJSONObject(i);
					order.id = root.getLong("id");
					order.phone = root.getString("phone");
					order.cash = root.getDouble("cash");
					order.gameAccount = root.getString("game_acct");
					order.amount = root.getInt("amount");
					order.time = root.getString("time");
					order.statuId = root.getInt("statu_id");
					list.add(order);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}


	public String getOtaResult() {
		return otaResult;
	}


	public String getCustomerName() {
		return customerName;
	}


	public double getFrontBalance() {
		return frontBalance;
	}


	public String getProductId() {
		return productId;
	}


	public String getArea() {
		return area;
	}


	public String getOrderId() {
		return orderId;
	}


	public double getFaceValue() {
		return faceValue;
	}


	public int getAmount() {
		return amount;
	}


	public double getCash() {
		return cash;
	}


	public String getGameAccount() {
		return gameAccount;
	}


	public long getId() {
		return id;
	}


	public String getPhone() {
		return phone;
	}


	public int getStatuId() {
		return statuId;
	}


	public String getTime() {
		return time;
	}
}
