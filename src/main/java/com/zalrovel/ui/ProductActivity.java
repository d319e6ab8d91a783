/*
 * Runs the home screen: a grid of product tiles and a header that switches between logged-in and
 * logged-out layouts. Each onResume calls refreshHome, which warns when offline, starts
 * MainService when its running flag is false, and when connected updates the header and runs
 * ProductStartupTask. Update handling flows from checkUpdate, which fills the version fields, to
 * showUpdateDialog and downloadUpdate. updateHandler then drives the progress dialog from messages
 * and ends by calling installApk. The public static caches and flags are reachable from any class.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovel.api.SystemApi;
import com.zalrovel.model.Notice;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.BankList;
import com.zalrovel.storage.CardList;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.storage.ProductLists;
import com.zalrovel.storage.ServerPrefs;
import com.zalrovel.util.ActivityTracker;
import com.zalrovel.util.AppVersion;
import com.zalrovel.util.ConnectivityReceiver;
import com.zalrovel.util.HttpFetcher;
import com.zalrovel.util.task.ResultCallback;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductActivity extends Activity implements Callback {
	/**
	 * Static fields live for the whole process and outlive any single instance of this screen.
	 */
	public static ProductLists managerListCache = new ProductLists();
	public static BankList userListCache = new BankList();
	public static CardList itemCache = new CardList();

	public static CardList statusCache = new CardList();
	public static boolean updateChecked = false;
	public static boolean startupChecked = false;

	LinearLayout loggedOnLayout, loggedOffLayout;
	TextView uidView, pcashView, ycashView, unameView;
	private LinearLayout noticeUnloginLayout;
	private LinearLayout prolayout1, prolayout2, prolayout3, prolayout4,prolayout5, 
	prolayout6, prolayout7, prolayout8, prolayout9, prolayout10,prolayout11, 
	prolayout16,loggedHeader;
	private Button unloginButton;

	public ProgressDialog progressDialog;
	Context context;

	SystemApi accountManager = new SystemApi();
	Notice notice = new Notice();

	/**
	 * Stays zero until checkUpdate reads a version, and becomes -1 after a version entry fails to
	 * parse.
	 */
	float newVerCode = 0;
	private String newVerName = "";
	private String appName = "";
	private String updateComment = "";
	private Handler uiHandler = new Handler();

	String[] balanceInfo;
	String uid = null;
	AccountStore accountStore = new AccountStore();
	ServerPrefs serverPrefs = new ServerPrefs();
	LoginPrefs loginPrefs = new LoginPrefs();
	/**
	 * Both helpers are built with this activity, so they can reach its fields, views and dialogs.
	 */
	ResultCallback resultCallback = new ProductResultCallback(this);
	Handler routeHandler = new ProductMessageHandler(this);

	// Lets the helper classes reach the private showNotice
	static void displayNotice(ProductActivity activity, String title,
			String time, String text) {
		activity.showNotice(title, time, text);
	}

	/**
	 * Fills the noticeitem layout with the title, time and text, then shows it with
	 * OpenNoticeListener on the positive button and DismissDialogListener3 on the negative one.
	 */
	private void showNotice(String name, String time, String txt) {
		AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this);

		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View layoutItem = mLayoutInflater.inflate(
				R.layout.noticeitem, null);

		TextView newsItemName = (TextView) layoutItem
				.findViewById(R.id.newsitemname);
		TextView newsItemTime = (TextView) layoutItem
				.findViewById(R.id.newsitemtime);
		TextView newsItemTxt = (TextView) layoutItem
				.findViewById(R.id.newsitemtxt);

		newsItemName.setText(name);
		newsItemTime.setText(time);
		newsItemTxt.setText(txt);

		mAlertDialogBuilder.setView(layoutItem);

		mAlertDialogBuilder.setPositiveButton("查看更多",
				new OpenNoticeListener(this));
		mAlertDialogBuilder.setNegativeButton("不再提示",
				new DismissDialogListener3(this));

		mAlertDialogBuilder.show();

	}

	/**
	 * Reads only the first object of the returned array. An empty array still returns true and
	 * leaves the version fields as they were. A fetch or array error returns false with the fields
	 * unchanged, while a bad entry returns false after resetting the code and name. For example,
	 * verCode "2.1" parses to 2.1, but a non-numeric value throws and sets -1.
	 */
	final boolean checkUpdate() {
		try {
			final String response = HttpFetcher
					.fetch("http://upgrader.app.example:8001/android/update.json");
			final JSONArray jsonArr = new JSONArray(response);
			if (jsonArr.length() > 0) {
				JSONObject update = jsonArr.getJSONObject(0);
				try {
					newVerCode = Float.parseFloat(update.getString("verCode"));
					newVerName = update.getString("verName");
					appName = update.getString("appname");
					updateComment = update.getString("comment");
					Log.d("sohan", "newVerCode:" + newVerCode + "---try in");
				} catch (Exception e) {
					newVerCode = -1;
					newVerName = "";
					e.printStackTrace();
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The message shows the installed version from AppVersion and the new name, each prefixed with
	 * appName, then the comment and a question; the positive button goes to
	 * UpgradeConfirmListener.
	 */
	final void showUpdateDialog() {
		final String compareInfo = "当前版本:"
				+ appName + AppVersion.getVersionName(this) + "\n最新版本:"
				+ appName + newVerName;
		final StringBuffer sb = new StringBuffer();
		sb.append(compareInfo);
		sb.append("\n" + updateComment);
		sb.append("\n是否更新?");
		Dialog dialog = (new AlertDialog.Builder(this)).setTitle("软件更新")
				.setMessage(sb.toString())
				.setPositiveButton("更新", new UpgradeConfirmListener(this))
				.setNegativeButton("暂不更新", new CancelDialogListener2(this)).create();

		dialog.show();
	}

	public void refreshHome() {

		// The offline dialog does not end the method, so the service start below still runs.
		if (!ConnectivityReceiver.isConnected(this)) {
			Log.d("netcheck", ".............error");
			MainService.showNetErrorDialog(this);
		}
		Log.d("sohan", "comm_MainService_isrun:" + MainService.running);

		// The static flag is set before startService, so later resumes in the same process do not
		// start the service again.
		if (!MainService.running) {
			MainService.running = true;
			Intent serviceIntent = new Intent(this, MainService.class);
			startService(serviceIntent);
		}

		if (ConnectivityReceiver.isConnected(this)) {
			if (accountStore.hasCredentials(context)) {
				loggedOffLayout.setVisibility(View.GONE);
				loggedOnLayout.setVisibility(View.VISIBLE);
				// Shows the uid loaded once in onCreate, not a value reread on resume.
				uidView.setText(uid);
			} else {
				loggedOffLayout.setVisibility(View.VISIBLE);
				loggedOnLayout.setVisibility(View.GONE);
			}

			new ProductStartupTask(this).execute();
		}
	}

	void downloadUpdate(String url) {
		// progressDialog is created in onCreate, so this must not be called before onCreate has
		// run.
		progressDialog.show();
		new DownloadUpdateThread(this, url).start();
	}

	@Override
	public void call(Object... args) {
		
	}

	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 sets the maximum to arg1 and what 1 adds arg1; with a maximum of 5000, three
			// messages of 1000 show 3000. what 2 ends the download and what 3 does nothing.
			switch (msg.what) {
			case 0:
				progressDialog.setMax(msg.arg1);
				break;
			case 1:
				progressDialog.incrementProgressBy(msg.arg1);
				break;
			case 2:
				progressDialog.dismiss();
				postUiRefresh();
				Toast.makeText(context, "更新完成，请安装", 100).show();
				installApk();
				break;
			case 3:
				break;
			}
			super.handleMessage(msg);
		}
	};

	void postUiRefresh() {
		uiHandler.post(new CancelLoadRunnable(this));
	}

	void installApk() {
		// Opens the fixed file name in external storage with the package archive MIME type, so the
		// system installer handles it.
		File file = new File(Environment.getExternalStorageDirectory(),
				"sohan_update.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.index);
		super.onCreate(savedInstanceState);

		context = this;
		MainService.activities.add(this);
		ActivityTracker.addActivity(this);
		
		// The first element of the saved login is taken as the uid.
		uid = loginPrefs.loadLogin(context)[0];
		unameView = (TextView) findViewById(R.id.indexuname);
		uidView = (TextView) findViewById(R.id.indexuidstr);
		pcashView = (TextView) findViewById(R.id.indexpcash);
		ycashView = (TextView) findViewById(R.id.indexycash);

		prolayout1 = (LinearLayout) findViewById(R.id.prolayout1);
		prolayout2 = (LinearLayout) findViewById(R.id.prolayout2);
		prolayout3 = (LinearLayout) findViewById(R.id.prolayout3);
		prolayout4 = (LinearLayout) findViewById(R.id.prolayout4);
		prolayout5 = (LinearLayout) findViewById(R.id.prolayout5);
		prolayout6 = (LinearLayout) findViewById(R.id.prolayout6);
		prolayout7 = (LinearLayout) findViewById(R.id.prolayout7);
		prolayout8 = (LinearLayout) findViewById(R.id.prolayout8);
		prolayout9 = (LinearLayout) findViewById(R.id.prolayout9);
		prolayout10 = (LinearLayout) findViewById(R.id.prolayout10);
		prolayout11 = (LinearLayout) findViewById(R.id.prolayout11);
		
		loggedHeader = (LinearLayout) findViewById(R.id.loginedheader);
		loggedOnLayout = (LinearLayout) findViewById(R.id.loginon);
		loggedOffLayout = (LinearLayout) findViewById(R.id.loginoff);
		prolayout16 = (LinearLayout) findViewById(R.id.prolayout16);

		noticeUnloginLayout = (LinearLayout) findViewById(R.id.noticeunlogin);
		unloginButton = (Button) findViewById(R.id.unloginindex);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// One listener instance serves every tile, the header, the button and the notice layout.
		ProductClickListener clickListener = new ProductClickListener(this);
		prolayout1.setOnClickListener(clickListener);
		prolayout2.setOnClickListener(clickListener);
		prolayout3.setOnClickListener(clickListener);
		prolayout4.setOnClickListener(clickListener);
		prolayout5.setOnClickListener(clickListener);
		prolayout6.setOnClickListener(clickListener);
		prolayout7.setOnClickListener(clickListener);
		prolayout8.setOnClickListener(clickListener);
		prolayout9.setOnClickListener(clickListener);
		prolayout10.setOnClickListener(clickListener);
		prolayout11.setOnClickListener(clickListener);
		prolayout16.setOnClickListener(clickListener);
		loggedHeader.setOnClickListener(clickListener);
		unloginButton.setOnClickListener(clickListener);
		noticeUnloginLayout.setOnClickListener(clickListener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is consumed and shows the exit dialog; repeats from a held key
		// fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			MainService.showExitDialog(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.pause(this);	
	}

	@Override
	protected void onResume() {
		// refreshHome runs before super.onResume each time the screen returns to the front.
		refreshHome();
		super.onResume();
		ActivityTracker.resume(this);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate, so the tracker drops this screen when it is
		// destroyed.
		ActivityTracker.removeActivity(this);
	}

}
