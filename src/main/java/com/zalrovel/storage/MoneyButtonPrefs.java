package com.zalrovel.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class MoneyButtonPrefs{
	public MoneyButtonPrefs(){
	}
	public boolean saveButtons(Context context, String uid, String moneybtn1, String moneybtn2, String moneybtn3, String moneybtn4, String moneybtn5){
		SharedPreferences loginInfo = context.getSharedPreferences("moneybtnparam",Context.MODE_PRIVATE);
		return loginInfo.edit().putString("moneybtn1", uid).putString("moneybtn2", moneybtn1)
		.putString("moneybtn3", moneybtn2).putString("moneybtn4", moneybtn3).putString("moneybtn5", moneybtn4)
		.putString("moneybtn6", moneybtn5).commit();
	}
	public String[] loadButtons(Context context){
		SharedPreferences loginInfo = context.getSharedPreferences("moneybtnparam",Context.MODE_PRIVATE);	
		String uid=loginInfo.getString("moneybtn1", null);
		String moneybtn1=loginInfo.getString("moneybtn2", null);
		String moneybtn2=loginInfo.getString("moneybtn3", null);	
		String moneybtn3=loginInfo.getString("moneybtn4", null);
		String moneybtn4=loginInfo.getString("moneybtn5", null);
		String moneybtn5=loginInfo.getString("moneybtn6", null);
		String [] result={uid,moneybtn1,moneybtn2,moneybtn3,moneybtn4,moneybtn5};
		return result;
	}
}
