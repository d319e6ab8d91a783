/*
 * Loads one balance record for SysGetBalanceDetail. The background step asks detailHelper for the
 * detail of the given user id and record id. Unless the reply is "error" or "fail", the UI step
 * parses it into a JSON object, builds a BalanceRecord from it and writes the record's fields into
 * the detail views.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.model.BalanceRecord;

import org.json.JSONObject;

class SysGetBalanceDetailTask extends AsyncTask {

    public SysGetBalanceDetailTask(SysGetBalanceDetail balanceDetail, String uid, long rid) {
        super();
        detail = balanceDetail;
        userId = uid;
        recordId = rid;
    }

    final SysGetBalanceDetail detail;
    String userId;
    long recordId;
    String result;

    protected Object doInBackground(Object... params) {
        result = detail.detailHelper.queryBalanceDetail(detail
                .getApplicationContext(), userId, recordId);
        return result;
    }

    protected void onPostExecute(Object value) {
        if (!result.equals("error") && !result.equals("fail")) {
            JSONObject jsonObject = detail.detailHelper
                    .parseObject(result);
            BalanceRecord record = new BalanceRecord()
                    .parseObject(jsonObject);

            // Concatenating with "" turns each getter's result into a String for setText, whatever
            // its type, so a record id of 42 shows as "42".
            detail.titleView.setText(record.getRecordId() + "");
            detail.yesterdayDownView.setText(record.getYesterdayDown() + "");
            detail.yesterdayCashView.setText(record.getYesterdayCash() + "");
            detail.principalDownView
                    .setText(record.getPrincipalDown() + "");
            detail.principalCashView
                    .setText(record.getPrincipalCash() + "");
            detail.timeView.setText(record.getTime());
            detail.eventView.setText(record.getEvent());
        }
        super.onPostExecute(value);
    }
}
