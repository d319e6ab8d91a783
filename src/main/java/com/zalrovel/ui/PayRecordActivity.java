/*
 * Lists payment records filtered by date range, account and phone number. onCreate fills both date
 * fields with today's date as year, month and day digits, then wires up the date dialogs, the
 * buttons, item clicks and a long-press context menu. Every onResume builds a request Bundle from
 * the current field text and starts QueryRecordsTask. Later pages come in through call under the
 * "PAYMENT_MORE" tag; they are added to the PayListAdapter wrapped inside the list's
 * HeaderViewListAdapter, and the last record's id is stored in lastRecordId. The context menu
 * subtracts one from the list position before indexing the adapter's items.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalrovel.logic.MainService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 缴费记录界面
 */
public class PayRecordActivity extends Activity implements com.zalrovel.logic.Callback{

                
   // 初始日期获得
   int startYear, startMonth, startDay,endYear,endMonth, endDay;
   /**
    * Paging cursor: id of the last record loaded (search, refresh or "PAYMENT_MORE"); 0 until one arrives.
    */
   long lastRecordId=0;
   EditText beginText,endText,accountText,phoneText;
   com.zalrovel.model.Order orderParser=new com.zalrovel.model.Order();
   com.zalrovel.api.OrderRequest orderRequest=new com.zalrovel.api.OrderRequest();
   List<com.zalrovel.model.Order> records;
   ArrayList statuses=null;
   PullToRefreshListView recordList;
   private ImageButton searchButton;
   /**
    * This Bundle is rebuilt on every onResume, so only the field values at that moment go into a
    * query.
    */
   Bundle requestParams;
   Context context;
   private Button backButton;
   String [] userInfo;
   View progressView;
@Override
public void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	setContentView(R.layout.payrecord);
	context=this;
	// 添加关闭界面
	MainService.activities.add(this);
	// 防止软键盘弹出
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	// Start and end both come from the same Calendar reading, so the default range covers today
	// only. Calendar.MONTH counts from 0.
	Calendar calendar = Calendar.getInstance();
		startYear= calendar.get(Calendar.YEAR);
		startMonth=calendar.get(Calendar.MONTH);
		startDay=calendar.get(Calendar.DAY_OF_MONTH);
		endYear = calendar.get(Calendar.YEAR);
		endMonth=calendar.get(Calendar.MONTH);
		endDay=calendar.get(Calendar.DAY_OF_MONTH);
		beginText=(EditText)findViewById(R.id.starttime);
		endText=(EditText)findViewById(R.id.endtime);
		accountText=(EditText)findViewById(R.id.accounts);
		phoneText=(EditText)findViewById(R.id.telnum);
		searchButton=(ImageButton)findViewById(R.id.searchrecord);
		backButton=(Button)findViewById(R.id.recordback);
		recordList=(PullToRefreshListView)findViewById(R.id.freelook_listview);
		recordList.setClickable(true);
		// The zero-based month gets 1 added, and month and day are padded to two digits. For
		// example, month index 0 and day 7 become "01" and "07", after the four-digit year.
		beginText.setText(""+startYear+padTwoDigits(startMonth+1)+padTwoDigits(startDay));
		endText.setText(""+endYear+padTwoDigits(endMonth+1)+padTwoDigits(endDay));
		beginText.setOnClickListener(new ShowStartDateDialogListener(this));
		endText.setOnClickListener(new ShowEndDateDialogListener(this));
		progressView=findViewById(R.id.progresspay);
		// This is loaded once per creation, so login changes made elsewhere show up here only
		// after the screen is recreated.
		userInfo=new com.zalrovel.storage.LoginPrefs().loadLogin(context);
		
		RecordButtonClickListener recordButtonClickListener=new RecordButtonClickListener(this);
		backButton.setOnClickListener(recordButtonClickListener);
		
