package com.zalrovel.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrovel.util.DesCipher;

public class LoginPrefs{
	String password;
	public LoginPrefs(){
		
	}
	public void saveLogin(Context context, String loginString, String password){
		SharedPreferences loginInfo = context.getSharedPreferences("loginparam",Context.MODE_PRIVATE);
		if(password!=null)
			try {
				password = new DesCipher("des_key_placeholder").encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		loginInfo.edit().putString("us", loginString).putString("ps", password).commit();
	}
	public String[] loadLogin(Context context){
		SharedPreferences loginInfo = context.getSharedPreferences("loginparam",Context.MODE_PRIVATE);	
		
		String loginString;
		if(loginInfo.getString("ps", null)!=null)
			try {
				password = new DesCipher("des_key_placeholder").decrypt(loginInfo.getString("ps", null));
			} catch (Exception e) {
				e.printStackTrace();
			}	
		
		loginString=loginInfo.getString("us", null);
		String param3=loginInfo.getString("imei", null);
		String param4=loginInfo.getString("iccid",null);	
		String param5=loginInfo.getString("banksuffix", null);
		String param6=loginInfo.getString("isAllowCost",null);
		String param7=loginInfo.getString("locked_imei",null);
		String param8=loginInfo.getString("suptype",null);
		String param9=loginInfo.getString("balancekey",null);
		
		String [] result={loginString,password,param3,param4,param5,param6,param7,param8,param9};
		System.out.println("param8:" + (result[8] == null ? null : "***"));

		return result;
	}
	public void saveLoginFull(Context context, String loginString, String password, String param3,String param4,String param5,String param6,String param7,String param8,String param9){
		SharedPreferences loginInfo = context.getSharedPreferences("loginparam",Context.MODE_PRIVATE);
		if(password!=null)
			try {
				password = new DesCipher("des_key_placeholder").encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		loginInfo.edit().putString("us", loginString).putString("ps", password)
		.putString("imei", param3).putString("iccid", param4)
		.putString("banksuffix", param5).putString("isAllowCost", param6).putString("locked_imei", param7).putString("suptype", param8)
		.putString("balancekey", param9).commit();
	}
}
