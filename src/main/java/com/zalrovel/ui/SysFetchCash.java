/*
 * Screen for cash withdrawal and transfer: it shows user name, real name, settlement account,
 * settlement cash and profit, and collects an amount, a memo and two passwords. Two layout blocks
 * act as panels; only the first is visible at start, and two tab buttons are wired so a listener
 * can switch between them. onCreate sets both password hints from the "paypswswitch" flag in the
 * "serverparam" preferences, caches the login array and always starts SysFetchCashQueryTask. One
 * SysFetchCashClickListener serves all five buttons, so any per-button behaviour depends on which
 * view it receives.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.QueryApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

public class SysFetchCash extends Activity implements Callback {
	Context context;
	LoginPrefs loginPrefs = new LoginPrefs();
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();
	String[] balanceInfo = null;
	QueryApi queryApi = new QueryApi();
	
	TextView userNameView;
	TextView realNameView;
	TextView settleAccountView;
	TextView settleCashView;
	TextView profitView;
	
	EditText amountInput;
	EditText passwordInput;
	EditText memoInput;
	EditText profitPasswordInput;
	
	LinearLayout block1;
	LinearLayout block2;
	
	Button submitButton;
	Button backButton;
	Button settleTabButton;
	Button profitTabButton;
	Button transferButton;
	
	String[] loginInfo;
	String password;
	String profitPassword;
	protected String lastMessage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysfetchcash);
        MainService.activities.add(this);
        this.context = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        backButton = (Button)findViewById(R.id.fetchback);
        userNameView = (TextView)findViewById(R.id.unametxtf);
        realNameView = (TextView)findViewById(R.id.urealnametxtf);
        settleAccountView = (TextView)findViewById(R.id.settleacttxtf);
        settleCashView = (TextView)findViewById(R.id.settleycash);
        
        block1 = (LinearLayout)findViewById(R.id.fetchblock1);
        block2 = (LinearLayout)findViewById(R.id.fetchblock2);
        // Initial panel state: the first block is shown and the second is GONE, so it takes no
        // layout space until a tab changes it.
        block1.setVisibility(View.VISIBLE);
        block2.setVisibility(View.GONE);       
        
        amountInput = (EditText)findViewById(R.id.fccashammount);
        passwordInput = (EditText)findViewById(R.id.fcpsw);
        memoInput = (EditText)findViewById(R.id.fccashmemo);
        submitButton = (Button)findViewById(R.id.submitfetch);
        profitTabButton = (Button)findViewById(R.id.profittab);
        settleTabButton = (Button)findViewById(R.id.settletab);
        profitView = (TextView)findViewById(R.id.uprofittxtt);
        transferButton = (Button)findViewById(R.id.submittran);
        profitPasswordInput = (EditText)findViewById(R.id.pswprofit);
        
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"serverparam", Context.MODE_PRIVATE);
		String payPswSwitch = sharedPreferences.getString(
				"paypswswitch", null);
		
        // Both password inputs switch together; only the exact value "TRUE" gives the
        // payment-password hint, while null or anything else gives the login-password hint.
        if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
        	passwordInput.setHint("请输支付密码...");
        	profitPasswordInput.setHint("请输支付密码...");
        } else {
        	passwordInput.setHint("请输登录密码...");
        	profitPasswordInput.setHint("请输登录密码...");
        }
        
        loginInfo = loginPrefs.loadLogin(context);
        // The query starts unconditionally here, without the stored-user-id check that the other
        // form screens perform first.
        new SysFetchCashQueryTask(this).execute();
        
        // A single listener instance is shared by the submit, back, transfer and both tab buttons.
        SysFetchCashClickListener onClick = new SysFetchCashClickListener(this);
        submitButton.setOnClickListener(onClick);
        backButton.setOnClickListener(onClick);
        transferButton.setOnClickListener(onClick);
        settleTabButton.setOnClickListener(onClick);
        profitTabButton.setOnClickListener(onClick);
    }

	@Override
	public void call(Object... args) {
		
	}
	
	/**
	 * Info dialog for collaborator classes; its button has no listener and only closes the dialog.
	 */
	void showMessage(String message) {
		 Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle("提示消息")
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setMessage(message)
		 .setPositiveButton("确定",null).show();
	}
	
}