	searchButton.setOnClickListener(recordButtonClickListener);
	recordList.setOnItemClickListener(new RecordItemClickListener(this));
	// Registering the list makes a long press on it call onCreateContextMenu below.
	registerForContextMenu(recordList);
  }
   
	@Override
	public void call(Object... params) {
		// params[0] must be a String tag. Tags other than the two handled here are ignored.
		String tag = (String) params[0];
		if (tag.equals("PAYMENT_MORE")) {
			List page = (List) params[1];
			// A null page means no more records. A non-null page must hold at least one record,
			// because its last element's id becomes the new lastRecordId.
			if (page != null) {
				HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) recordList
						.getAdapter();
				PayListAdapter adapter = (PayListAdapter) headerViewListAdapter
						.getWrappedAdapter();
				adapter.addItems(page);
				lastRecordId = ((com.zalrovel.model.Order) page.get(page.size() - 1)).getId();
			} else {
				Toast.makeText(this, "没有剩余记录了！！",1000).show();
			}
		} else if (tag.equals("PAYMENT_DETAIL")) {
			// For detail replies, params[1] must be a String, and it is only shown as a short
			// toast.
			Toast.makeText(this, (String) params[1], Toast.LENGTH_SHORT).show();
		}
	}
 
  @Override
  public void onResume() {
    super.onResume();
    // This is paired with ActivityTracker.pause in onPause.
    com.zalrovel.util.ActivityTracker.resume(this);
		requestParams = new Bundle();
		// listid is 0 here, and lastRecordId is not passed, so each resume queries again from the
		// start with the current filter fields.
		requestParams.putInt("listid",0);
		requestParams.putString("fromdate", beginText.getText().toString());
		requestParams.putString("todate", endText.getText().toString());
		requestParams.putString("phonenum", phoneText.getText().toString());
		requestParams.putString("acct", accountText.getText().toString());
		// 开始加载缴费记录
		new QueryRecordsTask(this,requestParams).execute();
	}
 @Override
  public void onPause() {
    super.onPause();
    com.zalrovel.util.ActivityTracker.pause(this);
  }
 
 @Override
public void onCreateContextMenu(ContextMenu menu, View v,
		ContextMenu.ContextMenuInfo menuInfo) {
	// item长按事件触发
	AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
	long itemId = adapterContextMenuInfo.id;
	// HeaderViewListAdapter reports id -1 for header and footer rows, so long-pressing one of
	// those builds no menu.
	if (itemId != -1) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("快捷操作");
		// The item ids 1 and 2 given here are the cases handled in onContextItemSelected.
		menu.add(1, 1, 1, "详情");
		menu.add(1, 2, 2, "提取账号");
	}

}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		android.widget.AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, PayRecordDetail.class);
			Bundle bundle = new Bundle();
			HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) recordList
					.getAdapter();
			PayListAdapter adapter = (PayListAdapter) headerViewListAdapter
					.getWrappedAdapter();
			// The position is shifted down by one before indexing adapter.items. The record's id
			// travels to PayRecordDetail as the "payid" long extra.
			bundle.putLong("payid", adapter.items
					.get(adapterContextMenuInfo.position - 1).getId());
			intent.putExtras(bundle);
			try {
				HeaderViewListAdapter headerViewListAdapter1 = (HeaderViewListAdapter) recordList
						.getAdapter();
				PayListAdapter adapter1 = (PayListAdapter) headerViewListAdapter
						.getWrappedAdapter();
			} catch (Exception e) {
				Log.e("e", "error" + e);
			}
			startActivityForResult(intent, 0);
			break;
		case 2:
			HeaderViewListAdapter headerViewListAdapter2 = (HeaderViewListAdapter) recordList
					.getAdapter();
			PayListAdapter adapter2 = (PayListAdapter) headerViewListAdapter2
					.getWrappedAdapter();

			String copyText = null;

			// The phone number is preferred. The game account is used only when the phone is an
			// empty string, and copyText stays null if both are empty.
			if (!adapter2.items
					.get(adapterContextMenuInfo.position - 1).getPhone()
					.equals("")) {
				copyText = adapter2.items
						.get(adapterContextMenuInfo.position - 1).getPhone();
			} else if (!adapter2.items
					.get(adapterContextMenuInfo.position - 1)
					.getGameAccount().equals("")) {
				copyText = adapter2.items
						.get(adapterContextMenuInfo.position - 1).getGameAccount();
			}
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(copyText);
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
	}

       static String padTwoDigits(int i) {
		// Pads to two digits: 7 becomes "07", and 12 stays "12".
		return i >= 10 ? String.valueOf(i) : "0" + String.valueOf(i);
	}
	/**
	 * These listeners are created during construction and hold this activity. The date dialogs
	 * built in onCreateDialog use them.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 opens the start-date picker and id 1 the end-date picker, each set to its stored
		// year, month and day. Any other id returns null, so no dialog appears.
		switch (id) {
		case 0:
			return new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
		case 1:
			return new DatePickerDialog(this, endDateListener, endYear, endMonth, endDay);
		}
		return null;
	}
}
