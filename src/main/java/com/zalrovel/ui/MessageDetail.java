/*
 * Shows one message. It reads the message id and the source activity name from the intent extras
 * and loads the message with MessageDetailLoadTask. It also starts MessageDetailProductTask to
 * load contacts, then binds a reply button and a close button to their listeners. The Callback
 * method is empty, so results arrive through the tasks and listeners, not through call.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovel.api.OrderApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.Agent;
import com.zalrovel.storage.LoginPrefs;

import java.util.ArrayList;

public class MessageDetail extends Activity  implements Callback{
	 private Button topBackButton;
	 private Button replyBackButton;
	 /**
	  * Agent objects feed contacts, which is filled outside onCreate.
	  */
	 int partnerId;
	 String messageId;
	 String partnerName=null;
	 TextView hostTitle;
	 TextView hostView;
	 TextView timeView;
	 EditText noticeEdit;
	 TextView contentView;
	 LinearLayout quickReplyLayout;
	 Agent agent=new Agent();
	 ArrayList<Agent> contacts;
	 Context context;
	 LoginPrefs dataHelper = new LoginPrefs();
	 OrderApi messageLoader= new OrderApi();
	 String[] userInfo;
	
	
	
	/**
	 * The button has no listener, so it only closes the dialog.
	 */
	void showNoticeDialog(String message) {
			new AlertDialog.Builder(context).setTitle("提示消息")
			.setIcon(android.R.drawable.ic_dialog_info).setMessage(
				message).setPositiveButton("确定", null).show();
	}
	
	@Override
	public void call(Object... result) {
	}
	
	
	
	
	
	@Override 
	 public void onCreate(Bundle savedInstanceState) { 
		 super.onCreate(savedInstanceState); 
		 setContentView(R.layout.msgdetail); 
		 context=this;
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 MainService.activities.add(this);
		 userInfo=dataHelper.loadLogin(context);
		 noticeEdit=(EditText) findViewById(R.id.noticetext);
		 hostTitle=(TextView) findViewById(R.id.msgdtlhosttxt);
		 hostView=(TextView) findViewById(R.id.msgdtlhost);
		 timeView=(TextView) findViewById(R.id.msgdtltime);
		 contentView=(TextView) findViewById(R.id.msgdtlctt);
		 quickReplyLayout=(LinearLayout) findViewById(R.id.quickreply);
		
		 // contacts is always null on a fresh instance, so the product task runs on every create.
		 if(contacts==null){
				 
				 new MessageDetailProductTask(MessageDetail.this).execute();
		   }
		 
		 // Requires the launching intent to carry extras, since they are read without a null
		 // check.
		 Bundle extras=getIntent().getExtras();
			
		 // getLong returns 0 when "msgid" is missing, giving messageId "0".
		 messageId=String.valueOf(extras.getLong("msgid"));
		 
		 String activityName=extras.getString("activity");//获取from值
		       
		// The source activity name is passed on so the load task knows which list the message came
		// from.
		new MessageDetailLoadTask(MessageDetail.this,activityName).execute();  
				      
		   
		 replyBackButton = (Button)findViewById(R.id.coback);
		 replyBackButton.setOnClickListener(new MessageDetailSendClickListener(MessageDetail.this));
		 topBackButton = (Button)findViewById(R.id.msgdtlback);
		 topBackButton.setOnClickListener(new MessageDetailCloseListener(MessageDetail.this));
		 
		 }
	
  
}
