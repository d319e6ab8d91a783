package com.zalrovel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QqGameLifeTest {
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

	@Test
	public void exploreQq() {
		ProductActivity home = AppFlow.login();
		PayQQConfirmActivity qq = AppFlow.open(home, R.id.prolayout2);
		AppFlow.waitUntil(() -> qq.qprice.getText().length() > 0);
		System.out.println("EXPLORE price=" + qq.qprice.getText() + " tag=" + qq.qprice.getTag());
		qq.qqNum.setText("123456789");
		AppFlow.waitUntil(() -> qq.qqname.getText().length() > 0);
		System.out.println("EXPLORE name=" + qq.qqname.getText() + " bal=" + qq.yue_show.getText());
		qq.qamount.setText("10");
		qq.nextButton.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("EXPLORE dialog " + d + " toast=" + ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.paypswqqcfrm)).setText("888888");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
		AlertDialog r = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("EXPLORE result " + shadowOf(r).getMessage());
		System.out.println("EXPLORE balance " + new com.zalrovel.api.AgentBalanceQuery().queryBalance(qq, "agent01")[0]);
	}
}
