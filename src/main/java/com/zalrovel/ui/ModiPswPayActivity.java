/*
 * Manages the pay password: it shows whether the password is enabled, offers a modify form, and
 * offers a button that toggles it. onCreate reads "paypswswitch" from the "serverparam"
 * preferences to choose the status text, the toggle label, and whether the modify section is
 * shown. Both buttons share one PayPswClickListener. The helper methods build dialogs whose
 * buttons hand off to listener classes constructed with this activity.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovel.api.EncodedRequest;
import com.zalrovel.api.SystemApi;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;

public class ModiPswPayActivity extends Activity {
	String loginName,alertText;
	String loginPassword,newPayPassword,confirmPayPassword;
	LoginPrefs loginPrefs = new LoginPrefs();
	AccountStore accountStore = new AccountStore();
	EditText oldPswText,newPswText,confirmPswText;
	SystemApi accountService = new SystemApi();
	String oldPswValue,newPswValue,confirmPswValue;
	Button modifyButton,enableButton;
	Context context;
	LinearLayout switchLayout;
	TextView stateText;
	EncodedRequest payService = new EncodedRequest();

	/**
	 * 设置支付密码
	 * **/
	@SuppressWarnings("deprecation")
	void showPayPswDialog(int id){
		// Inflates the paypswdialog layout and passes its three fields (login password, new,
		// confirm) to PayPswConfirmListener, which handles the OK button.
		AlertDialog.Builder payPasswordDiag = new AlertDialog.Builder(this);
		payPasswordDiag.setTitle("设置支付密码！");
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.paypswdialog, null);
		final EditText loginPswEdit = (EditText)dialogView.findViewById(R.id.paypswelsediag);
		final EditText newPswEdit = (EditText)dialogView.findViewById(R.id.paypswnewdiag);
		final EditText confirmPswEdit = (EditText)dialogView.findViewById(R.id.paypswnew2diag);
		payPasswordDiag.setIcon(R.drawable.ic_help);
		payPasswordDiag.setView(dialogView);
		payPasswordDiag.setPositiveButton("确定",new PayPswConfirmListener(this,loginPswEdit,newPswEdit,confirmPswEdit));
		payPasswordDiag.show();
	}
	
	private void showConfirmDialog(String msg) {
		// Two-button confirmation: OK is handled by PayPswCancelListener and Cancel by
		// PayPswEmptyListener.
		new AlertDialog.Builder(this).setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info).setMessage(msg).setPositiveButton("确定", new PayPswCancelListener(this)).setNegativeButton("取消", new PayPswEmptyListener(this)).show();
	}
	
	@SuppressWarnings("deprecation")
	final void showMessage(String message){
		// The null listener means the button only closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info).setMessage(message).setPositiveButton("确定", null).show();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modipswpay);
		context = this;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		oldPswText = (EditText) this.findViewById(R.id.paypswelsetxt);
		newPswText = (EditText) this.findViewById(R.id.paypswnewtxt);
		confirmPswText = (EditText) this.findViewById(R.id.paypswnew2txt);
		modifyButton = (Button) this.findViewById(R.id.modipaypswbtn);
		loginName = loginPrefs.loadLogin(context)[0];			
		enableButton = (Button) findViewById(R.id.payenablebtn);
		stateText = (TextView) findViewById(R.id.ppswstate);
		switchLayout = (LinearLayout) findViewById(R.id.modippswlayout);
		
		// The switch counts as on only for the exact string "TRUE". A missing key gives null and
		// takes the disabled branch, as does any other value such as "true".
		SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		String payPswSwitch = settings.getString("paypswswitch", null);
		if(payPswSwitch != null && payPswSwitch.equals("TRUE")){
			stateText.setText("支付密码已启用!");
			enableButton.setText("禁用支付密码");
			// When the switch is on, the modify section is visible and the button offers to
			// disable.
			switchLayout.setVisibility(View.VISIBLE);
		}else{
			stateText.setText("支付密码已禁用!");
			enableButton.setText("启用支付密码");
			// GONE removes the modify section from the layout entirely, not just from view.
			switchLayout.setVisibility(View.GONE);
		}
		
		// One listener instance is attached to both the modify and enable buttons.
		PayPswClickListener listener = new PayPswClickListener(this);
		modifyButton.setOnClickListener(listener);
		enableButton.setOnClickListener(listener);
	}
}
