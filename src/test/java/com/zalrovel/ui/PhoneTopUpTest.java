/*
 * Drives the phone top-up screen end to end under Robolectric against a stub agent server that is
 * started fresh for each test and stopped afterwards. Each test logs in, opens the screen from its
 * home tile and acts on its public widgets. It then checks what the screen shows, the dialogs and
 * toasts it raises, and the agent balance the server reports. The helpers wait for every
 * asynchronous step (area look-up, balance load, dialogs) through AppFlow.waitUntil before
 * asserting. Content providers stand in for the call log and address book.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: phone top-up (PayTelConfirmActivity), opened from the home tile against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest {
	/**
	 * Started in setUp and stopped in tearDown, so every test begins with the server's starting
	 * balances and no orders.
	 */
	AgentServer server;

	@Before
	public void setUp() {
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		// The app flow is stopped before the server, so nothing in the app is still talking to it
		// when it goes away.
		AppFlow.stop();
		server.stop();
	}

	private static PayTelConfirmActivity open(ProductActivity home) {
		// prolayout1 is the home tile that leads to the phone top-up screen; the cast to the
		// caller's type is left to AppFlow.open.
		return AppFlow.open(home, R.id.prolayout1);
	}

	/** Types the number key by key (the screen spaces it after digits 3 and 7) and waits for the area look-up. */
	private static void type(PayTelConfirmActivity tel, String digits) {
		for (char c : digits.toCharArray()) {
			tel.phoneNumberEdit.append(String.valueOf(c));
			// Counts digits only, ignoring the spaces the screen inserts. For "13800138000" the
			// waits happen after "138" and "138 0013", which gives "138 0013 8000".
			int n = tel.phoneNumberEdit.getText().toString().replace(" ", "").length();
			// Appending the next digit before the space lands could put it in the wrong place, so
			// the loop waits for the trailing space first.
			if (n == 3 || n == 7) AppFlow.waitUntil(() -> tel.phoneNumberEdit.getText().toString().endsWith(" "));
		}
		// A non-empty balance line means the look-up for the full number has come back.
		AppFlow.waitUntil(() -> tel.balanceValueText.getText().length() > 0);
	}

	/** Waits for an alert whose title or message holds the text. */
	private static AlertDialog dialog(String text) {
		AppFlow.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Title and message are joined so that one contains check matches either of them; the
			// dialog must also still be showing, so a dismissed earlier alert with the same text
			// is not taken.
			return d != null && d.isShowing() && (shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage()).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String serverBalance(Context context, String agent) {
		// Only the first element of the returned array is used; the tests compare it to a
		// formatted balance such as "￥1000.00".
		return new AgentBalanceQuery().queryBalance(context, agent)[0];
	}

	private static String text(AlertDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void paysABillWithThePayPassword() {
		PayTelConfirmActivity tel = open(AppFlow.login());
		type(tel, "13800138000");
		assertEquals("138 0013 8000", tel.phoneNumberEdit.getText().toString());
		assertEquals("北京移动", tel.locateText.getText().toString());
		assertEquals("账户余额：￥1000.00", tel.balanceValueText.getText().toString());
		// The preset fills quantityEdit with 50 but does not submit, because cost display is
		// allowed for this agent.
		tel.amountButton2.performClick(); // cost display allowed: a preset only fills the amount
		assertEquals("50", tel.quantityEdit.getText().toString());
		tel.nextButton.performClick();
		AlertDialog confirm = dialog("确定提交订单？");
		// The confirm dialog shows the number with hyphens, while the edit box uses spaces.
		assertEquals("138-0013-8000", text(confirm, R.id.telnumdiag));
		assertEquals("50元", text(confirm, R.id.telmoneydiag));
		((EditText) confirm.findViewById(R.id.paypswcfrm)).setText("888888");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog done = dialog("订单提交成功");
		// 1000.00 minus the 49.50 cost of a 50-yuan top-up (see checksTheCost) leaves 950.50.
		assertEquals("￥950.50", serverBalance(tel, AppFlow.AGENT));
		Cursor rows = MainService.dictDatabase.getReadableDatabase().query("dict", new String[] { "word" }, null, null,
				null, null, null);
		// The order MainService keeps in its dict table has a word of "M1001_" followed by twelve
		// digits.
		assertTrue(rows.moveToFirst() && rows.getString(0).matches("M1001_\\d{12}"));
		rows.close();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续缴费
		// Choosing to continue clears the form; the cleared number is awaited, and then the
		// quantity is checked too.
		AppFlow.waitUntil(() -> tel.phoneNumberEdit.getText().length() == 0);
		assertEquals("", tel.quantityEdit.getText().toString());
	}

	@Test
	public void presetButtonPaysAtOnceWithoutPayPassword() {
		ProductActivity home = AppFlow.login("agent02", "654321");
		// The preference is committed before the screen is opened, so the screen reads "0" when it
		// starts and hides the cost check.
		home.getSharedPreferences("loginparam", 0).edit().putString("isAllowCost", "0").commit();
		PayTelConfirmActivity tel = open(home);
		assertEquals(View.GONE, tel.findViewById(R.id.telcheckcost).getVisibility());
		tel.phoneNumberEdit.setText("18602001234");
		// The raw number is set in one go, and the balance line is awaited so the preset is
		// pressed only after the look-up.
		AppFlow.waitUntil(() -> tel.balanceValueText.getText().length() > 0);
		// With cost display off, the preset goes straight to the confirm dialog without
		// nextButton.
		tel.amountButton1.performClick();
		AlertDialog confirm = dialog("确定提交订单？");
		assertEquals("30元", text(confirm, R.id.telmoneydiag));
		// No pay password field is shown, so the positive button submits without one.
		assertEquals(View.GONE, confirm.findViewById(R.id.paypswvisible).getVisibility());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog done = dialog("订单提交成功");
		assertEquals("￥170.15", serverBalance(tel, "agent02"));
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 回到首页
		AppFlow.waitUntil(tel::isFinishing);
	}

	@Test
	public void presetAfterALoginPasswordChangeIsConfirmedAtOnce() {
		ProductActivity home = AppFlow.login();
		// The preset must still open the confirm dialog after the login password has changed in
		// the same session.
		PasswordsTest.changeLoginPassword(home, "abc123");
		PayTelConfirmActivity tel = open(home);
		type(tel, "13800138000");
		tel.amountButton1.performClick();
		assertEquals("30元", text(dialog("确定提交订单？"), R.id.telmoneydiag));
	}

	/** Types `number`, opens the data-plan tab once the number is placed, and returns its plan list. */
	private static Spinner dataPlans(PayTelConfirmActivity tel, String number) {
		tel.phoneNumberEdit.setText(number);
		// The plan list is opened only once the area is known, because the plans offered depend on
		// it.
		AppFlow.waitUntil(() -> tel.locateText.getText().length() > 0);
		tel.dataPlanRadio.performClick();
		// Clicking the radio shows the plan layout; the spinner is read only after it is visible.
		AppFlow.waitUntil(() -> tel.dataPlanLayout.getVisibility() == View.VISIBLE);
		return tel.findViewById(R.id.liulsnipp);
	}

	@Test
	public void buysADataPlan() {
		PayTelConfirmActivity tel = open(AppFlow.login());
		Spinner plans = dataPlans(tel, "13800138000");
		assertEquals(2, plans.getCount()); // 全部 + the one plan for a Beijing China Mobile number
		assertEquals("全国移动流量500M-30.0元", plans.getItemAtPosition(1));
		// Selecting a plan opens the confirm dialog directly, with no next button.
		plans.setSelection(1);
		AlertDialog confirm = dialog("确定提交订单？");
		assertEquals("全国移动流量500M-30.0元", text(confirm, R.id.qqitemdiag));
		((EditText) confirm.findViewById(R.id.paypswqqcfrm)).setText("888888");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog("订单提交成功");
		// 1000.00 minus 971.20 means the 30-yuan plan cost the agent 28.80.
		assertEquals("￥971.20", serverBalance(tel, AppFlow.AGENT));
	}

	@Test
	public void looksUpAreaOwnerBalanceAndPackage() {
		PayTelConfirmActivity tel = open(AppFlow.login());
		tel.phoneNumberEdit.setText("13800138000");
		AppFlow.waitUntil(() -> tel.locateText.getText().length() > 0);
		assertEquals("北京移动", tel.locateText.getText().toString());
		// The toggle starts a second look-up for the owner's name, balance and package; the name
		// is awaited because it arrives after the area.
		tel.queryToggleButton.performClick();
		AppFlow.waitUntil(() -> tel.userNameText.getText().length() > 0);
		assertEquals("张三", tel.userNameText.getText().toString());
		assertEquals("￥56.30", tel.balanceText.getText().toString());
		assertEquals("全球通88元套餐", tel.packageText.getText().toString());
		assertEquals("全球通", tel.bandText.getText().toString());
		assertEquals(View.VISIBLE, tel.packageBlock.getVisibility());
	}

	@Test
	public void checksTheCost() {
		PayTelConfirmActivity tel = open(AppFlow.login());
		View cost = tel.findViewById(R.id.telcheckcost);
		assertEquals(View.VISIBLE, cost.getVisibility());
		tel.phoneNumberEdit.setText("13800138000");
		// No wait for the area look-up here; the cost check works from the typed number and
		// quantity alone.
		tel.quantityEdit.setText("50");
		cost.performClick();
		dialog("充值成本为：￥49.50！");
		// The balance is unchanged, so asking for the cost places no order.
		assertEquals("￥1000.00", serverBalance(tel, AppFlow.AGENT));
	}

	@Test
	public void picksTheNumberFromRecentCallsOrTheAddressBook() {
		// Both authorities are served by the same fake provider, which gives two call-log rows and
		// one contact row for 18912345678.
		ShadowContentResolver.registerProviderInternal("call_log", new Phones());
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new Phones());
		PayTelConfirmActivity tel = open(AppFlow.login());
		tel.findViewById(R.id.contactsicon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 最近联系人
		// peek leaves the intent in the queue so AppFlow.follow can take it; the same intent is
		// then used as the request in receiveResult.
		Intent recent = shadowOf(tel).peekNextStartedActivity();
		ContactsLatest latest = AppFlow.follow(tel);
		// The call log holds two rows with the same number, yet the list shows one entry.
		assertEquals(1, latest.getListView().getCount()); // the same number twice is listed once
		shadowOf(latest.getListView()).performItemClick(0);
		assertTrue(latest.isFinishing());
		// The recent-calls screen's result code and intent are fed back to the top-up screen, just
		// as the system would deliver them.
		shadowOf(tel).receiveResult(recent, shadowOf(latest).getResultCode(), shadowOf(latest).getResultIntent());
		assertEquals("189 1234 5678", tel.phoneNumberEdit.getText().toString());
		AppFlow.waitUntil(() -> tel.locateText.getText().toString().equals("上海电信"));

		tel.findViewById(R.id.contactsicon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 通讯录
		// get takes the intent off the queue, because no activity is followed for the address-book
		// pick.
		Intent pick = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(tel).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		AppFlow.waitUntil(() -> tel.phoneNumberEdit.getText().toString().equals("189 1234 5678"));
	}

	@Test
	public void refusesBadInput() {
		PayTelConfirmActivity tel = open(AppFlow.login());
		tel.nextButton.performClick();
		assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
		// One mobile number one digit short and one nine-digit landline; the same error toast is
		// expected for both.
		for (String shortNumber : new String[] { "1380013800", "010123456" }) {
			// Toasts are reset each time so the assertion sees this click's toast and not the
			// previous one.
			ShadowToast.reset();
			tel.phoneNumberEdit.setText(shortNumber);
			tel.nextButton.performClick();
			assertEquals("请输入正确的号码！", ShadowToast.getTextOfLatestToast());
		}
		tel.phoneNumberEdit.setText("13800138000");
		AppFlow.waitUntil(() -> tel.balanceValueText.getText().length() > 0);
		tel.nextButton.performClick();
		assertEquals("数量不能为空！", ShadowToast.getTextOfLatestToast());
		// A quantity of 1001 is more than the agent's 1000.00 balance, so the screen refuses
		// before showing any order dialog.
		tel.quantityEdit.setText("1001");
		tel.nextButton.performClick();
		dialog("当前账户余额不足本次缴费，请先预存账户余额！");
		tel.quantityEdit.setText("30");
		tel.nextButton.performClick();
		dialog("确定提交订单？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog("支付密码不能为空！");
		// None of the refused attempts reached the server; the balance stays at 1000.00.
		assertEquals("￥1000.00", serverBalance(tel, AppFlow.AGENT));
	}

	@Test
	public void aShortNumberFromRecentCallsIsLeftAsItIs() {
		PayTelConfirmActivity tel = open(AppFlow.login());
		tel.findViewById(R.id.contactsicon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 最近联系人
		Intent recent = shadowOf(tel).getNextStartedActivity();
		// A five-digit result is put in the field as it is, with no spaces inserted.
		shadowOf(tel).receiveResult(recent, Activity.RESULT_OK, new Intent().putExtra("number", "10086"));
		assertEquals("10086", tel.phoneNumberEdit.getText().toString());
	}

	@Test
	public void aLandlineHasNoDataPlans() {
		// An 11-digit landline number leaves only the "all" entry in the plan spinner.
		assertEquals(1, dataPlans(open(AppFlow.login()), "01062345678").getCount()); // 全部 alone
	}

	/** The device's call log and address book: one contact, called twice, whose number is 18912345678. */
	public static class Phones extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its projection or selection, returns these three columns. The
			// call-log screen reads "number", the contact pick reads "_id" and "data1".
			MatrixCursor rows = new MatrixCursor(new String[] { "number", "_id", "data1" });
			rows.addRow(new Object[] { "18912345678", "7", "18912345678" });
			// Only the call log gets a second row with the same number, so de-duplication can be
			// tested there.
			if (uri.getAuthority().equals("call_log")) rows.addRow(new Object[] { "18912345678", "8", "18912345678" });
			return rows;
		}

		@Override
		public boolean onCreate() {
			// The remaining overrides are inert; the screens under test only query.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
