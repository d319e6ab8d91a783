/*
 * Shows the system's site configuration on the agent info screen. onCreate queries only when
 * credentials are stored and a server address is present and non-null. It encodes a fixed SQL
 * select as GBK bytes through ByteArrayUtil.encode and sends it with stored login entries 0 and 1
 * through SysInfoApi.querySysInfo. On any reply other than "error" or "fail", it parses the reply
 * into SiteConfig rows. The first row fills the four text views and reveals the right-hand message
 * layout, which otherwise keeps its layout visibility.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovel.api.SysInfoApi;
import com.zalrovel.api.SystemApi;
import com.zalrovel.logic.ServerIpHelper;
import com.zalrovel.model.SiteConfig;
import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;

/**
 * 代理商信息
 */
public class AgentInfoActivity extends Activity {

	private TextView webText, nameText, secondNameText, connectMsgText; // 网站名称、公司名称、联系信息
	/** 用于查询 */
	private String sqlQuery, socketReturn, loginName, loginPassword;
	/** 返回多行结果 */
	private List siteConfigs;
	private Button backButton;
	private LinearLayout rightMsgLayout;
	private Context context;
	SiteConfig siteConfig = new SiteConfig();
	AccountStore accountStore = new AccountStore();
	SystemApi agentApi = new SystemApi();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agentinfo);

		context = this;
		webText = (TextView) findViewById(R.id.asyweb);
		nameText = (TextView) findViewById(R.id.acomname);
		secondNameText = (TextView) findViewById(R.id.acomname2);
		connectMsgText = (TextView) findViewById(R.id.aconnectmsg);
		backButton = (Button) findViewById(R.id.sysagentback);
		rightMsgLayout = (LinearLayout) findViewById(R.id.acprightmsg);
		ServerIpHelper serverIpHelper = new ServerIpHelper();
		LoginPrefs loginPrefs = new LoginPrefs();
		SysInfoApi sysInfoApi = new SysInfoApi();
		// The back button's handler holds this activity, and it is attached whether or not the
		// query runs.
		AgentInfoBackListener backListener = new AgentInfoBackListener(this);
		

		backButton.setOnClickListener(backListener);

		/* 判断是否已登录并录入了服务器地址 */
		if (accountStore.hasCredentials(context)) {
			if (serverIpHelper.hasServerIp(context)) {
				if (serverIpHelper.getServerIp(context) != null) {
					sqlQuery = "SELECT sysname,website,ConnectMessage,set1,set2 from sysconfig ;";
					try {
						// If GBK is unsupported, the exception is printed and the SQL text is sent
						// unencoded.
						sqlQuery = ByteArrayUtil.encode(sqlQuery.getBytes("gbk"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					loginName = loginPrefs.loadLogin(context)[0];
					loginPassword = loginPrefs.loadLogin(context)[1];
					socketReturn = sysInfoApi.querySysInfo(context, loginName, sqlQuery, loginPassword);
					System.out.println("socketReturn:"+socketReturn);
					// querySysInfo must return a non-null string; any value other than the two
					// failure markers is treated as JSON.
					if ((!(socketReturn.equals("error"))) && (!(socketReturn.equals("fail")))) {
						JSONArray jsonArray = sysInfoApi.parseArray(socketReturn);
						siteConfigs = siteConfig.parseJsonArray(jsonArray);
						// Only row 0 is displayed, so the parsed list must hold at least one row.
						webText.setText(((SiteConfig) siteConfigs.get(0)).getSysName());
						nameText.setText(((SiteConfig) siteConfigs.get(0)).getSetting1());
						secondNameText.setText(((SiteConfig) siteConfigs.get(0)).getSetting2());
						connectMsgText.setText("\ufffd\ufffd\u03f5\ufffd\ufffd\u03e2\ufffd\ufffd" + ((SiteConfig) siteConfigs.get(0)).getConnectMessage());
						rightMsgLayout.setVisibility(View.VISIBLE); 
					}
				}
			}
		}

	}

}
