/*
 * Lists balance records in a pull-to-refresh list with a start-date and end-date field. onCreate
 * fills both fields with today's date as year, two-digit month and two-digit day, then starts
 * QueryBalanceTask with a Bundle holding list id 0 and empty from and to dates. onCreateDialog
 * builds date pickers for id 0 (start) and id 1 (end), seeded from the start and end year, month
 * and day fields. call() receives results as an Object array whose first item names the kind:
 * "BILL_MORE" appends records and stores the last one's id in lastBillId, and "BILL_DETAIL" shows
 * its text in a toast.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalrovel.api.RecordApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.BalanceRecord;
import com.zalrovel.storage.LoginPrefs;

import java.util.Calendar;
import java.util.List;

public class SysGetBalanceList extends Activity implements Callback {
	PullToRefreshListView listView;
	private Button backButton;
	private ImageButton searchButton;
	List records;
	
	String userId;
	/**
	 * Starts at 0, which is the "listid" sent by the first request; call() replaces it with the id
	 * of the last record appended.
	 */
	long lastBillId = 0;
	Context context;
	EditText startTimeInput;
	EditText endTimeInput;
	RecordApi helper = new RecordApi();
	Bundle requestParams;
	View progressView;
	
	int startYear;
	int startMonth;
	int startDay;
	private OnDateSetListener startDateListener = new BalanceListStartDateListener(this);
	int endYear;
	int endMonth;
	int endDay;	
	private OnDateSetListener endDateListener = new BalanceListEndDateListener(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billrecord);
        this.context = this;
        MainService.activities.add(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        startTimeInput = (EditText)findViewById(R.id.bstarttime);
        endTimeInput = (EditText)findViewById(R.id.bendtime);
        searchButton = (ImageButton)findViewById(R.id.bsearchrecord);
        backButton = (Button)findViewById(R.id.billistback);
        listView = (PullToRefreshListView)findViewById(R.id.freelook_listviewbill);
        listView.setClickable(true);
        
		final Calendar c = Calendar.getInstance();
		startYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is why the text below adds 1 while DatePickerDialog,
		// which also takes zero-based months, receives the raw value.
		startMonth = c.get(Calendar.MONTH);
		startDay = c.get(Calendar.DAY_OF_MONTH);
        
		endYear = c.get(Calendar.YEAR);
		endMonth = c.get(Calendar.MONTH);
		endDay = c.get(Calendar.DAY_OF_MONTH);
		// For month index 2 and day 5, padZero gives "03" and "05", so the field shows the year
		// followed by "0305".
		startTimeInput.setText(new StringBuilder().append(startYear).append(padZero(startMonth + 1)).append(padZero(startDay)));
        endTimeInput.setText(new StringBuilder().append(endYear).append(padZero(endMonth + 1)).append(padZero(endDay)));
        startTimeInput.setOnClickListener(new ShowStartDateDialogListener2(this));
        endTimeInput.setOnClickListener(new ShowEndDateDialogListener2(this));
        progressView = findViewById(R.id.progressb);
        
        LoginPrefs loginPrefs = new LoginPrefs();
        userId = loginPrefs.loadLogin(context)[0];
		requestParams = new Bundle();
		// The long id is cast to int for the Bundle; at this point it is always 0.
		requestParams.putInt("listid", (int) lastBillId);
		// The first request sends empty date strings even though both fields already display
		// today's date.
		requestParams.putString("fromdate", "");
		requestParams.putString("todate", "");
		new QueryBalanceTask(this, requestParams).execute();
		
        BalanceListClickListener onClick = new BalanceListClickListener(this);
        backButton.setOnClickListener(onClick);
        searchButton.setOnClickListener(onClick);
        listView.setOnItemClickListener(new BalanceItemClickListener(this));
    }

	@Override
	public void call(Object... args) {
		// args[0] must be a non-null String; anything else fails on the cast or on equals.
		String type = (String)args[0];
		if (type.equals("BILL_MORE")) {
			List logs = (List)args[1];
			if (logs != null) {
				// Assumes the list's adapter is a HeaderViewListAdapter wrapping a
				// BillListAdapter, so an adapter must be set that way before "BILL_MORE" arrives.
				BillListAdapter adapter = (BillListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
				adapter.appendItems(logs);
			    // A non-null but empty list would make logs.size()-1 equal -1 and throw, so
			    // senders pass null rather than an empty list when nothing remains.
			    lastBillId = ((BalanceRecord)logs.get(logs.size()-1)).getRecordId();
			} else {
		        Toast.makeText(this, "没有剩余记录了！！", 1000).show();
			}
		}
		if (type.equals("BILL_DETAIL")) {			
			Toast.makeText(this, (String) args[1], Toast.LENGTH_SHORT).show(); 
		}
	}
	
	/**
	 * Pads single digits to two characters: 7 becomes "07", while 12 stays "12".
	 */
	static String padZero(int num) {
		if (num >= 10) {
			return String.valueOf(num);
		} else {
			return "0" + String.valueOf(num);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 0 or 1 falls through to null, so no dialog is shown.
		switch (id) {
		case 0:
			return new DatePickerDialog(this, startDateListener, startYear, startMonth,
					startDay);
		case 1:
			return new DatePickerDialog(this, endDateListener, endYear, endMonth,
					endDay);
		}
		return null;
	}
}
