package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

import org.json.JSONArray;

/**
 * Loads products, from itemCache when it is filled, and puts the Q币 product's face value and id
 * into the price field.
 */
class LoadProductsTask2 extends AsyncTask<Object, Void, Object> {

	ProgressDialog progressDialog = null;
	final PayQQConfirmActivity activity;
	  
	/**
	 * Shows the dialog as soon as the task is built, so it must be constructed on the UI thread.
	 */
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
		if(ProductActivity.itemCache.get()==null){
			ProvinceQuery query = new ProvinceQuery();
			String result = query.queryProvinces(activity.context, activity.accountInfo[0]);
			// Only a successful reply is cached. "fail" and "error" leave the cache empty, so the
			// next run fetches again.
			if(result.equals("fail")){
				Toast.makeText(activity.getApplicationContext(), "连接服务器超时！", Toast.LENGTH_LONG).show();
			}else if(result.equals("error")){
				Toast.makeText(activity.getApplicationContext(), "数据加载失败！", Toast.LENGTH_LONG).show();
			}else{
				JSONArray array = query.parseJsonArray(result);
				Product template = new Product();
				activity.itemList = template.parseJsonArray(array);
				
				ProductActivity.itemCache.put(activity.itemList);
			}
		}else{
			activity.itemList = ProductActivity.itemCache.get();
		}
		return activity.itemList;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// If several products match, the last one sets the price and tag.
		for(int i=0;i<activity.itemList.size();i++){
			if(activity.itemList.get(i).getProType()==1 &&
					activity.itemList.get(i).getProvName().contains("Q币")){
				activity.priceInput.setText(String.valueOf(activity.itemList.get(i).getFaceValue()));
				activity.priceInput.setTag(String.valueOf(activity.itemList.get(i).getProvId()));
			}
		}
		// Listeners are attached only after the price field is filled.
		activity.setupRadioListener();
		this.progressDialog.cancel();
        super.onPostExecute(result);
    }
}
