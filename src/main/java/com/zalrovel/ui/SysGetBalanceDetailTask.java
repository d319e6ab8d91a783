package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.model.BalanceRecord;

import org.json.JSONObject;

class SysGetBalanceDetailTask extends AsyncTask {

    /**
     * uid and rid identify the record to fetch and are kept for the background call.
     */
    public SysGetBalanceDetailTask(SysGetBalanceDetail a, String uid, long rid) {
        super();
        detail = a;
        requestKey = uid;
        recordId = rid;
    }

    final SysGetBalanceDetail detail;
    String requestKey;
    long recordId;
    String result;

    protected Object doInBackground(Object... arg0) {
        result = detail.detailHelper.queryBalanceDetail(detail
                .getApplicationContext(), requestKey, recordId);
        return result;
    }

    protected void onPostExecute(Object arg0) {
        // Only a reply other than the "error" and "fail" markers is parsed. Numeric fields are
        // shown through string concatenation.
        if (!result.equals("error") && !result.equals("fail")) {
            JSONObject jsonObject = detail.detailHelper
                    .parseObject(result);
            BalanceRecord record = new BalanceRecord()
                    .parseObject(jsonObject);

            detail.titleView.setText(record.getRecordId() + "");
            detail.cashLabelView.setText(record.getYesterdayDown() + "");
            detail.cashView.setText(record.getYesterdayCash() + "");
            detail.pointLabelView
                    .setText(record.getPrincipalDown() + "");
            detail.pointView
                    .setText(record.getPrincipalCash() + "");
            detail.timeView.setText(record.getTime());
            detail.eventView.setText(record.getEvent());
        }
        super.onPostExecute(arg0);
    }
}
