/*
 * Background task that submits a utility charge built by PayLifeConfirmListener and reports the
 * outcome. The reply is kept in activity.payResult, and onPostExecute branches on it: "fail" shows
 * a timeout message, Errorcode=0000 records the order id as a payment and shows the parsed message
 * in the continue dialog, and any other reply shows the parsed message there too.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ResponseParser;

/**
 * 生活费充值任务
 * 
 */
class PayLifePaymentTask extends AsyncTask {
	
	final PayLifeActivity activity;
	Bundle args;

	public PayLifePaymentTask(PayLifeActivity payLifeActivity, Bundle bundle) {
		activity = payLifeActivity;
		args = bundle;
	}

	@Override
	protected Object doInBackground(Object... params) {
		activity.payResult = activity.payService.chargeOrder(activity.context, 
				args.getString("logname"), 
				args.getString("Game_acct"), 
				args.getString("Amount"), 
				args.getString("ProductSn"), 
				args.getString("orderid"), 
				args.getString("pswstr"));
		return activity.payResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null reply skips all feedback.
		if (activity.payResult != null) {
			if (activity.payResult.equals("fail")) {
				activity.lastMessage = "连接服务器超时！";
				activity.showMessage(activity.lastMessage);
			} else if (activity.payResult.contains("Errorcode=0000")) {
				MainService.dictDatabase.insertOrder(MainService.dictDatabase
						.getReadableDatabase(), args.getString("orderid"), "payment");
				activity.lastMessage = (new ResponseParser()).parseMessage(activity.payResult);
				activity.showContinuePaymentDialog(activity.lastMessage);
			} else {
				activity.lastMessage = (new ResponseParser()).parseMessage(activity.payResult);
				activity.showContinuePaymentDialog(activity.lastMessage);
			}
		}
		super.onPostExecute(result);
	}

}
