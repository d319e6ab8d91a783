package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: server address, login, registration, home tiles, account menu, settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {
	AgentServer server;

	@Before
	public void setUp() {
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		AppFlow.stop();
		server.stop();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The latest dialog that is not a progress dialog, once it is showing. */
	static AlertDialog alert() {
		AppFlow.waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Clicks a view and returns the intent of the screen it started (waits through the gate). */
	static Intent started(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		AppFlow.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void freshInstallSetsServerFromServerErrorDialog() {
		ProductActivity home = AppFlow.start();
		long t0 = System.currentTimeMillis();
		AlertDialog error = alert();
		System.out.println("DBG dialog " + (System.currentTimeMillis() - t0) + " " + shadowOf(error).getTitle() + " " + shadowOf(error).getMessage());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SysServerSetting setting = AppFlow.follow(home);
		setting.saveButton.performClick();
		assertEquals("请您设置合理的服务器地址！", toast());
		assertNull(prefs("serverparam").getString("ip", null));
		setting.ipEdit.setText("127.0.0.1");
		setting.saveButton.performClick();
		assertEquals("设置成功!", toast());
		assertTrue(setting.isFinishing());
		assertEquals("127.0.0.1", prefs("serverparam").getString("ip", null));
	}
}
