/*
 * Robolectric tests for the home dashboard, the notices screen and its popup, the order-finished
 * notification, the statistics screen, and the update offer at start, each against a fresh
 * AgentServer stub. Several dialogs can be showing at once, so dialog() scans every shown
 * AlertDialog and matches one by its title, or the notice popup by its custom view. Tests that
 * need the stub call AppFlow.setServer before AppFlow.start; without it, start ends in the
 * server-error dialog. tearDown clears the static update version and order delay on AgentServer so
 * they cannot reach later tests.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: home dashboard, notices, order-finished notification, today's statistics, update from home. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest {
	AgentServer server;

	@Before
	public void setUp() {
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		AppFlow.stop();
		server.stop();
		AgentServer.setUpdateVersion(null);
		// Clearing the delay matters as much as the version, since both are static and outlive the
		// test.
		AgentServer.setOrderDelayMillis(null);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The shown AlertDialog titled `title` (null: the latest-notice popup), or null. */
	private static AlertDialog dialog(String title) {
		// Dialogs are checked in the order they were shown, and only those still showing can
		// match; for a null title, the match is the popup that has a newsitemname view.
		for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && (title == null ? d.findViewById(R.id.newsitemname) != null
					: title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void homeShowsTheAgentsAccount() {
		ProductActivity home = AppFlow.login();
		// The account fields fill in after the login answer arrives, so the name is awaited before
		// any field is compared.
		AppFlow.waitUntil(() -> text(home, R.id.indexuname).length() > 0);
		assertEquals("张海", text(home, R.id.indexuname));
		assertEquals("agent01", text(home, R.id.indexuidstr));
		assertEquals("￥1000.00", text(home, R.id.indexycash));
		assertEquals("￥56.80", text(home, R.id.indexpcash));
		// After login, the logged-in header is shown and the logged-out one is gone.
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginon).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.loginoff).getVisibility());
	}

	@Test
	public void homeWithoutServerShowsTheServerError() {
		// No server address is set, so starting ends in the server-error dialog.
		AppFlow.start();
		AppFlow.waitUntil(() -> dialog("服务器错误") != null);
	}

	@Test
	public void latestNoticePopsUpOnHome() {
		AppFlow.setServer();
		ProductActivity home = AppFlow.start();
		AppFlow.waitUntil(() -> dialog(null) != null);
		AlertDialog popup = dialog(null);
		assertEquals("流量产品上线", ((TextView) popup.findViewById(R.id.newsitemname)).getText().toString());
		assertEquals("三网流量产品已上线，欢迎各位代理商推广。", ((TextView) popup.findViewById(R.id.newsitemtxt)).getText().toString());
		popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 不再提示
		AppFlow.waitUntil(() -> !popup.isShowing());
		// Choosing the negative button starts no screen.
		assertNull(shadowOf(home).peekNextStartedActivity());

		AppFlow.stop();
		// A fresh start brings the popup back; its positive button opens NoticeActivity.
		ProductActivity again = AppFlow.start();
		AppFlow.waitUntil(() -> dialog(null) != null);
		dialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 查看更多
		AppFlow.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertTrue(AppFlow.follow(again) instanceof NoticeActivity);
	}

	@Test
	public void noticesArePagedWithDots() {
		AppFlow.setServer();
		NoticeActivity notices = AppFlow.open(AppFlow.start(), R.id.prolayout10);
		// viewPager stays null until notices arrive, so its creation is the sign they loaded.
		AppFlow.waitUntil(() -> notices.viewPager != null);
		// The seed holds three notices, giving three pages and one dot for each.
		assertEquals(3, notices.viewPager.getAdapter().getCount());
		assertEquals(3, notices.dotsLayout.getChildCount());
		View page = notices.noticeItems.get(2);
		assertEquals("系统升级通知", ((TextView) page.findViewById(R.id.newsnametxt)).getText().toString());
		assertEquals("本周六凌晨2点至4点系统升级，期间暂停充值业务。", ((TextView) page.findViewById(R.id.newstxt)).getText().toString());
		// Dot 0 is highlighted at first; after moving to page 2, dot 2 is highlighted and dot 0
		// returns to page_indicator.
		assertEquals(R.drawable.new_reminder, shadowOf(notices.dotViews[0].getBackground()).getCreatedFromResId());
		notices.viewPager.setCurrentItem(2);
		assertEquals(R.drawable.new_reminder, shadowOf(notices.dotViews[2].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(notices.dotViews[0].getBackground()).getCreatedFromResId());
	}

	@Test
	public void noNoticesSaysSo() throws Exception {
		// A copy of the seed with an empty notice list is written to a temp file and named by
		// stub.seed while the stub resets. The property is cleared and the file deleted in
		// finally, so later resets use the normal seed.
		JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/seed.json"))).getAsJsonObject();
		seed.add("notices", new JsonArray());
		Path empty = Files.createTempFile("seed", ".json");
		Files.writeString(empty, seed.toString(), StandardCharsets.UTF_8);
		System.setProperty("stub.seed", empty.toString());
		try {
			server.reset();
		} finally {
			System.clearProperty("stub.seed");
			Files.delete(empty);
		}
		AppFlow.setServer();
		NoticeActivity notices = AppFlow.open(AppFlow.start(), R.id.prolayout10);
		// The toast is the only sign of an empty list: no pager is built and no popup is shown.
		AppFlow.waitUntil(() -> "无最新通知！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(notices.viewPager);
		assertNull(dialog(null));
	}

	@Test
	public void finishedOrderIsNotified() {
		// A zero delay lets the stub finish the order at once, so the poll below finds it done.
		AgentServer.setOrderDelayMillis(0L);
		PayTelConfirmActivity tel = AppFlow.open(AppFlow.login(), R.id.prolayout1);
		tel.phoneNumberEdit.setText("13800138000");
		// The quantity is entered only after balanceInfo arrives, once the phone number has been
		// looked up.
		AppFlow.waitUntil(() -> tel.balanceInfo != null);
		tel.quantityEdit.setText("30");
		tel.nextButton.performClick();
		// The confirm dialog is found right after the click, with no wait.
		AlertDialog confirm = dialog("确定提交订单？");
		((EditText) confirm.findViewById(R.id.paypswcfrm)).setText("888888");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One row in the dict table marks the order submitted and waiting to be polled.
		AppFlow.waitUntil(() -> DatabaseUtils.queryNumEntries(MainService.dictDatabase.getReadableDatabase(), "dict") == 1);

		// The same worker, started before the login, polls the order with the login saved since.
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 4387 once the worker has seen the order finish.
		AppFlow.waitUntil(() -> shadowOf(nm).getNotification(4387) != null);
		Notification note = shadowOf(nm).getNotification(4387);
		assertEquals("缴费通知：处理成功", note.tickerText.toString());
		Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		// The notification's saved intent opens the records screen; the newest payment, at
		// position 0, carries the phone number just paid.
		PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class, tap).setup().get();
		AppFlow.waitUntil(() -> RecordsTest.pays(records) != null);
		View newest = RecordsTest.pays(records).getView(0, null, records.recordList);
		assertEquals("13800138000", RecordsTest.text(newest, R.id.paytelnumb));
		// Once notified, the order is removed from the dict table.
		assertEquals(0, DatabaseUtils.queryNumEntries(MainService.dictDatabase.getReadableDatabase(), "dict"));
	}

	@Test
	public void serviceStoppedByTheSystemEndsItsWorker() {
		AppFlow.start();
		AppFlow.waitUntil(AppFlow::workerAlive);
		// onDestroy is called directly, and the worker thread must then end on its own.
		MainService.instance.onDestroy(); // as the system calls it when it stops the service
		AppFlow.waitUntil(() -> !AppFlow.workerAlive());
	}

	@Test
	public void todaysStatisticsFromTheHeader() {
		// The logged-in header opens today's statistics.
		StaticAccountActivity stats = AppFlow.open(AppFlow.login(), R.id.loginedheader);
		AppFlow.waitUntil(() -> text(stats, R.id.staticaccount).length() > 0);
		assertEquals("张海", text(stats, R.id.staticuname));
		assertEquals("agent01", text(stats, R.id.staticaccount));
		assertEquals("￥1000.00", text(stats, R.id.staticycash));
		assertEquals("￥56.80", text(stats, R.id.staticpcash));
		assertEquals("￥150.00", text(stats, R.id.staticpfrozen));
		assertEquals("￥300.00", text(stats, R.id.staticpsettle));
		assertEquals("0", text(stats, R.id.staticsumorder));
		assertEquals("0.00元", text(stats, R.id.staticprofit));
		stats.findViewById(R.id.staticpsettle).performClick();
		// Tapping the settled amount leads to SysFetchCash.
		assertEquals(SysFetchCash.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() {
		AgentServer.setUpdateVersion(2);
		AppFlow.setServer();
		ProductActivity home = AppFlow.start();
		AppFlow.waitUntil(() -> dialog("软件更新") != null);
		assertTrue(shadowOf(dialog("软件更新")).getMessage().toString().contains("最新版本:掌上缴费2.0"));
		dialog("软件更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Only the file name and a non-empty size are checked here; FlightsAboutTest compares the
		// contents.
		File apk = new File(install.getData().getPath());
		assertEquals("sohan_update.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void sameVersionIsNotOffered() {
		AppFlow.setServer();
		AppFlow.start();
		AppFlow.waitUntil(() -> dialog(null) != null); // the notice popup comes after the update check
		// Once the popup has appeared the check is over, so an absent update dialog means none was
		// offered.
		assertNull(dialog("软件更新"));
	}
}
