package com.zalrovel.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

import org.json.JSONArray;

/**
 * Fills products, which LoadRecordDetailTask uses to name products. It shares itemCache with
 * LoadProductsTask2.
 */
class PrefetchProductsTask extends AsyncTask<Object, Void, Object> {

	final PayRecordDetail detail;
	String message;
	PrefetchProductsTask(PayRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if(ProductActivity.itemCache.getItems()==null){
			ProvinceQuery query = new ProvinceQuery();
			String result = query.queryProvinces(detail.getApplicationContext(), detail.userInfo[0]);
			// Only a successful reply is cached. "fail" or "error" leaves products unset, so a
			// later run fetches again.
			if(result.equals("fail")){
				message = "连接服务器超时！";
			}else if(result.equals("error")){
				message = "数据加载失败！";
			}else{
				JSONArray array = query.parseJsonArray(result);
				Product template = new Product();
				detail.products = template.parseJsonArray(array);
				
				ProductActivity.itemCache.setItems(detail.products);
			}
		}else{
			detail.products = ProductActivity.itemCache.getItems();
		}
		return detail.products;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		if(message != null) Toast.makeText(detail.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        super.onPostExecute(result);
    }
}
