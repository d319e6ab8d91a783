/*
 * Shows the bank-transfer notice form. onCreate binds the amount, memo and button views, reads the
 * stored login and wires send and back to one shared HintClickListener, then starts HintLoadTask
 * in the background. fillBankSpinner turns the raw bankAccounts list into spinner rows, and only
 * then attaches the spinner's selection, touch and focus listeners. showDuplicateConfirm passes a
 * confirmed resend to HintConfirmListener, and showMessage is a plain one-button notice.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalrovel.api.PaymentRequest;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.BankAccount;
import com.zalrovel.storage.LoginPrefs;

import java.util.ArrayList;

/**
 * Bank-transfer notice: the agent picks the bank account the money was paid into, enters the
 * amount and a memo, and the notice is sent as a PaymentHint request.
 */
public class SysPaymentHint extends Activity implements Callback {
	Context context;
	EditText amountEdit;
	EditText memoEdit;
	Button sendHintButton;
	Button hintBackButton;
	Spinner bankSpinner;
	ArrayAdapter<String> bankAdapter;
	/** BankAccount items from LoadBankMenu. */
	ArrayList bankAccounts;
	/** The stored login: [0] account, [1] password. */
	String[] loginInfo;
	String amountText;
	LoginPrefs loginPrefs = new LoginPrefs();
	PaymentRequest hintSubmitter = new PaymentRequest();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syspaymenthint);
		// As with Sysoptions, registering here lets MainService close this screen together with
		// the other registered ones.
		MainService.activities.add(this);
		context = this;
		// The keyboard stays hidden when the screen opens, even though the form has text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		amountEdit = (EditText) findViewById(R.id.hintamount);
		memoEdit = (EditText) findViewById(R.id.hintfuyan);
		sendHintButton = (Button) findViewById(R.id.hintsend);
		hintBackButton = (Button) findViewById(R.id.hintback);
		bankSpinner = (Spinner) findViewById(R.id.hintbank);
		// The login is read before any listener is attached, so it is already in place when a
		// click arrives.
		loginInfo = loginPrefs.loadLogin(context);

		// One listener instance serves both buttons and must tell them apart by the clicked view.
		HintClickListener onClick = new HintClickListener(this);
		sendHintButton.setOnClickListener(onClick);
		hintBackButton.setOnClickListener(onClick);
		// The task starts last, after every view field has been bound.
		new HintLoadTask(this).execute();
	}

	/** Lists the loaded bank accounts; with none loaded the spinner stays empty. */
	void fillBankSpinner() {
		ArrayList<String> names = new ArrayList<String>();
		if (bankAccounts != null) {
			for (Object record : bankAccounts) {
				// bankAccounts is a raw list, so an element that is not a BankAccount throws
				// ClassCastException here.
				BankAccount bank = (BankAccount) record;
				// Each row joins bank name, account number and account name with single spaces, in
				// list order, so a row's spinner position equals its index in bankAccounts.
				names.add(bank.getBankName() + " " + bank.getAccountNumber() + " " + bank.getAccountName());
			}
		}
		// The closed spinner uses the spinnermy layout and the open list uses the platform
		// drop-down item, so the two can look different.
		bankAdapter = new ArrayAdapter<String>(context, R.layout.spinnermy, names);
		bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(bankAdapter);
		bankSpinner.setOnItemSelectedListener(new BankSelectedListener(this));
		bankSpinner.setOnTouchListener(new PaymentHintTouchListener(this));
		bankSpinner.setOnFocusChangeListener(new HintFocusListener(this));
	}

	/** Asks whether a notice the server already holds should be sent again. */
	void showDuplicateConfirm() {
		// Cancel has a null listener and only closes the dialog; confirm hands control to
		// HintConfirmListener with this activity.
		new AlertDialog.Builder(context).setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("请款记录已经存在，是否继续提交？")
				.setPositiveButton("确定", new HintConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	void showMessage(String message) {
		// The single button has a null listener, so pressing it only dismisses the notice.
		new AlertDialog.Builder(context).setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(message).setPositiveButton("确定", null).show();
	}

	@Override
	public void call(Object... args) {
	}
}
