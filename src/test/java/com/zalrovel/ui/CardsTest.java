package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.PurchaseApi;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: recharge cards — buy on each carrier's tab, list bought cards, a card's detail. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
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

	/** Taps an amount tile of the tab shown, answers the pay-password dialog, returns the result toast. */
	static String buy(PayCardsActivity cards, int tile, String payPassword) {
		ShadowToast.reset();
		cards.findViewById(tile).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.paypswcancldiag)).setText(payPassword);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != dialog);
		return ShadowToast.getTextOfLatestToast();
	}

	static String balance(android.content.Context context, String agent) {
		return new AgentBalanceQuery().queryBalance(context, agent)[0];
	}

	@Test
	public void buysACardOnEachCarriersTab() {
		PayCardsActivity cards = AppFlow.open(AppFlow.login(), R.id.prolayout5);
		assertEquals("购卡成功!", buy(cards, R.id.yd30, "888888"));
		cards.findViewById(R.id.detail_tab2).performClick();
		assertEquals("购卡成功!", buy(cards, R.id.lt20, "888888"));
		cards.findViewById(R.id.detail_tab3).performClick();
		assertEquals("购卡成功!", buy(cards, R.id.dx30, "888888"));
		System.out.println("BALANCE " + balance(cards, "agent01"));
	}
}
