/*
 * Lets the user bind or unbind this phone to the account. onCreate reads the "paypswswitch" server
 * parameter, shows the unbind button when login entry 6 is "1" and the bind button otherwise, and
 * routes both buttons to BoundPhoneClickListener. onCreateDialog builds the confirmation dialog,
 * whose pay password field appears only when that parameter is "TRUE". It hands the field and
 * dialog id to BindPhoneConfirmListener, and showMessage reports results in an alert.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrovel.api.ErrorCheckApi;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;

/**
 * 绑定手机
 */
public class BoundPhoneActivity extends Activity {

	Button boundButton, noBoundButton;
	String lockedImei;
	/** 用于服务器传递参数 */
	String[] loginInfo;
	Context context;
	/**
	 * Becomes 1 when the dynamic pay password is enabled; this class never sets it back to 0.
	 */
	int paySwitch = 0;
	/** 读取登录信息 */
	private LoginPrefs loginPrefs = new LoginPrefs();
	ErrorCheckApi phoneBindApi = new ErrorCheckApi();
	AccountStore accountStore = new AccountStore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boundtel);
		context = this;
		/** 解决页面加载弹出软键盘的问题 */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		boundButton = (Button) findViewById(R.id.boundbtn);
		noBoundButton = (Button) findViewById(R.id.boundnobtn);
		/* 获取动态交易密码开关 */
		SharedPreferences preference = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		String isPaypswOn = preference.getString("paypswswitch", null);
		if (isPaypswOn != null) {
			// The match is exact and case-sensitive, so "true" leaves paySwitch at 0.
			if (isPaypswOn.equals("TRUE")) {
				paySwitch = 1;
			}
		}

		/* 根据绑定状态显示对应按钮 */
		lockedImei = loginPrefs.loadLogin(context)[6];
		// Calling equals on the literal handles a null entry 6, which shows the bind button.
		if ("1".equals(lockedImei)) {
			noBoundButton.setVisibility(View.VISIBLE);
		} else {
			boundButton.setVisibility(View.VISIBLE);
		}
		// loginInfo stays null when login entry 0 is null.
		if ((loginPrefs.loadLogin(context)) [0] != null) {
			loginInfo = loginPrefs.loadLogin(context);
		}

		BoundPhoneClickListener clickListener = new BoundPhoneClickListener(this);
		boundButton.setOnClickListener(clickListener);
		noBoundButton.setOnClickListener(clickListener);
	}

	final void showMessage(String message) {
		new AlertDialog.Builder(BoundPhoneActivity.this)
				.setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Activity keeps the dialog made here for each id after showDialog first calls this, so the
	 * switch is read only when the dialog is first created.
	 */
	protected Dialog onCreateDialog(int id) {
		LayoutInflater layoutInflater = LayoutInflater.from(BoundPhoneActivity.this);
		View textEntryView = layoutInflater.inflate(R.layout.paypswcancl, null);
		LinearLayout payPswLayout = (LinearLayout) textEntryView.findViewById(R.id.paypswcancllayout);
		EditText payPswEdit = (EditText) textEntryView.findViewById(R.id.paypswcancldiag);


		/* 获取动态交易密码开关 */
		SharedPreferences preference = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		String isPaypswOn = preference.getString("paypswswitch", null);

		if (isPaypswOn != null && isPaypswOn.equals("TRUE")) {
			payPswLayout.setVisibility(View.VISIBLE);
			paySwitch = 1;
		} else {
			payPswLayout.setVisibility(View.GONE);
		}

		// The confirm listener receives the password field itself, so it reads the entered text at
		// click time.
		return new AlertDialog.Builder(context)
				.setTitle("确认绑定本手机吗？")
				.setView(textEntryView)
				.setIcon(R.drawable.ic_help)
				.setPositiveButton("确定", new BindPhoneConfirmListener(this,payPswEdit,id))
				.setNegativeButton("取消", new BindPhoneCancelListener(this)).create();
	}

}
