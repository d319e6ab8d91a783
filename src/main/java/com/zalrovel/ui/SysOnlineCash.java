/*
 * Top-up screen for the agent's balance: onCreate wires the views and listeners, shows a new order
 * id and, when a login is saved, loads the current balance in the background. The order fields
 * requestId, orderNo, txnAmount, orderDate and acDate are package-visible, so the click listener
 * can fill them before buildOrderXml turns them into the request for posUtils. showResultDialog
 * then shows paymentResult, which must be set before it is called.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.PaymentResult;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.stub.PosUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Online top-up of the agent's own balance through the outside payment SDK (posUtils). The SDK
 * answers through handler with what code 622890.
 */
public class SysOnlineCash extends Activity implements Callback {
	Context context;
	Button backButton;
	Button submitButton;
	EditText amountInput;
	TextView orderIdText;
	TextView hintText;
	TextView balanceText;
	Spinner payKindSpinner;
	ArrayAdapter<String> payKindAdapter;
	Handler handler = new OnlineCashHandler(this);
	String amountText, orderNo, txnAmount, requestId, orderDate, acDate;
	/** AgentBalanceQuery.queryBalance result: [0] balance, "fail" or "error". */
	String[] balanceInfo;
	LoginPrefs loginPrefs = new LoginPrefs();
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();
	PaymentResult paymentResult;
	PosUtils posUtils = new PosUtils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysonlinecash);
		// Added to the shared MainService.activities list, so code holding that list can reach
		// this screen.
		MainService.activities.add(this);
		context = this;
		// The keyboard stays closed on entry, until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		backButton = (Button) findViewById(R.id.onlinecashback);
		submitButton = (Button) findViewById(R.id.onlinecashsubmit);
		amountInput = (EditText) findViewById(R.id.onlinecashamount);
		orderIdText = (TextView) findViewById(R.id.onlinecashorderid);
		hintText = (TextView) findViewById(R.id.onlinecashhint);
		balanceText = (TextView) findViewById(R.id.onlinecashbalance);
		payKindSpinner = (Spinner) findViewById(R.id.onlinecashkind);

		// order id: timestamp plus a random suffix, as OnlineCashResultTask makes the next one
		orderIdText.setText(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (int) (Math.random() * 100));
		// Only one pay kind is offered, so the spinner can only ever select index 0.
		payKindAdapter = new ArrayAdapter<String>(context, R.layout.spinnermy, new String[] { "手机支付" });
		payKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		payKindSpinner.setAdapter(payKindAdapter);
		payKindSpinner.setOnItemSelectedListener(new OnlineCashItemSelectedListener(this));
		payKindSpinner.setOnTouchListener(new NoOpTouchListener(this));
		payKindSpinner.setOnFocusChangeListener(new FocusVisibilityListener(this));
		amountInput.addTextChangedListener(new AmountTextWatcher2(this));

		// One listener instance serves both the back and submit buttons.
		OnlineCashClickListener onClick = new OnlineCashClickListener(this);
		backButton.setOnClickListener(onClick);
		submitButton.setOnClickListener(onClick);

		// [0] of loadLogin is taken as the user id; when it is null no balance query is made and
		// the balance text keeps its layout value.
		final String userId = loginPrefs.loadLogin(context)[0];
		if (userId != null) {
			// The network call runs off the UI thread, and onPostExecute runs back on it to touch
			// the views.
			new AsyncTask<Object, Object, String[]>() {
				protected String[] doInBackground(Object... args) {
					return balanceQuery.queryBalance(context, userId);
				}

				protected void onPostExecute(String[] info) {
					// Stored even on failure, so balanceInfo[0] may hold "fail" or "error" rather
					// than a balance.
					balanceInfo = info;
					// The literal is the receiver, so a null info[0] causes no exception here and
					// falls through to setText.
					if ("fail".equals(info[0])) {
						showMessage("服务器连接异常！");
					} else if ("error".equals(info[0])) {
						showMessage("查询失败！");
					} else {
						balanceText.setText(info[0]);
					}
				}
			}.execute();
		}
	}

	/** The order handed to the payment SDK, from the fields the click listener has just set. */
	String buildOrderXml() {
		// Plain concatenation in the fixed order REQUESTID, ORDERID, AMOUNT, ORDERDATE, ACDATE; a
		// field still null is written as the text null, and values go in exactly as stored.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><REQUEST><REQUESTID>" + requestId
				+ "</REQUESTID><ORDERID>" + orderNo + "</ORDERID><AMOUNT>" + txnAmount
				+ "</AMOUNT><ORDERDATE>" + orderDate + "</ORDERDATE><ACDATE>" + acDate
				+ "</ACDATE></REQUEST>";
	}

	/** Shows the payment SDK's answer. */
	void showResultDialog() {
		// Needs paymentResult to be non-null before it runs.
		showMessage(paymentResult.getResultMessage());
	}

	private void showMessage(String message) {
		// The OK button has no listener, so it only closes the dialog; context is this activity,
		// which the dialog needs to show.
		new AlertDialog.Builder(context).setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(message).setPositiveButton("确定", null).show();
	}

	@Override
	public void call(Object... args) {
	}
}
