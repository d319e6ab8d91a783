/*
 * Tests the payment-record and balance-record screens under Robolectric against a stub agent
 * server, with order delay zero so orders finish at once. Orders are placed beforehand through
 * GeneralApi so that the records exist on the server. Then the screen is opened from its home tile
 * and its list adapter is inspected. Each list is wrapped in a HeaderViewListAdapter whose header
 * is the pull-to-refresh row, so the helpers unwrap the adapter and shift positions by one. A
 * reload is detected by the wrapped adapter being replaced by a new instance.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.api.GeneralApi;
import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: payment records (list, detail, copy the account) and balance records (list, detail). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	AgentServer server;

	@Before
	public void setUp() {
		server = AgentServer.start();
		// With no delay every order finishes before the screens load, so records show as
		// processed.
		AgentServer.setOrderDelayMillis(0L);
	}

	@After
	public void tearDown() {
		AppFlow.stop();
		AgentServer.setOrderDelayMillis(null);
		server.stop();
	}

	/** A 50-yuan phone bill, ChargeOrder through the app's own API (setup). */
	static void phoneOrder(Context context, String phone, String orderId) {
		// The order goes to the server directly, without the top-up screen, so that records exist
		// before the list opens.
		new GeneralApi().chargePhoneOrder(context, AppFlow.AGENT, phone, "50", orderId, "", "", "888888");
	}

	/** Ten Q币 (product 101) for a QQ account. */
	static void qqOrder(Context context, String account, String orderId) {
		new GeneralApi().chargeOrder(context, AppFlow.AGENT, account, "10", "101", orderId, "888888");
	}

	static PayListAdapter pays(PayRecordActivity screen) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) screen.recordList.getAdapter();
		// Null until the screen has set its first adapter; the tests wait on this to know the
		// first load is done.
		return a == null ? null : (PayListAdapter) a.getWrappedAdapter();
	}

	static BillListAdapter bills(SysGetBalanceList screen) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) screen.listView.getAdapter();
		return a == null ? null : (BillListAdapter) a.getWrappedAdapter();
	}

	/** Clicks the row at a position of the wrapped adapter (the header takes position 0). */
	static void click(ListView list, int row) {
		// Position row + 1 skips the header, so row 0 is the first record.
		list.performItemClick(null, row + 1, list.getAdapter().getItemId(row + 1));
	}

	/** Taps the list's pull-to-refresh header. */
	static void refresh(ListView list) {
		((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).performClick();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void waitToast(String text) {
		AppFlow.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static PayRecordActivity search(PayRecordActivity screen, String phone, String account) {
		((EditText) screen.findViewById(R.id.telnum)).setText(phone);
		((EditText) screen.findViewById(R.id.accounts)).setText(account);
		// The adapter before the search is kept; the wait ends once the search has installed a new
		// one.
		PayListAdapter before = pays(screen);
		screen.findViewById(R.id.searchrecord).performClick();
		AppFlow.waitUntil(() -> pays(screen) != before);
		return screen;
	}

	@Test
	public void listsPaymentRecordsPagesAndRefreshes() {
		ProductActivity home = AppFlow.login();
		for (int i = 1; i <= 12; i++) phoneOrder(home, "13800138000", "P" + i);
		PayRecordActivity records = AppFlow.open(home, R.id.prolayout7);
		AppFlow.waitUntil(() -> pays(records) != null);
		// Twelve orders fill a page of 10 records, plus a trailing "more" row.
		assertEquals(11, pays(records).getCount()); // the newest 10 and "更多"
		View newest = pays(records).getView(0, null, records.recordList);
		assertEquals("13800138000", text(newest, R.id.paytelnumb));
		assertEquals("处理成功", text(newest, R.id.paystate));
		// Item ids count up with the orders, so the newest (the twelfth) comes first.
		assertEquals(12, pays(records).getItemId(0));
		// Row 10 is the "more" row; the next page adds the other two records, for 12 records plus
		// the "more" row, 13.
		click(records.recordList, 10);
		AppFlow.waitUntil(() -> pays(records).getCount() == 13);
		ShadowToast.reset();
		// Row 12 is now the "more" row; nothing is left, so a toast appears and the count stays
		// 13.
		click(records.recordList, 12);
		waitToast("没有剩余记录了！！");
		assertEquals(13, pays(records).getCount());

		phoneOrder(home, "13800138000", "P13");
		PayListAdapter before = pays(records);
		refresh(records.recordList);
		// The refresh installs a new adapter whose first item is the thirteenth order.
		AppFlow.waitUntil(() -> pays(records) != before);
		assertEquals(13, pays(records).getItemId(0));
	}

	@Test
	public void filtersPaymentRecordsByPhoneOrAccountOpenedFromTheOrderFinishedNotice() {
		ProductActivity home = AppFlow.login();
		phoneOrder(home, "13800138000", "P1");
		phoneOrder(home, "13912345678", "P2");
		qqOrder(home, "10001", "Q1");
		MainService.instance.showPaymentNotification();
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getNotification(4387);
		PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class,
				shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
		AppFlow.waitUntil(() -> pays(records) != null);
		// Three records plus the "more" row.
		assertEquals(4, pays(records).getCount());
		search(records, "13912345678", "");
		assertEquals(2, pays(records).getCount());
		// Filtering by the second phone leaves one record, whose id 2 is the second order placed.
		assertEquals(2, pays(records).getItemId(0));
		search(records, "", "10001");
		assertEquals(2, pays(records).getCount());
		assertEquals("10001", text(pays(records).getView(0, null, records.recordList), R.id.paytelnumb));
	}

	@Test
	public void showsOnePaymentRecord() {
		ProductActivity home = AppFlow.login();
		qqOrder(home, "10001", "Q1");
		PayRecordActivity records = AppFlow.open(home, R.id.prolayout7);
		AppFlow.waitUntil(() -> pays(records) != null);
		click(records.recordList, 0);
		PayRecordDetail detail = AppFlow.follow(records);
		AppFlow.waitUntil(() -> detail.paydetail.getText().length() > 0);
		assertEquals("Q1", detail.paydetail.getText().toString());
		assertEquals("10001", detail.payaccount.getText().toString());
		assertEquals("Q币", detail.paypid.getText().toString());
		assertEquals("处理成功", detail.paystatus.getText().toString());
		assertEquals("10", detail.payamount.getText().toString());
		// The QQ order was the first, so the balance before it was 1000.0.
		assertEquals("1000.0", detail.paybank.getText().toString()); // balance before the order
	}

	@Test
	public void copiesARecordsPhoneOrAccount() {
		ProductActivity home = AppFlow.login();
		phoneOrder(home, "13800138000", "P1");
		qqOrder(home, "10001", "Q1");
		PayRecordActivity records = AppFlow.open(home, R.id.prolayout7);
		// More than two children means the header and both record rows have been laid out and can
		// be long-pressed.
		AppFlow.waitUntil(() -> pays(records) != null && records.recordList.getChildCount() > 2);
		ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
		// Row 0 is the newest order, the QQ one, so its account is copied first.
		copyAccount(records, 0);
		assertEquals("10001", clipboard.getText().toString());
		copyAccount(records, 1);
		assertEquals("13800138000", clipboard.getText().toString());
	}

	/** Long-presses a row and picks 提取账号 in its context menu. */
	static void copyAccount(PayRecordActivity screen, int row) {
		ListView list = screen.recordList;
		// The adapter position (row + 1 for the header) is turned into a child index by
		// subtracting the first visible position.
		list.showContextMenuForChild(list.getChildAt(row + 1 - list.getFirstVisiblePosition()));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the context menu copies the account.
		menu.getListView().performItemClick(null, 1, 1);
		AppFlow.waitUntil(() -> !menu.isShowing());
	}

	@Test
	public void listsBalanceRecordsPagesAndRefreshes() {
		ProductActivity home = AppFlow.login();
		for (int i = 1; i <= 12; i++) phoneOrder(home, "13800138000", "P" + i);
		SysGetBalanceList list = AppFlow.open(home, R.id.prolayout8);
		AppFlow.waitUntil(() -> bills(list) != null);
		// Ten balance records plus the "more" row, paged like the payment list.
		assertEquals(11, bills(list).getCount());
		View newest = bills(list).getView(0, null, list.listView);
		assertEquals("406.0", text(newest, R.id.billycash)); // 1000 - 12 × 49.50
		// Each 50-yuan phone order took 49.50 from the balance.
		assertEquals("49.5", text(newest, R.id.billycashyue));
		click(list.listView, 10);
		AppFlow.waitUntil(() -> bills(list).getCount() == 13);
		ShadowToast.reset();
		click(list.listView, 12);
		waitToast("没有剩余记录了！！");

		phoneOrder(home, "13800138000", "P13");
		BillListAdapter before = bills(list);
		refresh(list.listView);
		AppFlow.waitUntil(() -> bills(list) != before);
		assertEquals(13, bills(list).getItemId(0));
	}

	@Test
	public void showsOneBalanceRecord() {
		ProductActivity home = AppFlow.login();
		phoneOrder(home, "13800138000", "P1");
		SysGetBalanceList list = AppFlow.open(home, R.id.prolayout8);
		AppFlow.waitUntil(() -> bills(list) != null);
		click(list.listView, 0);
		SysGetBalanceDetail detail = AppFlow.follow(list);
		AppFlow.waitUntil(() -> detail.eventView.getText().length() > 0);
		// A single order gives the record id 1, and 1000 − 49.5 leaves 950.5.
		assertEquals("1", detail.titleView.getText().toString());
		assertEquals("49.5", detail.yesterdayDownView.getText().toString());
		assertEquals("950.5", detail.yesterdayCashView.getText().toString());
		assertEquals("充值扣款 13800138000 订单P1", detail.eventView.getText().toString());
	}

	@Test
	public void showsAnEmptyResultAndAServerThatIsDown() {
		// agent02 has no orders, so both lists load empty with a toast.
		ProductActivity home = AppFlow.login("agent02", "654321");
		ShadowToast.reset();
		PayRecordActivity records = AppFlow.open(home, R.id.prolayout7);
		waitToast("记录为空！");
		assertEquals(0, pays(records).getCount());
		ShadowToast.reset();
		SysGetBalanceList bills = AppFlow.open(home, R.id.prolayout8);
		waitToast("记录为空！");
		assertEquals(0, bills(bills).getCount());

		// With the server down, both search buttons report a timeout instead of reloading.
		server.stop();
		ShadowToast.reset();
		records.findViewById(R.id.searchrecord).performClick();
		waitToast("连接服务器超时！");
		ShadowToast.reset();
		bills.findViewById(R.id.bsearchrecord).performClick();
		waitToast("连接服务器超时！");
	}
}
