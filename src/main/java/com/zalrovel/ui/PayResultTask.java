/*
 * Submits a charge order built from the values in the given Bundle and reports the outcome on
 * PayQQConfirmActivity. The raw reply is kept in payResult and the text shown to the user in
 * lastMessage.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ResponseParser;

class PayResultTask extends AsyncTask<Object, Void, Object> {

	final PayQQConfirmActivity activity;
	public PayResultTask(PayQQConfirmActivity activity, Bundle bundle) {
		this.activity = activity;
		this.params = bundle;
	}
	/**
	 * Expected keys: logname, Game_acct, Amount, ProductSn, orderid and pswstr. Bundle.getString
	 * returns null for any missing key.
	 */
	Bundle params;
	@Override
	protected Object doInBackground(Object... args) {
		activity.payResult = activity.payService.chargeOrder(activity.context, params.getString("logname"), params.getString("Game_acct"),
    			params.getString("Amount"), params.getString("ProductSn"), params.getString("orderid"),
    			params.getString("pswstr"));
		return activity.payResult;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// A null reply shows nothing, and "fail" shows a timeout. A reply containing
		// "Errorcode=0000" stores the order id in the local database as a payment before offering
		// to continue. Any other reply offers the same dialog without storing anything.
		if(activity.payResult!=null){
    		if(activity.payResult.equals("fail")){
    			activity.lastMessage  = "连接服务器超时！";
    			activity.showMessage(activity.lastMessage);
    		}else if(activity.payResult.contains("Errorcode=0000")){
    			MainService.dictDatabase.insertOrder(MainService.dictDatabase.getReadableDatabase(), 
    					params.getString("orderid"), "payment");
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
