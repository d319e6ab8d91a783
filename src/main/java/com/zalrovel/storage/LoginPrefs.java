package com.zalrovel.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrovel.util.DesCipher;

/**
 * Keeps login data in the "loginparam" preferences file, with the password DesCipher-encrypted
 * under the key "ps". saveLogin writes only account and password, while saveLoginFull also writes
 * seven device and account settings. loadLogin always returns all nine values in a fixed order,
 * null for any that were never saved.
 */
public class LoginPrefs{
	String password;
	public LoginPrefs(){
		
	}
	public void saveLogin(Context context, String account, String password){
		SharedPreferences loginInfo = context.getSharedPreferences("loginparam",Context.MODE_PRIVATE);
		if(password!=null)
			try {
				password = new DesCipher("des_key_placeholder").encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		loginInfo.edit().putString("us", account).putString("ps", password).commit();
	}
	/**
	 * Result order: account, password, imei, iccid, bankSuffix, isAllowCost, lockedImei, supType,
	 * balanceKey. The password is held in a field, so when "ps" is absent or decryption fails, the
	 * field's current value is returned, null on a new instance.
	 */
	public String[] loadLogin(Context context){
		SharedPreferences loginInfo = context.getSharedPreferences("loginparam",Context.MODE_PRIVATE);	
		
		String account;
		if(loginInfo.getString("ps", null)!=null)
			try {
				password = new DesCipher("des_key_placeholder").decrypt(loginInfo.getString("ps", null));
			} catch (Exception e) {
				e.printStackTrace();
			}	
		
		account=loginInfo.getString("us", null);
		String imei=loginInfo.getString("imei", null);
		String iccid=loginInfo.getString("iccid",null);	
		String bankSuffix=loginInfo.getString("banksuffix", null);
		String isAllowCost=loginInfo.getString("isAllowCost",null);
		String lockedImei=loginInfo.getString("locked_imei",null);
		String supType=loginInfo.getString("suptype",null);
		String balanceKey=loginInfo.getString("balancekey",null);
		
		String [] result={account,password,imei,iccid,bankSuffix,isAllowCost,lockedImei,supType,balanceKey};
		// Prints only whether the balance key at index 8 is present, never its value.
		System.out.println("param8:" + (result[8] == null ? null : "***"));

		return result;
	}
	/**
	 * Encrypts a non-null password, then commits all nine keys in one synchronous write. A null
	 * argument is written as null, which removes that key.
	 */
	public void saveLoginFull(Context context, String account, String password, String imei,String iccid,String bankSuffix,String isAllowCost,String lockedImei,String supType,String balanceKey){
		SharedPreferences loginInfo = context.getSharedPreferences("loginparam",Context.MODE_PRIVATE);
		if(password!=null)
			try {
				password = new DesCipher("des_key_placeholder").encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		loginInfo.edit().putString("us", account).putString("ps", password)
		.putString("imei", imei).putString("iccid", iccid)
		.putString("banksuffix", bankSuffix).putString("isAllowCost", isAllowCost).putString("locked_imei", lockedImei).putString("suptype", supType)
		.putString("balancekey", balanceKey).commit();
	}
}
