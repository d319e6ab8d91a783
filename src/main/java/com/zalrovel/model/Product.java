/*
 * Holds product definitions parsed from a JSON array. Each element supplies province data, product
 * type, face value, a serial number and up to three option name/value-list pairs. remark is never
 * read from JSON; it is set only through the two-argument constructor or setRemark.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product {
	private int provId;
	private String provName;
	private String memo;
	private int proType;
	private double faceValue;
	private int productSn;
	private String opt1Values;
	private String opt1Name;
	private String opt2Name;
	private String opt2Values;
	private String opt3Name;
	private String opt3Values;
	private String remark;

		
	public Product() {
		
	}
	
	/**
	 * Sets only provName and remark; every numeric field stays 0.
	 */
	public Product(String provName, String remark) {
		this.provName = provName;
		this.remark = remark;
	}


	public double getFaceValue() {
		return faceValue;
	}

	/**
	 * Returns null for a null array. All twelve keys are required for each element. An element
	 * lacking one, say opt3_valuelist, is dropped rather than added half-filled.
	 */
	public ArrayList parseJsonArray(JSONArray json){
		
		ArrayList list = null;
		if(json!=null){
			list = new ArrayList();
			int size = json.length();
			for(int i=0; i<size; i++){
				try {
					Product product = new Product();
					JSONObject root = json.getJSONObject(i);
					product.provId = root.getInt("prov_id");
					product.provName = root.getString("prov_name");
					product.memo = root.getString("memo");
					product.proType = root.getInt("pro_type");
					product.faceValue = root.getDouble("face_value");
					product.productSn = root.getInt("product_sn");
					product.opt1Name = root.getString("opt1_name");
					product.opt1Values = root.getString("opt1_valuelist");
					product.opt2Name = root.getString("opt2_name");
					product.opt2Values = root.getString("opt2_valuelist");
					product.opt3Name = root.getString("opt3_name");
					product.opt3Values = root.getString("opt3_valuelist");
					list.add(product);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}


	public int getProType() {
		return proType;
	}


	public int getProvId() {
		return provId;
	}


	public String getProvName() {
		return provName;
	}


	public String getRemark() {
		return remark;
	}
}
