package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.PhoneService;

class PayGameSubmitTask extends AsyncTask {

    final PayGameActivity activity;

    String result = null;

    PayGameSubmitTask(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        PhoneService ps = new PhoneService();
        // No product is chosen while the product list has not loaded: nothing is asked.
        if (activity.priceInput.getTag() == null) {
            result = "请选择缴费项目！";
            return result;
        }

        String Game_acct = activity.accountInput.getText()
                .toString().trim();
        String Amount = activity.amountInput.getText()
                .toString().trim();
        String ProductSn = activity.priceInput.getText()
        		.toString().trim();
        
        result = ps.validateFlowRecharge(activity.getApplicationContext(),
                activity.paramValues[0],Game_acct,ProductSn,Amount,
                activity.priceInput.getTag().toString(), "",
                activity.paramValues[1]);

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.showMessage(this.result);
        super.onPostExecute(result);
    }

}
