/*
 * Handles taps on the payment record list. A tap with id -1 hands MainService a ResultHolder made
 * from 4 and a map of the current search values. Any other tap opens PayRecordDetail for the
 * tapped record.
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
import com.zalrovel.model.Order;

import java.util.HashMap;

class RecordItemClickListener implements AdapterView.OnItemClickListener {

	final PayRecordActivity activity;
	RecordItemClickListener(PayRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Id -1 comes from a row outside the wrapped data. Clicking it queues a load of records
		// after lastRecordId with the current filters.
		if(id==-1){
			HashMap<String, Object> data = new HashMap<String, Object>();
			// This map uses different keys from QueryRecordsTask's Bundle and also carries the
			// Context.
			data.put("listid", activity.lastRecordId);
			data.put("con", activity.context);
			data.put("uid", activity.userInfo[0]);
			data.put("TimeStart", activity.beginText.getText().toString());
			data.put("TimeEnd", activity.endText.getText().toString());
			data.put("telnum", activity.phoneText.getText().toString());
			data.put("account", activity.accountText.getText().toString());
			
			MainService.addPendingTask(new ResultHolder(4, data));
		}else{
		Intent intent = new Intent(activity, PayRecordDetail.class);
        
        Bundle bundle = new Bundle();
        PayListAdapter adapter;
        // The list's adapter is a HeaderViewListAdapter wrapping the PayListAdapter, so positions
        // count the header row. Subtracting 1 maps back to the data: tapping position 1 reads
        // items[0].
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) activity.recordList.getAdapter();
        adapter = (PayListAdapter) wrapper.getWrappedAdapter();
        // The detail screen gets the record id under "payid".
        bundle.putLong("payid", adapter.items.get(position-1).getId());
        
        intent.putExtras(bundle);
        try {
        	HeaderViewListAdapter wrapper2 = (HeaderViewListAdapter) activity.recordList.getAdapter();
            PayListAdapter adapter2 = (PayListAdapter) wrapper.getWrappedAdapter();
            Order item = adapter2.items.get(position);
        } catch (Exception e) {   
           Log.e("e", "error"+e);   
        }

        // Started for a result with request code 0.
        activity.startActivityForResult(intent,0);  
	}
		}
}
