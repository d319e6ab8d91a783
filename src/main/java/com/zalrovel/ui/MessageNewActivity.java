/*
 * Compose screen for a new message. onCreate starts MessageNewLoadTask to load contacts, and
 * populateRecipients later fills the recipient Spinner with their real names. That call also
 * attaches the spinner and send listeners, so the send button does nothing before contacts are
 * loaded. The Callback method is empty.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalrovel.api.ListApi;
import com.zalrovel.api.SimpleApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.Agent;
import com.zalrovel.storage.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class MessageNewActivity  extends Activity implements Callback{
	 private Spinner recipientSpinner;
	 private List recipientNames=new ArrayList();
	 ArrayAdapter spinnerAdapter;
	 EditText contentEdit;
	 Button sendButton;
	 Context context;
	 String[] userInfo;
	 LoginPrefs dataHelper = new LoginPrefs();
	 ListApi contactLoader= new ListApi();
	 SimpleApi messageSender = new SimpleApi();
	 ArrayList<Agent> contacts=null;
	 
	
	 /**
	  * Acts as a toggle. With an empty name list and loaded contacts it fills the list and wires
	  * the spinner and send button. Any other call clears the names instead, so a second call with
	  * loaded contacts empties the list.
	  */
	 public void populateRecipients(){
	
	    //数据导入遍历
	    if(recipientNames.isEmpty() && contacts != null){
	     for(int i=0;i<contacts.size();i++){
	           	recipientNames.add(contacts.get(i).getRealName());
	      	}
	     // The adapter wraps recipientNames itself, so the clear in the else branch empties the
	     // spinner's data.
	     spinnerAdapter = new ArrayAdapter(context, R.layout.spinnermy,
	   			 recipientNames);
	     spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     recipientSpinner.setAdapter(spinnerAdapter);
	   
	     recipientSpinner.setOnItemSelectedListener(new MessageNewSpinnerListener(MessageNewActivity.this));
	   
	     recipientSpinner.setOnTouchListener(new MessageNewTouchListener(MessageNewActivity.this));
	   
	 
	     recipientSpinner.setOnFocusChangeListener(new MessageNewFocusListener(MessageNewActivity.this));
	    
	     sendButton.setOnClickListener(new MessageNewSendClickListener(MessageNewActivity.this));
	   }else{
	      	recipientNames.clear();
	      }
      
   }
	@Override
	public void call(Object... result) {
	}
	
	
	@Override 
	 public void onCreate(Bundle savedInstanceState) { 
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.messagenew);
		 context=this;
		 MainService.activities.add(this);
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 userInfo=dataHelper.loadLogin(context);
		 recipientSpinner=(Spinner) findViewById(R.id.spinnuser);
		 contentEdit=(EditText) findViewById(R.id.messagecontxt);
		 sendButton=(Button) findViewById(R.id.messagesendbt);
		 // Loads contacts off the main thread; the spinner is visible but empty until
		 // populateRecipients runs.
		 new MessageNewLoadTask(MessageNewActivity.this).execute();
		
		
		 recipientSpinner.setVisibility(View.VISIBLE);//显示列表
		
		 }
	

}
