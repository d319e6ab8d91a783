/*
 * When the list asks for a refresh, it runs the record query again from id 0 with the current date
 * inputs. When done, it sets a new adapter and ends the list's refresh state.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.RecordApi;
import com.zalrovel.model.BalanceRecord;

import java.util.List;

import org.json.JSONArray;

class RefreshBalanceTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        RecordApi api = new RecordApi();

        String response;
        // retry until the server returns a response
        for (response = null; response == null; response = api.queryRecords(this.activity.context, this.activity.userId, 0L, this.activity.startTimeInput.getText().toString(), this.activity.endTimeInput.getText().toString())) {
            ;
        }

        if (!response.equals("error") && !response.equals("fail")) {
            JSONArray array = api.parseArray(response);
            BalanceRecord parser = new BalanceRecord();
            // records is replaced only on a response that is neither "error" nor "fail". Otherwise
            // the previous list is shown again.
            List list = this.activity.records = parser.parseList(array);
            // lastBillId changes only when parseList returns a non-null list.
            if (list != null) {
                this.activity.lastBillId = ((BalanceRecord)list.get(list.size() - 1)).getRecordId();
            }
        }

        return this.activity.records;
    }

    @Override
    protected void onPostExecute(Object value) {
        BillListAdapter adapter = new BillListAdapter(this.activity.getApplicationContext(), this.activity.records);
        this.activity.listView.setAdapter(adapter);
        // onRefreshComplete runs after every refresh, including error responses.
        this.activity.listView.onRefreshComplete();
        super.onPostExecute(value);
    }

    final SysGetBalanceList activity;

    RefreshBalanceTask(SysGetBalanceList list) {
        this.activity = list;
    }
}
