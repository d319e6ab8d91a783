/*
 * Shows the settings menu and keeps the key-tone switch. onCreate wires the back button and seven
 * menu entries to one SysOptionsClickListener, then sets the checkbox from the stored micparam
 * value. Checkbox changes go to SysOptionsCheckedListener, while saveMicOn and saveMicOff write
 * TRUE or FALSE to the same serverparam preferences file, so the next opening shows the saved
 * state.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;

import com.zalrovel.api.SysInfoApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.SiteConfig;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.task.ResultCallback;

/**
 * Settings menu: server address, preset amounts, picture upload, key tones, online shop, about,
 * log out and exit. Registered in MainService.activities so that exitApp closes it too.
 */
public class Sysoptions extends Activity implements Callback {
	/** Site settings of the last QueryDataSet reply; MoreActivity's SysConfigTask fills it too. */
	static SiteConfig sysInfo = new SiteConfig();
	SiteConfig siteConfig = new SiteConfig();
	SysInfoApi sysInfoApi = new SysInfoApi();
	/** The saved login: [0] account, [1] password. */
	String[] loginInfo;
	Context context;
	Handler handler = new SysOptionsHandler(this);
	ResultCallback resultCallback = new SysOptionsCallback(this);
	Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysoptions);
		context = this;
		MainService.activities.add(this);
		loginInfo = new LoginPrefs().loadLogin(context);

		SysOptionsClickListener clickListener = new SysOptionsClickListener(this);
		backButton = (Button) findViewById(R.id.setback);
		backButton.setOnClickListener(clickListener);
		// Each id must exist in the sysoptions layout: otherwise findViewById returns null and
		// setOnClickListener throws NullPointerException.
		int[] buttonIds = { R.id.product_sys, R.id.set_money_bt, R.id.set_upload_bt, R.id.set_logout_bt,
				R.id.set_exit_bt, R.id.set_about_bt, R.id.shopurl };
		for (int id : buttonIds) {
			findViewById(id).setOnClickListener(clickListener);
		}

		CheckBox micCheck = (CheckBox) findViewById(R.id.setmic);
		// Only the exact text TRUE checks the box; a missing key (default null), FALSE or any
		// other value leaves it unchecked. Calling equals on the literal means a null never causes
		// a dereference.
		micCheck.setChecked("TRUE".equals(getSharedPreferences("serverparam", MODE_PRIVATE).getString("micparam", null)));
		// The listener is attached after setChecked, so restoring the saved state does not fire a
		// change and does not save again.
		micCheck.setOnCheckedChangeListener(new SysOptionsCheckedListener(this));
	}

	void saveMicOn() {
		// commit writes synchronously, so the value is stored before the method returns.
		getSharedPreferences("serverparam", MODE_PRIVATE).edit().putString("micparam", "TRUE").commit();
	}

	void saveMicOff() {
		getSharedPreferences("serverparam", MODE_PRIVATE).edit().putString("micparam", "FALSE").commit();
	}

	@Override
	public void call(Object... args) {

	}
}
