/*
 * Sells recharge cards in six amounts. onCreate loads the stored login and attaches one
 * CardsLiantongClickListener to every amount layout. onCreateDialog builds a purchase confirmation
 * whose pay password field shows only when the "paypswswitch" server parameter is "TRUE".
 * showMessage reports results in an alert.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrovel.api.PurchaseApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

/** 联通充值 */
public class Cards_liantong_Activity extends Activity implements Callback {

	private LinearLayout amount20Layout, amount30Layout, amount50Layout, amount100Layout, amount300Layout, amount500Layout;
	String cardValue;
	/**
	 * Reset to 0 in each onCreate and raised to 1 only by onCreateDialog.
	 */
	int paySwitch;
	Context context;
	String[] loginInfo;
	LoginPrefs loginPrefs = new LoginPrefs();
	PurchaseApi cardApi = new PurchaseApi();

	@Override
	public void onCreate(Bundle savedInitializationArgs) {
		super.onCreate(savedInitializationArgs);
		setContentView(R.layout.cards_liantong);

		context = this;
		MainService.activities.add(this);
		loginInfo = loginPrefs.loadLogin(context);
		// cardValue starts as login entry 1 and keeps it until something else assigns it.
		cardValue = loginInfo[1];
		paySwitch = 0;
		amount20Layout = (LinearLayout) findViewById(R.id.lt20);
		amount30Layout = (LinearLayout) findViewById(R.id.lt30);
		amount50Layout = (LinearLayout) findViewById(R.id.lt50);
		amount100Layout = (LinearLayout) findViewById(R.id.lt100);
		amount300Layout = (LinearLayout) findViewById(R.id.lt300);
		amount500Layout = (LinearLayout) findViewById(R.id.lt500);
		// A single listener instance handles all six layouts.
		CardsLiantongClickListener amountListener = new CardsLiantongClickListener(this);
		amount20Layout.setOnClickListener(amountListener);
		amount30Layout.setOnClickListener(amountListener);
		amount50Layout.setOnClickListener(amountListener);
		amount100Layout.setOnClickListener(amountListener);
		amount300Layout.setOnClickListener(amountListener);
		amount500Layout.setOnClickListener(amountListener);
	}

	/**
	 * 购卡确认对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater factory = LayoutInflater.from(Cards_liantong_Activity.this);
		View textEntryView = factory.inflate(R.layout.paypswcancl, null);
		LinearLayout payPswLayout = (LinearLayout) textEntryView.findViewById(R.id.paypswcancllayout);
		// The field goes to CardsLiantongPayDialogListener, which can read the entered password
		// when 确定 is pressed.
		final EditText payPswEdit = (EditText) textEntryView.findViewById(R.id.paypswcancldiag);


		/* 获取动态交易密码开关 */
		SharedPreferences preference = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		String isPaypswOn = preference.getString("paypswswitch", null);
		// The match is exact and case-sensitive. A missing preference hides the field and keeps
		// the 0 that onCreate set, unless an earlier dialog raised paySwitch.
		if (isPaypswOn != null && isPaypswOn.equals("TRUE")) {
			payPswLayout.setVisibility(View.VISIBLE);
			paySwitch = 1;
		} else {
			payPswLayout.setVisibility(View.GONE);
		}

		// Android keeps this dialog for its id after its first creation, so the switch is checked
		// only then.
		return new AlertDialog.Builder(context)
				.setTitle("确认购卡吗？")
				.setView(textEntryView)
				.setIcon(R.drawable.ic_help)
				.setPositiveButton("确定",new CardsLiantongPayDialogListener(this,payPswEdit,id))
				.setNegativeButton("取消", new CardsLiantongDismissListener(this)).create();
	}

	void showMessage(String text) {
		// The alert's OK button has no listener and only dismisses it.
		new AlertDialog.Builder(Cards_liantong_Activity.this)
				.setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(text)
				.setPositiveButton("确定", null).show();
	}

	@Override
	public void call(Object... args) {

	}

}
