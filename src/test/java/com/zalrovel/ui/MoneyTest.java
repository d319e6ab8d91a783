/*
 * Tests the account menu's money screens against the stub server: transfers, top-ups, withdrawals,
 * bank-transfer notices, new sub-agents and online payment. open() logs in only once per test,
 * keeps the account menu in `menu`, opens one screen from it and records in `seen` how many
 * dialogs have been shown so far. alert() and said() walk forward from that index, skipping
 * anything that is not a plain AlertDialog, so successive calls read the step's message dialogs in
 * order. Each test types into fields, clicks submit and checks the dialog or toast, then the
 * refreshed figures on screen and, through AgentBalanceQuery, on the server. tearDown clears
 * PosUtils' paid flag before stopping the app and the server.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.stub.AgentServer;
import com.zalrovel.stub.PosUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account menu's money screens (issue 10), against the stub server; agent01 pays with 888888. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	static final String PAY = "888888";
	AgentServer server;
	/**
	 * JUnit builds a new instance per test method, so every test starts with no menu and logs in
	 * once.
	 */
	SysActivity menu;
	/** Dialogs shown before this index are older than the step under test. */
	static int seen;

	@Before
	public void setUp() {
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		PosUtils.setPaid(false);
		AppFlow.stop();
		server.stop();
	}

	/** Logs in, opens the account menu from its home tile, then the screen behind `button`. */
	<T extends Activity> T open(int button) {
		// Later calls reuse the menu, which lets one test visit several screens in the same
		// session.
		if (menu == null) menu = AppFlow.open(AppFlow.login(), R.id.prolayout9);
		T screen = AppFlow.open(menu, button);
		// Dialogs shown while the screen opened, such as loading dialogs, fall below this index
		// and are never read as the step's answer.
		seen = ShadowDialog.getShownDialogs().size();
		return screen;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void showsText(Activity a, int id, String expected) {
		AppFlow.waitUntil(() -> text(a, id).equals(expected));
	}

	/** The next message dialog shown (progress dialogs left aside). */
	static AlertDialog alert() {
		AppFlow.waitUntil(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			while (seen < shown.size() && (!(shown.get(seen) instanceof AlertDialog) || shown.get(seen) instanceof ProgressDialog)) seen++;
			return seen < shown.size();
		});
		// Post-increment consumes the dialog, so the next call returns a later one.
		return (AlertDialog) ShadowDialog.getShownDialogs().get(seen++);
	}

	/** Reads and closes the next message dialog. */
	static String said() {
		AlertDialog d = alert();
		// The message is still readable from the shadow after the dialog is dismissed.
		d.dismiss();
		return shadowOf(d).getMessage().toString();
	}

	static String toastAfter(Activity a, int button) {
		a.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The server's figures for an agent, through the app's balance query. */
	static String[] serverBalance(String agent) {
		// Tests read index 0 as the formatted balance and index 6 as the agent's name.
		return new AgentBalanceQuery().queryBalance(RuntimeEnvironment.getApplication(), agent);
	}

	@Test
	public void transfersProfitAndSettlementToPrepaid() {
		SysFetchCash s = open(R.id.bt_fetchcash);
		// Figures load asynchronously, so the first is waited for and the rest are read directly.
		showsText(s, R.id.settleycash, "￥1000.00");
		assertEquals("￥56.80", text(s, R.id.uprofittxtt));
		type(s, R.id.pswprofit, PAY);
		s.transferButton.performClick();
		assertEquals("利润转入成功", said());
		// 1000.00 plus the 56.80 profit gives 1056.80, and the profit drops to 0.00.
		showsText(s, R.id.settleycash, "￥1056.80");
		assertEquals("￥0.00", text(s, R.id.uprofittxtt));

		s.settleTabButton.performClick();
		type(s, R.id.fccashammount, "100");
		type(s, R.id.fccashmemo, "月结");
		type(s, R.id.fcpsw, PAY);
		s.submitButton.performClick();
		assertEquals("结转成功", said());
		// 1056.80 plus the 100 settled gives 1156.80; the settlement figure falls from 300.00 to
		// 200.00.
		showsText(s, R.id.settleycash, "￥1156.80");
		assertEquals("￥200.00", text(s, R.id.settleacttxtf));
	}

	@Test
	public void transfersBalanceToAnotherAgent() {
		SysAddCash s = open(R.id.bt_tranbalance);
		showsText(s, R.id.adcshubalancetxt, "￥1000.00");
		assertEquals("张海", text(s, R.id.adcshurealnametxt));
		type(s, R.id.adcshaccount, "agent02");
		type(s, R.id.adcshaccname, "李明");
		type(s, R.id.adcshammount, "50");
		type(s, R.id.adcshpsw, PAY);
		s.submitButton.performClick();
		assertEquals("转账成功", said());
		showsText(s, R.id.adcshubalancetxt, "￥950.00");
		// 1000 − 50 leaves 950.00 here, and agent02's 200.00 rises to 250.00 on the server.
		assertEquals("￥250.00", serverBalance("agent02")[0]);
	}

	@Test
	public void topsUpASubAgentByCash() {
		SysMAddCash s = open(R.id.bt_cashpament);
		showsText(s, R.id.madcshubalancetxt, "￥1000.00");
		type(s, R.id.madcshaccount, "agent02");
		type(s, R.id.madcshaccname, "李明");
		type(s, R.id.madcshammount, "30");
		type(s, R.id.madcshpsw, PAY);
		s.submitButton.performClick();
		assertEquals("手动充值成功", said());
		showsText(s, R.id.madcshubalancetxt, "￥970.00");
		// Same arithmetic as the transfer: 1000 − 30 = 970.00 and agent02 200 + 30 = 230.00.
		assertEquals("￥230.00", serverBalance("agent02")[0]);
	}

	@Test
	public void appliesForAWithdrawal() {
		SysCheckMoneyOut s = open(R.id.bt_checkbalanceout);
		showsText(s, R.id.checkcashususpend, "￥150.00");
		s.secondOption.performClick();
		// The second option sets fetchType to "1".
		assertEquals("1", s.fetchType);
		type(s, R.id.checkcashstr, "100");
		type(s, R.id.checkcashmemo, "工行 6222");
		type(s, R.id.checkcashpsw, PAY);
		s.submitButton.performClick();
		assertEquals("提现申请已提交", said());
		// 150 − 100 leaves 50.00 withdrawable, and the pending withdrawal shows 100.00.
		showsText(s, R.id.checkcashususpend, "￥50.00");
		assertEquals("￥100.00", text(s, R.id.checkcashuextract));
	}

	@Test
	public void reportsABankTransferAndResendsTheSameOneAfterAsking() {
		SysPaymentHint s = open(R.id.bt_notify);
		AppFlow.waitUntil(() -> s.bankSpinner.getCount() == 3);
		s.bankSpinner.setSelection(1);
		// Picking bank entry 1 tags the memo field with "2" once the selection has been applied.
		AppFlow.waitUntil(() -> "2".equals(s.memoEdit.getTag()));
		for (int i = 0; i < 2; i++) {
			type(s, R.id.hintamount, "500");
			type(s, R.id.hintfuyan, "张海汇款");
			s.sendHintButton.performClick();
			// The second round repeats the same report, so the server asks before accepting it;
			// the positive button resends it.
			if (i == 1) {
				AlertDialog ask = alert();
				assertEquals("请款记录已经存在，是否继续提交？", shadowOf(ask).getMessage().toString());
				ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			assertEquals("汇款通知已提交，请等待审核", said());
			// The amount is cleared after each success, which is why the loop types it again.
			assertEquals("", text(s, R.id.hintamount));
		}
	}

	@Test
	public void addsASubAgent() {
		NewAgentUserActivity s = open(R.id.bt_checkout);
		type(s, R.id.newagentid, "13912345678");
		type(s, R.id.newagentname, "赵六");
		type(s, R.id.newagentaddr, "北京市朝阳区");
		type(s, R.id.newagentpsw, PAY);
		s.addButton.performClick();
		assertEquals("注册成功，初始密码为手机号后6位", said());
		assertEquals("", text(s, R.id.newagentid));
		// The new agent can be queried at once, with its name at index 6.
		assertEquals("赵六", serverBalance("13912345678")[6]);
	}

	@Test
	public void onlineTopUpShowsThePaymentAnswer() {
		SysOnlineCash s = open(R.id.bt_onlinecash);
		showsText(s, R.id.onlinecashbalance, "￥1000.00");
		assertEquals("￥1000.00", s.balanceInfo[0]);
		type(s, R.id.onlinecashamount, "20");
		s.submitButton.performClick();
		// Before payment the answer is 未支付; 20 yuan is sent as "2000", in cents.
		assertEquals("未支付", said());
		assertEquals("2000", s.txnAmount);
		// The second submit after setPaid(true) must reuse the order number already shown.
		PosUtils.setPaid(true);
		String order = text(s, R.id.onlinecashorderid);
		s.submitButton.performClick();
		assertEquals("支付成功", said());
		assertEquals(order, s.orderNo);
	}

	@Test
	public void onlineTopUpSendsTheCentsTyped() {
		SysOnlineCash s = open(R.id.bt_onlinecash);
		type(s, R.id.onlinecashamount, "1.05");
		s.submitButton.performClick();
		assertEquals("未支付", said());
		// "1.05" becomes exactly "105" cents, with no floating-point loss.
		assertEquals("105", s.txnAmount);
	}

	@Test
	public void anAmountThatIsNoNumberIsRefused() {
		SysOnlineCash o = open(R.id.bt_onlinecash);
		type(o, R.id.onlinecashamount, ".");
		assertEquals("请您输入合法的金额！", toastAfter(o, R.id.onlinecashsubmit));

		// Each row lists: menu button, submit button, amount, account, name, password field.
		int[][] forms = { { R.id.bt_tranbalance, R.id.submitadcsh, R.id.adcshammount, R.id.adcshaccount, R.id.adcshaccname, R.id.adcshpsw },
				{ R.id.bt_cashpament, R.id.submitmadcsh, R.id.madcshammount, R.id.madcshaccount, R.id.madcshaccname, R.id.madcshpsw } };
		for (int[] form : forms) {
			Activity t = open(form[0]);
			type(t, form[2], ".");
			type(t, form[3], "agent02");
			type(t, form[4], "李明");
			type(t, form[5], PAY);
			t.findViewById(form[1]).performClick();
			assertEquals("请您输入合法的金额！", said());
		}

		SysFetchCash f = open(R.id.bt_fetchcash);
		f.settleTabButton.performClick();
		type(f, R.id.fccashammount, ".");
		type(f, R.id.fcpsw, PAY);
		f.submitButton.performClick();
		assertEquals("请您输入合法的金额！", said());
		// None of the refused amounts moved agent01's balance.
		assertEquals("￥1000.00", serverBalance("agent01")[0]);
	}

	@Test
	public void blankFieldsAreRefused() {
		SysFetchCash f = open(R.id.bt_fetchcash);
		// With every field empty, the transfer button checks the password first, while the settle
		// button checks the amount first.
		assertEquals("密码不能为空！", toastAfter(f, R.id.submittran));
		assertEquals("提现金额不能为空！", toastAfter(f, R.id.submitfetch));
		type(f, R.id.fccashammount, "10");
		assertEquals("密码不能为空！", toastAfter(f, R.id.submitfetch));

		int[][] forms = { { R.id.bt_tranbalance, R.id.submitadcsh, R.id.adcshammount, R.id.adcshaccount, R.id.adcshaccname },
				{ R.id.bt_cashpament, R.id.submitmadcsh, R.id.madcshammount, R.id.madcshaccount, R.id.madcshaccname } };
		String[] said = { "转账金额不能为空！", "转账账号不能为空！", "对方姓名不能为空！", "密码不能为空！" };
		for (int[] form : forms) {
			Activity t = open(form[0]);
			for (int i = 0; i < said.length; i++) {
				assertEquals(said[i], toastAfter(t, form[1]));
				// After each refusal the next field (amount, account, name) is filled with "1", so
				// the checks must run in this order and the last refusal is for the password.
				if (i < 3) type(t, form[2 + i], "1");
			}
		}

		SysCheckMoneyOut c = open(R.id.bt_checkbalanceout);
		assertEquals("密码不能为空！", toastAfter(c, R.id.checkcashsubmit));
		type(c, R.id.checkcashpsw, PAY);
		assertEquals("金额不能为空！", toastAfter(c, R.id.checkcashsubmit));
		type(c, R.id.checkcashstr, "1");
		assertEquals("附言不能为空！", toastAfter(c, R.id.checkcashsubmit));

		// An empty notice amount is refused as an illegal amount, not as a blank one.
		assertEquals("请您输入合法的金额！", toastAfter(open(R.id.bt_notify), R.id.hintsend));
		assertEquals("充值金额不能为空！", toastAfter(open(R.id.bt_onlinecash), R.id.onlinecashsubmit));

		NewAgentUserActivity n = open(R.id.bt_checkout);
		assertEquals("手机号码不能为空！", toastAfter(n, R.id.agentaddbtn));
		type(n, R.id.newagentid, "1391234");
		// A seven-digit number is refused; the eleven-digit one passes.
		assertEquals("请输入正确的电话号码！", toastAfter(n, R.id.agentaddbtn));
		type(n, R.id.newagentid, "13912345678");
		assertEquals("姓名不能为空！", toastAfter(n, R.id.agentaddbtn));
		type(n, R.id.newagentname, "赵六");
		assertEquals("地址不能为空！", toastAfter(n, R.id.agentaddbtn));
		type(n, R.id.newagentaddr, "北京");
		assertEquals("验证码不能为空！", toastAfter(n, R.id.agentaddbtn));
	}

	@Test
	public void amountsOverTheBalanceAreRefused() {
		SysAddCash t = open(R.id.bt_tranbalance);
		showsText(t, R.id.adcshubalancetxt, "￥1000.00");
		type(t, R.id.adcshaccount, "agent02");
		type(t, R.id.adcshaccname, "李明");
		type(t, R.id.adcshammount, "5000");
		type(t, R.id.adcshpsw, PAY);
		t.submitButton.performClick();
		assertEquals("余额不足，当前余额1000.00元", said());

		SysFetchCash f = open(R.id.bt_fetchcash);
		f.settleTabButton.performClick();
		type(f, R.id.fccashammount, "500");
		type(f, R.id.fcpsw, PAY);
		f.submitButton.performClick();
		// The settle form allows up to 300.00, so 500 is refused with that figure.
		assertEquals("结算金额不足，可结转300.00元", said());

		SysCheckMoneyOut c = open(R.id.bt_checkbalanceout);
		showsText(c, R.id.checkcashususpend, "￥150.00");
		type(c, R.id.checkcashstr, "200");
		type(c, R.id.checkcashmemo, "工行");
		type(c, R.id.checkcashpsw, PAY);
		c.submitButton.performClick();
		assertEquals("可提现金额不足，可提现150.00元", said());
		// None of the refused requests changed agent01's balance.
		assertEquals("￥1000.00", serverBalance("agent01")[0]);
	}
}
