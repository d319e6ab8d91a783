/*
 * Sells recharge cards in five amounts. onCreate registers in MainService.activities, loads the
 * stored login and attaches a single CardsYidongClickListener to each amount layout.
 * onCreateDialog then builds the purchase confirmation, adding a pay password field when the
 * "paypswswitch" server parameter is exactly "TRUE". It hands that field with the dialog id to
 * CardsYidongPayDialogListener, while CardsYidongDismissListener handles cancel. showMessage shows
 * trade results.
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

/** 卡类 */
public class Cards_yidong_Activity extends Activity implements Callback {

	private LinearLayout amount30Layout, amount50Layout, amount100Layout, amount300Layout, amount500Layout;
	String cardValue;
	/* 用于服务器传递参数 */
	String[] loginInfo;
	Context context;
	/**
	 * Has no explicit initial value, so it is 0 until onCreateDialog sees the switch on; it is
	 * never set back to 0 here.
	 */
	int paySwitch;
	PurchaseApi cardApi = new PurchaseApi();
	LoginPrefs loginPrefs = new LoginPrefs();

	@Override
	public void onCreate(Bundle savedInitializationArgs) {
		super.onCreate(savedInitializationArgs);
		setContentView(R.layout.cards_yidong);

		context = this;
		MainService.activities.add(this);
		// loginInfo is read once here and not refreshed by this class.
		loginInfo = loginPrefs.loadLogin(context);
		amount30Layout = (LinearLayout) findViewById(R.id.yd30);
		amount50Layout = (LinearLayout) findViewById(R.id.yd50);
		amount100Layout = (LinearLayout) findViewById(R.id.yd100);
		amount300Layout = (LinearLayout) findViewById(R.id.yd300);
		amount500Layout = (LinearLayout) findViewById(R.id.yd500);
		// All five layouts share one listener that holds this activity.
		CardsYidongClickListener amountListener = new CardsYidongClickListener(this);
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

		// LayoutInflater 从res/layout 取layout 变成View
		LayoutInflater factory = LayoutInflater.from(Cards_yidong_Activity.this);
		View textEntryView = factory.inflate(R.layout.paypswcancl, null);
		LinearLayout payPswLayout = (LinearLayout) textEntryView.findViewById(R.id.paypswcancllayout);
		final EditText payPswEdit = (EditText) textEntryView.findViewById(R.id.paypswcancldiag);

		/* 获取动态交易密码开关 */
		SharedPreferences preference = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		// A null result means the parameter was never stored; the check below treats it like any
		// value other than "TRUE".
		String isPaypswOn = preference.getString("paypswswitch", null);

		if (isPaypswOn != null && isPaypswOn.equals("TRUE")) {
			payPswLayout.setVisibility(View.VISIBLE);
			paySwitch = 1;
		} else {
			payPswLayout.setVisibility(View.GONE);
		}

		// Passing the id lets the confirm listener work with the dialog built for it.
		return new AlertDialog.Builder(context)
				.setTitle("确认购卡吗？")
				.setView(textEntryView)
				.setIcon(R.drawable.ic_help)
				.setPositiveButton("确定", new CardsYidongPayDialogListener(this,payPswEdit,id))
				.setNegativeButton("取消", new CardsYidongDismissListener(this)).create();
	}

	/**
	 * 显示提示信息
	 *
	 * @param text 提示内容
	 */
	void showMessage(String text) {
		// Builds a new alert on each call; the OK button only dismisses it.
		new AlertDialog.Builder(Cards_yidong_Activity.this)
				.setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(text)
				.setPositiveButton("确定", null).show();
	}

	@Override
	public void call(Object... parameters) {
		
	}

}
