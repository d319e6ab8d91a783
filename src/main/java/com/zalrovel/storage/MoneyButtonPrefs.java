package com.zalrovel.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves a uid and five money-button values in the "moneybtnparam" preferences file and loads them
 * back as a six-element array.
 */
public class MoneyButtonPrefs{
	public MoneyButtonPrefs(){
	}
	public boolean saveButtons(Context context, String uid, String moneybtn1, String moneybtn2, String moneybtn3, String moneybtn4, String moneybtn5){
		SharedPreferences buttonPrefs = context.getSharedPreferences("moneybtnparam",Context.MODE_PRIVATE);
		// Keys are shifted by one: the uid goes under "moneybtn1", moneybtn1 under "moneybtn2",
		// and so on up to moneybtn5 under "moneybtn6". loadButtons reads the same mapping, so any
		// change must be made in both methods.
		return buttonPrefs.edit().putString("moneybtn1", uid).putString("moneybtn2", moneybtn1)
		.putString("moneybtn3", moneybtn2).putString("moneybtn4", moneybtn3).putString("moneybtn5", moneybtn4)
		.putString("moneybtn6", moneybtn5).commit();
	}
	public String[] loadButtons(Context context){
		SharedPreferences buttonPrefs = context.getSharedPreferences("moneybtnparam",Context.MODE_PRIVATE);	
		String uid=buttonPrefs.getString("moneybtn1", null);
		String moneybtn1=buttonPrefs.getString("moneybtn2", null);
		String moneybtn2=buttonPrefs.getString("moneybtn3", null);	
		String moneybtn3=buttonPrefs.getString("moneybtn4", null);
		String moneybtn4=buttonPrefs.getString("moneybtn5", null);
		String moneybtn5=buttonPrefs.getString("moneybtn6", null);
		// Order is uid first, then buttons one to five, with null for any key never saved.
		String [] result={uid,moneybtn1,moneybtn2,moneybtn3,moneybtn4,moneybtn5};
		return result;
	}
}
