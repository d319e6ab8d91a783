/*
 * Background task that sends the utility recharge fields to PhoneService.validateFlowRecharge and
 * shows the reply as a message. Account, amount and price are trimmed only at their ends; the
 * product id comes from the price field's tag, which the spinner selection sets, and the last
 * argument is loginInfo[1].
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.PhoneService;

/**
 * 费用项目充值任务
 *
 */
class PayLifeSubmitTask extends AsyncTask {

    final PayLifeActivity activity;
    String result = null;

    PayLifeSubmitTask(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        PhoneService phoneService = new PhoneService();
        String account = activity.accountInput.getText().toString().trim();
        String amount = activity.amountInput.getText().toString().trim();
        String price = activity.priceInput.getText().toString().trim();
        result = phoneService.validateFlowRecharge(activity.getApplicationContext(), 
                activity.loginInfo[0], 
                account, price, amount, 
                activity.priceInput.getTag().toString(), 
                "",
                activity.loginInfo[1]);
        return result;
    }

    @Override
    protected void onPostExecute(Object value) {
        // The reply is shown unparsed, whatever it contains.
        activity.showMessage(result);
        super.onPostExecute(value);
    }

}
