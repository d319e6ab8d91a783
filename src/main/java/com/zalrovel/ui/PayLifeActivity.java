/*
 * Takes a utility payment order. Products load through PayLifeLoadProductsTask, and
 * loadSpinnerItems fills the spinner with the names of products whose type is 4. A text watcher on
 * the account field and a toggle button are wired to listeners that hold this activity, alongside
 * views for name, address and balance text. The next button checks only quantity and account, then
 * opens a confirmation dialog. That dialog passes the amount, the product id from the price
 * field's tag and an order prefix to PayLifeConfirmListener. There is no balance check on this
 * path.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrovel.api.GeneralApi;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.model.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PayLifeActivity extends Activity implements android.view.View.OnClickListener {

	private Spinner ownerSpinner;
	ArrayAdapter spinnerAdapter;
	EditText accountInput;
	TextView addressView;
	TextView balanceView;
	Button ownerToggleButton;
	TextView ownerNameView;
	/**
	 * Daemon timer created in onCreate; its tasks run off the UI thread.
	 */
	Timer timer;
	/**
	 * The one pending re-enable task, cancelled before a new one is scheduled.
	 */
	TimerTask reenableTask;
	private PayLifeAccountWatcher accountWatcher;
	/**
	 * Backing list for the spinner adapter; loadSpinnerItems fills it only while it is empty.
	 */
	private List spinnerItems = new ArrayList();
	/**
	 * Shown in the confirm dialog; this class reads it but never assigns it.
	 */
	String productName;
	int paySwitchFlag;
	LoginPrefs loginPrefs = new LoginPrefs();
	ArrayList productItems = null;
	/**
	 * Holds the order quantity; parsed as an integer when the confirm dialog is built.
	 */
	EditText amountInput;
	EditText priceInput;
	Button nextButton;
	Context context;
	GeneralApi payService = new GeneralApi();
	LinearLayout ownerPanel;
	ProgressBar progressBar;
	String lastMessage;
	int inputLength = 0;
	int lastInputLength = 0;
	String[] loginInfo;
	String payResult = null;
	Gson gson = new Gson();
	Handler handler = new PayLifeHandler(this);
	private Button lifeBackButton;
	private Button checkCostButton;
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.paylife);
		context = this;
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Loads the stored login array once here; the check-cost test below reads it again from
		// prefs.
		loginInfo = loginPrefs.loadLogin(context);
		amountInput = (EditText) findViewById(R.id.lifeamount);
		priceInput = (EditText) findViewById(R.id.lifeprice);
		accountInput = (EditText) findViewById(R.id.lifeaccount);
		accountWatcher = new PayLifeAccountWatcher(this);
		accountInput.addTextChangedListener(accountWatcher);
		nextButton = (Button) findViewById(R.id.lifenextbt);
		nextButton.setOnClickListener(this);
		ownerSpinner = (Spinner) findViewById(R.id.lifesnipp);
		ownerToggleButton = (Button) findViewById(R.id.qurylfownertogg);
		ownerPanel = (LinearLayout) findViewById(R.id.lfowner);
		ownerNameView = (TextView) findViewById(R.id.lfownerstr);
		addressView = (TextView) findViewById(R.id.lfaddrstr);
		balanceView = (TextView) findViewById(R.id.lfbalancestr);
		progressBar = (ProgressBar) findViewById(R.id.progressbarlfowner);
		lifeBackButton = (Button) findViewById(R.id.lifeback);
		lifeBackButton.setOnClickListener(new PayLifeCloseListener(this));
		checkCostButton = (Button) findViewById(R.id.lifecheckcost);
        // Only the exact string "1" in element 5 of the stored login array shows the check-cost
        // button.
        if(loginPrefs.loadLogin(context)[5] != null && loginPrefs.loadLogin(context)[5].equals("1"))
        	checkCostButton.setVisibility(View.VISIBLE);
		checkCostButton.setOnClickListener(new PayLifeQueryListener(this));
		ownerToggleButton.setOnClickListener(new PayLifeResetListener(this));
		new PayLifeLoadProductsTask(this).execute();
		// The spinner is made visible here, even before any items are loaded into it.
		ownerSpinner.setVisibility(View.VISIBLE);
		timer = new Timer(true);
	}
	
	/**
	 * Disables the button and replaces any pending PayLifeTimerTask with a new one that runs 2000
	 * ms later.
	 */
	private void disableButtonTemporarily(Button button) {
		button.setEnabled(false);
		if (reenableTask != null)
			reenableTask.cancel();
		reenableTask = new PayLifeTimerTask(this);
		timer.schedule(reenableTask, 2000L);
	}
	
	/**
	 * Offers two choices for the given message, each button with its own listener holding this
	 * activity.
	 */
	void showContinuePaymentDialog(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		DialogInterface.OnClickListener clearFieldsListener = new PayLifeClearDialogListener(
				this);
		DialogInterface.OnClickListener closeActivityListener = new PayLifeCancelListener(
				this);
		builder.setMessage(message)
				.setPositiveButton("继续缴费", clearFieldsListener)
				.setNegativeButton("回到首页", closeActivityListener).create()
				.show();
	}
	
	private void showConfirmOrderDialog(String productName) {
		SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		String uid = settings.getString("uid", null);
		// The order prefix is "M" + uid + "_", e.g. uid 123 gives "M123_".
		String orderPrefix = "M" + uid + "_";
		String amount = amountInput.getText().toString();
		String price = priceInput.getText().toString();
		// The price field must already carry a tag, because getTag() returning null would throw
		// here.
		String productSn = priceInput.getTag().toString();
		LayoutInflater inflater = LayoutInflater.from(this);
		View verifyView = inflater.inflate(R.layout.qqdialogtext,
				null);
		((TextView) verifyView.findViewById(R.id.qqitemdiag))
				.setText(productName);
		((TextView) verifyView.findViewById(R.id.qqnumdiag)).setText(accountInput.getText());
		TextView priceText = (TextView) verifyView
				.findViewById(R.id.qqpricediag);
		// Re-parsing normalises the shown price, e.g. "12" is displayed as "12.0".
		String priceShown = String.valueOf(Float.parseFloat(price));
		priceText.setText(priceShown + " × " + Integer.parseInt(amount));
		TextView totalText = (TextView) verifyView
				.findViewById(R.id.qqmoneydiag);
		RelativeLayout passwordRow = (RelativeLayout) verifyView
				.findViewById(R.id.paypswvisible1);
		EditText passwordInput = (EditText) verifyView
				.findViewById(R.id.paypswqqcfrm);
		// For example, price "12" with amount "2" shows "24.0元".
		float total = Float.parseFloat(price) * Integer.parseInt(amount);
		totalText.setText(total + "元");
		String payPswSwitch = settings.getString("paypswswitch", null);
		// Only the exact value "TRUE" shows the password row and sets paySwitchFlag to 1.
		if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
			passwordRow.setVisibility(View.VISIBLE);
			paySwitchFlag = 1;
		} else {
			passwordRow.setVisibility(View.GONE);
		}
		new AlertDialog.Builder(this)
		.setTitle("确定提交订单？")
		.setIcon(R.drawable.ic_help)
		.setView(verifyView)
		.setPositiveButton("提交",
				new PayLifeConfirmListener(this, passwordInput, amount, productSn,
						orderPrefix))
				.setNegativeButton("取消",
						new PayLifeDismissListener(this)).show();
	}
	
	/**
	 * Builds the dialog on context, which onCreate sets to this activity.
	 */
	final void showMessage(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示消息")
				.setIcon(android.R.drawable.ic_dialog_info).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
	public void loadSpinnerItems() {
		// The call works as a toggle: an empty list is filled and the adapter and listeners are
		// installed, while a non-empty list is only cleared. A second call therefore empties it,
		// and a third rebuilds it.
		if (spinnerItems.isEmpty()) {
			for(int i = 0; i < productItems.size(); i++){
				// Only products of type 4 are listed, e.g. products of types 1, 4 and 4 yield two
				// entries.
				if(((Product) productItems.get(i)).getProType() == 4){
					spinnerItems.add((((Product) productItems.get(i)).getProvName()));
				}
			}
			spinnerAdapter = new ArrayAdapter(context, R.layout.spinnermy,
					spinnerItems);
			// Closed spinner rows use the app layout, while the dropdown uses the platform's
			// simple dropdown item.
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ownerSpinner.setAdapter(spinnerAdapter);
			ownerSpinner.setOnItemSelectedListener(new PayLifeItemSelectedListener(
					this));

			ownerSpinner.setOnTouchListener(new PayLifeTouchListener(this));
			ownerSpinner.setOnFocusChangeListener(new PayLifeFocusListener(this));
		} else {
			spinnerItems.clear();
		}
	}
	
	@Override
	public void onClick(View view)
	{
		// Only quantity and account are checked here; the dialog then parses price and amount and
		// reads the price tag, so those must already hold values.
		if (view == nextButton) {
			String amount = amountInput.getText().toString().trim();
			String account = accountInput.getText().toString().trim();
			if (amount.equals("")) {
				Toast.makeText(context, "数量不能为空！", Toast.LENGTH_SHORT).show();
			} else if (account.equals("")) {
				Toast.makeText(context, "用户账户不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// Disabling first stops a quick second tap from opening another confirm dialog.
				disableButtonTemporarily(nextButton);
				showConfirmOrderDialog(productName);
			}
		}
	}
}
