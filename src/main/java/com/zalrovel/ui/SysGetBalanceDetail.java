/*
 * Shows the details of a single bill. It reads a long "billid" from the launching intent's extras,
 * takes the user id from the first slot of the stored login array, and passes both with this
 * activity to SysGetBalanceDetailTask, which has access to the yesterday and principal amount
 * views, the time view and the event view. The back button gets its own listener bound to this
 * activity.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovel.api.CardApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

public class SysGetBalanceDetail extends Activity  implements Callback {
	TextView titleView;
	TextView yesterdayDownView;
	TextView yesterdayCashView;
	TextView principalDownView;
	TextView principalCashView;
	TextView timeView;
	TextView eventView;
	Button backButton;
	
	String userId;
	Context context;
	
	CardApi detailHelper = new CardApi();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billdetail);
        context = this;
        MainService.activities.add(this);
        titleView = (TextView)findViewById(R.id.top_textname);
        yesterdayDownView = (TextView)findViewById(R.id.dtlycashd);
        yesterdayCashView = (TextView)findViewById(R.id.dtlycash);
        principalDownView = (TextView)findViewById(R.id.dtlpcashd);
        principalCashView = (TextView)findViewById(R.id.dtlpcash);
        timeView = (TextView)findViewById(R.id.dtlbilltime);
        eventView = (TextView)findViewById(R.id.dtlevent);
        backButton = (Button)findViewById(R.id.dtlbillback);
        // getExtras() returns null when the intent carries no extras, so callers must always put
        // "billid"; if extras exist but the key is absent, getLong yields 0.
        Bundle extras = getIntent().getExtras();
        long billId = extras.getLong("billid");
        LoginPrefs loginPrefs = new LoginPrefs();
        // Index 0 of the stored login array is used as the user id throughout these screens.
        userId = loginPrefs.loadLogin(context)[0];
        
        // The task receives the activity, the user id and the bill id so it can fetch the record
        // and fill the package-visible views.
        new SysGetBalanceDetailTask(this, userId, billId).execute();
        
        backButton.setOnClickListener(new SysGetBalanceDetailClickListener(this));
    }

	@Override
	public void call(Object... args) {
		
	}
}
