package com.zalrovel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * QQ 确定充值事件处理器
 * 
 */
class PayQQConfirmListener implements DialogInterface.OnClickListener {

	final PayQQConfirmActivity activity;
	private final EditText passwordInput;
	private final String orderIdPrefix;

	PayQQConfirmListener(PayQQConfirmActivity payQQConfirmActivity,
			EditText passwordInput, String orderIdPrefix) {
		activity = payQQConfirmActivity;
		this.passwordInput = passwordInput;
		this.orderIdPrefix = orderIdPrefix;
	}

	/**
	 * The positive button is disabled first against double submits. It stays disabled even if
	 * the password is empty.
	 */
	public void onClick(DialogInterface dialogInterface, int which) {
		((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		// The order id is the prefix plus a 12-digit yyMMddHHmmss time, so ids repeat within one
		// second.
		String orderTime = dateFormat.format(date);
		// Flag 1 requires a typed pay password. Otherwise loginInfo[1] is sent as pswstr.
		if (activity.paySwitchFlag == 1) {
			if (passwordInput.getText().toString().equals("")) {
				activity.lastMessage = "支付密码不能为空！";
				activity.showMessage(activity.lastMessage);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("logname", activity.loginInfo[0]);
				bundle.putString("Game_acct", activity.qqNum.getText()
						.toString());
				bundle.putString("Amount", activity.amount);
				// The product id comes from the qprice tag set by the type or spinner
				// selection.
				bundle.putString("ProductSn", activity.qprice.getTag()
						.toString());
				bundle.putString("orderid", orderIdPrefix + orderTime);
				bundle.putString("pswstr", passwordInput.getText().toString());
				(new PayResultTask(activity, bundle)).execute();
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("logname", activity.loginInfo[0]);
			bundle.putString("Game_acct", activity.qqNum.getText()
					.toString());
			bundle.putString("Amount", activity.amount);
			bundle.putString("ProductSn", activity.qprice.getTag()
					.toString());
			bundle.putString("orderid", orderIdPrefix + orderTime);
			bundle.putString("pswstr", activity.loginInfo[1]);
			(new PayResultTask(activity, bundle)).execute();
		}
	}
}
