package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ResponseParser;

// 支付异步请求
class PaymentTask extends AsyncTask<Object, Object, Object> {
	Bundle params = null;
	int mode = 0;
	
	final PayTelConfirmActivity activity;

	public PaymentTask(PayTelConfirmActivity activity, Bundle arg0, int arg1){
		super();
		this.activity = activity;
		this.params = arg0;
		this.mode = arg1;
	}

	@Override
	protected Object doInBackground(Object... p) {
		// Mode 0 calls chargePhoneOrder with the keys from PasswordConfirmListener2. Mode 1
		// calls chargeOrder with quantity "1". Any other mode leaves selectedItem unchanged.
		if(mode == 0){
			activity.selectedItem = activity.generalApi.chargePhoneOrder(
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
			activity.selectedItem = activity.generalApi.chargeOrder(
					activity.context,
					params.getString("logname"), 
					params.getString("Game_acct"), 
					"1",
					params.getString("ProductSn"),		
					params.getString("orderid"), 
					params.getString("pswstr")
			);
		}
		return activity.selectedItem;
	}
	
	@Override
	protected void onPostExecute(Object p) {
		// The reply is read from activity.selectedItem. A null reply shows nothing. "fail" is
		// shown as a server timeout.
		if(activity.selectedItem!=null){
			if(activity.selectedItem.equals("fail")){
				activity.lastInput = "连接服务器超时！";
				activity.showAlert(activity.lastInput);
			}else if(activity.selectedItem.contains("Errorcode=0000")){
				// 记录已支付订单
			    	    MainService.dictDatabase.insertOrder(MainService.dictDatabase.getReadableDatabase(), params.getString("orderid"), "payment");
				activity.lastInput = new ResponseParser().parseMessage(activity.selectedItem);
				activity.showMessageDialog(activity.lastInput);
			}else{
				activity.lastInput = new ResponseParser().parseMessage(activity.selectedItem);
				activity.showMessageDialog(activity.lastInput);
			}
		}
		super.onPostExecute(p);
	}
	
}
