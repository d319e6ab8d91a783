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
			HashMap<String, Object> task = new HashMap<String, Object>();
			task.put("listid", activity.lastRecordId);
			task.put("con", activity.context);
			task.put("uid", activity.userinfo[0]);
			task.put("TimeStart", activity.beginText.getText().toString());
			task.put("TimeEnd", activity.endText.getText().toString());
			task.put("telnum", activity.phoneText.getText().toString());
			task.put("account", activity.accountText.getText().toString());
			
			ResultHolder userTask = new ResultHolder(4, task);
			MainService.addPendingTask(userTask);
		}else{
		Intent intent = new Intent(activity, PayRecordDetail.class);
        
        Bundle bb = new Bundle();
        PayListAdapter adapter;
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) activity.recordList.getAdapter();
        adapter = (PayListAdapter) wrapper.getWrappedAdapter();
        // position-1 skips the header row the wrapper puts before the data; the id is passed on as
        // "payid".
        bb.putLong("payid", adapter.items.get(position-1).getId());
        
        intent.putExtras(bb);
        try {
        	HeaderViewListAdapter wwrapper = (HeaderViewListAdapter) activity.recordList.getAdapter();
            PayListAdapter aadapter = (PayListAdapter) wrapper.getWrappedAdapter();
            Order item = aadapter.items.get(position);
        } catch (Exception e) {   
           Log.e("e", "error"+e);   
        }

        // Opens the detail screen with request code 0.
        activity.startActivityForResult(intent,0);  
	}
		}
}
