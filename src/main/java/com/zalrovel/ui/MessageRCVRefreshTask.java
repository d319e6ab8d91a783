package com.zalrovel.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.zalrovel.api.TextApi;
import com.zalrovel.model.Message2;

/**
 * 刷新的异步类
 */
class MessageRCVRefreshTask extends AsyncTask {
	
	final MessageRCVActivity activity;
	
	List messages = null;

	MessageRCVRefreshTask(MessageRCVActivity messageRCVActivity) {
		activity = messageRCVActivity;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		TextApi messageApi = new TextApi();
		// A refresh always starts from id 0. On "fail", messages stays null and the current
		// adapter is kept; "error" (an empty box) gives an empty list.
		String msgResponse = messageApi.queryReceivedMessages(activity.context,
				activity.loginName, 0, activity.loginPassword);
		if (msgResponse.equals("fail")) {
			// Do nothing
		} else if (msgResponse.equals("error")) {
			this.messages = new ArrayList();
		} else {
			JSONArray jsonList = messageApi.parseArray(msgResponse);
			// lastMsgId becomes the id of the last parsed message, which the item click with id -1
			// sends on.
			this.messages = activity.message.parseReceivedList(jsonList);
			
			// 获取server端最后一个job的id
			activity.lastMsgId = ((Message2) messages.get(messages.size() - 1)).getMessageId();
		}

		return messages;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (messages != null) {
			MessageListAdapter adapter = new MessageListAdapter(
					activity.getApplicationContext(), messages, activity.contacts);
			activity.listView.setAdapter(adapter);
		}
		// onRefreshComplete runs on every path, so the pull-to-refresh indicator always ends.
		activity.listView.onRefreshComplete();
		super.onPostExecute(result);
	}

}
