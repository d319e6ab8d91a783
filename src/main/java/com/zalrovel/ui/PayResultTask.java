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
		activity.pay_unpayId = activity.mPayColdTask.chargeOrder(activity.con, params.getString("logname"), params.getString("Game_acct"),
    			params.getString("Amount"), params.getString("ProductSn"), params.getString("orderid"),
    			params.getString("pswstr"));
		return activity.pay_unpayId;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// A null reply shows nothing at all.
		if(activity.pay_unpayId!=null){
    		if(activity.pay_unpayId.equals("fail")){
    			activity.serviceResult  = "连接服务器超时！";
    			activity.message_onshow(activity.serviceResult);
    		}else if(activity.pay_unpayId.contains("Errorcode=0000")){
    			MainService.dictDatabase.insertOrder(MainService.dictDatabase.getReadableDatabase(), 
    					params.getString("orderid"), "payment");
    			activity.serviceResult = new ResponseParser().parseMessage(activity.pay_unpayId);
    			activity.seccess_show(activity.serviceResult);
        	}else{
    			activity.serviceResult = new ResponseParser().parseMessage(activity.pay_unpayId);
    			activity.seccess_show(activity.serviceResult);
        	}
    	}
		
		super.onPostExecute(result);
    }
}
