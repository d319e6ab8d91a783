/*
 * Covers the password screen's tabs (login password, pay password, device binding), the dynamic
 * token, the preset top-up amounts and the profile picture upload. page() walks from home through
 * the account menu to the password screen, clicks a tab and returns the child activity that holds
 * a given view. type() and click() accept either an activity or a dialog. toast(), dialog() and
 * message() wait for feedback and consume it, so each reads only what the step under test
 * produced. Server state is checked through BalanceQueryApi.login and SystemApi.fetchJson.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.zalrovel.api.BalanceQueryApi;
import com.zalrovel.api.SystemApi;
import com.zalrovel.stub.AgentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11: passwords, device lock, dynamic token, preset amounts, profile picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the upload screen decodes the chosen picture
// The token screen and its generator read the wall clock: instrumented, they read Robolectric's clock.
@Config(instrumentedPackages = { "com.zalrovel.util.TokenGenerator", "com.zalrovel.ui.SRToken" })
public class PasswordsTest {
	// IMEI becomes the emulated device's id in the binding test; OTHER_IMEI poses as a second
	// terminal at login.
	static final String IMEI = "860000000000001", OTHER_IMEI = "860000000000002";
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

	/** Account menu → 修改密码; then the tab's page (a child activity shown in the pager) holding viewId. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T page(ProductActivity home, int tab, int viewId) {
		// Each call opens a fresh account menu and password screen from home.
		SysModiPswActivity sys = AppFlow.open(AppFlow.open(home, R.id.prolayout9), R.id.bt_modipsw);
		sys.findViewById(tab).performClick();
		// Idling lets the tab's page attach to the pager before its children are scanned.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < sys.pager.getChildCount(); i++) {
			View v = sys.pager.getChildAt(i).findViewById(viewId);
			// A page's views have the hosting child activity as their context; the cast to T is
			// unchecked.
			if (v != null) return (T) v.getContext();
		}
		throw new AssertionError("no page holds the view");
	}

	static void type(Object screen, int id, String text) {
		// For a dialog, ids are looked up in its content views.
		View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((AlertDialog) screen).findViewById(id);
		((EditText) v).setText(text);
	}

	static String toast() {
		AppFlow.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		// Resetting makes the next toast() wait for a new toast rather than return this one.
		ShadowToast.reset();
		return text;
	}

	/** The alert now showing (not a progress dialog). */
	static AlertDialog dialog() {
		// Requiring isShowing skips a dismissed alert, and the instanceof test skips progress
		// dialogs.
		AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The message of the alert now showing; closes it. */
	static String message() {
		AlertDialog d = dialog();
		// String.valueOf yields "null" rather than throwing when the dialog has no message.
		String text = String.valueOf(shadowOf(d).getMessage());
		d.dismiss();
		return text;
	}

	static String login(Context context, String user, String password, String imei) {
		// Returns the server's raw login answer; tests compare it or check its "succ" prefix.
		return new BalanceQueryApi().login(context, user, password, imei, null);
	}

	/** Clicks a view of a screen or a button of a dialog; toasts shown before are forgotten. */
	static void click(Object screen, int id) {
		// For a dialog, id is a button constant such as DialogInterface.BUTTON_POSITIVE.
		ShadowToast.reset();
		(screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((AlertDialog) screen).getButton(id))
				.performClick();
	}

	/** Changes agent01's login password from 123456 to `password` on the password screen's login tab. */
	static ModiPswActivity changeLoginPassword(ProductActivity home, String password) {
		ModiPswActivity page = page(home, R.id.loginpswpage, R.id.modipswbtn);
		type(page, R.id.syspswelsetxt, AppFlow.PASSWORD);
		type(page, R.id.syspswnewtxt, password);
		type(page, R.id.syspswnew2txt, password);
		click(page, R.id.modipswbtn);
		assertEquals("设置成功!", toast());
		return page;
	}

	@Test
	public void changesTheLoginPassword() {
		ProductActivity home = AppFlow.login();
		ModiPswActivity page = changeLoginPassword(home, "abc123");
		// The page closes itself after a successful change.
		assertTrue(page.isFinishing());
		// The old password is refused once the change is saved.
		assertEquals("密码错误", login(page, AppFlow.AGENT, "123456", IMEI));
		// The change keeps only the new credentials; the password screen still opens.
		assertEquals(View.VISIBLE, PasswordsTest.<BoundPhoneActivity>page(home, R.id.payboundpage, R.id.boundbtn)
				.boundButton.getVisibility());
		// The saved credentials follow: the login screen logs in by itself with the new password.
		AppFlow.stop();
		LoginActivity login = AppFlow.open(AppFlow.start(), R.id.unloginindex);
		// Auto-login starts its next screen asynchronously.
		AppFlow.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(ProductActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enablesAndChangesThePayPassword() {
		ProductActivity home = AppFlow.login("agent02", "654321");
		ModiPswPayActivity pay = page(home, R.id.paypswpage, R.id.payenablebtn);
		// agent02 starts with the pay password disabled.
		assertEquals("支付密码已禁用!", pay.stateText.getText().toString());
		pay.enableButton.performClick();
		AlertDialog set = dialog();
		type(set, R.id.paypswelsediag, "654321");
		type(set, R.id.paypswnewdiag, "111111");
		type(set, R.id.paypswnew2diag, "111111");
		click(set, DialogInterface.BUTTON_POSITIVE);
		assertEquals("操作成功", toast());
		assertEquals("已启用", pay.stateText.getText().toString());
		assertEquals(View.VISIBLE, pay.switchLayout.getVisibility());
		pay.enableButton.performClick();
		// Once enabled, the pay password cannot be disabled from the terminal.
		assertEquals("终端不允许禁用支付密码！", message());
		type(pay, R.id.paypswelsetxt, "654321");
		type(pay, R.id.paypswnewtxt, "246810");
		type(pay, R.id.paypswnew2txt, "246810");
		click(pay, R.id.modipaypswbtn);
		assertEquals("操作成功", toast());
		// The phone top-up now asks for the pay password, and the server takes the new one.
		PayTelConfirmActivity tel = AppFlow.open(home, R.id.prolayout1);
		tel.phoneNumberEdit.setText("18602001234");
		AppFlow.waitUntil(() -> tel.balanceValueText.getText().length() > 0);
		tel.amountButton1.performClick();
		tel.nextButton.performClick();
		AlertDialog confirm = dialog();
		// With a pay password enabled, the order confirmation shows its pay-password field.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.paypswvisible).getVisibility());
		type(confirm, R.id.paypswcfrm, "246810");
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		// The confirmation is itself an alert, so the result must wait for a different dialog to
		// replace it.
		AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		assertEquals("订单提交成功", message());
	}

	@Test
	public void bindsAndUnbindsThisDevice() throws Exception {
		TelephonyManager phone = (TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadowed device id is what the binding records.
		shadowOf(phone).setDeviceId(IMEI);
		ProductActivity home = AppFlow.login();
		BoundPhoneActivity bound = page(home, R.id.payboundpage, R.id.boundbtn);
		assertEquals(View.VISIBLE, bound.boundButton.getVisibility());
		bound.boundButton.performClick();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming with an empty pay password is refused before any request.
		assertEquals("支付密码不能为空！", message());
		bound.boundButton.performClick();
		AlertDialog confirm = dialog();
		type(confirm, R.id.paypswcancldiag, "888888");
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("绑定成功！", message());
		// The server's locked_imei flag becomes 1.
		assertEquals(1, new SystemApi().fetchJson(bound, AppFlow.AGENT).getInt("locked_imei"));
		assertEquals("该账号已绑定其他终端，禁止登录", login(bound, AppFlow.AGENT, AppFlow.PASSWORD, OTHER_IMEI));
		// Reopened, the page offers to unbind.
		BoundPhoneActivity again = page(home, R.id.payboundpage, R.id.boundnobtn);
		assertEquals(View.VISIBLE, again.noBoundButton.getVisibility());
		assertEquals(View.GONE, again.boundButton.getVisibility());
		again.noBoundButton.performClick();
		confirm = dialog();
		type(confirm, R.id.paypswcancldiag, "888888");
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("取消绑定成功！", message());
		// After unbinding, the other terminal logs in again.
		assertTrue(login(again, AppFlow.AGENT, AppFlow.PASSWORD, OTHER_IMEI).startsWith("succ"));
	}

	@Test
	public void showsTheDynamicTokenOfTheFiveMinuteWindow() {
		ProductActivity home = AppFlow.login();
		SRTokenActivity first = AppFlow.open(home, R.id.prolayout6);
		String token = first.tokenText.getText().toString();
		assertEquals(4, token.length());
		// This stops 30 seconds before the window ends, so a screen opened now must show the same
		// token.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(first.remainingSeconds - 30));
		SRTokenActivity second = AppFlow.open(home, R.id.prolayout6);
		assertEquals(token, second.tokenText.getText().toString());
		// Another 31 seconds crosses the boundary, and both screens must switch to the same new
		// token.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		String renewed = second.tokenText.getText().toString();
		assertNotEquals(token, renewed);
		assertEquals(renewed, first.tokenText.getText().toString());
	}

	@Test
	public void setsThePresetAmounts() {
		ProductActivity home = AppFlow.login();
		Sysoptions options = AppFlow.open(AppFlow.open(home, R.id.prolayout9), R.id.bt_yysz);
		SysMoneyBtnSetting setting = AppFlow.open(options, R.id.set_money_bt);
		// Each field id pairs with the amount at the same index.
		int[] fields = { R.id.mabt1, R.id.mabt2, R.id.mabt3, R.id.mabt4, R.id.mabt5, R.id.mabt6 };
		String[] amounts = { "10", "20", "35", "40", "60", "80" };
		for (int i = 0; i < 6; i++) type(setting, fields[i], amounts[i]);
		setting.confirmButton.performClick();
		assertEquals("设置成功!", toast());
		assertTrue(setting.isFinishing());
		PayTelConfirmActivity tel = AppFlow.open(home, R.id.prolayout1);
		// The top-up buttons show each preset amount followed by 元.
		assertEquals("10元", tel.amountButton1.getText().toString());
		assertEquals("35元", tel.amountButton3.getText().toString());
		assertEquals("80元", tel.amountButton6.getText().toString());
	}

	@Test
	public void thePasswordScreensPagesFollowItsLifecycle() {
		SysActivity sys = AppFlow.open(AppFlow.login(), R.id.prolayout9);
		sys.findViewById(R.id.bt_modipsw).performClick();
		AppFlow.waitUntil(() -> shadowOf(sys).peekNextStartedActivity() != null);
		ActivityController<SysModiPswActivity> screen = Robolectric
				.buildActivity(SysModiPswActivity.class, shadowOf(sys).getNextStartedActivity()).setup();
		// activityManager is a private field, read by reflection; its pages are keyed "Black" and
		// "White".
		LocalActivityManager pages = ReflectionHelpers.getField(screen.get(), "activityManager");
		Activity login = pages.getActivity("Black"), bound = pages.getActivity("White");
		assertTrue(bound.isResumed());
		click(screen.get(), R.id.pswmainback);
		screen.pause().stop().destroy();
		// Destroying the screen must destroy both pages too.
		assertTrue(login.isDestroyed() && bound.isDestroyed());
	}

	@Test
	public void uploadsAProfilePicture() throws Exception {
		Sysoptions options = AppFlow.open(AppFlow.open(AppFlow.login(), R.id.prolayout9), R.id.bt_yysz);
		UserPicUploadActivity upload = AppFlow.open(options, R.id.set_upload_bt);
		File picture = File.createTempFile("face", ".png");
		// A real 4×4 PNG is written so the screen can decode it.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
		click(upload, R.id.u_pic_upload_choisePic);
		Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		// Feeding back the file URI stands in for the user's choice in the picker.
		shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		click(upload, R.id.u_pic_upload_submit);
		// The dialog is checked right after the click, before the upload thread reports back.
		assertTrue(upload.progressDialog.isShowing()); // the upload runs on its own thread
		assertEquals("上传成功", toast());
		// The stub server stores the upload under target/stub-uploads as "1001_" plus the file
		// name; the bytes must match exactly.
		assertArrayEquals(Files.readAllBytes(picture.toPath()),
				Files.readAllBytes(new File("target/stub-uploads/1001_" + picture.getName()).toPath()));
	}

	@Test
	public void refusesBlankOrMismatchedInput() {
		ProductActivity home = AppFlow.login("agent02", "654321");
		ModiPswActivity loginPage = page(home, R.id.loginpswpage, R.id.modipswbtn);
		// Each row holds: old password, new password, repeated password, expected toast.
		String[][] logins = { { "", "abc123", "abc123", "密码不能为空！" }, { "654321", "", "", "请输入新密码！" },
				{ "654321", "abc123", "abc124", "新密码不一致！" } };
		for (String[] c : logins) {
			type(loginPage, R.id.syspswelsetxt, c[0]);
			type(loginPage, R.id.syspswnewtxt, c[1]);
			type(loginPage, R.id.syspswnew2txt, c[2]);
			click(loginPage, R.id.modipswbtn);
			assertEquals(c[3], toast());
		}
		ModiPswPayActivity pay = page(home, R.id.paypswpage, R.id.payenablebtn);
		// Same layout for the pay dialog, but the refusals come as message dialogs, not toasts.
		String[][] pays = { { "", "111111", "111111", "登录密码不能为空！" }, { "654321", "", "", "请输入新支付密码！" },
				{ "654321", "111111", "111112", "支付密码不一致！" } };
		for (String[] c : pays) {
			pay.enableButton.performClick();
			AlertDialog set = dialog();
			type(set, R.id.paypswelsediag, c[0]);
			type(set, R.id.paypswnewdiag, c[1]);
			type(set, R.id.paypswnew2diag, c[2]);
			click(set, DialogInterface.BUTTON_POSITIVE);
			assertEquals(c[3], message());
		}
		// IsPayPass stays "0", so none of the refused attempts enabled the pay password.
		assertEquals("0", new SystemApi().fetchJson(pay, "agent02").optString("IsPayPass"));
		Sysoptions options = AppFlow.open(AppFlow.open(home, R.id.prolayout9), R.id.bt_yysz);
		SysMoneyBtnSetting setting = AppFlow.open(options, R.id.set_money_bt);
		int[] fields = { R.id.mabt1, R.id.mabt2, R.id.mabt3, R.id.mabt4, R.id.mabt5 };
		// Only five of the six amounts are filled, so button 6 is refused.
		for (int id : fields) type(setting, id, "50");
		setting.confirmButton.performClick();
		assertEquals("请您设置按钮6的金额！", toast());
		UserPicUploadActivity upload = AppFlow.open(options, R.id.set_upload_bt);
		// Submitting before a picture has been chosen is refused.
		click(upload, R.id.u_pic_upload_submit);
		assertEquals("请选择图片！", toast());
	}
}
