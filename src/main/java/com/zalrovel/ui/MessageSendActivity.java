/*
 * Mirrors the received-message screen for a second kind of message record. It uses MSGSEND tags, a
 * MessageListAdapter2 and its own layout and task classes. onCreate loads the login pair, starts
 * the first loading task, and registers the item click and context menu handlers. onResume always
 * starts a refresh task. call() appends pages delivered by tasks and records the last id. The
 * context menu opens MessageDetail, tagged with this screen's name, or runs a delete task for the
 * chosen row.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.zalrovel.api.CodeQueryApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.Agent;
import com.zalrovel.model.Message2;
import com.zalrovel.storage.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MessageSendActivity extends Activity implements Callback{
	// The adapter set on this list is a HeaderViewListAdapter that wraps a MessageListAdapter2, so
	// each access unwraps it.
	PullToRefreshListView listView;
	List<Message2> messages;
	ArrayList contacts;
	String loginName,loginPassword;
	// Holds the id of the final message of the last page appended in call(); it is 0 before any
	// page arrives.
	long lastMsgId = 0;
	Context context;
	View progressView;
	Message2 message = new Message2();
	CodeQueryApi sendService = new CodeQueryApi();
	Agent agent = new Agent();
	
	@SuppressWarnings("deprecation")
	void showAlert(String msg){
		// Single-button notice built on the context field, which onCreate assigns.
		new AlertDialog.Builder(context).setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info).setMessage(msg).setPositiveButton("确定", null).show();
	}

	@Override
	public void call(Object... args) {
		// The first argument is a String event tag. MSGSEND_MORE brings a list to append,
		// MSGSEND_DETAIL brings a text to toast, and other tags do nothing.
		if(((String)args[0]).equals("MSGSEND_MORE")){
			List<Message2> messages = (List<Message2>)args[1];
			// A null payload is the signal that no further records exist.
			if(messages != null){
				HeaderViewListAdapter adapters = (HeaderViewListAdapter) listView.getAdapter();
				MessageListAdapter2 adapter = (MessageListAdapter2) adapters.getWrappedAdapter();
				adapter.addItems(messages);
				// For a page whose ids end in 17, lastMsgId becomes 17.
				lastMsgId = messages.get(messages.size() - 1).getMessageId();
			}else{
				Toast.makeText(this, "没有剩余记录了！！", 1000).show();
			}
		}else if(((String)args[0]).equals("MSGSEND_DETAIL")){
			Toast.makeText(this, (String)args[1], Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo){
		AdapterView.AdapterContextMenuInfo info =(AdapterView.AdapterContextMenuInfo) menuInfo;
		long itemId = info.id;
		// Rows whose adapter id is -1, such as the header, get no menu at all.
		if(itemId != -1){
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("快捷操作");
			menu.add(1, 1, 1, "详情");
			// The item ids 1 and 2 set here are what onContextItemSelected's switch matches.
			menu.add(1, 2, 2, "删除");
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, MessageDetail.class);
			Bundle bundle = new Bundle();
			HeaderViewListAdapter adapters = (HeaderViewListAdapter)listView.getAdapter();
			MessageListAdapter2 adapter = (MessageListAdapter2)adapters.getWrappedAdapter();
			// The header occupies list position 0, so position minus 1 is the index into
			// adapter.items.
			long id = adapter.items.get(info.position -1).getMessageId();
			bundle.putLong("msgid",id);
			// MessageDetail receives the message id and the name of this screen in its extras.
			bundle.putString("activity", "MessageSendActivity");
			intent.putExtras(bundle);
			try {
				HeaderViewListAdapter adapt = (HeaderViewListAdapter)listView.getAdapter();
				MessageListAdapter2 adapter2 = (MessageListAdapter2)adapt.getWrappedAdapter();
				
			}catch (Exception e) {
				Log.e("e", "error"+e);
			}
			// After MessageDetail closes, onResume fires and refreshes the list.
			MessageSendActivity.this.startActivityForResult(intent, 0);
			break;
		case 2:
			HeaderViewListAdapter adapters1 = (HeaderViewListAdapter)listView.getAdapter();
			MessageListAdapter2 adapter1 = (MessageListAdapter2)adapters1.getWrappedAdapter();
			long id1 = adapter1.items.get(info.position -1).getMessageId();
			// The delete task gets this activity and the id of the long-pressed message.
			new MessageSendDeleteTask(MessageSendActivity.this, id1).execute();
			break;
		}
		// The superclass result is returned after either case.
		return super.onContextItemSelected(item);
	}
		
	@Override
	public void onContextMenuClosed(Menu menu){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgrecord);
		context = this;
		MainService.activities.add(this);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.freelook_listviewmsg);
		listView.setClickable(true);
		progressView = this.findViewById(R.id.progress);
		
		LoginPrefs userHelper = new LoginPrefs();
		// Element 0 of the stored login pair is the name and element 1 is the password.
		loginName = userHelper.loadLogin(context)[0];	
		loginPassword = userHelper.loadLogin(context)[1];
		
		// With contacts null the product task runs; otherwise the load task runs.
		if(contacts == null){
			new MessageSendProductTask(this).execute();	// 判断是否第一次加载数据
		}else{
			new MessageSendLoadTask(this).execute();
		}
		
		listView.setOnItemClickListener(new MessageSendItemClickListener(this));
		// Registering makes long-pressing a row open the context menu built above.
		registerForContextMenu(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including right after onCreate.
		new MessageSendRefreshTask(this).execute();
	}

}
