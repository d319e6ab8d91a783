/*
 * Takes a game payment order. A product picked in another screen comes back through
 * onActivityResult, which fills the price field and stores the product id in that field's tag. The
 * next button validates the input against the balance parsed from balanceInfo, then opens a
 * confirmation dialog that shows the computed total. That dialog's submit button hands the
 * password field and an order prefix to PasswordConfirmListener. productItems, balanceInfo,
 * payResult and lastMessage are package-visible; this class reads productItems and balanceInfo but
 * never assigns them.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.GeneralApi;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.model.Product;
import com.zalrovel.util.ResponseParser;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Game payment form. The next button checks quantity, account, product and balance in that order
 * before the confirm dialog opens.
 */
public class PayGameActivity extends Activity implements android.view.View.OnClickListener {

	ArrayList<Product> productItems = null;
	EditText accountInput;
	EditText priceInput;
	EditText amountInput;
	/**
	 * Daemon timer created in onCreate; scheduled tasks run on its own background thread, not the
	 * UI thread.
	 */
	Timer timer;
	/**
	 * The one pending re-enable task, kept so that a new click can cancel the previous one before
	 * scheduling another.
	 */
	TimerTask reenableTask;
	String payResult = null;
	private String selectedName;
	Button nextButton;
	Context context;
	LoginPrefs loginPrefs = new LoginPrefs();
	String[] loginInfo;
	String lastMessage;
	/**
	 * Element 0 holds the balance response; the values "fail" and "error" are treated as having no
	 * balance.
	 */
	String[] balanceInfo;
	/**
	 * Set to 1 whenever the confirm dialog shows the password row; this class only ever sets it,
	 * never clears it.
	 */
	int paySwitchFlag;
	TextView gameNameView;
	GeneralApi payService = new GeneralApi();
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();
	Handler handler = new PayGameHandler(this);
	private Button gameBackButton;
	private Button checkCostButton;
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.paygame);
		context = this;
		// Keeps the soft keyboard hidden when the form opens.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		loginInfo = loginPrefs.loadLogin(context);
		amountInput = (EditText) findViewById(R.id.gameamount);
		priceInput = (EditText) findViewById(R.id.gameprice);
		accountInput = (EditText) findViewById(R.id.gameaccount);
		nextButton = (Button) findViewById(R.id.gamenextbt);
		nextButton.setOnClickListener(this);
		gameBackButton = (Button) findViewById(R.id.gameback);
		gameNameView = (TextView) findViewById(R.id.gamesnipp);
		gameBackButton.setOnClickListener(new PayGameCloseListener(this));
		checkCostButton = (Button) findViewById(R.id.gamecheckcost);
        // Element 5 of the stored login array controls the check-cost button: only the exact
        // string "1" makes it visible, and any other value or null leaves the layout's own
        // visibility.
        if(loginPrefs.loadLogin(context)[5] != null && loginPrefs.loadLogin(context)[5].equals("1"))
        	checkCostButton.setVisibility(View.VISIBLE);
		checkCostButton.setOnClickListener(new PayGameQueryClickListener(this));
		// Product loading runs asynchronously, so productItems may still be null right after
		// onCreate.
		new LoadProductsTask(this).execute();
		// The timer must exist before the first click, because disableButtonTemporarily schedules
		// on it.
		timer = new Timer(true);
	}
	
	@Override
	public void onClick(View view)
	{
		float balance;
		// Balance stays 0 when the response is missing, "fail" or "error", so any positive total
		// then exceeds it and opens the insufficient-balance dialog.
		balance = 0.0F;
		if (balanceInfo != null && balanceInfo[0] != null && !balanceInfo[0].equals("fail") && !balanceInfo[0].equals("error")) {
			balance = new ResponseParser().parseBalance(balanceInfo[0]);
		}
		if (view == nextButton) {
			String account = accountInput.getText().toString().trim();
			String amount = amountInput.getText().toString().trim();
			String price = priceInput.getText().toString().trim();
			if (amount.equals("")) {
				Toast.makeText(context, "数量不能为空！", Toast.LENGTH_SHORT).show();
			} else if (account.equals("")) {
				Toast.makeText(context, "用户账户不能为空！", Toast.LENGTH_SHORT).show();
			} else if (price.equals("")) {
				Toast.makeText(context, "请选择缴费项目！", Toast.LENGTH_SHORT).show();
			} else if (Float.parseFloat(price) * Integer.parseInt(amount) > balance) {
				showBalanceInsufficientDialog();
			} else {
				// The button is disabled before the dialog opens, so a fast second tap cannot open
				// a second confirm dialog.
				disableButtonTemporarily(nextButton);
				showConfirmOrderDialog(gameNameView.getText().toString());
			}
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode)
        {
            // Only RESULT_OK is handled, and in that case data is read without a null check.
            case RESULT_OK:
                Bundle bundleData = data.getExtras();
                selectedName = bundleData.getString("ctname");
                gameNameView.setText(selectedName);
                // Requires productItems to be loaded. The scan matches by provName: if several
                // products share a name the last match wins, and if none matches, the price and
                // tag keep their old values.
                for (int i = 0; i < productItems.size(); i++) {
                	if (productItems.get(i).getProvName().equals(selectedName)) {
                		priceInput.setText(String
                				.valueOf(productItems.get(i)
                						.getFaceValue()));
                		// The tag carries the product id as a string, separate from the price
                		// shown in the field.
                		priceInput.setTag(String.valueOf(productItems
                				.get(i).getProvId()));
                	}
                }
                break;
            default:
                break;
        }
	}
	
    private void showBalanceInsufficientDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("提示消息").setIcon(
                android.R.drawable.ic_dialog_info)
                .setMessage("当前账户余额不足本次缴费，请先预存账户余额！").setPositiveButton("确定", null).show();
    }
	
    private void disableButtonTemporarily(Button button) {
        button.setEnabled(false);
        if (reenableTask != null)
            reenableTask.cancel();
        reenableTask = new PayGameTimerTask(this);
        // The task runs 2000 ms later on the timer thread.
        timer.schedule(reenableTask, 2000L);
    }
    
    final void showContinuePaymentDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogInterface.OnClickListener clearFieldsListener = new ClearInputDialogListener(
                this);
        DialogInterface.OnClickListener closeActivityListener = new ExitDialogListener(
                this);
        builder.setMessage(message)
                .setPositiveButton("继续缴费", clearFieldsListener)
                .setNegativeButton("回到首页", closeActivityListener)
                .create().show();
	}
    
    final void showMessage(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("提示消息").setIcon(
                android.R.drawable.ic_dialog_info).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
	
    protected void showConfirmOrderDialog(String productName) {
    	// The order prefix is "M" + uid + "_", e.g. uid 123 gives "M123_".
    	SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		// If "uid" is absent, the null default is concatenated as "null", giving "Mnull_".
		String uid = settings.getString("uid", null);
		String orderPrefix = "M" + uid + "_";
        String amount = amountInput.getText().toString();
        String price = priceInput.getText().toString();
        LayoutInflater inflater = LayoutInflater.from(this);
        View verifyView = inflater.inflate(R.layout.qqdialogtext, null);
        ((TextView) verifyView.findViewById(R.id.qqitemdiag)).setText(productName);
        ((TextView) verifyView.findViewById(R.id.qqnumdiag)).setText(accountInput.getText());
        TextView priceText = (TextView) verifyView.findViewById(R.id.qqpricediag);
        // Re-parsing normalises the shown price, e.g. "30" is displayed as "30.0".
        String priceShown = String.valueOf(Float.parseFloat(price));
        priceText.setText(priceShown + " × " + Integer.parseInt(amount));
        TextView totalText = (TextView) verifyView.findViewById(R.id.qqmoneydiag);
        RelativeLayout passwordRow = (RelativeLayout) verifyView.findViewById(R.id.paypswvisible1);
        EditText passwordInput = (EditText) verifyView.findViewById(R.id.paypswqqcfrm);
        // Computed the same way as in onClick's balance check, e.g. "30" × "3" shows "90.0元".
        float total = Float.parseFloat(price) * Integer.parseInt(amount);
        totalText.setText(total + "元");
		String payPswSwitch = settings.getString("paypswswitch", null);
		// Only the exact value "TRUE" shows the password row; a missing key or any other value
		// hides it.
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
				new PasswordConfirmListener(this, passwordInput,orderPrefix))
		.setNegativeButton("取消", new DismissDialogListener(this)).show();
	}
}
