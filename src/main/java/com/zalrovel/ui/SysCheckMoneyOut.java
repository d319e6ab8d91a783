/*
 * Builds a form that shows an account's user name, balance, suspended, extractable and real-name
 * values and collects an amount, a memo, a password and a choice between two radio options. On
 * creation it binds every view, adds itself to MainService.activities, picks the password hint
 * from the "paypswswitch" value in the "serverparam" preferences, and starts
 * SysCheckMoneyOutQueryTask only when a stored user id exists. The radio group and the two buttons
 * are handled by separate listener classes that receive this activity, so they work through its
 * package-visible fields and showMessage.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

public class SysCheckMoneyOut extends Activity implements Callback {
	TextView userNameView;
	TextView balanceView;
	TextView suspendView;
	TextView extractView;
	TextView realNameView;
	EditText memoInput;
	EditText amountInput;
	EditText payPasswordInput;
	RadioButton firstOption;
	RadioButton secondOption;
	
	private RadioGroup typeGroup;
	
	String[] balanceInfo;
	protected String lastMessage;
	String password;
	Button submitButton;
	Button backButton;
	Context context;
	String amount;
	String memo;
	/**
	 * Holds "0" until something else assigns it, so it is the value present before any radio
	 * selection change is handled.
	 */
	String fetchType = "0";
	LoginPrefs loginPrefs = new LoginPrefs();
	String[] loginInfo = null;
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syscheckmoneyout);
        MainService.activities.add(this);
        context = this;
        // Keeps the soft keyboard closed when the screen first appears, even though it contains
        // several text inputs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        userNameView = (TextView)findViewById(R.id.checkcashunametxtt);
        balanceView = (TextView)findViewById(R.id.checkcashubalan);
        suspendView = (TextView)findViewById(R.id.checkcashususpend);
        extractView = (TextView)findViewById(R.id.checkcashuextract);
        realNameView = (TextView)findViewById(R.id.checkcashurealname);
        
        backButton = (Button)findViewById(R.id.checkcashback);
        amountInput = (EditText)findViewById(R.id.checkcashstr);
        memoInput = (EditText)findViewById(R.id.checkcashmemo);
        memoInput.setHint("请备注提款账号...");
        // The login array is cached in a field so the listener and task classes that receive this
        // activity can reach it.
        loginInfo = loginPrefs.loadLogin(context);
        firstOption = (RadioButton)findViewById(R.id.checkcash1);
        secondOption = (RadioButton)findViewById(R.id.checkcash2);
        payPasswordInput = (EditText)findViewById(R.id.checkcashpsw);
        submitButton = (Button)findViewById(R.id.checkcashsubmit); 
        
        SharedPreferences sharedPreferences = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
        String payPswSwitch = sharedPreferences.getString("paypswswitch", null);
        // Only the exact string "TRUE" selects the payment-password hint; a missing key (null) or
        // any other text, including "true", falls back to the login-password hint.
        if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
        	payPasswordInput.setHint("请输支付密码...");
        } else {
        	payPasswordInput.setHint("请输登录密码...");
        }
        
        String userId = loginPrefs.loadLogin(context)[0];
		// With no stored user id the query task is never started, so the display views keep
		// whatever text the layout gives them.
		if (userId != null) {
			new SysCheckMoneyOutQueryTask(this).execute();
		}
        
        typeGroup = (RadioGroup)findViewById(R.id.checkcashradioGroup);
        typeGroup.setOnCheckedChangeListener(new SysCheckMoneyOutRadioListener(this));
        
        SysCheckMoneyOutClickListener onClick = new SysCheckMoneyOutClickListener(this);        
        submitButton.setOnClickListener(onClick);
        backButton.setOnClickListener(onClick);
    }

	@Override
	public void call(Object... args) {
		
	}
	
	/**
	 * Shared by the collaborator classes for feedback; the confirm button has a null listener, so
	 * tapping it only dismisses the dialog.
	 */
	void showMessage(String message) {
		 Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle("提示消息")
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setMessage(message)
		 .setPositiveButton("确定",null).show();
	}
}
