/*
 * Form for adding an agent user, with id, name, address and password fields plus add and back
 * buttons. Both buttons are handled by one NewAgentUserClickListener built with this activity. The
 * activity joins MainService's activity list and implements Callback with an empty call(), so
 * events delivered to it have no effect. The password hint follows the stored pay-password switch.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

public class NewAgentUserActivity extends Activity implements Callback{
	String[] agentTypes = null;
	LoginPrefs userHelper = new LoginPrefs();
	Button backButton,addButton;
	EditText agentIdText,agentNameText,agentAddrText,agentPswText;
	Context context;
	AgentBalanceQuery agentService = new AgentBalanceQuery();
	
	@SuppressWarnings("deprecation")
	void showAlert(String msg){
		// Single-button notice built on the context field, which is assigned in onCreate.
		new AlertDialog.Builder(context).setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info).setMessage(msg).setPositiveButton("确定", null).show();
	}
	
	@Override
	public void call(Object... args) {}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newagentuser);
		MainService.activities.add(this);
		context = this;
		// Keeps the soft keyboard hidden when the form first appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		addButton = (Button)findViewById(R.id.agentaddbtn);
		backButton = (Button)findViewById(R.id.agentback);
		agentIdText = (EditText)findViewById(R.id.newagentid);
		agentNameText = (EditText)findViewById(R.id.newagentname);
		agentAddrText = (EditText)findViewById(R.id.newagentaddr);
		agentPswText = (EditText)findViewById(R.id.newagentpsw);
		SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		String payPswSwitch = settings.getString("paypswswitch", null);
		// Only the exact value "TRUE" under "paypswswitch" asks for the pay password. Anything
		// else, including a missing key, asks for the login password.
		if(payPswSwitch != null && payPswSwitch.equals("TRUE")){
			agentPswText.setHint("请输支付密码...");
		}else{
			agentPswText.setHint("请输登录密码...");
		}
		
		// The same listener instance handles both add and back.
		NewAgentUserClickListener listener = new NewAgentUserClickListener(this);
		addButton.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
	}
}
