/*
 * Lists card sales records with a date range search and paged loading. onCreate sets both dates to
 * today, shows the loading view and starts CardsRecordQueryTask from list id 0 with empty dates.
 * Tapping a date field opens onCreateDialog's picker, whose listener stores the choice and
 * rewrites the field as year, month and day. call handles task results: "CARDS_MORE" appends a
 * page to the list adapter and advances listId, while "CARDS_DETAIL" shows its message.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalrovel.api.OrderListApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.CardRecord;
import com.zalrovel.storage.LoginPrefs;

import java.util.Calendar;
import java.util.List;

/** 卡类销售记录 */
public class CardsRecordList extends Activity implements Callback {
	/** 下一页的ID */
	long listId = 0;
	/** 用于服务器验证 */
	String loginName, loginPassword;
	private Button backButton;
	private ImageButton searchButton;
	EditText startDateText, endDateText;
	/** 起始日期, 结束日期 */
	int startYear, startMonth, startDay, endYear, endMonth, endDay;
	/**
	 * Static so CardInfoDetail can read the loaded card types without passing them in the intent.
	 */
	static List cardTypes;
	List records;
	Context context;
	PullToRefreshListView recordList;
	View progressView;// loading画面
	/**
	 * Holds the request parameters passed to CardsRecordQueryTask; onCreate fills the list id and
	 * both dates.
	 */
	Bundle requestArgs;
	CardRecord cardRecordParser = new CardRecord();
	OrderListApi cardRecordApi = new OrderListApi();

	/* 时间设置 */
	private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			startYear = year;
			startMonth = monthOfYear;
			startDay = dayOfMonth;
			// Picker months are 0-based, so one is added; for example, month index 2 and day 5
			// write the year followed by "0305".
			startDateText.setText(new StringBuilder().append(startYear).append(padTwoDigits(startMonth + 1)).append(padTwoDigits(startDay)));
		}
	};
	/* 时间设置 */
	private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			endYear = year;
			endMonth = monthOfYear;
			endDay = dayOfMonth;
			endDateText.setText(new StringBuilder().append(endYear).append(padTwoDigits(endMonth + 1)).append(padTwoDigits(endDay)));
		}
	};

	@Override
	public void onCreate(Bundle savedInitializationArgs) {
		super.onCreate(savedInitializationArgs);
		setContentView(R.layout.cardsrecord);

		context = this;
		/** 解决页面加载弹出软键盘的问题 */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MainService.activities.add(this);// 添加页面缓存
		// Both start and end begin as today's date, which is where the pickers open.
		final Calendar c = Calendar.getInstance();
		startYear = c.get(Calendar.YEAR);
		startMonth = c.get(Calendar.MONTH);
		startDay = c.get(Calendar.DAY_OF_MONTH);
		endYear = c.get(Calendar.YEAR);
		endMonth = c.get(Calendar.MONTH);
		endDay = c.get(Calendar.DAY_OF_MONTH);
		startDateText = (EditText) findViewById(R.id.cdstarttime);
		endDateText = (EditText) findViewById(R.id.cdendtime);
		searchButton = (ImageButton) findViewById(R.id.cdsearchrecord);
		backButton = (Button) findViewById(R.id.cdback);
		recordList = (PullToRefreshListView) findViewById(R.id.freelook_listviewcd);
		/* 设置list可点击 */
		recordList.setClickable(true);
		startDateText.setText(new StringBuilder().append(startYear).append(padTwoDigits(startMonth + 1)).append(padTwoDigits(startDay)));
		endDateText.setText(new StringBuilder().append(endYear).append(padTwoDigits(endMonth + 1)).append(padTwoDigits(endDay)));
		startDateText.setOnClickListener(new ShowStartDateListener(this));
		endDateText.setOnClickListener(new ShowEndDateListener(this));

		/* 正在载入卡类销售记录 */
		progressView = findViewById(R.id.progresscd);
		progressView.setVisibility(View.VISIBLE);

		/* 读取登录信息 */
		LoginPrefs loginPrefs = new LoginPrefs();
		// loginName and loginPassword hold login entries 0 and 1.
		loginName = loginPrefs.loadLogin(context)[0];
		loginPassword = loginPrefs.loadLogin(context)[1];

		/* 从服务器获取卡类销售记录,从头开始查询 */
		requestArgs = new Bundle();
		// List id 0 and empty dates request records from the first one, with no date limit.
		requestArgs.putInt("listid", (int) this.listId);
		requestArgs.putString("fromdate", "");
		requestArgs.putString("todate", "");
		new CardsRecordQueryTask(this, requestArgs).execute();

		CardsSearchClickListener clickListener = new CardsSearchClickListener(this);
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);

		// Row taps go to CardsRecordItemClickListener, which holds this activity.
		recordList.setOnItemClickListener(new CardsRecordItemClickListener(this));

	}

	/* 时间设置显示方式 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 0 opens the start date picker and id 1 the end date picker; any other id returns
		// null.
		switch (id) {
		case 0:
			dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
			break;
		case 1:
			dialog = new DatePickerDialog(this, endDateListener, endYear, endMonth, endDay);
			break;
		}
		return dialog;
	}

	/* 设置时间格式 */
	static String padTwoDigits(int input) {
		// Pads single digits to two places: 7 gives "07", and 12 stays "12".
		return input >= 10 ? String.valueOf(input) : "0" + String.valueOf(input);
	}

	@Override
	public void call(Object... args) {
		String action = (String) args[0];
		if (action.equals("CARDS_MORE")) {
			List listData = (List) args[1];
			// A null page means there are no more records and only shows a toast; otherwise the
			// header-wrapped adapter of the pull-to-refresh list is unwrapped to reach the
			// CardRecordAdapter.
			if (listData != null) {
				((CardRecordAdapter) ((HeaderViewListAdapter) recordList
						.getAdapter()).getWrappedAdapter())
						.appendItems(listData);
				// The page must be non-empty; its last record's history id becomes the point the
				// next page request starts from.
				listId = ((CardRecord) listData.get(listData.size() - 1))
						.getHistoryId();
			} else {
				Toast.makeText(this, "没有剩余记录了！！", 1000).show();
			}
		} else if (action.equals("CARDS_DETAIL")) {
			// For "CARDS_DETAIL", args[1] must be the message string; other actions are ignored.
			Toast.makeText(this, (String) args[1], Toast.LENGTH_SHORT).show();
		}

	}
}
