/*
 * Stores the recipient picker's choice in the content box's tag as an agent id string, which
 * MessageNewSendTask parses with Integer.parseInt to get the recipient.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Toast;

/**
 * 收件人下拉列表选择事件响应类
 */
class MessageNewSpinnerListener implements OnItemSelectedListener {
	
	final MessageNewActivity activity;

	/**
	 * 构造方法
	 */
	MessageNewSpinnerListener(MessageNewActivity messageNewActivity) {
		this.activity = messageNewActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		String name;
		// The name is matched against every contact without stopping, so if two contacts share a
		// real name the later one's agent id is stored. With no match, the tag keeps its previous
		// value.
		for (int i = 0; i < activity.contacts.size(); i++) {
			name = (String) activity.spinnerAdapter.getItem(position);
			if (activity.contacts.get(i).getRealName().equals(name)) {
				activity.contentEdit.setTag(String.valueOf(activity.contacts.get(i).getAgentId()));
			}
		}
		
		// 设置可见
		adapterview.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
		Toast.makeText(activity.getApplicationContext(), "您未选择合适对象！", Toast.LENGTH_LONG).show();
		
		// 设置可见
		adapterview.setVisibility(View.VISIBLE);
	}

}
