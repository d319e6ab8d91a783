/*
 * Fetches one order by order id and record id for PayRecordDetail and fills the detail screen's
 * text views from it, with a progress dialog shown while it runs. It depends on two lists already
 * loaded on the screen: statuses, which turns the order's status id into text, and products, which
 * turns its product id into a name.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.model.Order;

import org.json.JSONObject;

class LoadRecordDetailTask extends AsyncTask<Object, Void, Object> {

	ProgressDialog progressDialog = null;
	final PayRecordDetail detail;
	
	String orderId;
	long recordId;
	public LoadRecordDetailTask(PayRecordDetail detail, String orderId, long recordId) {
		this.detail = detail;
		if(this.progressDialog == null){
			progressDialog = new ProgressDialog(detail);
		}
		this.progressDialog.setMessage("请稍候...");
		
		this.progressDialog.show();
		this.orderId = orderId;
		this.recordId = recordId;
	}
	/**
	 * Raw reply from the record query; it is also the value handed to onPostExecute.
	 */
	String result;
	@Override
	protected Object doInBackground(Object... params) {
		result = detail.recordQuery.queryRecord(detail.context, this.orderId, recordId);
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// On "error" or "fail", no view changes and only the dialog is closed.
		if(result.equals("error") || result.equals("fail")){
			
		}else{
			JSONObject resultObj = detail.recordQuery.parseJsonObject(LoadRecordDetailTask.this.result);
			Order record = new Order();
			record = record.parseJson(resultObj);
			String title = String.valueOf(record.getId());
			String money = String.valueOf(record.getCash());
			
			detail.payitem.setText(title);
			// Shows the phone when the game account is empty, otherwise the game account when the
			// phone is empty. If both are non-empty, payaccount keeps its earlier text.
			if(record.getGameAccount().equals("")){
				detail.payaccount.setText(record.getPhone());
			}else if(record.getPhone().equals("")){
				detail.payaccount.setText(record.getGameAccount());
			}
			detail.paycash.setText(money);
			detail.paystart.setText(record.getTime());
			
			// statuses comes from LoadRecordPayersTask. The first status with a matching id wins.
			for(int i=0; i<detail.statuses.size(); i++){
				if(detail.statuses.get(i).getRecordId()==record.getStatuId()){
					detail.paystatus.setText(detail.statuses.get(i).getStatus());
					break;
				}
			}
			detail.payreturn.setText(record.getOtaTime());
			detail.payresult.setText(record.getOtaResult());
			detail.payuser.setText(record.getCustomerName());
			detail.paybank.setText(String.valueOf(record.getFrontBalance()));
			
			// Unlike the status loop, this loop does not stop at a match, so the last product with
			// a matching id supplies the name. The order's product id must parse as an int.
			for(int i=0; i<detail.products.size(); i++){
				if(detail.products.get(i).getProvId()==Integer.parseInt(record.getProductId())){
					detail.paypid.setText(detail.products.get(i).getProvName().toString());
				}
			}
			detail.payphone.setText(record.getArea());
			detail.paydetail.setText(record.getOrderId());
			detail.payamount.setText(new StringBuilder().append(record.getAmount()).toString());
			detail.payface.setText(String.valueOf(record.getFaceValue()));
		}
		this.progressDialog.cancel();
        super.onPostExecute(result);
    }
}
