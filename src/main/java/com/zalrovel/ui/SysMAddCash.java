/*
 * Form that shows user name, real name and balance, and collects an amount, an account, an account
 * name, a password and a memo. onCreate binds the views, caches the login array, sets the password
 * hint from the "paypswswitch" flag in the "serverparam" preferences and, only when a user id is
 * stored, starts QueryAccountTask to fill the display. The submit and back buttons share one
 * AddCashClickListener; the task and the listener reach this screen through its package-visible
 * fields and showMessage.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.PaymentApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

public class SysMAddCash extends Activity implements Callback {
	EditText amountInput;
	EditText accountInput;
	EditText accountNameInput;
	EditText passwordInput;
	EditText memoInput;
	
	TextView userNameView;
	TextView realNameView;
	TextView balanceView;
	
	String[] balanceInfo;
	protected String lastMessage;
	Button submitButton;
	Button backButton;
	Context context;
	String password;

	LoginPrefs loginPrefs = new LoginPrefs();
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();
	PaymentApi paymentApi = new PaymentApi();
	
	String[] loginInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysmngaddcash);
        MainService.activities.add(this);
        context = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        backButton = (Button)findViewById(R.id.madcshback);
        userNameView = (TextView)findViewById(R.id.madcshunametxt);
        realNameView = (TextView)findViewById(R.id.madcshurealnametxt);
        balanceView = (TextView)findViewById(R.id.madcshubalancetxt);
        
        amountInput = (EditText)findViewById(R.id.madcshammount);
        accountInput = (EditText)findViewById(R.id.madcshaccount);
        accountNameInput = (EditText)findViewById(R.id.madcshaccname);
        passwordInput = (EditText)findViewById(R.id.madcshpsw);
        memoInput = (EditText)findViewById(R.id.madcshmemo);

        submitButton = (Button)findViewById(R.id.submitmadcsh);
        
        SharedPreferences sharedPreferences = context.getSharedPreferences(
				"serverparam", Context.MODE_PRIVATE);
		String payPswSwitch = sharedPreferences.getString(
				"paypswswitch", null);
		// The login array is cached before the hint logic so collaborator classes given this
		// activity can read it.
		loginInfo = loginPrefs.loadLogin(context);
		
        // Only the exact string "TRUE" chooses the payment-password hint; a missing key or any
        // other value chooses the login-password hint.
        if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
        	passwordInput.setHint("请输支付密码...");
        } else {
        	passwordInput.setHint("请输登录密码...");
        }
		
		String userId = loginPrefs.loadLogin(context)[0];
		// Without a stored user id the account query is skipped and the display views keep their
		// layout text.
		if (userId != null) {
			new QueryAccountTask(this).execute();
		}
        
        // One listener instance handles both buttons, so it has to act on whichever view it
        // receives.
        AddCashClickListener onClick = new AddCashClickListener(this);        
        submitButton.setOnClickListener(onClick);
        backButton.setOnClickListener(onClick);
    }

	@Override
	public void call(Object... args) {
		
	}
	
	/**
	 * Info dialog used for feedback; its single button has no listener and only dismisses it.
	 */
	void showMessage(String message) {
		 Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle("提示消息")
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setMessage(message)
		 .setPositiveButton("确定",null).show();
	}
	
}
