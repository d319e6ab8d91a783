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
    protected Object doInBackground(Object... aobj) {
        PhoneService phoneservice = new PhoneService();
        // Values are trimmed. The priceInput tag holds the product id set when an item was picked.
        String s = activity.accountInput.getText().toString().trim();
        String s1 = activity.amountInput.getText().toString().trim();
        String s2 = activity.priceInput.getText().toString().trim();
        result = phoneservice.validateFlowRecharge(activity.getApplicationContext(), 
                activity.cachedInfo[0], 
                s, s2, s1, 
                activity.priceInput.getTag().toString(), 
                "",
                activity.cachedInfo[1]);
        return result;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Whatever the service returns, including "fail", is shown as the message.
        activity.showMessage(result);
        super.onPostExecute(obj);
    }

}
