/*
 * Handles taps on the balance list. A row tap opens SysGetBalanceDetail with that record's id and
 * waits for a result. A tap reported with id -1, which HeaderViewListAdapter gives for header and
 * footer rows, instead queues a MainService task of type 7. That task carries the last loaded bill
 * id, the context, the user id and the two date inputs.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.zalrovel.logic.MainService;
import com.zalrovel.logic.ResultHolder;
import com.zalrovel.model.BalanceRecord;

import java.util.HashMap;

class BalanceItemClickListener implements AdapterView.OnItemClickListener {
    BalanceItemClickListener(SysGetBalanceList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id != -1L) {
            // The record is read from the items of the wrapped BillListAdapter, not from the
            // header adapter around it.
            Intent intent = new Intent(activity, SysGetBalanceDetail.class);
            Bundle bundle = new Bundle();
            // position is shifted by one because of the list header
            bundle.putLong("billid", ((BalanceRecord) ((BillListAdapter) ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter()).items.get(position - 1)).getRecordId());
            intent.putExtras(bundle);
            try {
                BillListAdapter adapter = (BillListAdapter) ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
            } catch (Exception e) {
                Log.e("e", "error" + e);
            }
            // Request code 0 is used, so the detail screen's result comes back to
            // SysGetBalanceList.
            activity.startActivityForResult(intent, 0);
        } else {
            // The dates go in as the text currently in the two inputs, whatever it holds.
            HashMap data = new HashMap();
            data.put("listid", activity.lastBillId);
            data.put("con", activity.context);
            data.put("uid", activity.userId);
            data.put("TimeStart", activity.startTimeInput.getText().toString());
            data.put("TimeEnd", activity.endTimeInput.getText().toString());
            MainService.addPendingTask(new ResultHolder(7, data));
        }
    }

    final SysGetBalanceList activity;
}
