/*
 * Login screen. It reads the device IMEI and SIM serial, gathers the account and password, and
 * queues a type-2 task with MainService. MainService answers through call, where result[1] is
 * "fail", "succ" or an error message. On success the screen opens ProductActivity and finishes. On
 * failure it shows dialog 1, built from lastResult. "Remember password" keeps a DES-encrypted
 * password in this activity's private preferences. Separately, any login LoginPrefs holds triggers
 * autoLogin on every resume. No button works until a server IP is configured.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.logic.ResultHolder;
import com.zalrovel.logic.ServerIpHelper;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.ActivityTracker;
import com.zalrovel.util.DesCipher;

import java.util.HashMap;

public class LoginActivity extends Activity implements View.OnClickListener,Callback {
	
	Button loginButton=null; //登录
	Button registerButton=null; //注册
	Button exitButton=null; //退出
	CheckBox rememberCheck=null;
	ProgressDialog progressDialog=null;
	EditText accountEdit=null;
	EditText passwordEdit=null;
	String account=null;
	String password=null;
	Context context;
	String savedPassword;
	TelephonyManager telephonyManager;
	String simSerial;
	String imei;
	/**
	 * Static, so it survives between instances; onCreateDialog reads it to build the failure text.
	 */
	static String lastResult;
	AccountStore accountStore=new AccountStore();
	LoginPrefs loginPrefs=new LoginPrefs();
	
	/**
	 * Runs from onResume. It first refills the fields from preferences, then logs in without a
	 * button press if LoginPrefs has a stored user.
	 */
	public void autoLogin(){
		 restoreCredentials();
		 String[] userInfo=loginPrefs.loadLogin(this);
		if(userInfo[0]!=null){
			
			
			if(progressDialog==null){
				 progressDialog = new ProgressDialog(this);
			}
			
			progressDialog.setMessage("正在登录");
			progressDialog.show();	
			
		    HashMap map=new HashMap();
		    
		    map.put("context",context);
		    map.put("user", userInfo[0]);
		    map.put("pass", userInfo[1]);
		    map.put("imei", imei);
		    map.put("iccid", simSerial);
		    
		    // Uses the same task type and map keys as a manual login.
		    MainService.addPendingTask(new ResultHolder(2,
		    		map));
		    
		}
	}
	
	Handler handler = new LoginHandler(this);
	
	/**
	 * Any non-null password is encrypted, including the empty string that onClick passes when the
	 * box is unchecked.
	 */
	public void saveCredentials( String usrName, String usrPwd) {
		  SharedPreferences  appInfo = getPreferences(MODE_PRIVATE);
		  if(usrPwd!=null){
		    try {
				usrPwd = new DesCipher("des_key_placeholder").encrypt(usrPwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		  }
		  
		  SharedPreferences.Editor ed = appInfo.edit();
		  ed.putString("uid", usrName);
		  ed.putString("pwd", usrPwd);
		  ed.commit();
		}
	
	/**
	 * Decrypts the stored password into savedPassword and writes the uid into the account field
	 * even when it is null. The password field and the remember box are filled only for a
	 * non-empty password. Returns whether that happened.
	 */
	public boolean restoreCredentials(){
	    SharedPreferences  appInfo =getPreferences(MODE_PRIVATE);
	    //从偏好中获取账号和密码
	    	if(appInfo.getString("pwd", null)!=null){
	    		try {
	    			savedPassword=new DesCipher("des_key_placeholder").decrypt(appInfo.getString("pwd", null));
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    String uid =appInfo.getString("uid", null);
	    String pwd =savedPassword;
	    EditText useridText = (EditText)findViewById(R.id.login_edit_account);
	    EditText pwdText = (EditText)findViewById(R.id.login_edit_pwd);
		  
	    useridText.setText(uid);
	    boolean hasPwd = false;
	    // Removes CR LF pairs before the empty test, so a stored "\r\n" counts as no password.
	    if(null != pwd && !pwd.replaceAll("\\r\\n", "").equals("")){
	    	hasPwd = true;
	    	pwdText.setText(pwd);
		    rememberCheck.setChecked(hasPwd);
	    }
	    return hasPwd;
	}
	
	
	
  //登录请求回馈
	@Override
	public void call(Object... result) {
		    // result[0] is not used; only the outcome string in result[1] matters.
		    lastResult=result[1].toString();
		    if(result[1].toString().equals("fail")){	
					progressDialog.dismiss();
					Toast.makeText(this, "连接服务器超时！", 1000).show();
					// removeDialog drops the cached dialog, so showDialog calls onCreateDialog
					// again and picks up the new lastResult.
					removeDialog(1);
					showDialog(1);
					
				}else if(result[1].toString().equals("succ")){
					progressDialog.dismiss();
					Intent intent = new Intent(LoginActivity.this,
							ProductActivity.class);
					Toast.makeText(this, "登录成功！", 1000).show();
					SharedPreferences  appInfo =context.getSharedPreferences("serverparam", MODE_PRIVATE);
					// Written only once, the first time a login succeeds on this install's
					// "serverparam" preferences.
					if(null == appInfo.getString("micparam", null))
					{
						SharedPreferences.Editor ed = appInfo.edit();
			            ed.putString("micparam", "TRUE");
			            ed.commit();
					}
					
					startActivity(intent);
					// Removes itself from the MainService activity list before finishing, matching
					// the add in onCreate.
					MainService.activities.remove(LoginActivity.this);
					LoginActivity.this.finish();
					
				}else{
					progressDialog.dismiss();
					
					Toast.makeText(this, result[1].toString(), 1000).show();
					removeDialog(1);
					showDialog(1);
				}
	}
	
    /**
     * 按钮点击处理
     */
	 @Override
	 public void onClick(View v) {
		 
		 ServerIpHelper serverIpHelper=new ServerIpHelper();
		 // Without a saved server IP, every click opens the server settings instead of acting on
		 // the button.
		 if(!serverIpHelper.hasServerIp(context)){
			 
			 Toast.makeText(LoginActivity.this, "请首先设置服务器！", 1000).show();
			 Intent intent=new Intent(LoginActivity.this,
						SysServerSetting.class);
					startActivity(intent);
		 }else{
		
        if (v == loginButton) {
        	String[] userInfo=loginPrefs.loadLogin(context);
        	// Strings are compared with != here, which tests references, not contents.
        	if(rememberCheck.isChecked()&&(userInfo[0]!=accountEdit.getText().toString()||userInfo[1]!=passwordEdit.getText().toString())){
        	//点击了“记住密码”
        	saveCredentials(accountEdit.getText().toString().trim(),
        				passwordEdit.getText().toString().trim());
        	
        	}else{
        		// Credentials are saved before the empty-field checks below, so blank input is
        		// stored too.
        		saveCredentials(accountEdit.getText().toString().trim(),
        				"");
        	}
        	
        	account=accountEdit.getText().toString();
    		password=passwordEdit.getText().toString();
    		
        	// Checks trimmed values, but the untrimmed text is what gets sent.
        	if(account.trim().equals("")){
        		Toast.makeText(LoginActivity.this, "请您输入用户名！", Toast.LENGTH_SHORT).show();
        		return;
        	}else 
        		if(password.trim().equals("")){
        		Toast.makeText(LoginActivity.this, "请您输入密码！", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	 if(progressDialog==null){
				 progressDialog = new ProgressDialog(this);
			}
			

			progressDialog.setMessage("正在登录");
		
			progressDialog.show();	
		
			HashMap map=new HashMap();
		
			map.put("context",context);
			map.put("user",account);
			map.put("pass",password);
			map.put("imei", imei);
			map.put("iccid", simSerial);
			MainService.addPendingTask(new ResultHolder(
					2, map));
		
        } else if (v == exitButton) {
        	  finish();
        } else if(v == registerButton){
        	Intent intent = new Intent();
        	intent.setClass(LoginActivity.this,
					RegisterActivity.class);
			startActivity(intent);
        }
		 }
    }
    /** Called when the activity is first created. */
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Registered so that call can remove it again on success.
    	MainService.activities.add(this);
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	setContentView(R.layout.login);
	    
	 // 获取TelephonyManager
   	telephonyManager = (TelephonyManager) this
   			.getSystemService(Context.TELEPHONY_SERVICE);
   	// 获取IMEI
   	 imei = telephonyManager.getDeviceId();
	 // 获取SIM序列号
   	  simSerial = telephonyManager.getSimSerialNumber();
	 context=this;
	 
	 // 背景渐变色
    GradientDrawable gd = new GradientDrawable(
        		GradientDrawable.Orientation.TOP_BOTTOM, // 上 向下
        		new int[] {
        				getResources().getColor(R.color.red),getResources().getColor(R.color.yellow)
        		} // 颜色
        );
        getWindow().setBackgroundDrawable(gd);
    loginButton=(Button) findViewById(R.id.login_btn_login);//登录
    registerButton=(Button) findViewById(R.id.login_btn_register);//注册
    
    rememberCheck=(CheckBox) findViewById(R.id.login_cb_cbRemember);
    loginButton.setOnClickListener(this);
    registerButton.setOnClickListener(this);
    exitButton=(Button) findViewById(R.id.loginreback);
    exitButton.setOnClickListener(this);
    accountEdit=(EditText) findViewById(R.id.login_edit_account);
    passwordEdit=(EditText) findViewById(R.id.login_edit_pwd);
    
    // Prefills from LoginPrefs; restoreCredentials may then overwrite these fields with the
    // activity preferences on resume.
    if(loginPrefs.loadLogin(context)[0]!=null){
    String[] userInfo=loginPrefs.loadLogin(context);
    	accountEdit.setText(userInfo[0]);
    	passwordEdit.setText(userInfo[1]);
    }
    rememberCheck.setOnCheckedChangeListener(new LoginRememberListener(LoginActivity.this));
    
   }
    
    /**
     * Builds a dialog only for id 1 and returns null for any other id. Needs lastResult to be set
     * first, since it is read without a null check. "fail" becomes a timeout message; any other
     * text is shown as it is.
     */
    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
    	AlertDialog.Builder builder;
		String result=lastResult;
		if(lastResult.equals("fail")){
			result = "连接服务器超时！";
		}
		switch(id) {
		case 1:
		builder = new AlertDialog.Builder(context)
								.setTitle("登录失败！")
								.setIcon(R.drawable.ic_help)
								.setMessage(result)
								.setPositiveButton("确认", new LoginRemoveDialogListener(LoginActivity.this))
							    .setNegativeButton("取消", new LoginDismissListener(LoginActivity.this));
		dialog = builder.create();
		
			break;
		}
		
		return dialog;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
	    // Runs on every return to this screen, including after the settings or register screens.
	    autoLogin();
	}
}
