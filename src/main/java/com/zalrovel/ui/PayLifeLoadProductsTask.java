/*
 * Background task that loads the product list for the utility payment screen, using the cache held
 * in ProductActivity.itemCache. Constructing it shows a progress dialog, so it has to be created
 * on the UI thread. doInBackground queries the server only when the cache is empty, caches a
 * successfully parsed list, and reports "fail" or "error" replies as toasts. onPostExecute presets
 * the price from a type-4 product, fills the spinner and closes the dialog.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

/**
 * 获取生活费项目信息任务
 *
 */
class PayLifeLoadProductsTask extends AsyncTask {

    final PayLifeActivity activity;
    ProgressDialog dialog = null;

    public PayLifeLoadProductsTask(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.setMessage("请稍候...");
        dialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // A non-null cached list is reused as is, so no request is sent.
        if (ProductActivity.itemCache.getItems() == null) {
            ProvinceQuery provinceQuery = new ProvinceQuery();
            String response = provinceQuery.queryProvinces(activity.context, activity.loginInfo[0]);
            // Toast 须在主线程显示
            if (response.equals("fail")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "连接服务器超时！", Toast.LENGTH_LONG).show();
                    }
                });
            } else if (response.equals("error")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "数据加载失败！", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Product product = new Product();
                // Only a parsed reply reaches the cache; on "fail" or "error", productItems keeps
                // whatever it held before.
                activity.productItems = product.parseJsonArray(provinceQuery.parseJsonArray(response));
                ProductActivity.itemCache.setItems(activity.productItems);
            }
        } else {
            activity.productItems = ProductActivity.itemCache.getItems();
        }
        return activity.productItems;
    }

    @Override
    protected void onPostExecute(Object result) {
        for (int i = 0; i < activity.productItems.size(); i++) {
            // If several products have type 4, the last one's face value is left in the price
            // field.
            if (((Product) (activity.productItems.get(i))).getProType() == 4) {
                activity.priceInput.setText(String.valueOf((((Product) (activity.productItems.get(i))).getFaceValue())));
            }
        }

        activity.loadSpinnerItems();
        // The dialog is closed only after the spinner has been filled.
        dialog.cancel();
        super.onPostExecute(result);
    }

}
