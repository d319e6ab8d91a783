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
	private final EditText input;
	private final String orderIdPrefix;

	PayQQConfirmListener(PayQQConfirmActivity payQQConfirmActivity,
			EditText editText, String s) {
		activity = payQQConfirmActivity;
		input = editText;
		orderIdPrefix = s;
	}

	/**
	 * The positive button is disabled first against double submits. It stays disabled even if
	 * the password is empty.
	 */
	public void onClick(DialogInterface dialogInterface, int i) {
		((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyMMddHHmmss");
		// The order id is the prefix plus a 12-digit yyMMddHHmmss time, so ids repeat within one
		// second.
		String s = simpledateformat.format(date);
		// Flag 1 requires a typed pay password. Otherwise userinfo[1] is sent as pswstr.
		if (activity.isAgain == 1) {
			if (input.getText().toString().equals("")) {
				activity.serviceResult = "支付密码不能为空！";
				activity.message_onshow(activity.serviceResult);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("logname", activity.userinfo[0]);
				bundle.putString("Game_acct", activity.qqNum.getText()
						.toString());
				bundle.putString("Amount", activity.amount);
				// The product id comes from the qprice tag set by the type or spinner
				// selection.
				bundle.putString("ProductSn", activity.qprice.getTag()
						.toString());
				bundle.putString("orderid",
						(new StringBuilder(String.valueOf(orderIdPrefix)))
								.append(s).toString());
				bundle.putString("pswstr", input.getText().toString());
				(new PayResultTask(activity, bundle)).execute();
			}
		} else {
			Bundle bundle1 = new Bundle();
			bundle1.putString("logname", activity.userinfo[0]);
			bundle1.putString("Game_acct", activity.qqNum.getText()
					.toString());
			bundle1.putString("Amount", activity.amount);
			bundle1.putString("ProductSn", activity.qprice.getTag()
					.toString());
			bundle1.putString("orderid",
					(new StringBuilder(String.valueOf(orderIdPrefix)))
							.append(s).toString());
			bundle1.putString("pswstr", activity.userinfo[1]);
			(new PayResultTask(activity, bundle1)).execute();
		}
	}
}
