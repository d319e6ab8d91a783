/*
 * Handles taps on the inbox list. An id of -1 queues a task for MainService carrying lastMsgId,
 * the context and the login. Any other row opens MessageDetail for the tapped message through
 * startActivityForResult.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;

import com.zalrovel.logic.MainService;
import com.zalrovel.logic.ResultHolder;

import java.util.HashMap;

/**
 * 点击列表响应事件
 */
class MessageRCVItemClickListener implements OnItemClickListener {
	
	final MessageRCVActivity activity;

	/**
	 * 构造方法
	 */
	MessageRCVItemClickListener(MessageRCVActivity messageRCVActivity) {
		this.activity = messageRCVActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// HeaderViewListAdapter reports id -1 for header and footer rows, so this branch handles
		// those rows rather than a message. The work is queued as ResultHolder type 6 instead of
		// being run here.
		if (id == -1) {
			HashMap<String, Object> urlParams = new HashMap<String, Object>();
			urlParams.put("listid", activity.lastMsgId);
			urlParams.put("con", activity.context);
			urlParams.put("uid", activity.loginName);
			urlParams.put("psw", activity.loginPassword);
			
			MainService.addPendingTask(new ResultHolder(6, urlParams));
		} else {
			// 跳转到消息详情界面
			Intent intent = new Intent(activity, MessageDetail.class);
			Bundle bundle = new Bundle();
			
			// 获取列表编号
			HeaderViewListAdapter wrapper = (HeaderViewListAdapter)activity.listView.getAdapter();
			MessageListAdapter adapter = (MessageListAdapter) wrapper.getWrappedAdapter();
			// position - 1 skips the header row placed first in the list, so position 3 reads
			// items.get(2).
			long messageId = adapter.items.get(position - 1).getMessageId();
			bundle.putLong("msgid", messageId);
			
			// 指定要跳转过去的页面
			bundle.putString("activity", "MessageRCVActivity");
			
			intent.putExtras(bundle);
			
			try {
				HeaderViewListAdapter wrapper2 = (HeaderViewListAdapter) activity.listView.getAdapter();
				MessageListAdapter adapter2 = (MessageListAdapter)wrapper.getWrappedAdapter();
			} catch (Exception e) {
				Log.e("e", "error" + e);
			}
			activity.startActivityForResult(intent, 0);
		}
	}

}
