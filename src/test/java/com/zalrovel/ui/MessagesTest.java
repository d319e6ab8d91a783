/*
 * Drives the messages screen end to end under Robolectric, against a stub AgentServer that each
 * test starts fresh and tears down after stopping AppFlow. open() logs in, taps the messages tile,
 * fetches the inbox and sent-box pages by class name through MainService and waits until both have
 * loaded. rows(), shown(), tap() and refresh() read and operate a list through its header-wrapping
 * adapter, so tests compare one joined string of rows. send() posts messages straight through
 * SimpleApi, which seeds the server with data the screens must then show. Results are checked both
 * on screen and through the app's own query APIs.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.api.OrderApi;
import com.zalrovel.api.SimpleApi;
import com.zalrovel.api.TextApi;
import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the messages screen (home tile prolayout11): inbox, sent box, detail and reply, new message, delete. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * EMPTY is the toast for a blank message; NO_MORE is the toast shown when tapping "更多" finds
	 * no further page.
	 */
	static final String EMPTY = "发送消息不能为空！", NO_MORE = "没有剩余记录了！！";
	AgentServer server;
	MessageActivity box;
	MessageRCVActivity inbox;
	MessageSendActivity sent;

	@Before
	public void setUp() {
		// A new server per test restarts the message ids, so the "ids 4.." comments below hold in
		// every test.
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		AppFlow.stop();
		server.stop();
	}

	/** Logs in as agent01, taps the messages tile and waits until both boxes have loaded. */
	void open() {
		open(AppFlow.AGENT, AppFlow.PASSWORD);
	}

	void open(String user, String password) {
		box = AppFlow.open(AppFlow.login(user, password), R.id.prolayout11);
		// The boxes are not what AppFlow.open returns, so they are looked up by name and cast.
		inbox = (MessageRCVActivity) MainService.findActivityByName("MessageRCVActivity");
		sent = (MessageSendActivity) MainService.findActivityByName("MessageSendActivity");
		// Both first loads run in the background; until both messages fields are set, the rows
		// read below could still be empty.
		AppFlow.waitUntil(() -> inbox.messages != null && sent.messages != null);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** What the list rows show: "id name", then the "更多" row. */
	static List<String> rows(ListView list) {
		// The ListView's adapter wraps the real one with a header; reading the wrapped adapter
		// makes index 0 the first message rather than the refresh header.
		ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			// Each row is built fresh with a null convertView, so reading does not depend on which
			// rows are laid out on screen.
			View v = a.getView(i, null, list);
			TextView id = v.findViewById(R.id.msglid);
			// Only message rows have msglid; a row without it is the trailing "更多" row and is read
			// from tvItemContent, e.g. rows become "3 客服中心" then "更多".
			rows.add(id == null ? ((TextView) v.findViewById(R.id.tvItemContent)).getText().toString()
					: id.getText() + " " + ((TextView) v.findViewById(R.id.receivertx)).getText());
		}
		return rows;
	}

	static String shown(ListView list) {
		return String.join("|", rows(list));
	}

	/** Taps the row whose text starts with `text` (the list's header takes position 0). */
	static void tap(ListView list, String text) {
		// p starts at 1 because outer position 0 is the header, so wrapped row p - 1 sits at outer
		// position p; if no row matches, rows(list).get runs past the end and throws.
		int p = 1;
		while (!rows(list).get(p - 1).startsWith(text)) p++;
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
	}

	/** Taps the pull-to-refresh header. */
	static void refresh(ListView list) {
		// Outer position 0 is the pull-to-refresh header, whose click starts a reload.
		list.getAdapter().getView(0, null, list).performClick();
	}

	static String send(String user, String pwd, int to, String text) {
		// The server's answer string is returned, but no caller checks it.
		return new SimpleApi().sendMessage(app(), user, to, text, pwd);
	}

	static String latestAlert() {
		// Reads the newest AlertDialog's message even if that dialog has since closed.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void inboxShowsSendersRefreshesAndLoadsMore() {
		open();
		assertEquals("3 客服中心|1 李明|更多", shown(inbox.listView));
		// Eleven new messages plus the two seeded ones exceed one page, so paging can be checked.
		for (int i = 0; i < 11; i++) send("agent02", "654321", 1001, "问题" + i); // ids 4..14
		refresh(inbox.listView);
		// Rows come newest first, so after the refresh the list opens with id 14.
		AppFlow.waitUntil(() -> shown(inbox.listView).startsWith("14 李明|13 李明"));
		assertEquals(11, rows(inbox.listView).size()); // one page of 10, then "更多"
		tap(inbox.listView, "更多");
		// The second page appends 4 and then the seeded 3 and 1 after the ten rows 14..5.
		AppFlow.waitUntil(() -> shown(inbox.listView).endsWith("5 李明|4 李明|3 客服中心|1 李明|更多"));
		tap(inbox.listView, "更多");
		AppFlow.waitUntil(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sentBoxShowsReceiversAndLoadsMore() {
		AppFlow.setServer();
		// Ten sent messages plus the seeded id 2 make eleven, one more than a page.
		for (int i = 0; i < 10; i++) send(AppFlow.AGENT, AppFlow.PASSWORD, 1002, "通知" + i); // ids 4..13
		open();
		assertEquals(11, rows(sent.listView).size());
		assertTrue(shown(sent.listView).startsWith("13 李明|12 李明"));
		tap(sent.listView, "更多");
		// The second page holds just 4 and the seeded 2.
		AppFlow.waitUntil(() -> shown(sent.listView).endsWith("4 李明|2 李明|更多"));
		tap(sent.listView, "更多");
		AppFlow.waitUntil(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void readsASentMessage() {
		open();
		// The trailing space keeps "2" from matching a longer id that starts with 2.
		tap(sent.listView, "2 ");
		MessageDetail detail = AppFlow.follow(box);
		AppFlow.waitUntil(() -> detail.contentView.getText().length() > 0);
		// Sent messages label the other party "收件人"; received ones, as below, "发送人".
		assertEquals("收件人 ：李明", detail.hostTitle.getText() + "" + detail.hostView.getText());
		assertEquals("已为您开通，刷新产品列表即可。", detail.contentView.getText().toString());
		assertEquals("[2024-03-01 10:20:00]", detail.timeView.getText().toString());
		assertEquals(View.GONE, detail.quickReplyLayout.getVisibility());
	}

	@Test
	public void repliesToAReceivedMessage() {
		open();
		tap(inbox.listView, "1 ");
		MessageDetail detail = AppFlow.follow(box);
		AppFlow.waitUntil(() -> detail.contentView.getText().length() > 0);
		assertEquals("发送人 ：李明", detail.hostTitle.getText() + "" + detail.hostView.getText());
		assertEquals("您好，请问怎么开通流量产品？", detail.contentView.getText().toString());
		detail.noticeEdit.setText("收到，谢谢");
		detail.findViewById(R.id.coback).performClick();
		// The reply box is cleared once the send succeeds, which is the signal that the send
		// finished.
		AppFlow.waitUntil(() -> detail.noticeEdit.getText().length() == 0);
		assertEquals("发送消息成功", latestAlert());
		// After a send the pager moves to index 1.
		assertEquals(1, MessageActivity.viewPager.getCurrentItem());
		// agent02 receives it as message 4 from agent01
		assertTrue(new TextApi().queryReceivedMessages(app(), "agent02", 0, "654321").startsWith("[{\"id\":4,\"sender\":1001"));
		assertTrue(new OrderApi().readReceivedMessage(app(), "agent02", "4", "654321").contains("收到，谢谢"));
		refresh(sent.listView);
		// The refreshed sent box puts the new reply, id 4, above the seeded 2.
		AppFlow.waitUntil(() -> shown(sent.listView).equals("4 李明|2 李明|更多"));
	}

	@Test
	public void writesANewMessageToAChosenContact() {
		open();
		box.findViewById(R.id.text3).performClick();
		MessageNewActivity write = (MessageNewActivity) MainService.findActivityByName("MessageNewActivity");
		AppFlow.waitUntil(() -> write.contentEdit.getTag() != null); // the spinner picked its first contact
		assertEquals("客服中心", write.spinnerAdapter.getItem(0));
		write.contentEdit.setText("请问汇款多久到账？");
		write.sendButton.performClick();
		AppFlow.waitUntil(() -> "发送消息成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", write.contentEdit.getText().toString());
		assertEquals(1, MessageActivity.viewPager.getCurrentItem());
		assertTrue(new OrderApi().readSentMessage(app(), AppFlow.AGENT, "4", AppFlow.PASSWORD).contains("请问汇款多久到账？"));
		refresh(sent.listView);
		AppFlow.waitUntil(() -> shown(sent.listView).equals("4 客服中心|2 李明|更多"));
	}

	/** Long-presses the row of message `id` and picks 删除. */
	static void delete(ListView list, String id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays the list out
		// Children are counted on screen rather than by adapter position, so only a row laid out
		// in the visible area can be found.
		int c = 0;
		while (!id.equals(((TextView) list.getChildAt(c).findViewById(R.id.msglid)).getText().toString())) c++;
		list.getChildAt(c).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The context menu's second item must be 删除 before it is clicked, so a reordered menu
		// fails here rather than picking another action.
		assertEquals("删除", menu.getListView().getAdapter().getItem(1).toString());
		shadowOf(menu).clickOnItem(1);
	}

	@Test
	public void deletesAMessageFromTheContextMenu() {
		open();
		delete(inbox.listView, "3");
		// Only the seeded message 1 remains in the inbox.
		AppFlow.waitUntil(() -> shown(inbox.listView).equals("1 李明|更多"));
		assertEquals("3删除成功！", latestAlert());
		// The server no longer lists id 3, so the delete reached it and was not only removed from
		// the list.
		assertFalse(new TextApi().queryReceivedMessages(app(), AppFlow.AGENT, 0, AppFlow.PASSWORD).contains("\"id\":3"));
	}

	@Test
	public void deletingTheLastMessageEmptiesTheList() {
		// agent02's inbox holds a single message, id 2.
		open("agent02", "654321");
		delete(inbox.listView, "2");
		// With every message gone, only the "更多" row remains.
		AppFlow.waitUntil(() -> shown(inbox.listView).equals("更多"));
		assertEquals("2删除成功！", latestAlert());
	}

	@Test
	public void deletesASentMessage() {
		open();
		delete(sent.listView, "2");
		AppFlow.waitUntil(() -> shown(sent.listView).equals("更多"));
		assertEquals("2删除成功！", latestAlert());
	}

	/** Taps the messages tile and waits until the server check lets the screen open. */
	static void tapMessages(ProductActivity home) {
		home.findViewById(R.id.prolayout11).performClick();
		// The screen opens only after a server round trip, so the started intent appears later and
		// is waited for.
		AppFlow.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
	}

	@Test
	public void resumesItsCurrentPageAndDestroysItsPagesWhenClosed() {
		ProductActivity home = AppFlow.login();
		tapMessages(home);
		ActivityController<MessageActivity> screen =
				Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		Activity write = (Activity) MainService.findActivityByName("MessageNewActivity"); // the page started last
		assertTrue(write.isResumed());
		screen.get().findViewById(R.id.msg1back).performClick();
		// Destroying the parent screen must also destroy the pages it started.
		screen.pause().stop().destroy();
		assertTrue(write.isDestroyed());
	}

	@Test
	public void opensWithNoRecipientsWhenTheContactsCannotBeLoaded() {
		ProductActivity home = AppFlow.login();
		tapMessages(home);
		server.stop(); // the connection drops as the screen opens
		// Resetting leaves only dialogs from the new screen, so the latest one is the contact-load
		// dialog.
		ShadowDialog.reset();
		AppFlow.follow(home);
		AppFlow.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the contact load has ended
		// When the contacts fail to load, the spinner adapter is never set.
		assertNull(((MessageNewActivity) MainService.findActivityByName("MessageNewActivity")).spinnerAdapter);
	}

	@Test
	public void refusesBlankMessagesAndKeepsAListThatFailsToLoad() {
		open();
		tap(inbox.listView, "1 ");
		MessageDetail detail = AppFlow.follow(box);
		AppFlow.waitUntil(() -> detail.contentView.getText().length() > 0);
		// Whitespace alone counts as blank.
		detail.noticeEdit.setText("  ");
		detail.findViewById(R.id.coback).performClick();
		assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
		// Without the reset, the second assertion could pass on the first toast.
		ShadowToast.reset();
		box.findViewById(R.id.text3).performClick();
		MessageNewActivity write = (MessageNewActivity) MainService.findActivityByName("MessageNewActivity");
		AppFlow.waitUntil(() -> write.contentEdit.getTag() != null);
		write.sendButton.performClick();
		assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
		// agent02's newest message is still the seeded id 2, so neither blank send reached the
		// server.
		assertTrue(new TextApi().queryReceivedMessages(app(), "agent02", 0, "654321").startsWith("[{\"id\":2,")); // nothing sent
		// the server goes away: a refresh leaves the list as it was
		server.stop();
		refresh(inbox.listView);
		AppFlow.waitUntil(() -> inbox.listView.state != 4); // no longer refreshing
		// The failed reload keeps the old rows rather than clearing them.
		assertEquals("3 客服中心|1 李明|更多", shown(inbox.listView));
	}
}
