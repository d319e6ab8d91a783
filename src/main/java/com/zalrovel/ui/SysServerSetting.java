/*
 * Shows the server address form. onCreate binds the address field, the save and back buttons and
 * the clear icon, and gives all three clickable views one ServerSettingClickListener, which must
 * tell them apart by view. Nothing in onCreate reads or writes serverIp or serverParamStore.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrovel.storage.ServerPrefs;

/**
 * Server address setting: the only place where a fresh install gets its server. Save, back and
 * the clear icon share one listener.
 */
public class SysServerSetting extends Activity {
	Context context;
	EditText ipEdit;
	Button saveButton;
	Button backButton;
	View closeIpButton;
	String serverIp;
	ServerPrefs serverParamStore = new ServerPrefs();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serversetting);
		context = this;

		ipEdit = (EditText) findViewById(R.id.serverip);
		saveButton = (Button) findViewById(R.id.serversave);
		backButton = (Button) findViewById(R.id.serverback);
		// The clear icon is held as a plain View, so any clickable element in the layout can serve
		// as it.
		closeIpButton = findViewById(R.id.serveripclose);

		// One shared listener instance serves save, back and clear.
		ServerSettingClickListener clickListener = new ServerSettingClickListener(this);
		saveButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		closeIpButton.setOnClickListener(clickListener);
	}
}
