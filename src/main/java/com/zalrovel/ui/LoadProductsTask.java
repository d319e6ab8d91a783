/*
 * Loads the balance and the product list for PayGameActivity in the background, then selects a
 * default product. The product list comes from ProvinceQuery only when ProductActivity.itemCache
 * is empty, and a successful parse is stored back into that cache, so later runs reuse it. On
 * "fail" or "error" a message is kept in failMessage and shown as a toast by onPostExecute. The
 * game name view becomes clickable only after loading, and opens the product picker through
 * OpenGameSelectListener.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ProvinceQuery;
import com.zalrovel.model.Product;

class LoadProductsTask extends AsyncTask {

    final PayGameActivity activity;

    ProgressDialog progressDialog = null;
    String failMessage = null;

    public LoadProductsTask(PayGameActivity activity) {
        this.activity = activity;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Balance is queried on every run, using the first stored login value, even when the
        // product list comes from the cache.
        activity.balanceInfo = this.activity.balanceQuery.queryBalance(this.activity.context,
                this.activity.loginPrefs.loadLogin(this.activity.context)[0]);

        // A cached list is reused as it is and is not refetched here.
        if (ProductActivity.itemCache.getItems() == null) {
            ProvinceQuery service = new ProvinceQuery();

            String result = service.queryProvinces(activity.context,
                    activity.loginInfo[0]);

            if (result.equals("fail")) {
                failMessage = "连接服务器超时！";
            } else if (result.equals("error")) {
                failMessage = "数据加载失败！";
            } else {
                Product product = new Product();
                activity.productItems = product.parseJsonArray(service.parseJsonArray(result));
                ProductActivity.itemCache.setItems(activity.productItems);
            }
        } else {
        	activity.productItems = ProductActivity.itemCache.getItems();
        }

        return activity.productItems;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (failMessage != null)
            Toast.makeText(activity.getApplicationContext(), failMessage, Toast.LENGTH_LONG).show();
        activity.gameNameView.setClickable(true);
        activity.gameNameView.setOnClickListener(new OpenGameSelectListener(this));

        // Picks the first product whose type is 3 and copies its name, face value and id into the
        // form. The id goes into priceInput's tag, which the payment steps read later. If no
        // product has type 3, the form stays unchanged.
        if (activity.productItems != null && activity.productItems.size() > 0) {
            boolean isFinish = false;

            for (int i = 0; i < activity.productItems.size(); i++) {
                if (isFinish) {
                    break;
                } else if (activity.productItems.get(i).getProType() == 3) {
                    activity.gameNameView.setText(activity.productItems.get(i).getProvName().toString());
                    activity.priceInput.setText(String.valueOf(activity.productItems.get(i).getFaceValue()));
                    activity.priceInput.setTag(String.valueOf(activity.productItems.get(i).getProvId()));
                    isFinish = true;
                }
            }

        }

        // The dialog is closed whether or not the load succeeded.
        progressDialog.cancel();
        super.onPostExecute(result);
    }

}
