package com.zalrovel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest {
	AgentServer server;
	long t0 = System.currentTimeMillis();

	@Before
	public void setUp() {
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		AppFlow.stop();
		server.stop();
	}

	void log(Object s) {
		System.out.println("EXPLORE " + (System.currentTimeMillis() - t0) + "ms " + s);
	}

	static void type(PayTelConfirmActivity tel, String digits) {
		for (char c : digits.toCharArray()) {
			tel.phoneNumberEdit.append(String.valueOf(c));
			int n = tel.phoneNumberEdit.getText().toString().replace(" ", "").length();
			if (n == 3 || n == 7) AppFlow.waitUntil(() -> tel.phoneNumberEdit.getText().toString().endsWith(" "));
		}
	}

	static String msg(Dialog d) {
		return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : String.valueOf(d);
	}

	@Test
	public void explore() {
		ProductActivity home = AppFlow.login();
		log("logged in");
		PayTelConfirmActivity tel = AppFlow.open(home, R.id.prolayout1);
		log("opened; cost button vis=" + tel.findViewById(R.id.telcheckcost).getVisibility());
		type(tel, "13800138000");
		AppFlow.waitUntil(() -> tel.balanceValueText.getText().length() > 5);
		log("locate=" + tel.locateText.getText() + " bal=" + tel.balanceValueText.getText() + " field='" + tel.phoneNumberEdit.getText() + "'");
		// owner
		tel.queryToggleButton.performClick();
		AppFlow.waitUntil(() -> tel.userNameText.getText().length() > 0);
		log("owner=" + tel.userNameText.getText() + " bal=" + tel.balanceText.getText() + " pkg=" + tel.packageText.getText() + " band=" + tel.bandText.getText());
		// cost
		tel.amountButton1.performClick();
		log("qty after preset=" + tel.quantityEdit.getText());
		tel.findViewById(R.id.telcheckcost).performClick();
		AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		log("cost dialog=" + msg(ShadowAlertDialog.getLatestAlertDialog()));
		// data plan
		Dialog before = ShadowDialog.getLatestDialog();
		tel.tywRadioTwo.performClick();
		AppFlow.waitUntil(() -> tel.dataPlanLayout.getVisibility() == 0);
		Spinner sp = tel.findViewById(R.id.liulsnipp);
		log("spinner count=" + sp.getCount() + " item1=" + (sp.getCount() > 1 ? sp.getItemAtPosition(1) : null));
		sp.setSelection(1);
		AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
		AlertDialog qd = (AlertDialog) ShadowDialog.getLatestDialog();
		log("plan dialog title=" + shadowOf(qd).getTitle());
		((EditText) qd.findViewById(R.id.paypswqqcfrm)).setText("888888");
		qd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != qd);
		log("plan result=" + msg(ShadowDialog.getLatestDialog()));
		String[] b = new com.zalrovel.api.AgentBalanceQuery().queryBalance(tel, "agent01");
		log("server balance=" + b[0]);
		// recent numbers
		ShadowContentResolver.registerProviderInternal("call_log", new Calls());
		tel.findViewById(R.id.contactsicon).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(pick).clickOnItem(1);
		ContactsLatest latest = AppFlow.follow(tel);
		log("latest count=" + latest.getListView().getCount());
		shadowOf(latest.getListView()).performItemClick(0);
		log("latest finishing=" + latest.isFinishing());
		shadowOf(tel).receiveResult(shadowOf(tel).getNextStartedActivityForResult().intent, shadowOf(latest).getResultCode(), shadowOf(latest).getResultIntent());
		log("field=" + tel.phoneNumberEdit.getText());
	}

	public static class Calls extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "number" });
			c.addRow(new Object[] { "18912345678" });
			c.addRow(new Object[] { "18912345678" });
			c.addRow(new Object[] { "13800138000" });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
