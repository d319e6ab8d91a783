/*
 * Loads the product list for the data-plan choice, with a progress dialog shown from construction
 * until onPostExecute. The list comes from ProductActivity.itemCache when it holds items.
 * Otherwise queryProvinces is sent, and the reply is parsed into Product items, stored in
 * activity.productList and cached. The spinner is then refreshed from productList.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

class ProductLoadTask extends AsyncTask<Object, Object, Object> {
	final PayTelConfirmActivity activity;
	ProgressDialog progressDialog = null;
	
	/**
	 * The dialog is shown in the constructor, so the task must be created on the UI thread.
	 */
	public ProductLoadTask(PayTelConfirmActivity activity) {
		super();
		this.activity = activity;
		if(progressDialog==null){
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		if(ProductActivity.itemCache.getItems() == null){
			ProvinceQuery provinceQuery = new ProvinceQuery();
			String response = provinceQuery.queryProvinces(activity.context, activity.loginInfo[0]);
			// On "fail" or "error" nothing is cached and productList keeps its earlier value, so a
			// later run queries again.
			if(response.equals("fail")){
				// 提示需在界面线程中显示
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getApplicationContext(), 
						    	"连接服务器超时！", Toast.LENGTH_LONG).show();
					}
				});
			}else if(response.equals("error")){
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getApplicationContext(), 
						    	"数据加载失败！", Toast.LENGTH_LONG).show();
					}
				});
			}else{
				Product product = new Product();
				activity.productList = product.parseJsonArray(provinceQuery.parseJsonArray(response));
				ProductActivity.itemCache.setItems(activity.productList);
			}
		}else{
			activity.productList = ProductActivity.itemCache.getItems();
		}
		return activity.productList;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		activity.refreshPackageSpinner();
		progressDialog.cancel();
		super.onPostExecute(result);
	}
	
	
}
