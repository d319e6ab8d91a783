/*
 * Stores a user id and a DesCipher-encrypted password in the "LoginActivity" preferences file and
 * reads them back decrypted. hasCredentials does not read that file; it asks LoginPrefs whether an
 * account is saved in "loginparam".
 */
package com.zalrovel.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrovel.util.DesCipher;

public class AccountStore{
	String password;
	LoginPrefs loginPrefs;
	
	/**
	 * The uid and pwd keys are written together with commit, so both change in one synchronous
	 * write. A null password is written without encryption.
	 */
	public void saveCredentials(Context context, String userId, String password){
		if(password!=null)
			try {
				password = new DesCipher("des_key_placeholder").encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
			}
		SharedPreferences loginInfo = context.getSharedPreferences("LoginActivity",Context.MODE_PRIVATE);
		loginInfo.edit().putString("uid", userId).putString("pwd", password).commit();
	}
	public boolean hasCredentials(Context context){
		loginPrefs=new LoginPrefs();
		return (loginPrefs.loadLogin(context)[0]!=null);
	}
	/**
	 * Returns {userId, password}. The decrypted password is kept in the instance field. If nothing
	 * is stored or decryption fails, the field's current value is returned, which is null on a
	 * fresh instance.
	 */
	public String[] loadCredentials(Context context){
		SharedPreferences loginInfo = context.getSharedPreferences("LoginActivity",Context.MODE_PRIVATE);
		String password = loginInfo.getString("pwd", null);
		if(password!=null)
			try {
				this.password = new DesCipher("des_key_placeholder").decrypt(loginInfo.getString("pwd", null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		String userId = loginInfo.getString("uid", null);	
		return new String[]{userId, this.password};
	}

	/**
	 * Writes null for both keys. Android treats putString with null as removing the key, so later
	 * loads read null.
	 */
	public void clearCredentials(Context context){
		saveCredentials(context, null, null);
	}
}
