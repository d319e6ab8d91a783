/*
 * Background task that looks up the owner and balance for the typed utility account.
 * doInBackground strips spaces from the account, builds parameters from the login name, the
 * account and the selected product name, and sends a signed request, keeping the reply in result.
 * onPostExecute hides the progress bar and, when the reply contains IsSuccess, unwraps the signed
 * envelope, parses its body into a profile and fills the name, balance and address views with
 * quotes removed.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.LinkedHashMap;

import com.zalrovel.api.PhoneService;
import com.zalrovel.model.OrderParams;
import com.zalrovel.model.UserProfile;

/**
 * 异步查询费用项目余额
 *
 */
class PayLifeBalanceTask extends AsyncTask {

    final PayLifeActivity activity;
    /**
     * Shared by both methods; onPostExecute reads this field, not its argument.
     */
    String result = null;
    PhoneService api = new PhoneService();

    PayLifeBalanceTask(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    protected Object doInBackground(Object... args) {
        String acct = activity.accountInput.getText().toString().replaceAll(" ", "");
        LinkedHashMap params = PhoneService.accountProjectParams(
                activity.loginInfo[0], acct, activity.productName);

        // Signed "CheckLifeBalance" request using loginInfo[8]. A returned "fail" is treated
        // below as a failed request.
        result = api.sendSignedRequest(activity.context, "CheckLifeBalance", params, activity.loginInfo[8], "50895");
        return result;
    }

    @Override
    protected void onPostExecute(Object value) {
        activity.progressBar.setVisibility(View.GONE);
        if (!result.equals("fail")) {
            if (result != null) {
                if (result.contains("IsSuccess")) {
                    OrderParams orderParams = api.toSignedRequest(api.parseJsonObject(result));
                    UserProfile profile = api.toAccountInfo(api.parseJsonObject(orderParams.getBody()));
                    if (profile.getName() != null || profile.getBalance() != null) {
                        activity.ownerNameView.setText(profile.getName().toString().replaceAll("\"", ""));
                        // The balance gets a ￥ prefix, so a quoted "12.50" is shown as ￥12.50.
                        activity.balanceView.setText("￥"+profile.getBalance().toString().replaceAll("\"", ""));
                        activity.addressView.setText(profile.getAddress().toString().replaceAll("\"", ""));
                    }
                }
            }
            // These views are shown for any reply other than "fail", even one without IsSuccess,
            // which leaves them with whatever text they held.
            activity.balanceView.setVisibility(View.VISIBLE);
            activity.ownerNameView.setVisibility(View.VISIBLE);
            activity.addressView.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(value);
    }

}
