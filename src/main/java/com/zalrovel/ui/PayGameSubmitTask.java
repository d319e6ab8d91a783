/*
 * Sends the payment form to PhoneService.validateFlowRecharge in the background and shows whatever
 * string comes back in PayGameActivity.
 */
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
        PhoneService phoneService = new PhoneService();
        // No product is chosen while the product list has not loaded: nothing is asked.
        if (activity.priceInput.getTag() == null) {
            result = "请选择缴费项目！";
            return result;
        }

        // Account, amount and price are trimmed. The price text and the product id from the tag
        // are sent together with the stored login name and password.
        String account = activity.accountInput.getText()
                .toString().trim();
        String amount = activity.amountInput.getText()
                .toString().trim();
        String price = activity.priceInput.getText()
        		.toString().trim();
        
        result = phoneService.validateFlowRecharge(activity.getApplicationContext(),
                activity.loginInfo[0],account,price,amount,
                activity.priceInput.getTag().toString(), "",
                activity.loginInfo[1]);

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Shows the field, which holds either the service reply or the local prompt used when no
        // product is chosen.
        activity.showMessage(this.result);
        super.onPostExecute(result);
    }

}
