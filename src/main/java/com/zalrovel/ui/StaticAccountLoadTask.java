/*
 * Loads the static account screen off the UI thread. One call fetches today's summary for the
 * activity's uid and accountId through queryAccount, and another fetches the balance array through
 * balanceQuery. On the UI thread, a summary that is neither "error" nor "fail" is parsed into a
 * map. Its AgentAccount, TotalOrder, TotalSuccess, Totalcash and TotalProfit keys fill the summary
 * views, and balance array entries fill the rest. Nothing on screen changes for an "error" or
 * "fail" summary.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ResponseParser;

import java.util.Map;

class StaticAccountLoadTask extends AsyncTask {
    StaticAccountLoadTask(StaticAccountActivity activity) {

        this.activity = activity;
    }

    final StaticAccountActivity activity;
    String[] balanceInfo;
    String response;

    /**
     * Both network calls run here. Their results go into fields because onPostExecute reads those
     * fields, not its argument.
     */
    protected Object doInBackground(Object... params) {
        String request = new ApiUrls().clientSumTodayUrl(activity.uid,
                activity.accountId);
        response = activity.queryAccount(activity.context, request);
        balanceInfo = activity.balanceQuery.queryBalance(activity.context, activity.uid);
        return balanceInfo;
    }

    protected void onPostExecute(Object result) {
        if (!response.equals("error") && !response.equals("fail")) {
            Map stringMap = new ResponseParser().parseToMap(response);
            // balanceInfo index 6 is the user name; indexes 0, 1, 4 and 2 fill the balance fields
            // below.
            activity.unameText.setText(balanceInfo[6]);
            activity.accountText
                    .setText(stringMap.get("AgentAccount").toString());
            activity.ycashText.setText(balanceInfo[0]);
            activity.pcashText.setText(balanceInfo[1]);
            activity.pfrozenText.setText(balanceInfo[4]);
            activity.psettleText.setText(balanceInfo[2]);
            activity.sumOrderText
                    .setText(stringMap.get("TotalOrder").toString());
            activity.succOrderText.setText(stringMap
                    .get("TotalSuccess").toString());
            // The currency suffix 元 is appended to the raw value, so a Totalcash of 12.5 shows as
            // 12.5元.
            activity.sumCashText.setText((stringMap.get("Totalcash")
                    .toString()) + "元");
            activity.profitText.setText((stringMap
                    .get("TotalProfit").toString()) + "元");
        }
        super.onPostExecute(result);
    }
}
