/*
 * Runs a background worker thread that polls the status of stored orders, runs queued tasks one at
 * a time and posts their results to the UI. On each pass it classifies the active network and
 * writes an accelerator flag to the "serverparam" preferences. While saved credentials exist, it
 * walks the rows of the local "dict" table and queries each row's order. When a status is final,
 * it posts a notification and deletes the row. executeTask runs the network call for a task's code
 * and sends the parsed result through handler, and ServiceHandler routes it to a registered
 * screen. The static fields running, activities, pendingTasks and dictDatabase are shared by the
 * worker, the activities and the dialog helpers.
 */
package com.zalrovel.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.BalanceQueryApi;
import com.zalrovel.api.CodeQueryApi;
import com.zalrovel.api.OrderListApi;
import com.zalrovel.api.OrderRequest;
import com.zalrovel.api.OrderStatusQuery;
import com.zalrovel.api.RecordApi;
import com.zalrovel.api.SystemApi;
import com.zalrovel.api.TextApi;
import com.zalrovel.model.Agent;
import com.zalrovel.model.BalanceRecord;
import com.zalrovel.model.CardRecord;
import com.zalrovel.model.Message2;
import com.zalrovel.model.Order;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.ConnectivityReceiver;
import com.zalrovel.util.DictDatabase;
import com.zalrovel.ui.NetworkType;
import com.zalrovel.ui.PayRecordActivity;
import com.zalrovel.ui.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainService extends Service implements Runnable{
	
	/**
	 * The worker loop in run() keeps going only while this is true. exitApp() and onDestroy() clear
	 * it, and the loop stops at its next check.
	 */
	public static boolean running = false;
	/**
	 * Latest order status text from the worker. showPaymentNotification builds its ticker and
	 * title from it, so it has to be set before that call.
	 */
	static String lastMessage;
	public ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
	
	/**
	 * Both the constructor and onCreate reassign this to the live object, so it points at the most
	 * recently constructed service.
	 */
	public static MainService instance = new MainService();
	public int maxTasks = 100;
	/**
	 * A Handler made without a Looper binds to the constructing thread's looper. Messages that
	 * executeTask sends from the worker are therefore handled on that thread, not on the worker.
	 */
	public Handler handler = new ServiceHandler(this);
	/**
	 * Guarded by its own monitor. addPendingTask appends while holding it, and the worker holds
	 * the same lock while it runs the head task, which executeTask then removes.
	 */
	private static ArrayList pendingTasks = new ArrayList();
	
	NotificationManager notificationManager;
	
	static LoginPrefs loginPrefs = new LoginPrefs();
	
	/**
	 * findActivityByName casts the entries to Callback and exitApp casts them to Activity, so
	 * every entry must be both.
	 */
	public static ArrayList activities = new ArrayList();
	
	/**
	 * Opened in onCreate before the worker starts and closed in onDestroy. The worker reads and
	 * deletes "dict" rows through it.
	 */
	public static DictDatabase dictDatabase;
	
	static AccountStore credentialStore = new AccountStore();
	
	/**
	 * Cursor over the "dict" table. It stays null until the end of the worker's first pass, and it
	 * is re-queried once a full walk has left it past the last row.
	 */
	Cursor dictCursor;
	
	public MainService(){
		super();
		instance = this;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Matches by substring of the fully qualified class name, so "LoginActivity" matches
	 * "com.zalrovel.ui.LoginActivity". Returns the last match in list order, or null if nothing
	 * matches.
	 */
	public static Callback findActivityByName(String name){
		Callback match = null;
		for(Callback callback : (ArrayList<Callback>)MainService.activities){
			Log.d("sohan", "Mainservice_ac:" + callback.getClass().getName());
			if(callback.getClass().getName().indexOf(name) >= 0){
				match = callback;
			}
		}
		return match;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The database is created before the thread starts because the worker's first pass queries
		// it. The loop in run exits at once unless running is already true when it first checks.
		instance = this;
		dictDatabase = new DictDatabase(getApplicationContext(), 
			"myDict.db3", 1);
		new Thread(this).start();
		registerReceiver(connectivityReceiver, 
			new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// ProductActivity.refreshHome() starts the service, and a new worker, again.
		running = false;
		if (notificationManager != null){
			// 4387 is the same id that showPaymentNotification posts under, so this removes any
			// payment notice still showing.
			notificationManager.cancel(4387);
		}
		if (connectivityReceiver != null){
			unregisterReceiver(connectivityReceiver);
		}
		if (dictDatabase != null){
			dictDatabase.close();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("MainService：", "onStart_" + intent + "&&" + startId);
	}

	@Override
	public void run() {
		AccountStore accountStore = new AccountStore();
		while(running){
			// Index 0 of the saved login is the account name used for status queries. It is null
			// after exitApp has cleared the login, and that skips all queries.
			String loginAccount = loginPrefs.loadLogin(getApplicationContext())[0];
			NetworkType net = getNetworkType(getApplicationContext());
			// Runs on every pass, so the "acceler" flag is rewritten about once a second to follow
			// the current network.
			applyNetworkPolicy(net);
			SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
			// Reads back the flag just written. Only "TRUE", set for 2G or 3G, triggers a ping,
			// and the ping blocks this thread for up to about a second.
			String accelerFlag= settings.getString("acceler",null);
			if(accelerFlag!=null){
				if(accelerFlag.equals("TRUE")){
					Log.d("debug main Service","acceler:" + accelerFlag+ "_"+net+"_ping:"+pingServer());
				}else{
					Log.d("debug main Service","acceler:" + accelerFlag+ "_"+net);
				}
			}else{
				Log.d("debug main Service","accelerNull" + net+"_pingNo");
			}
			if (accountStore.hasCredentials(getApplicationContext())) {
				// On the very first pass the cursor is still null, so polling starts only after it
				// is created below.
				if (dictCursor != null) {
					// After a full walk the cursor sits past the last row. Re-querying here picks
					// up rows that were added or deleted since then.
					if (dictCursor.isAfterLast()) {
						dictCursor.close();
						SQLiteDatabase db = dictDatabase.getReadableDatabase();
						dictCursor = db.query("dict", null, null, null, null,
							null, null);
					}
					dictCursor.moveToFirst();
					while (!dictCursor.isAfterLast()) {
						int idColumn = dictCursor.getColumnIndex("_id");
						int wordColumn = dictCursor.getColumnIndex("word");
						
						String rowId = dictCursor.getString(idColumn);
						String orderId = dictCursor.getString(wordColumn);
						// With i starting at 1 and the test i < 2, each row gets at most one pass
						// of the inner loop per outer iteration.
						int i = 1;
						while (orderId != null && loginAccount != null && running && i < 2){
							i++;
							OrderStatusQuery statusQuery = new OrderStatusQuery();
							lastMessage = statusQuery.queryOrderStatus(this.getApplicationContext(), loginAccount, orderId);
							System.out.println("idco=["+rowId+"];checkstate[" + orderId + "]:" + lastMessage + "_MainSvc.isrun:"+running);
							// A "fail" reply leaves the row in place, so it is tried again on the
							// next outer pass.
							if (!lastMessage.equals("fail")) {
								// A reply that contains none of the three listed markers is
								// treated as final. Any of them marks the order as still pending.
								if (!(lastMessage.contains("正在")
									||lastMessage.contains("等待")
									||lastMessage.contains("连接服务器超时"))) {
										showPaymentNotification(); 
										dictDatabase.deleteById(dictDatabase.getReadableDatabase(), rowId);
										// Setting orderId to null ends the inner loop for this
										// row.
										orderId = null;
								} else {
									// For example, if a pending reply arrives, the thread waits 15
									// s and queries again. That second reply only updates
									// lastMessage, and i is now 2, so the row stays and is checked
									// on a later pass.
									try {
										Thread.sleep(15000);
										lastMessage = statusQuery.queryOrderStatus(this.getApplicationContext(), loginAccount, orderId);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}
						dictCursor.moveToNext();
					}
				}
			}
			if (dictCursor == null) {
				SQLiteDatabase db = dictDatabase.getReadableDatabase();
				dictCursor = db.query("dict", null, null, null, null, null,
					null);
			}
			// Only the head task runs per pass, so a queue of five tasks takes at least five
			// passes of about one second each.
			synchronized (pendingTasks) {
				if (pendingTasks.size() > 0){
					executeTask((ResultHolder)pendingTasks.get(0));
				}
			}
			try{
				Thread.sleep(1000);
			}catch(Exception err){
				err.printStackTrace();
			}
		}
	}

	/**
	 * The negative button exits the app through ExitDialogListener. The positive button opens the
	 * wireless settings screen.
	 */
	public static void showNetErrorDialog(Activity sourceActivity){
		AlertDialog.Builder builder = new AlertDialog.Builder(sourceActivity);
		builder.setTitle(sourceActivity.getResources().getString(R.string.net_err_title));
		builder.setMessage(sourceActivity.getResources().getString(R.string.net_err_info));
		builder.setNegativeButton(sourceActivity.getResources().getString(R.string.exit), 
				new ExitDialogListener(sourceActivity));
		builder.setPositiveButton(sourceActivity.getResources().getString(R.string.apn_is_wrong1_setnet), 
				new WirelessSettingsListener(sourceActivity));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void showServerErrorDialog(Activity sourceActivity){
		AlertDialog.Builder builder = new AlertDialog.Builder(sourceActivity);
		builder.setTitle(sourceActivity.getResources().getString(R.string.svr_err_title));
		builder.setMessage(sourceActivity.getResources().getString(R.string.svr_err_info));
		builder.setNegativeButton(sourceActivity.getResources().getString(R.string.exit), 
				new CancelExitListener(sourceActivity));
		builder.setPositiveButton(sourceActivity.getResources().getString(R.string.svr_is_wrong1_setnet), 
				new SettingsClickListener(sourceActivity));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void addPendingTask(ResultHolder task){
		synchronized (pendingTasks) {
			MainService.pendingTasks.add(task);
		}
	}
	
	/**
	 * Finishes every registered activity and empties the list. It then overwrites the saved login
	 * with nulls and stops the service by its action, scoped to this package. Clearing running
	 * lets the worker end at its next check, and onDestroy clears it as well.
	 */
	public static void exitApp(Activity activity){
		for(int i = 0;i<MainService.activities.size();i++){
			Log.d("sohan","finished:" + MainService.activities.get(i));
			((Activity)MainService.activities.get(i)).finish();
		}
		MainService.activities.clear();
		loginPrefs.saveLoginFull(activity,null,null,null,null,null,null,null,null,null);
		Intent intent = new Intent();                
		intent.setAction("com.zalrovel.mainlogic");           
		intent.setPackage(activity.getPackageName());
		activity.stopService(intent);
		MainService.running = false;
	}
	
	public static void showExitDialog(final Activity activity){
		Builder builder = new Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.exitdialog, null);
		builder.setView(view);
        builder.setPositiveButton(R.string.confirm, new ExitConfirmListener(activity));
        builder.setNegativeButton(R.string.cancel,  null);        
        builder.show();
	}
	
	public static void showLogoutDialog(final Activity activity){
		Builder builder = new Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.logoutdialog, null);
		builder.setView(view);
        builder.setPositiveButton(R.string.confirm, new ExitAllListener(activity));
        builder.setNegativeButton(R.string.cancel,  null);        
        builder.show();
	}
	
    /**
     * Example: a Wi-Fi connection gives NET_WIFI, and a mobile connection on HSPA gives NET_3G. A
     * mobile subtype not listed, or any other connection type, gives NET_UNKNOWN, so NET_4G is
     * never returned here. No active or connecting network gives NET_NO.
     */
    public NetworkType getNetworkType(Context context) {
    	NetworkType netType = NetworkType.NET_NO;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = NetworkType.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (activeNetInfo.getSubtype()) {
                    	//3G networks
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        	netType = NetworkType.NET_3G;
                            break;
                        //2G networks
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        	netType = NetworkType.NET_2G;
                            break;
                        default:
                        	netType = NetworkType.NET_UNKNOWN;
                            break;
                    }
                    break;
                default:
                	netType = NetworkType.NET_UNKNOWN;
                    break;
            }
        }
        return netType;
    }
    
	/**
	 * Reads inputs from task.getParams() under keys that differ by code, for example "con" and
	 * "user1" for code 0. It leaves the parsed result in msg.obj. A code with no case sends the
	 * message with obj still null.
	 */
	public void executeTask(ResultHolder task){
		Message msg = handler.obtainMessage();
		Log.d("sohan", "tasID:" + task.getCode());
		switch(task.getCode()){
			case 0:
				AgentBalanceQuery balanceQuery = new AgentBalanceQuery();
				String[] balanceItems = balanceQuery.queryBalance((Context)task.getParams().get("con"), 
						(String)task.getParams().get("user1"));
				msg.obj = balanceItems;
				break;
			case 2:
				String user = (String)task.getParams().get("user");
				String pass = (String)task.getParams().get("pass");
				String imei = (String)task.getParams().get("imei");
				String iccid = (String)task.getParams().get("iccid");
				BalanceQueryApi loginApi = new BalanceQueryApi();
				String loginResult = loginApi.login((Context)task.getParams().get("context"), user,pass,imei,iccid);
				// A successful reply is '#'-separated with at least four fields. For example,
				// "succ#1#0#1" gives isAllowShowCost "1", supType "0" and balanceKey "1".
				if(loginResult.contains("succ")){
					String isAllowShowCost = loginResult.split("#")[1];
					String supType = loginResult.split("#")[2];
					String balanceKey = loginResult.split("#")[3];
					SystemApi systemApi = new SystemApi();
					// Runs only after a successful login. The agent record fetched here supplies
					// the extra fields stored with the login.
					JSONObject json = systemApi.fetchJson((Context)task.getParams().get("context"), user);
					Agent agent = new Agent();
					agent = agent.parseJson(json);
					// Concatenating with "" turns the value into its string form before it is
					// saved in the login prefs.
					String bandSuffix = agent.getBandSuffixCash() + "";
					String lockedImei = agent.getLockedImei() + "";
					System.out.println(loginResult + ":IsAllowShowCost:" + isAllowShowCost);
					loginPrefs.saveLoginFull(this,user,pass,imei,iccid,bandSuffix,isAllowShowCost,lockedImei,supType,balanceKey);
					String isPayPass = agent.getIsPayPass();
					// A null value leaves the pay-password setting unchanged. "1" enables it, and
					// any other value disables it.
					if(isPayPass != null){
						if(isPayPass.equals("1")){
							systemApi.enablePayPassword((Context)task.getParams().get("context"));
						}else{
							systemApi.disablePayPassword((Context)task.getParams().get("context"));
						}
					}
					//保存登录合作商的ID;
					int agentId = agent.getAgentId();
					SharedPreferences settings = getApplicationContext()
					.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// The agent id is stored as text under "uid" in the same "serverparam"
					// preferences that hold the accelerator flag.
					editor.putString("uid", agentId+"");
					editor.commit();
					msg.obj = "succ";
				}else if(loginResult.equals("fail")){
					msg.obj = "fail";
				}else{
					msg.obj = loginResult;
				}				
				break;
			case 4:
				Context con = (Context)task.getParams().get("con");
				String uid = (String)task.getParams().get("uid");
				// The id goes through toString(), so a Long or a numeric String both work. Text
				// that is not a number throws NumberFormatException.
				long listid = Long.valueOf(task.getParams().get("listid").toString());
				String timestart = (String)task.getParams().get("TimeStart");
				String timeend = (String)task.getParams().get("TimeEnd");
				String phone = (String)task.getParams().get("telnum");
				String gameAccount = (String)task.getParams().get("account");
				ArrayList orders = null;
				OrderRequest orderRequest = new OrderRequest();
				String orderresult = orderRequest.submitOrder(con,uid,listid,timestart,timeend,phone,gameAccount);
				// An "error" or "fail" reply leaves orders null, and the receiving screen gets
				// null in msg.obj. Codes 5 to 8 follow the same pattern.
				if(!orderresult.equals("error") && !orderresult.equals("fail")){
					JSONArray orderlist = orderRequest.parseJsonArray(orderresult);
					Order orderParser = new Order();
					orders = orderParser.parseJsonArray(orderlist);
				}
				msg.obj = orders;
				break;
			case 5:
				Context sentContext = (Context)task.getParams().get("con");
				String sentUid = (String)task.getParams().get("uid");
				long sentListId = Long.valueOf(task.getParams().get("listid").toString());
				String sentPassword = (String)task.getParams().get("psw");
				ArrayList sentMessages = null;
				CodeQueryApi sentQuery = new CodeQueryApi();
				String sentResult = sentQuery.querySentMessages(sentContext,sentUid,sentListId,sentPassword);
				if(!sentResult.equals("error") && !sentResult.equals("fail")){
					JSONArray messageList = sentQuery.parseArray(sentResult);
					Message2 messageParser = new Message2();
					sentMessages = messageParser.parseSentList(messageList);
				}
				msg.obj = sentMessages;
				break;
			case 6:
				Context receivedContext = (Context)task.getParams().get("con");
				String receivedUid = (String)task.getParams().get("uid");
				long receivedListId = Long.valueOf(task.getParams().get("listid").toString());
				String receivedPassword = (String)task.getParams().get("psw");
				ArrayList receivedMessages = null;
				TextApi receivedQuery = new TextApi();
				String receivedResult = receivedQuery.queryReceivedMessages(receivedContext,receivedUid,receivedListId,receivedPassword);
				if(!receivedResult.equals("error") && !receivedResult.equals("fail")){
					JSONArray messageList = receivedQuery.parseArray(receivedResult);
					Message2 messageParser = new Message2();
					receivedMessages = messageParser.parseReceivedList(messageList);
				}
				msg.obj = receivedMessages;
				break;
			case 7:
				Context con_getbill = (Context)task.getParams().get("con");
				String uid_getbill = (String)task.getParams().get("uid");
				long listid_getbill = Long.valueOf(task.getParams().get("listid").toString());
				String timestart_getbill = (String)task.getParams().get("TimeStart");
				String timeend_getbill = (String)task.getParams().get("TimeEnd");
				//------------------获取账单记录;
				ArrayList balancelist = null;
				RecordApi record = new RecordApi();
				String recordresult = record.queryRecords(con_getbill,uid_getbill,listid_getbill,timestart_getbill,timeend_getbill);
				if(!recordresult.equals("error") && !recordresult.equals("fail")){
					JSONArray ja = record.parseArray(recordresult);
					BalanceRecord br = new BalanceRecord();
					balancelist = br.parseList(ja);
				}
				msg.obj = balancelist;				
				break;
			case 8:
				Context con_record = (Context)task.getParams().get("con");
				String uid_record = (String)task.getParams().get("uid");
				long listid_record = Long.valueOf(task.getParams().get("listid").toString());
				String timestart_record = (String)task.getParams().get("TimeStart");
				String timeend_record = (String)task.getParams().get("TimeEnd");
				String psw_record = (String)task.getParams().get("psw");
				ArrayList cardlist = null;
				OrderListApi orderlistapi = new OrderListApi();
				String recordresult_record = orderlistapi.queryOrders(con_record,uid_record,listid_record,timestart_record,timeend_record,psw_record);
				if(!recordresult_record.equals("error") && !recordresult_record.equals("fail")){
					JSONArray ja = orderlistapi.parseArray(recordresult_record);
					CardRecord cardrecord = new CardRecord();
					cardlist = cardrecord.parseList(ja);
				}
				msg.obj = cardlist;	
				break;

		}
		// The code is copied into what only after the switch, and the task is removed from the
		// queue before the message is sent.
		msg.what = task.getCode();
		pendingTasks.remove(task);
		handler.sendMessage(msg);
	}
	
	/**
	 * Only NET_2G and NET_3G turn the flag on. Every other type, including NET_4G and NET_UNKNOWN,
	 * turns it off.
	 */
	public void applyNetworkPolicy(NetworkType net){
		switch(net){
			case NET_NO:
				setAcceleratorOff();
				break;
			case NET_2G:
				setAcceleratorOn();
				break;
			case NET_3G:
				setAcceleratorOn();
				break;
			case NET_4G:
				setAcceleratorOff();
				break;
			case NET_WIFI:
				setAcceleratorOff();
				break;
			case NET_UNKNOWN:
				setAcceleratorOff();
				break;
			default:
				setAcceleratorOff();
				break;
		}
	}
	
	/**
	 * Sends a single ping with a one-second deadline and returns true only when the process exits
	 * with status 0. An IOException or an interrupt gives false.
	 */
	public boolean pingServer() {
        Process p;
        try {
            p = Runtime.getRuntime().exec("ping -c 1 -s 1 -w 1 8.8.8.8");
            int status = p.waitFor();
            if (status == 0) {
            	return true;
            } else {
            	return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }
	
	public void showPaymentNotification(){
		// Tapping the notice opens PayRecordActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(MainService.this, PayRecordActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification();
		notification.icon = R.drawable.email;
		notification.tickerText = "缴费通知：" + lastMessage;
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.setLatestEventInfo(this, "缴费通知:" + lastMessage, "点击查看详情", contentIntent);
		// The manager is kept in a field so that onDestroy can cancel notification 4387.
		notificationManager = (NotificationManager)this.getSystemService(
			Context.NOTIFICATION_SERVICE);
		notificationManager.notify(4387, notification);
	}
	
	/**
	 * commit() writes synchronously, so the read that run makes right after applyNetworkPolicy
	 * sees the new value.
	 */
	public void setAcceleratorOn(){
		SharedPreferences settings = getApplicationContext()
		.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("acceler", "TRUE");
		editor.commit();
	}
	
	public void setAcceleratorOff(){
		SharedPreferences settings = getApplicationContext()
		.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("acceler", "FALSE");
		editor.commit();
	}

}
