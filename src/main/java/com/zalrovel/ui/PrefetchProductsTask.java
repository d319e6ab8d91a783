package com.zalrovel.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

import org.json.JSONArray;

/**
 * Fills payList, which LoadRecordDetailTask uses to name products. It shares itemCache with
 * LoadProductsTask2.
 */
class PrefetchProductsTask extends AsyncTask<Object, Void, Object> {

	final PayRecordDetail detail;
	PrefetchProductsTask(PayRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if(ProductActivity.itemCache.get()==null){
			ProvinceQuery query = new ProvinceQuery();
			String result = query.queryProvinces(detail.getApplicationContext(), detail.serverParams[0]);
			// Only a successful reply is cached. "fail" or "error" leaves payList unset, so a
			// later run fetches again.
			if(result.equals("fail")){
				Toast.makeText(detail.getApplicationContext(), "连接服务器超时！", Toast.LENGTH_LONG).show();
			}else if(result.equals("error")){
				Toast.makeText(detail.getApplicationContext(), "数据加载失败！", Toast.LENGTH_LONG).show();
			}else{
				JSONArray array = query.parseJsonArray(result);
				Product template = new Product();
				detail.payList = template.parseJsonArray(array);
				
				ProductActivity.itemCache.put(detail.payList);
			}
		}else{
			detail.payList = ProductActivity.itemCache.get();
		}
		return detail.payList;
	}
	
	@Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
