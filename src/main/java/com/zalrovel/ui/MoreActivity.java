package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovel.api.SysInfoApi;
import com.zalrovel.api.SystemApi;
import com.zalrovel.logic.ServerIpHelper;
import com.zalrovel.model.SiteConfig;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.AppVersion;
import com.zalrovel.util.HttpFetcher;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends Activity {
	private TextView  versionView;//版本信息
	private TextView  copyrightText;//公司版权
	
	private String appName = "";
	private String latestVerName = "";
	/**
	 * Stays 0 until checkUpdate parses a version, and becomes -1 when the update entry cannot be
	 * read.
	 */
	float latestVerCode = 0;
	private String updateComment = "";
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * lets other threads post UI work.
	 */
	private Handler handler = new Handler();
	SiteConfig siteConfig = new SiteConfig();
	AccountStore accountStore = new AccountStore();
	
	/**
	 * Has to be assigned before downloadApk runs, because that method shows it without a null
	 * check.
	 */
	public ProgressDialog progressDialog;
	TextView webText,companyName,companyName2,connectMsg;
	LinearLayout copyrightLayout;
	ServerIpHelper serverIpHelper = new ServerIpHelper();
	LoginPrefs loginPrefs = new LoginPrefs();
	Context context;
	List siteConfigs;
	SysInfoApi sysInfoApi = new SysInfoApi();
	SystemApi accountService = new SystemApi();
	String sqlQuery,loginName,loginPassword;
	
	final boolean checkUpdate(){
		// Returns true when fetching and parsing succeed, including when the array is empty; in
		// that case the version fields keep their earlier values. Any exception returns false.
		boolean verify = false;
		try{
			String url = "http://updates.vendor.example:8001/android/update.json";
			String result = HttpFetcher.fetch(url);
			// The response must be a JSON array, and only its first object is read.
			JSONArray jsonArr = new JSONArray(result);
			if(jsonArr.length() > 0){ 
				JSONObject update = jsonArr.getJSONObject(0);    
				try {   
					// verCode arrives as a string and is parsed as a float, so "12" becomes 12.0f.
					this.latestVerCode = Float.parseFloat(update.getString("verCode"));
					this.latestVerName = update.getString("verName");   
					this.appName = update.getString("appname");
					this.updateComment = update.getString("comment"); 
				} catch (Exception e) {   
					// A missing or malformed field resets the code to -1 and the name to empty,
					// and returns false before verify is set.
					latestVerCode = -1;   
					latestVerName = "";   
					e.printStackTrace();   
					return verify;
				}
			}
			verify = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return verify;
	}
	
	final void showLatestDialog(){
		String ver = AppVersion.getVersionName(MoreActivity.this);
		StringBuffer sb = new StringBuffer();     
        sb.append("当前版本:\n");
        // appName and updateComment are empty strings unless checkUpdate has filled them.
        sb.append(appName + ver);
        sb.append("\n"+updateComment);
        sb.append("\n\n已是最新版本,无需更新!");
        
		new AlertDialog.Builder(this).setTitle("软件更新").setMessage(sb.toString()).setPositiveButton("确定", new MoreCancelListener(this)).create().show();
	}
  
	final void showUpdateDialog(){   
		String ver = AppVersion.getVersionName(MoreActivity.this);
        StringBuffer sb = new StringBuffer();     
        sb.append("当前版本:");     
        sb.append(appName + ver);
        sb.append("\n最新版本:");    
        sb.append(appName + latestVerName); 
        sb.append("\n"+updateComment);
        sb.append("\n是否更新?");   
        
        // The update button goes to UpdateConfirmListener and the postpone button to
        // UpdateCancelListener.
        new AlertDialog.Builder(this).setTitle("软件更新").setMessage(sb.toString()).setPositiveButton("更新", new UpdateConfirmListener(this)).setNegativeButton("暂不更新", new UpdateCancelListener(this)).create().show();
	}
  
	void postUiUpdate(){   
		// Safe to call from the download thread, because the runnable is executed on the main
		// thread.
		handler.post(new DownloadDoneRunnable(this)); 
	} 
	
	void downloadApk(String path){   
		// The dialog is shown before the thread starts, so it stays visible for the whole
		// download.
		this.progressDialog.show();   
		new ApkDownloadThread(this, path).start();
	}
	
	void installApk() {   
		Intent i = new Intent(Intent.ACTION_VIEW);   
		// The fixed file in the external storage root must already exist. The APK MIME type lets
		// the system package installer open it.
		i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "sohan_update.apk")), "application/vnd.android.package-archive");  
		startActivity(i);  
	}
	
	@SuppressWarnings("static-access")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		context = this;
		
		versionView = (TextView)this.findViewById(R.id.versionnum);
		webText = (TextView)this.findViewById(R.id.syweb);
		companyName = (TextView)this.findViewById(R.id.comname);
		companyName2 = (TextView)this.findViewById(R.id.comname2);
		connectMsg = (TextView)this.findViewById(R.id.connectmsg);
		copyrightText = (TextView)this.findViewById(R.id.morecrytstr);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		copyrightText.setText("联合缴费  版权所有 Copyright © 2006-" + year);		
		copyrightLayout = (LinearLayout)this.findViewById(R.id.cprightmsg);
		
		String ver = AppVersion.getVersionName(MoreActivity.this);
		versionView.setText("检查版本更新："+"V"+ver);
		
		if(accountStore.hasCredentials(context)){
			// Both checks must pass before contains is called on the saved address.
			if(serverIpHelper.hasServerIp(context) && serverIpHelper.getServerIp(context) != null){
	 			if(serverIpHelper.getServerIp(context).contains("vendor.example")){
	 				copyrightLayout.setVisibility(View.VISIBLE);
	 			}else{
	 				new SysConfigTask(this).execute();
	 			}		 		
			}
		}		
		
		new MoreEmptyClickListener(this);
		// Tapping the version label starts the update check through CheckUpdateClickListener.
		versionView.setOnClickListener(new CheckUpdateClickListener(this)); 
	}
}
