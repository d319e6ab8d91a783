/*
 * Sends a payment request off the UI thread and reports the reply. The Bundle comes from one of
 * the password confirmation listeners, and mode picks the charge call. The reply is stored in
 * activity.payResult. onPostExecute shows a message and records the order locally when the reply
 * signals success.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ResponseParser;

// 支付异步请求
class PaymentTask extends AsyncTask<Object, Object, Object> {
	Bundle params = null;
	/**
	 * PasswordConfirmListener2 passes 0 and ProductPasswordConfirmListener passes 1.
	 */
	int mode = 0;
	
	final PayTelConfirmActivity activity;

	public PaymentTask(PayTelConfirmActivity activity, Bundle params, int mode){
		super();
		this.activity = activity;
		this.params = params;
		this.mode = mode;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// Mode 0 calls chargePhoneOrder with the keys from PasswordConfirmListener2. Mode 1
		// calls chargeOrder with quantity "1". Any other mode leaves payResult unchanged.
		if(mode == 0){
			activity.payResult = activity.generalApi.chargePhoneOrder(
					activity.context,
					params.getString("logname"), 
					params.getString("tell"), 
					params.getString("idstr"), 
					params.getString("orderid"), 
					params.getString("cusname"), 
					params.getString("cusblance"), 
					params.getString("pswstr")
			);
		}else if(mode == 1){
			// The Amount key that ProductPasswordConfirmListener puts in the Bundle is not read
			// here.
			activity.payResult = activity.generalApi.chargeOrder(
					activity.context,
					params.getString("logname"), 
					params.getString("Game_acct"), 
					"1",
					params.getString("ProductSn"),		
					params.getString("orderid"), 
					params.getString("pswstr")
			);
		}
		// The shared field is returned, so onPostExecute and the activity see the same value.
		return activity.payResult;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The reply is read from activity.payResult. A null reply shows nothing. "fail" is
		// shown as a server timeout.
		if(activity.payResult!=null){
			// Checks run in order. "fail" comes first. Next is a reply containing Errorcode=0000,
			// which also stores the orderid through MainService.dictDatabase. Last is any other
			// reply. The last two both show the ResponseParser message in the continue-payment
			// dialog.
			if(activity.payResult.equals("fail")){
				activity.lastMessage = "连接服务器超时！";
				activity.showMessage(activity.lastMessage);
			}else if(activity.payResult.contains("Errorcode=0000")){
				// 记录已支付订单
			    	    MainService.dictDatabase.insertOrder(MainService.dictDatabase.getReadableDatabase(), params.getString("orderid"), "payment");
				activity.lastMessage = new ResponseParser().parseMessage(activity.payResult);
				activity.showContinuePaymentDialog(activity.lastMessage);
			}else{
				activity.lastMessage = new ResponseParser().parseMessage(activity.payResult);
				activity.showContinuePaymentDialog(activity.lastMessage);
			}
		}
		super.onPostExecute(result);
	}
	
}
