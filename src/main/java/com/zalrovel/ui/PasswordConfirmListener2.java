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
    private final String orderId;
    private final String orderPrefix;
    final PayTelConfirmActivity activity;
 	
	PasswordConfirmListener2(PayTelConfirmActivity activity, EditText v, String accountid, String op){
		this.activity = activity;
		this.passwordField = v;
		this.orderId = accountid;
		this.orderPrefix = op;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		// The positive button is disabled at once to stop a second submit. Nothing here enables it
		// again, not even when the password is empty.
		((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
    	// 获取订单编号
        Date date = new Date(System.currentTimeMillis());
        // yyMMddHHmmss gives a 12-digit time to the second. Two submits in the same second get the
        // same order id.
        SimpleDateFormat dateformat2=new SimpleDateFormat("yyMMddHHmmss");         
        activity.lastResult = dateformat2.format(date);
        // When paySwitchState is 1, the typed password is required and sent. For any other value,
        // serverConfig[1] is sent and the field is not read.
        if(activity.paySwitchState == 1){
        	if(passwordField.getText().toString().equals("")){
        		activity.lastInput = "支付密码不能为空！";
        		activity.showAlert(activity.lastInput);
        	}else{
        		Bundle arg0 = new Bundle();
        		arg0.putString("logname", activity.serverConfig[0]);
        		arg0.putString("tell", activity.cleanPhone);
        		arg0.putString("idstr", orderId);
        		// The order id is orderPrefix followed by the timestamp. PaymentTask records this
        		// exact value when the payment succeeds.
        		arg0.putString("orderid", orderPrefix+activity.lastResult);
        		arg0.putString("cusname", activity.userNameText.getText().toString());
        		arg0.putString("cusblance", activity.balanceText.getText().toString());
        		arg0.putString("pswstr", passwordField.getText().toString());
        		// Mode 0 makes PaymentTask call chargePhoneOrder, which reads exactly these
        		// keys.
        		new PaymentTask(activity, arg0, 0).execute();
        	}
        }else{
        	Bundle arg0 = new Bundle();
    		arg0.putString("logname", activity.serverConfig[0]);
    		arg0.putString("tell", activity.cleanPhone);
    		arg0.putString("idstr", orderId);
    		arg0.putString("orderid", orderPrefix+activity.lastResult);
    		arg0.putString("cusname", activity.userNameText.getText().toString());
    		arg0.putString("cusblance", activity.balanceText.getText().toString());
    		arg0.putString("pswstr", activity.serverConfig[1]);
    		new PaymentTask(activity, arg0, 0).execute();
        }
	}
	
}
