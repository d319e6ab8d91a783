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
    private final String orderId;
    final PayTelConfirmActivity activity;
 	
	ProductPasswordConfirmListener(PayTelConfirmActivity activity, EditText v, String t){
		this.activity = activity;
		this.passwordField = v;
		this.orderId = t;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		// The positive button is disabled before anything else to block repeat submits, and it
		// stays disabled on every path.
		((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
    	// 获取订单编号
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateformat2=new SimpleDateFormat("yyMMddHHmmss");         
        // 12-digit timestamp to the second, appended to orderId to make the order id.
        activity.lastResult = dateformat2.format(date);
        // paySwitchState 1 requires and sends the typed password. Any other value sends
        // serverConfig[1] instead.
        if(activity.paySwitchState == 1){
        	if(passwordField.getText().toString().equals("")){
        		activity.lastInput = "支付密码不能为空！";
        		activity.showAlert(activity.lastInput);
        	}else{
        		Bundle arg0 = new Bundle();
        		arg0.putString("logname", activity.serverConfig[0]);
        		arg0.putString("Game_acct", activity.cleanPhone);
        		arg0.putString("Amount", "");
        		// A product must be chosen first. ProductSelectListener stores the product id as
        		// the tag of balanceText.
        		arg0.putString("ProductSn", activity.balanceText.getTag().toString());
        		arg0.putString("orderid", orderId+activity.lastResult);
        		arg0.putString("pswstr", passwordField.getText().toString());
        		// Mode 1 makes PaymentTask call chargeOrder with quantity "1", reading
        		// Game_acct, ProductSn, orderid and pswstr.
        		new PaymentTask(activity, arg0, 1).execute();
        	}
        }else{
        	Bundle arg0 = new Bundle();
    		arg0.putString("logname", activity.serverConfig[0]);
    		arg0.putString("Game_acct", activity.cleanPhone);
    		arg0.putString("Amount", "");
    		arg0.putString("ProductSn", activity.balanceText.getTag().toString());
    		arg0.putString("orderid", orderId+activity.lastResult);
    		arg0.putString("pswstr", activity.serverConfig[1]);
    		new PaymentTask(activity, arg0, 1).execute();
        }
	}
	
}
