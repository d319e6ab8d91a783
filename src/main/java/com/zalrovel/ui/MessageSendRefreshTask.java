package com.zalrovel.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.zalrovel.api.CodeQueryApi;
import com.zalrovel.model.Message2;

/**
 * 刷新的异步类
 */
class MessageSendRefreshTask extends AsyncTask {
	
	final MessageSendActivity activity;
	
	List messages = null;

	MessageSendRefreshTask(MessageSendActivity messageSendActivity) {
		activity = messageSendActivity;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {	
		CodeQueryApi messageApi = new CodeQueryApi();
		// A refresh always starts from id 0. On "fail", messages stays null and the current
		// adapter is kept; "error" (an empty box) gives an empty list.
		String msgResponse = messageApi.querySentMessages(activity.context, activity.loginName, 0, activity.loginPassword);
		if (msgResponse.equals("fail")) {
			// Do nothing
		} else if (msgResponse.equals("error")) {
			this.messages = new ArrayList();
		} else {
			JSONArray jsonList = messageApi.parseArray(msgResponse);
			// lastMsgId becomes the id of the last parsed message, which the item click with id -1
			// sends on.
			this.messages = activity.message.parseSentList(jsonList);
			// 获取server端最后一个job的id
			activity.lastMsgId = ((Message2) messages.get(messages.size() - 1)).getMessageId();
		}

		return messages;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (messages != null) {
			MessageListAdapter2 adapter = new MessageListAdapter2(
					activity.getApplicationContext(), messages, activity.contacts);
			activity.listView.setAdapter(adapter);
		}
		// onRefreshComplete runs on every path, so the pull-to-refresh indicator always ends.
		activity.listView.onRefreshComplete();
		
		super.onPostExecute(result);
	}

}
