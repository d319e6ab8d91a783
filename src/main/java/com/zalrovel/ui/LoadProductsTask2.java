/*
 * Loads the product list for PayQQConfirmActivity behind a progress dialog, then uses the Q-coin
 * product to fill the price field. The list comes from the shared ProductActivity.itemCache when
 * that is set. Otherwise it is fetched with ProvinceQuery, parsed, and stored in the cache for
 * later screens. The constructor shows the dialog immediately, so the task must be created on the
 * UI thread. onPostExecute reports any failure, sets the price and its product-id tag, calls
 * setTypeSelect and closes the dialog.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

import org.json.JSONArray;

class LoadProductsTask2 extends AsyncTask<Object, Void, Object> {

	ProgressDialog progressDialog = null;
	String failMessage = null;
	final PayQQConfirmActivity activity;
	  
	public LoadProductsTask2(PayQQConfirmActivity activity) {
		this.activity = activity;
		if(this.progressDialog == null){
			progressDialog = new ProgressDialog(activity);
		}
		this.progressDialog.setMessage("请稍候...");
		
		this.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		if(ProductActivity.itemCache.getItems()==null){
			ProvinceQuery query = new ProvinceQuery();
			String result = query.queryProvinces(activity.context, activity.loginInfo[0]);
			// The query reports problems with the strings "fail" (timeout) and "error". Either one
			// leaves productList and the cache as they were.
			if(result.equals("fail")){
				failMessage = "连接服务器超时！";
			}else if(result.equals("error")){
				failMessage = "数据加载失败！";
			}else{
				JSONArray array = query.parseJsonArray(result);
				Product template = new Product();
				activity.productList = template.parseJsonArray(array);
				
				ProductActivity.itemCache.setItems(activity.productList);
			}
		}else{
			activity.productList = ProductActivity.itemCache.getItems();
		}
		return activity.productList;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		if(failMessage != null) Toast.makeText(activity.getApplicationContext(), failMessage, Toast.LENGTH_LONG).show();
		// The loop does nothing when no list exists. Each type-1 product whose name contains "Q币"
		// overwrites the previous match, so the last one wins. Its id becomes the tag that
		// PayRequestTask sends.
		for(int i=0;activity.productList != null && i<activity.productList.size();i++){
			if(activity.productList.get(i).getProType()==1 &&
					activity.productList.get(i).getProvName().contains("Q币")){
				activity.qprice.setText(String.valueOf(activity.productList.get(i).getFaceValue()));
				activity.qprice.setTag(String.valueOf(activity.productList.get(i).getProvId()));
			}
		}
		activity.setTypeSelect();
		this.progressDialog.cancel();
        super.onPostExecute(result);
    }
}
