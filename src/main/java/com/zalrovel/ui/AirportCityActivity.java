/*
 * Lists airport cities with a text filter and a floating letter that tracks scrolling. onCreate
 * reads the stored login and starts LoadAirportCityTask before the layout, inflater and list view
 * are set. initViews then wires the adapter, item click, filter watcher and overlay, and it relies
 * on those fields being set. onScroll reads the city at the first visible position from cityRows,
 * shows its pinyin initial in letterOverlay and reschedules hideOverlayTask. The resumed flag, set
 * in onResume and cleared in onPause and onDestroy, gates that work.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.model.AirportInfo;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.storage.ServerPrefs;
import com.zalrovel.util.ActivityTracker;

import java.util.ArrayList;

/**
 * 城市列表
 */
public class AirportCityActivity extends Activity implements AbsListView.OnScrollListener {

	private ListView cityListView;
	ArrayList cityItems = new ArrayList();
	ArrayList<AirportInfo> cityRows = new ArrayList<AirportInfo>();
	String[] loginInfo;
	Context activityContext;
	LayoutInflater inflater;
	/** 悬浮字母窗口 */
	TextView letterOverlay;
	/** 悬浮字母窗口布局属性 */
	WindowManager windowManager;
	/**
	 * True while letterOverlay is visible; hideOverlay clears it, so hiding twice has no further
	 * effect.
	 */
	private boolean overlayShown;
	private EditText filterInput;
	/** 对滑动第一个条项的字母进行处理 */
	private String lastLetter = "";
	/** 设置悬浮字母为不可见状态 */
	private AirportCityRefreshRunnable hideOverlayTask = new AirportCityRefreshRunnable(this);
	boolean resumed; // 页面是否处于前台
	Handler uiHandler = new Handler();
	ServerPrefs serverStore = new ServerPrefs();
	LoginPrefs loginPrefs = new LoginPrefs();
	

	/**
	 * Called from onPause so the overlay does not stay visible when the screen leaves the
	 * foreground.
	 */
	final void hideOverlay() {
		if (overlayShown) {
			overlayShown = false;
			letterOverlay.setVisibility(View.INVISIBLE);
		}
	}

	public void initViews() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		letterOverlay = (TextView) inflater.inflate(R.layout.list_position, null);
		cityListView.setOnScrollListener(this);
		letterOverlay.setVisibility(View.INVISIBLE);
		// The overlay setup is posted to uiHandler rather than run inline, so it runs after
		// initViews returns.
		uiHandler.post(new AirportCityShowPopupRunnable(this));
		CityListAdapter adapter = new CityListAdapter(this);
		cityListView.setAdapter(adapter);
		cityListView.setItemsCanFocus(false);
		cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cityListView.setOnItemClickListener(new AirportCityItemClickListener(this));
		filterInput = (EditText) findViewById(R.id.edit_filter);
		// 城市过滤
		filterInput.addTextChangedListener(new CityFilterWatcher(this, adapter));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activityContext = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		/* 读取登录信息 */
		loginInfo = loginPrefs.loadLogin(getApplicationContext());
		/* 获取城市列表 */
		new LoadAirportCityTask(this, activityContext, loginInfo[0], loginInfo[1]).execute();
		setContentView(R.layout.city_select);
		inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		cityListView = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void onDestroy() {
		if (windowManager != null) {

		}
		resumed = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
		hideOverlay();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
		resumed = true;
	}

	/**
	 * list滑动的事件
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.i("firstVisibleItem:", firstVisibleItem + "");
		// Scroll events are ignored while the screen is paused or past the end of cityRows (an
		// empty or failed list).
		if (resumed && firstVisibleItem < cityRows.size()) {
			// Each pinyin needs at least one character, or two when it starts with "-". For
			// example, "-abc" yields "a".
			String name = cityRows.get(firstVisibleItem).getCityPinyin();
			String firstLetter;
			if (name.startsWith("-")) {
				firstLetter = name.substring(1, 2);
			} else {
				firstLetter = name.substring(0, 1);
			}
			
			// While hidden, the overlay is shown only when an event repeats the previous event's
			// letter; the first event of a new letter just updates the text. For example,
			// scrolling from a city starting "b" to one starting "c" shows nothing until a second
			// "c" event arrives.
			if (overlayShown == false && firstLetter.equals(lastLetter)) {
				overlayShown = true;
				letterOverlay.setVisibility(View.VISIBLE);
			}
			letterOverlay.setTextSize(40);
			letterOverlay.setText(firstLetter);
			// Removing the pending hide before reposting it makes the overlay hide 1000 ms after
			// the last scroll event, not the first.
			uiHandler.removeCallbacks(hideOverlayTask);
			uiHandler.postDelayed(hideOverlayTask, 1000L);
			// Recording the letter lets the next event compare against it.
			lastLetter = firstLetter;
		}

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
