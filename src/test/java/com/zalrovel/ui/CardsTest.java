/*
 * Tests buying recharge cards against the stub AgentServer. Each test starts the server and logs
 * in through AppFlow. It then taps through the PayCardsActivity tabs, or buys directly through
 * PurchaseApi, before checking toasts, dialogs, the balance and the rows of CardsRecordList. The
 * helpers hide the Robolectric steps of reaching dialogs, header-wrapped adapters and date
 * pickers. tearDown stops the app's worker before stopping the server, so the worker is gone
 * before the server closes.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.PurchaseApi;
import com.zalrovel.model.CardRecord;
import com.zalrovel.stub.AgentServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: recharge cards — buy on each carrier's tab, list the bought cards, see a card's detail. */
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

	/** Taps an amount tile of the tab shown, answers the pay-password dialog, returns the toast shown after. */
	static String buy(PayCardsActivity cards, int tile, String payPassword) {
		// The reset stops a toast left from an earlier purchase from satisfying the wait below.
		ShadowToast.reset();
		// The tiles belong to the embedded tab activity, so they are found through the local
		// activity manager's current activity.
		cards.getLocalActivityManager().getCurrentActivity().findViewById(tile).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.paypswcancldiag)).setText(payPassword);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Because && binds tighter than ||, the wait ends on any toast, or, only for an empty
		// password, when a new alert replaces the pay-password dialog.
		AppFlow.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || payPassword.isEmpty()
				&& ShadowAlertDialog.getLatestAlertDialog() != dialog);
		// When the password is empty, no toast appears and null is returned.
		return ShadowToast.getTextOfLatestToast();
	}

	/** BuyCard through the app's own API, as a tab does (setup). */
	static String bought(Context context, int cardType, int cash) {
		// Uses the same pay password that the UI tests type.
		return new PurchaseApi().purchase(context, AppFlow.AGENT, cardType, cash, "888888");
	}

	static String balance(Context context) {
		// Element 0 is the shown balance text, such as ￥921.45.
		return new AgentBalanceQuery().queryBalance(context, AppFlow.AGENT)[0];
	}

	static CardRecordAdapter rows(CardsRecordList list) {
		// The list carries a header view, so its adapter is a wrapper; before the first load there
		// is no adapter and rows returns null.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.recordList.getAdapter();
		return a == null ? null : (CardRecordAdapter) a.getWrappedAdapter();
	}

	/** Clicks the list row at a position of the wrapped adapter (the header takes position 0). */
	static void click(ListView list, int row) {
		// Positions shift by one for the header: row 0 is position 1.
		list.performItemClick(null, row + 1, list.getAdapter().getItemId(row + 1));
	}

	static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static CardsRecordList openList(ProductActivity home) {
		// prolayout5 opens the cards screen and cardrecordbtn opens its record list.
		PayCardsActivity cards = AppFlow.open(home, R.id.prolayout5);
		CardsRecordList list = AppFlow.open(cards, R.id.cardrecordbtn);
		AppFlow.waitUntil(() -> rows(list) != null);
		return list;
	}

	@Test
	public void buysACardOnEachCarriersTab() {
		PayCardsActivity cards = AppFlow.open(AppFlow.login(), R.id.prolayout5);
		assertEquals("购卡成功!", buy(cards, R.id.yd30, "888888"));
		cards.findViewById(R.id.detail_tab2).performClick();
		assertEquals("购卡成功!", buy(cards, R.id.lt20, "888888"));
		cards.findViewById(R.id.detail_tab3).performClick();
		assertEquals("购卡成功!", buy(cards, R.id.dx30, "888888"));
		// 30 × 0.985 + 20 × 0.98 + 30 × 0.98 off 1000
		assertEquals("￥921.45", balance(cards));
	}

	@Test
	public void listsBoughtCardsBetweenTwoDatesPagesAndRefreshes() {
		ProductActivity home = AppFlow.login();
		// i from 0 to 10 gives types 1, 2, 3 in turn, so the eleventh card, id 11, is type 2, the
		// kind that the newest row shows.
		for (int i = 0; i < 11; i++) bought(home, 1 + i % 3, 30);
		CardsRecordList list = openList(home);
		// The first adapter is kept so that the wait can detect when the search replaces it.
		CardRecordAdapter first = rows(list);
		list.findViewById(R.id.cdsearchrecord).performClick(); // today to today
		// Compares identity: a new search installs a new adapter object.
		AppFlow.waitUntil(() -> rows(list) != first);
		assertEquals(11, rows(list).getCount()); // the newest 10 and "更多"
		android.view.View newest = rows(list).getView(0, null, list.recordList);
		assertEquals("11", text(newest, R.id.cdid1));
		assertEquals("联通充值卡", text(newest, R.id.cdkind));
		// Row 10 is the "more" row that follows the first ten records; tapping it loads the last
		// record, giving 11 records plus the "more" row, 12 in all.
		click(list.recordList, 10);
		AppFlow.waitUntil(() -> rows(list).getCount() == 12);
		assertEquals("1", text(rows(list).getView(10, null, list.recordList), R.id.cdid1));
		ShadowToast.reset();
		// Row 11 is now the "more" row, and with nothing left the list answers with a toast.
		click(list.recordList, 11);
		AppFlow.waitUntil(() -> "没有剩余记录了！！".equals(ShadowToast.getTextOfLatestToast()));

		bought(home, 2, 20);
		// Clicking the header view at wrapper position 0 reloads the list, and the new card, id
		// 12, must then come first.
		CardRecordAdapter before = rows(list);
		((HeaderViewListAdapter) list.recordList.getAdapter()).getView(0, null, list.recordList).performClick();
		AppFlow.waitUntil(() -> rows(list) != before);
		assertEquals("12", text(rows(list).getView(0, null, list.recordList), R.id.cdid1));
	}

	@Test
	public void showsOneCardsDetail() {
		ProductActivity home = AppFlow.login();
		// The regex takes the card number and password from the JSON text that the purchase
		// returns.
		Matcher issued = Pattern.compile("\"card_sn\":\"(\\d+)\",\"card_psw\":\"(\\d+)\"").matcher(bought(home, 2, 50));
		assertTrue(issued.find());
		CardsRecordList list = openList(home);
		// The first row's item is its record (the list's own header sits before it).
		assertEquals(issued.group(1), ((CardRecord) list.recordList.getItemAtPosition(1)).getCardSn());
		// Row 0 of the wrapped adapter is list position 1.
		click(list.recordList, 0);
		CardInfoDetail detail = AppFlow.follow(list);
		AppFlow.waitUntil(() -> detail.cardSnText.getText().length() > 0);
		assertEquals(issued.group(1), detail.cardSnText.getText().toString());
		assertEquals(issued.group(2), detail.cardPswText.getText().toString());
		// The cash amount is shown in float form, so 50 appears as 50.0.
		assertEquals("50.0", detail.cardCashText.getText().toString());
		assertEquals("联通充值卡", detail.cardTypeText.getText().toString());
	}

	@Test
	public void refusesAnEmptyPayPasswordACardOverTheBalanceAndShowsAnEmptyDateRange() {
		ProductActivity home = AppFlow.login();
		// Two 500 cards at 0.985 cost 985, which leaves 15 of 1000, too little for a third.
		bought(home, 1, 500);
		bought(home, 1, 500);
		PayCardsActivity cards = AppFlow.open(home, R.id.prolayout5);
		// With an empty password the app shows an alert instead of sending a request.
		buy(cards, R.id.yd500, "");
		assertEquals("支付密码不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("余额不足，当前余额15.00元", buy(cards, R.id.yd500, "888888"));
		assertEquals("￥15.00", balance(home));

		CardsRecordList list = AppFlow.open(cards, R.id.cardrecordbtn);
		AppFlow.waitUntil(() -> rows(list) != null);
		// Both ends are set to 1 January 2020, a day with no purchases, so the search finds
		// nothing.
		pick(list, R.id.cdstarttime, 2020);
		pick(list, R.id.cdendtime, 2020);
		ShadowToast.reset();
		list.findViewById(R.id.cdsearchrecord).performClick();
		AppFlow.waitUntil(() -> "记录为空！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list).getCount());
	}

	/** Taps a date field and sets 1 January of the year in its picker. */
	static void pick(Activity screen, int field, int year) {
		screen.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 0 means January.
		picker.updateDate(year, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The field shows the chosen date as yyyyMMdd, so 2020 gives 20200101.
		AppFlow.waitUntil(() -> text(screen.getWindow().getDecorView(), field).equals(year + "0101"));
	}
}
