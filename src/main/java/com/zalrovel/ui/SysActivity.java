/*
 * The account-system menu screen. Creation registers the activity in `MainService.activities`,
 * reads the stored login, finds each menu entry and gives all of them one shared click listener.
 * The result callback and message handler are built with this activity when it is constructed,
 * before `onCreate` runs.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalrovel.api.SystemApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.task.ResultCallback;

public class SysActivity extends Activity implements Callback {
	/** Called when the activity is first created. */
	Context context;
	String uid;
	
	SystemApi serviceHelper = new SystemApi();
	LoginPrefs loginPrefs = new LoginPrefs();
	ResultCallback resultCallback = new SysResultCallback(this);
	Handler handler = new SysMessageHandler(this);
	
	private LinearLayout notifyButton;
	private LinearLayout fetchCashButton;
	private LinearLayout checkoutButton;
	private LinearLayout tranBalanceButton;
	private LinearLayout cashPaymentButton;
	private LinearLayout taobaoAddButton;
	private LinearLayout checkBalanceOutButton;
	private LinearLayout onlineCashButton;

	private LinearLayout settingsButton;
	private Button returnButton;

	private LinearLayout modifyPswButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indexaccount);
		context = this;
		// Adds the activity to the shared list in `MainService`.
		MainService.activities.add(this);
		
		// Login slot 0 holds the uid that this screen keeps.
		uid = loginPrefs.loadLogin(context)[0];

		String[] loginInfo = loginPrefs.loadLogin(context);
		notifyButton = (LinearLayout) findViewById(R.id.bt_notify);
		fetchCashButton = (LinearLayout) findViewById(R.id.bt_fetchcash);
		// The cash-withdrawal entry is made visible only when login slot 7 is exactly "1". A null
		// or any other value leaves it as the layout defines it.
		if (loginInfo[7] != null) {
			if (loginInfo[7].equals("1")) {
				fetchCashButton.setVisibility(View.VISIBLE);
			}
		}
		checkoutButton = (LinearLayout) findViewById(R.id.bt_checkout);

		taobaoAddButton = (LinearLayout) findViewById(R.id.bt_taobaoadd);
		tranBalanceButton = (LinearLayout) findViewById(R.id.bt_tranbalance);
		cashPaymentButton = (LinearLayout) findViewById(R.id.bt_cashpament);
		checkBalanceOutButton = (LinearLayout) findViewById(R.id.bt_checkbalanceout);
		returnButton = (Button) findViewById(R.id.bt_syssetreturn);
		modifyPswButton = (LinearLayout) findViewById(R.id.bt_modipsw);
		settingsButton = (LinearLayout) findViewById(R.id.bt_yysz);
		onlineCashButton = (LinearLayout) findViewById(R.id.bt_onlinecash);
		
		// One listener serves every entry, so it must tell them apart by the view clicked.
		SysClickListener clickListener = new SysClickListener(this);

		notifyButton.setOnClickListener(clickListener);
		onlineCashButton.setOnClickListener(clickListener);
		fetchCashButton.setOnClickListener(clickListener);
		checkoutButton.setOnClickListener(clickListener);
		taobaoAddButton.setOnClickListener(clickListener);
		tranBalanceButton.setOnClickListener(clickListener);
		cashPaymentButton.setOnClickListener(clickListener);
		checkBalanceOutButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		modifyPswButton.setOnClickListener(clickListener);
	}

	@Override
	public void call(Object... args) {
		
	}
}
