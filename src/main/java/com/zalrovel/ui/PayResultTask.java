package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ResponseParser;

/**
 * Submits a payment from the bundle fields and shows the reply.
 */
class PayResultTask extends AsyncTask<Object, Void, Object> {

	final PayQQConfirmActivity activity;
	public PayResultTask(PayQQConfirmActivity activity, Bundle bundle) {
		this.activity = activity;
		this.params = bundle;
	}
	Bundle params;
	@Override
	protected Object doInBackground(Object... p) {
		activity.pendingPrice = activity.priceQuery.submitPayment(activity.context, params.getString("logname"), params.getString("Game_acct"),
    			params.getString("Amount"), params.getString("ProductSn"), params.getString("orderid"),
    			params.getString("pswstr"));
		return activity.pendingPrice;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// A null reply shows nothing at all.
		if(activity.pendingPrice!=null){
    		if(activity.pendingPrice.equals("fail")){
    			activity.lastOrder  = "连接服务器超时！";
    			activity.showMessage(activity.lastOrder);
    		}else if(activity.pendingPrice.contains("Errorcode=0000")){
    			MainService.dictDatabase.recordOrder(MainService.dictDatabase.getReadableDatabase(), 
    					params.getString("orderid"), "payment");
    			activity.lastOrder = new ResponseParser().parseMessage(activity.pendingPrice);
    			activity.showContinueDialog(activity.lastOrder);
        	}else{
    			activity.lastOrder = new ResponseParser().parseMessage(activity.pendingPrice);
    			activity.showContinueDialog(activity.lastOrder);
        	}
    	}
		
		super.onPostExecute(result);
    }
}
