/*
 * Covers the QQ, game and utility-bill top-up screens under Robolectric against a stub agent
 * server. Server orders are kept in progress for a minute so they stay pending. Each test opens
 * one screen from its home tile and waits for the product price to load, marked by a product id
 * placed in the price view's tag. It then fills the form, checks the cost and submits with the pay
 * password. The shared helpers read the newest dialog, and serverState joins the server balance
 * with the number of orders left in MainService's dict table, so one string checks both the charge
 * and whether an order was placed.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** QQ top-up, game top-up with the game picker, utility bills: home tiles 2, 3, 4 as agent01 (pay password 888888). */
@RunWith(RobolectricTestRunner.class)
public class QqGameLifeTest {
	AgentServer server;

	@Before
	public void setUp() {
		server = AgentServer.start();
		// Without the delay, orders would finish at once and leave the table, and the trailing
		// count in serverState would read 0.
		AgentServer.setOrderDelayMillis(60000L); // orders stay in progress, so MainService keeps them in its table
	}

	@After
	public void tearDown() {
		AppFlow.stop();
		server.stop();
		// Clearing the delay after each test stops it leaking into tests that rely on the default.
		AgentServer.setOrderDelayMillis(null);
	}

	/** The latest dialog's message. */
	static String shown() {
		// String.valueOf turns a null message into "null" instead of throwing, so a missing
		// message fails the assertion instead of the helper.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Types the pay password into the order dialog, submits it and returns the message shown next. */
	static String submit(String payPassword) {
		AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) order.findViewById(R.id.paypswqqcfrm)).setText(payPassword);
		order.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting for a dialog other than the order dialog makes sure the message returned is the
		// server's answer or the check that follows.
		AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != order);
		return shown();
	}

	/** Taps a cost check button and returns the message it shows. */
	static String cost(View button) {
		// The dialog that was newest before the tap is kept so the wait below can tell when a new
		// one appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shown();
	}

	/** The agent's balance on the server and the orders MainService still has to follow. */
	static String serverState(Activity a) {
		// For example "￥981.00 1" means a balance of 981.00 and one order still being followed.
		return new AgentBalanceQuery().queryBalance(a, AppFlow.AGENT)[0] + " "
				+ DatabaseUtils.queryNumEntries(MainService.dictDatabase.getReadableDatabase(), "dict");
	}

	@Test
	public void topsUpAQqService() {
		PayQQConfirmActivity qq = AppFlow.open(AppFlow.login(), R.id.prolayout2);
		// The tag holds the id of the loaded product; 101 is Q币, and the tag moves to 201 once the
		// service radio is chosen.
		AppFlow.waitUntil(() -> "101".equals(qq.qprice.getTag()));
		assertEquals("1.0", qq.qprice.getText().toString());
		qq.serviceRadio.performClick();
		AppFlow.waitUntil(() -> "201".equals(qq.qprice.getTag()));
		Spinner services = qq.findViewById(R.id.qqsnipp);
		assertEquals(2, services.getCount());
		assertEquals("QQ会员", qq.chargeTitle);
		qq.qqNum.setText("123456789");
		AppFlow.waitUntil(() -> qq.qqname.getText().length() > 0);
		assertEquals("阳光男孩", qq.qqname.getText().toString());
		assertEquals("账户余额：￥1000.00", qq.balanceText.getText().toString());
		qq.qamount.setText("2");
		// Two units at 9.50 each cost 19.00; 1000.00 − 19.00 gives the 981.00 checked below.
		assertEquals("充值成本为：￥19.00！", cost(qq.findViewById(R.id.qqcheckcost)));
		qq.nextButton.performClick();
		assertEquals("订单提交成功", submit("888888"));
		assertEquals("￥981.00 1", serverState(qq));
	}

	@Test
	public void topsUpAGameChosenInThePicker() {
		PayGameActivity game = AppFlow.open(AppFlow.login(), R.id.prolayout3);
		AppFlow.waitUntil(() -> game.priceInput.getTag() != null);
		assertEquals("魔兽世界点卡", game.gameNameView.getText().toString());
		game.gameNameView.performClick();
		Intent request = shadowOf(game).peekNextStartedActivityForResult().intent;
		GameSelectActivity picker = AppFlow.follow(game);
		ListView list = picker.findViewById(R.id.list_view);
		// The list holds two letter headers and two games.
		assertEquals(4, list.getAdapter().getCount()); // -M 魔兽世界点卡 -S 盛大一卡通
		((EditText) picker.findViewById(R.id.edit_filter)).setText("sheng");
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertTrue(picker.isFinishing());
		// The picker's result is handed back to the game screen, which then shows the chosen game
		// and its price.
		shadowOf(game).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("盛大一卡通", game.gameNameView.getText().toString());
		assertEquals("15.0", game.priceInput.getText().toString());
		game.accountInput.setText("gamer01");
		game.amountInput.setText("2");
		// Two cards at a cost of 13.50 each come to 27.00, leaving 973.00 of 1000.00.
		assertEquals("充值成本为：￥27.00！", cost(game.findViewById(R.id.gamecheckcost)));
		game.nextButton.performClick();
		assertEquals("订单提交成功", submit("888888"));
		assertEquals("￥973.00 1", serverState(game));
	}

	@Test
	public void paysAUtilityBill() {
		PayLifeActivity life = AppFlow.open(AppFlow.login(), R.id.prolayout4);
		AppFlow.waitUntil(() -> "401".equals(life.priceInput.getTag()));
		assertEquals("广州电费", life.productName);
		life.accountInput.setText("0101234567");
		// The owner toggle fetches the name, outstanding balance and address for the account
		// number.
		life.ownerToggleButton.performClick();
		AppFlow.waitUntil(() -> life.ownerNameView.getText().length() > 0);
		assertEquals("王五 ￥-125.40 广州市越秀区中山五路8号", life.ownerNameView.getText() + " " + life.balanceView.getText()
				+ " " + life.addressView.getText());
		life.amountInput.setText("100");
		// 100 yuan costs 99.80, leaving 900.20.
		assertEquals("充值成本为：￥99.80！", cost(life.findViewById(R.id.lifecheckcost)));
		life.nextButton.performClick();
		assertEquals("订单提交成功", submit("888888"));
		assertEquals("￥900.20 1", serverState(life));
	}

	@Test
	public void qqChecks() {
		PayQQConfirmActivity qq = AppFlow.open(AppFlow.login(), R.id.prolayout2);
		AppFlow.waitUntil(() -> qq.qprice.getTag() != null);
		qq.qamount.setText("1");
		qq.nextButton.performClick();
		assertEquals("QQ号码不能为空！", ShadowToast.getTextOfLatestToast());
		qq.qqNum.setText("10001");
		AppFlow.waitUntil(() -> qq.balanceText.getText().length() > 0);
		// After the QQ number is entered the quantity is cleared, so the next refusal is for the
		// empty quantity.
		qq.qamount.setText("");
		qq.nextButton.performClick();
		assertEquals("数量不能为空！", ShadowToast.getTextOfLatestToast());
		// 2000 units cost more than the 1000.00 balance, so the screen refuses with a dialog
		// before any order dialog.
		qq.qamount.setText("2000");
		qq.nextButton.performClick();
		assertEquals("当前账户余额不足本次缴费，请先预存账户余额！", shown());
		qq.qamount.setText("1");
		qq.nextButton.performClick();
		assertEquals("支付密码不能为空！", submit(""));
		// An empty price stands for no product being chosen.
		qq.qprice.setText(""); // no product of the chosen type
		qq.nextButton.performClick();
		assertEquals("请选择缴费项目！", ShadowToast.getTextOfLatestToast());
		// Balance 1000.00 and no pending orders: none of the refused attempts reached the server.
		assertEquals("￥1000.00 0", serverState(qq));
	}

	@Test
	public void gameAndBillChecks() {
		ProductActivity home = AppFlow.login();
		PayGameActivity game = AppFlow.open(home, R.id.prolayout3);
		AppFlow.waitUntil(() -> game.priceInput.getTag() != null);
		// The game form checks the quantity before the account.
		game.nextButton.performClick();
		assertEquals("数量不能为空！", ShadowToast.getTextOfLatestToast());
		game.amountInput.setText("40");
		game.nextButton.performClick();
		assertEquals("用户账户不能为空！", ShadowToast.getTextOfLatestToast());
		game.accountInput.setText("gamer01");
		game.nextButton.performClick();
		assertEquals("当前账户余额不足本次缴费，请先预存账户余额！", shown());
		game.amountInput.setText("1");
		game.nextButton.performClick();
		assertEquals("支付密码不能为空！", submit(""));

		PayLifeActivity life = AppFlow.open(home, R.id.prolayout4);
		AppFlow.waitUntil(() -> life.priceInput.getTag() != null);
		life.nextButton.performClick();
		assertEquals("数量不能为空！", ShadowToast.getTextOfLatestToast());
		life.amountInput.setText("2000");
		life.nextButton.performClick();
		assertEquals("用户账户不能为空！", ShadowToast.getTextOfLatestToast());
		life.accountInput.setText("0101234567");
		life.nextButton.performClick();
		// The bill form opens the order dialog even for 2000 yuan; the refusal quoting the 1000.00
		// balance comes back from the server after submitting.
		assertEquals("余额不足，当前余额1000.00元", submit("888888")); // the bill form leaves the balance to the server
		life.amountInput.setText("1");
		life.nextButton.performClick();
		assertEquals("支付密码不能为空！", submit(""));
		assertEquals("￥1000.00 0", serverState(life));
	}

	/** Taps a home tile; the server goes down once the login check has let the screen open, before it loads. */
	static <T extends Activity> T openAsTheServerGoesDown(ProductActivity home, int tile, AgentServer server) {
		// With the product cache cleared, the opened screen has to fetch its products from the
		// server.
		ProductActivity.itemCache.setItems(null); // a new process has no products yet
		home.findViewById(tile).performClick();
		// A started intent means the tap got past the login check, so the server is stopped only
		// after the check and before the screen is created.
		AppFlow.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		server.stop();
		return AppFlow.follow(home);
	}

	@Test
	public void qqProductsThatFailToLoadAreReported() {
		openAsTheServerGoesDown(AppFlow.login(), R.id.prolayout2, server);
		AppFlow.waitUntil(() -> "连接服务器超时！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void gameProductsThatFailToLoadLeaveNoneToPick() {
		PayGameActivity game = openAsTheServerGoesDown(AppFlow.login(), R.id.prolayout3, server);
		AppFlow.waitUntil(() -> "连接服务器超时！".equals(ShadowToast.getTextOfLatestToast()));
		game.accountInput.setText("gamer01");
		game.amountInput.setText("1");
		game.nextButton.performClick();
		assertEquals("请选择缴费项目！", ShadowToast.getTextOfLatestToast());
		// The cost check refuses in a dialog, not a toast, when there is no product.
		assertEquals("请选择缴费项目！", cost(game.findViewById(R.id.gamecheckcost)));
		game.gameNameView.performClick();
		GameSelectActivity picker = AppFlow.follow(game);
		// The list is read once it has been laid out, so the count is that of the rendered, empty
		// adapter.
		AppFlow.waitUntil(() -> picker.findViewById(R.id.list_view).getHeight() > 0);
		assertEquals(0, ((ListView) picker.findViewById(R.id.list_view)).getAdapter().getCount());
	}
}
