/*
 * Handles the positive button of the data-plan payment password dialog. It timestamps the order
 * and fills a Bundle with the account, cleaned number, product id from balanceText's tag, order id
 * and a password. It then runs PaymentTask in mode 1.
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

class ProductPasswordConfirmListener implements OnClickListener {
    private final EditText passwordField;
    private final String orderPrefix;
    final PayTelConfirmActivity activity;
 	
	/**
	 * orderPrefix begins every orderid built here.
	 */
	ProductPasswordConfirmListener(PayTelConfirmActivity activity, EditText passwordField, String orderPrefix){
		this.activity = activity;
		this.passwordField = passwordField;
		this.orderPrefix = orderPrefix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
    	// 获取订单编号
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyMMddHHmmss");         
        // 12-digit timestamp to the second, appended to orderPrefix to make the order id.
        activity.orderTime = dateFormat.format(date);
        // paySwitchFlag 1 requires and sends the typed password. Any other value sends
        // loginInfo[1] instead.
        if(activity.paySwitchFlag == 1){
        	// An empty typed password only shows a message; no Bundle is built and no task starts.
        	if(passwordField.getText().toString().equals("")){
        		activity.lastMessage = "支付密码不能为空！";
        		activity.showMessage(activity.lastMessage);
        	}else{
        		Bundle params = new Bundle();
        		params.putString("logname", activity.loginInfo[0]);
        		// The number goes under Game_acct, the key PaymentTask reads in mode 1.
        		params.putString("Game_acct", activity.cleanPhone);
        		// Amount is always empty and PaymentTask does not read it.
        		params.putString("Amount", "");
        		// A product must have been picked first. ProductSelectListener sets this tag to
        		// the chosen item's getProvId value.
        		params.putString("ProductSn", activity.balanceText.getTag().toString());
        		params.putString("orderid", orderPrefix+activity.orderTime);
        		params.putString("pswstr", passwordField.getText().toString());
        		// Mode 1 makes PaymentTask call chargeOrder with quantity "1", reading
        		// Game_acct, ProductSn, orderid and pswstr.
        		new PaymentTask(activity, params, 1).execute();
        	}
        }else{
        	// Same Bundle as above; only pswstr differs.
        	Bundle params = new Bundle();
    		params.putString("logname", activity.loginInfo[0]);
    		params.putString("Game_acct", activity.cleanPhone);
    		params.putString("Amount", "");
    		params.putString("ProductSn", activity.balanceText.getTag().toString());
    		params.putString("orderid", orderPrefix+activity.orderTime);
    		params.putString("pswstr", activity.loginInfo[1]);
    		new PaymentTask(activity, params, 1).execute();
        }
	}
	
}
