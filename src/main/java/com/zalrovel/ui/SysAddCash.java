/*
 * The form for adding cash for the logged-in agent. Creation finds the fields, sets the password
 * hint from a stored switch, queries the current balance when a uid is stored, and sends submit
 * and back clicks to one listener. `showMessage` shows server results in a dialog with one confirm
 * button.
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
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.PaymentApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

public class SysAddCash extends Activity implements Callback {

	/** Called when the activity is first created. */
	String uid;
	Context context;
	TextView unameText;
	TextView realNameText;
	TextView balanceText;
	EditText accountEdit;
	EditText amountEdit;
	EditText accNameEdit;
	EditText pswEdit;
	EditText memoEdit;

	Button backButton;
	Button submitButton;

	LoginPrefs loginPrefs = new LoginPrefs();
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();

	String[] loginInfo;
	String[] balanceInfo = null;
	PaymentApi paymentApi = new PaymentApi();
	String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysaddcash);
		MainService.activities.add(this);
		context = this;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		backButton = (Button) findViewById(R.id.adcshback);
		unameText = (TextView) findViewById(R.id.adcshunametxt);
		realNameText = (TextView) findViewById(R.id.adcshurealnametxt);
		balanceText = (TextView) findViewById(R.id.adcshubalancetxt);
		accountEdit = (EditText) findViewById(R.id.adcshaccount);
		amountEdit = (EditText) findViewById(R.id.adcshammount);
		accNameEdit = (EditText) findViewById(R.id.adcshaccname);
		pswEdit = (EditText) findViewById(R.id.adcshpsw);
		memoEdit = (EditText) findViewById(R.id.adcshmemo);
		submitButton = (Button) findViewById(R.id.submitadcsh);

		// Keeps the stored login in `loginInfo` for the other classes that hold this activity.
		loginInfo = loginPrefs.loadLogin(context);

		SharedPreferences sharedPreferences = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);

		String payPswSwitch = sharedPreferences.getString("paypswswitch", null);
		// Only the exact value "TRUE" selects the payment-password hint. A missing value or any
		// other text selects the login-password hint.
		if(payPswSwitch != null && payPswSwitch.equals("TRUE")){
			pswEdit.setHint("请输支付密码...");
		}else{
			pswEdit.setHint("请输登录密码...");
		}

		// Without a stored uid, no balance query runs and the display fields keep their layout
		// values.
		if (loginPrefs.loadLogin(context)[0] != null) {
			// Load the account data after creation
			new SysAddCashQueryTask(this).execute();

		}

		SysAddCashClickListener onClick = new SysAddCashClickListener(this);
		submitButton.setOnClickListener(onClick);
		backButton.setOnClickListener(onClick);
	}

	protected String lastMessage;

	/**
	 * The confirm button has no handler, so pressing it only closes the dialog.
	 */
	void showMessage(String message) {
        new AlertDialog.Builder(context)
                .setTitle("提示消息")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void call(Object... params) {

    }
}
