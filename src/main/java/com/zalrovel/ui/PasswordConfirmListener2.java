/*
 * Handles the positive button of the phone-bill payment password dialog. It stamps an order time
 * and fills a Bundle with the account, cleaned number, amount, order id, shown name and balance,
 * and a password. It then runs PaymentTask in mode 0. Which password is sent depends on
 * activity.paySwitchFlag.
 */
package com.zalrovel.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.widget.EditText;

import java.sql.Date;
import java.text.SimpleDateFormat;

class PasswordConfirmListener2 implements OnClickListener {
    private final EditText passwordField;
    private final String amount;
    private final String orderPrefix;
    final PayTelConfirmActivity activity;
 	
	/**
	 * amount is later sent under the key idstr. orderPrefix is placed before the timestamp to form
	 * orderid.
	 */
	PasswordConfirmListener2(PayTelConfirmActivity activity, EditText passwordField, String amount, String orderPrefix){
		this.activity = activity;
		this.passwordField = passwordField;
		this.amount = amount;
		this.orderPrefix = orderPrefix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
    	// 获取订单编号
        Date date = new Date(System.currentTimeMillis());
        // The pattern gives 12 digits: two-digit year, month, day, 24-hour hour, minute and
        // second.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyMMddHHmmss");         
        // orderTime is kept on the activity as well as used in the orderid below.
        activity.orderTime = dateFormat.format(date);
        // When paySwitchFlag is 1, the typed password is required and sent. For any other value,
        // loginInfo[1] is sent and the field is not read.
        if(activity.paySwitchFlag == 1){
        	// An empty password is only reported through showMessage, and no payment task starts.
        	if(passwordField.getText().toString().equals("")){
        		activity.lastMessage = "支付密码不能为空！";
        		activity.showMessage(activity.lastMessage);
        	}else{
        		Bundle params = new Bundle();
        		params.putString("logname", activity.loginInfo[0]);
        		params.putString("tell", activity.cleanPhone);
        		params.putString("idstr", amount);
        		params.putString("orderid", orderPrefix+activity.orderTime);
        		// cusname and cusblance take whatever the views show now, including the "￥" that
        		// BalanceQueryTask2 puts before the balance.
        		params.putString("cusname", activity.userNameText.getText().toString());
        		params.putString("cusblance", activity.balanceText.getText().toString());
        		params.putString("pswstr", passwordField.getText().toString());
        		// Mode 0 makes PaymentTask call chargePhoneOrder, which reads exactly these
        		// keys.
        		new PaymentTask(activity, params, 0).execute();
        	}
        }else{
        	// Same keys as the branch above; only pswstr differs.
        	Bundle params = new Bundle();
    		params.putString("logname", activity.loginInfo[0]);
    		params.putString("tell", activity.cleanPhone);
    		params.putString("idstr", amount);
    		params.putString("orderid", orderPrefix+activity.orderTime);
    		params.putString("cusname", activity.userNameText.getText().toString());
    		params.putString("cusblance", activity.balanceText.getText().toString());
    		params.putString("pswstr", activity.loginInfo[1]);
    		new PaymentTask(activity, params, 0).execute();
        }
	}
	
}
