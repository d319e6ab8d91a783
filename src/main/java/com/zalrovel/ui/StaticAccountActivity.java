/*
 * Shows an agent's account figures. Creation finds the display fields, wires one click listener to
 * the account button and two of the fields, reads the uid and account id from the stored login,
 * and starts a task that loads the data. `queryAccount` sends a raw message through the socket
 * client and hands back its reply.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.BsSocketClient;
import com.zalrovel.storage.LoginPrefs;

public class StaticAccountActivity extends Activity {
	/** Called when the activity is first created. */
	String uid;
	String accountId;
	Context context;
	public String logTag = "LOG";
	TextView unameText;
	TextView accountText;
	TextView ycashText;
	TextView pcashText;
	TextView pfrozenText;
	TextView psettleText;
	TextView sumOrderText;
	TextView succOrderText;
	TextView sumCashText;
	TextView profitText;
	
	LoginPrefs loginPrefs = new LoginPrefs();
	AgentBalanceQuery balanceQuery = new AgentBalanceQuery();

    /**
     * Returns the socket reply unchanged. A reply of "fail" comes back as that same string, so
     * callers test for it.
     */
    final String queryAccount(Context context, String message) {


        final BsSocketClient client = new BsSocketClient();

        String reply = client.sendRequest(context, message);

        if (!reply.equals("fail")) {
            return reply;
        } else {
            return "fail";
        }
    }
	private Button accountButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staticindex);
		context = this;
		SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		uid = settings.getString("uid", null);

		unameText = (TextView) findViewById(R.id.staticuname);
		accountText = (TextView) findViewById(R.id.staticaccount);
		ycashText = (TextView) findViewById(R.id.staticycash);
		pcashText = (TextView) findViewById(R.id.staticpcash);
		pfrozenText = (TextView) findViewById(R.id.staticpfrozen);
		psettleText = (TextView) findViewById(R.id.staticpsettle);
		sumOrderText = (TextView) findViewById(R.id.staticsumorder);
		succOrderText = (TextView) findViewById(R.id.staticsuccorder);
		sumCashText = (TextView) findViewById(R.id.staticsumcash);
		profitText = (TextView) findViewById(R.id.staticprofit);
		
		accountButton = (Button) findViewById(R.id.accountstatic);
		StaticAccountClickListener clickListener = new StaticAccountClickListener(this);
		accountButton.setOnClickListener(clickListener);
		psettleText.setOnClickListener(clickListener);
		pcashText.setOnClickListener(clickListener);
		
		// Replaces the uid read from "serverparam" just above, so the stored login decides which
		// account is loaded.
		uid = loginPrefs.loadLogin(context)[0];
		accountId = loginPrefs.loadLogin(context)[1];
		// Load the account data after creation
		StaticAccountLoadTask loadTask = new StaticAccountLoadTask(this);
		// Started last, after every view and both ids are set.
		loadTask.execute();
	}
}
