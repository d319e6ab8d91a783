/*
 * Loads a page of sent messages after lastMsgId and shows it. On success, onPostExecute parses the
 * reply, moves lastMsgId to the last message's id, installs a MessageListAdapter2 and sets the
 * pull-to-refresh listener. "error" is shown as an empty box and "fail" as a timeout, and each
 * branch hides progressView.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;

/**
 * 加载列表
 */
class MessageSendLoadTask extends AsyncTask {
	
	final MessageSendActivity activity;
	
	/**
	 * 服务器端返回的结果
	 */
	String result;
	
	/**
	 * 构造方法
	 */
	MessageSendLoadTask(MessageSendActivity messageSendActivity) {
		this.activity = messageSendActivity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		result = activity.sendService.querySentMessages(activity.context, activity.loginName, activity.lastMsgId, activity.loginPassword);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (!this.result.equals("error") && !this.result.equals("fail")) {
			// 解析得到的结果
			JSONArray list = activity.sendService.parseArray(this.result);
			activity.messages = activity.message.parseSentList(list);
			// 获取server端最后一个job的id
			activity.lastMsgId = activity.messages.get(activity.messages.size() - 1).getMessageId();
			
			// 加载和显示需要的数据
			MessageListAdapter2 adapter = new MessageListAdapter2(activity, activity.messages, activity.contacts);
			activity.listView.setAdapter(adapter);
			activity.listView.setOnRefreshListener(new MessageSendRefreshListener(this));
			
			// 关闭读条
			activity.progressView.setVisibility(View.GONE);
		} else if (this.result.equals("error")) {
			// 关闭读条
			activity.progressView.setVisibility(View.GONE);
			Toast.makeText(activity, "记录为空！", 1000).show();
		} else if (this.result.equals("fail")) {
			// 关闭读条
			activity.progressView.setVisibility(View.GONE);
			Toast.makeText(activity, "连接服务器超时！", 1000).show();
		}
		
		// When contacts is still null after any outcome, MessageSendProductTask fills contacts and
		// then starts a new MessageSendLoadTask. That rerun queries from the lastMsgId set by this
		// pass, and it stops the chain once contacts is non-null.
		if (activity.contacts == null) {
			new MessageSendProductTask(activity).execute();
		}
		super.onPostExecute(result);
	}

}
