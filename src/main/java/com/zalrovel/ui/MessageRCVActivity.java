/*
 * Shows a pull-to-refresh list of message records and lets the user page through them, open one,
 * or delete one. onCreate reads the stored login pair, starts a first loading task, and wires the
 * item click listener and the context menu. onResume starts a refresh task every time the screen
 * comes back. Background tasks report back through call(), which appends a further page to the
 * adapter and notes the last message id. Context-menu choices find the message by its row position
 * and either open MessageDetail or run a delete task.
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

import com.zalrovel.api.TextApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.Agent;
import com.zalrovel.model.Message2;
import com.zalrovel.storage.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MessageRCVActivity extends Activity implements Callback{
	// The list carries a header, so its adapter is a HeaderViewListAdapter around a
	// MessageListAdapter, and every lookup below unwraps it first.
	PullToRefreshListView listView;
	List<Message2> messages;
	ArrayList contacts;
	String loginName,loginPassword;
	// Id of the last message in the most recently appended page; it stays 0 until call() receives
	// a page.
	long lastMsgId = 0;
	Context context;
	View progressView;
	Message2 message = new Message2();
	TextApi rcvService = new TextApi();
	Agent agent = new Agent();
	
	@SuppressWarnings("deprecation")
	void showAlert(String msg){
		// Information dialog whose only button just dismisses it; it uses the context field, so it
		// works only after onCreate has set that field.
		new AlertDialog.Builder(context).setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info).setMessage(msg).setPositiveButton("确定", null).show();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void call(Object... args) {
		// args[0] is a String tag naming the event, and args[1] is its payload: a message list for
		// MSGRCV_MORE or a text for MSGRCV_DETAIL. Any other tag is ignored.
		if(((String)args[0]).equals("MSGRCV_MORE")){
			List<Message2> messages = (List<Message2>)args[1];
			HeaderViewListAdapter adapters = (HeaderViewListAdapter)listView.getAdapter();
			MessageListAdapter adapter = (MessageListAdapter)adapters.getWrappedAdapter();
			// A null list means no records remain, and a toast says so.
			if(messages != null){
				adapter.addItems(messages);
				// The id of the page's last element is kept; a page with ids 40, 39, 38 leaves
				// lastMsgId at 38.
				lastMsgId = (messages.get(messages.size() - 1)).getMessageId();
			}else{
				Toast.makeText(this, "没有剩余记录了！！", 1000).show();
			}
		}else if(((String)args[0]).equals("MSGRCV_DETAIL")){
			Toast.makeText(this, (String)args[1], Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo){
		AdapterView.AdapterContextMenuInfo info =(AdapterView.AdapterContextMenuInfo) menuInfo;
		long itemId = info.id;
		// HeaderViewListAdapter reports id -1 for header and footer rows, so no menu is built when
		// one of those is long-pressed.
		if(itemId != -1){
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("快捷操作");
			// Ids 1 (details) and 2 (delete) are the values onContextItemSelected switches on.
			menu.add(1, 1, 1, "详情");
			menu.add(1, 2, 2, "删除");
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, MessageDetail.class);
			Bundle bundle = new Bundle();
			HeaderViewListAdapter adapters = (HeaderViewListAdapter)listView.getAdapter();
			MessageListAdapter adapter = (MessageListAdapter)adapters.getWrappedAdapter();
			// info.position counts the header row, so 1 is subtracted to index the wrapped
			// adapter's items; list position 3 maps to items.get(2).
			long id = adapter.items.get(info.position -1).getMessageId();
			bundle.putLong("msgid",id);
			// The extras tell MessageDetail which message to show and which screen opened it.
			bundle.putString("activity", "MessageRCVActivity");
			intent.putExtras(bundle);
			try {
				HeaderViewListAdapter adapt = (HeaderViewListAdapter)listView.getAdapter();
				MessageListAdapter adapter2 = (MessageListAdapter)adapt.getWrappedAdapter();
				
			}catch (Exception e) {
				Log.e("e", "error"+e);
			}
			// When MessageDetail finishes, onResume runs again and its refresh task reloads the
			// list.
			MessageRCVActivity.this.startActivityForResult(intent, 0);
			break;
		case 2:
			HeaderViewListAdapter adapters1 = (HeaderViewListAdapter)listView.getAdapter();
			MessageListAdapter adapter1 = (MessageListAdapter)adapters1.getWrappedAdapter();
			long id1 = adapter1.items.get(info.position -1).getMessageId();
			// Deletion runs as a background task that is given this activity and the selected
			// message id.
			new MessageRCVDeleteTask(MessageRCVActivity.this, id1).execute();
			break;
		}
		// Both branches still pass the item to the superclass, and its result is returned.
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onContextMenuClosed(Menu menu) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgrcvrecord);
		context = this;
		MainService.activities.add(this);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.freelook_listviewrcv);
		listView.setClickable(true);
		progressView = this.findViewById(R.id.progressrcv);
		
		LoginPrefs userHelper = new LoginPrefs();
		// loadLogin returns a pair: element 0 is the login name and element 1 is the password. It
		// is called once for each field.
		loginName = userHelper.loadLogin(context)[0];	
		loginPassword = userHelper.loadLogin(context)[1];
		
		// contacts picks the task: a null value starts the product task, and anything else starts
		// the load task.
		if(contacts == null){
			new MessageRCVProductTask(this).execute();	
		}else{
			new MessageRCVLoadTask(this).execute();
		}
		
		listView.setOnItemClickListener(new MessageRCVItemClickListener(this));
		// Once the list is registered, long presses on its rows call onCreateContextMenu.
		registerForContextMenu(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first opening starts both the task from
		// onCreate and this refresh task.
		new MessageRCVRefreshTask(this).execute();
	}

}
