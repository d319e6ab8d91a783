/*
 * Sells telecom recharge cards in six amounts. All six amount layouts share one
 * CardsDianxinClickListener. onCreateDialog builds the purchase confirmation, showing a pay
 * password field only when the "serverparam" preference "paypswswitch" is exactly "TRUE", and
 * passes that field and the dialog id to CardsDianxinPayDialogListener. showMessage displays a
 * trade result in an alert.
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

/** 电信充值 */
public class Cards_dianxin_Activity extends Activity implements Callback {

	private LinearLayout amount30Layout, amount50Layout, amount100Layout, amount200Layout, amount300Layout, amount500Layout;
	String cardValue;
	/* 用于服务器验证 */
	String[] loginInfo;
	Context context;
	/** 动态口令开关 */
	int paySwitch;
	PurchaseApi cardApi = new PurchaseApi();
	LoginPrefs loginPrefs = new LoginPrefs();

	@Override
	public void onCreate(Bundle savedInitializationArgs) {
		super.onCreate(savedInitializationArgs);
		setContentView(R.layout.cards_dianxin);

		context = this;
		MainService.activities.add(this);
		// loginInfo is loaded once here and not reloaded by this class.
		loginInfo = loginPrefs.loadLogin(context);

		amount30Layout = (LinearLayout) findViewById(R.id.dx30);
		amount50Layout = (LinearLayout) findViewById(R.id.dx50);
		amount100Layout = (LinearLayout) findViewById(R.id.dx100);
		amount200Layout = (LinearLayout) findViewById(R.id.dx200);
		amount300Layout = (LinearLayout) findViewById(R.id.dx300);
		amount500Layout = (LinearLayout) findViewById(R.id.dx500);

		// One listener instance serves all six layouts, so it must tell the amounts apart by the
		// clicked view.
		CardsDianxinClickListener amountListener = new CardsDianxinClickListener(this);
		amount30Layout.setOnClickListener(amountListener);
		amount50Layout.setOnClickListener(amountListener);
		amount100Layout.setOnClickListener(amountListener);
		amount200Layout.setOnClickListener(amountListener);
		amount300Layout.setOnClickListener(amountListener);
		amount500Layout.setOnClickListener(amountListener);

	}

	/* 购卡确认对话框 */
	@Override
	protected Dialog onCreateDialog(int id) {

		LayoutInflater factory = LayoutInflater.from(Cards_dianxin_Activity.this);
		View textEntryView = factory.inflate(R.layout.paypswcancl, null);
		LinearLayout payPswLayout = (LinearLayout) textEntryView.findViewById(R.id.paypswcancllayout);
		// The field is passed to the confirm listener, so the password is read when the user
		// confirms, not when the dialog is built.
		final EditText payPswEdit = (EditText) textEntryView.findViewById(R.id.paypswcancldiag);
		/* 获取动态交易密码开关 */
		SharedPreferences preference = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		// 获取动态交易密码开关值
		String isPaypswOn = preference.getString("paypswswitch", null);
		// A missing preference or any value other than exactly "TRUE" hides the field and leaves
		// paySwitch as it was; as an int field, it starts at 0.
		if (isPaypswOn != null && isPaypswOn.equals("TRUE")) {
			payPswLayout.setVisibility(View.VISIBLE);
			paySwitch = 1;
		} else {
			payPswLayout.setVisibility(View.GONE);
		}

		// Cancel goes to CardsDianxinDismissListener, and passing the id lets the confirm listener
		// act on the dialog it was built for.
		return new AlertDialog.Builder(context)
				.setTitle("确认购卡吗？")
				.setView(textEntryView)
				.setIcon(R.drawable.ic_help)
				.setPositiveButton("确定", new CardsDianxinPayDialogListener(this,payPswEdit,id))
				.setNegativeButton("取消", new CardsDianxinDismissListener(this)).create();

	}


	/* 显示交易结果信息 */
	void showMessage(String text) {
		// Uses the activity itself as the dialog context; the OK button just closes the alert.
		new AlertDialog.Builder(Cards_dianxin_Activity.this)
				.setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(text)
				.setPositiveButton("确定", null).show();
	}

	@Override
	public void call(Object... args) {

	}
}
