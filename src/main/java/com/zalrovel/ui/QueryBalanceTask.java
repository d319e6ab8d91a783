/*
 * Loads balance records for the user and the date range in the Bundle, then shows them in the
 * activity's list. doInBackground returns the raw response string. onPostExecute reads "error" as
 * no records and "fail" as a timeout, and parses anything else as a JSON array of BalanceRecord.
 * The success and empty cases each install a refresh listener, and each refresh runs
 * RefreshBalanceTask.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalrovel.model.BalanceRecord;

import org.json.JSONArray;

class QueryBalanceTask extends AsyncTask {
    public QueryBalanceTask(SysGetBalanceList list, Bundle args) {
        this.activity = list;
        this.args = args;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The same Bundle the click listener stored supplies listid, fromdate and todate.
        this.result = this.activity.helper.queryRecords(this.activity.getApplicationContext(), this.activity.userId, this.args.getInt("listid"), this.args.getString("fromdate"), this.args.getString("todate"));
        return this.result;
    }

    @Override
    protected void onPostExecute(Object value) {
        if (!this.result.equals("error") && !this.result.equals("fail")) {
            JSONArray array = this.activity.helper.parseArray(this.result);
            BalanceRecord parser = new BalanceRecord();
            this.activity.records = parser.parseList(array);
            // lastBillId is the id of the last parsed record. BalanceItemClickListener sends it
            // when a row with id -1 is tapped.
            this.activity.lastBillId = ((BalanceRecord)this.activity.records.get(this.activity.records.size() - 1)).getRecordId();
            BillListAdapter adapter = new BillListAdapter(this.activity.getApplicationContext(), this.activity.records);
            this.activity.listView.setAdapter(adapter);
            this.activity.listView.setOnRefreshListener(new RefreshListenerOne(this));
            this.activity.progressView.setVisibility(View.GONE);
        } else if (this.result.equals("error")) {
            this.activity.progressView.setVisibility(View.GONE);
            Toast.makeText(this.activity, "记录为空！", 1000).show();
            // records is set to null, so the new adapter is built over a null list.
            this.activity.records = null;
            BillListAdapter adapter = new BillListAdapter(this.activity.getApplicationContext(), this.activity.records);
            this.activity.listView.setAdapter(adapter);
            this.activity.listView.setOnRefreshListener(new RefreshListenerTwo(this));
        } else if (this.result.equals("fail")) {
            this.activity.progressView.setVisibility(View.GONE);
            // On "fail", the existing adapter and refresh listener are left in place.
            Toast.makeText(this.activity, "连接服务器超时！", 1000).show();
        }

        super.onPostExecute(value);
    }

    Bundle args;
    final SysGetBalanceList activity;
    String result;
}
