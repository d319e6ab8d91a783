/*
 * Sets up a form for changing the login password: old, new and confirm fields and a submit button.
 * The fields and loginName are package-private, so ModiPswClickListener, which is built with this
 * activity and handles the button, can reach them.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;

public class ModiPswActivity extends Activity {
	String loginName;
	LoginPrefs loginPrefs = new LoginPrefs();
	AccountStore accountStore = new AccountStore();
	EditText oldPswText,newPswText,confirmPswText;
	Button submitButton;
	Context context;	
	String oldPassword,newPassword,confirmPassword;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modipsw);
		context = this;
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		oldPswText = (EditText) this.findViewById(R.id.syspswelsetxt);
		newPswText = (EditText) this.findViewById(R.id.syspswnewtxt);
		confirmPswText = (EditText) this.findViewById(R.id.syspswnew2txt);
		submitButton = (Button) this.findViewById(R.id.modipswbtn); 
		// Only the login name, element 0 of the stored pair, is loaded.
		loginName = loginPrefs.loadLogin(context)[0];
		ModiPswClickListener listener = new ModiPswClickListener(this);
		submitButton.setOnClickListener(listener);
	}
	
}
