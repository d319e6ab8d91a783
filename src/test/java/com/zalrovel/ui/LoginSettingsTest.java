/*
 * Robolectric tests for setting the server address, logging in, registering, the login gate on
 * home tiles and account-menu buttons, and the settings screen, all against a fresh AgentServer
 * stub. The app's state is checked through the SharedPreferences files serverparam, loginparam and
 * LoginActivity, read from the same application context. alert waits for a new showing
 * AlertDialog, ok confirms one and runs the main looper, and started waits for the next started
 * screen, because the login gate may answer after the click. The helpers chain as home, then
 * login, then register or settings.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: server address, login, registration, home tiles, account menu and settings, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {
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

	private static SharedPreferences prefs(String name) {
		// The same application context as the app's, so these are the files the app writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a showing alert (not a progress dialog) other than `old`. */
	private static AlertDialog alert(Dialog old) {
		AppFlow.waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is an AlertDialog, so it is excluded explicitly; passing the previous
			// dialog as `old` lets a caller wait for the next one.
			return d != old && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the button's handler and anything it posts finish before
		// the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view and returns the class of the screen it started (waits through LoginGate). */
	private static String started(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		AppFlow.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		// The short class name is relative to the package, such as ".LoginActivity".
		return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
	}

	private static void click(Activity a, int viewId) {
		a.findViewById(viewId).performClick();
	}

	/** Home → 登录 → the login screen, account typed in. */
	private static LoginActivity loginScreen(ProductActivity home, String user, String password) {
		// unloginindex is the logged-out header's login entry.
		LoginActivity login = AppFlow.open(home, R.id.unloginindex);
		login.accountEdit.setText(user);
		login.passwordEdit.setText(password);
		return login;
	}

	/** Logs agent01 in with "remember" ticked; returns the new home. */
	private static ProductActivity loginRemembering() {
		AppFlow.setServer();
		LoginActivity login = loginScreen(AppFlow.start(), AppFlow.AGENT, AppFlow.PASSWORD);
		// Ticking "remember" is what keeps the account and password for the exit and logout tests.
		login.rememberCheck.setChecked(true);
		click(login, R.id.login_btn_login);
		AppFlow.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("登录成功！", toast());
		return AppFlow.follow(login);
	}

	private static Sysoptions settings(ProductActivity home) {
		// prolayout9 opens the account menu, and bt_yysz opens settings from there.
		return AppFlow.open(AppFlow.open(home, R.id.prolayout9), R.id.bt_yysz);
	}

	/** After exit/logout: a fresh start's login screen. */
	private static LoginActivity restartAtLogin() {
		AppFlow.stop();
		// A fresh start is logged out, so its login entry leads to the login screen.
		return AppFlow.open(AppFlow.start(), R.id.unloginindex);
	}

	@Test
	public void freshInstallGetsItsServerFromTheServerErrorDialog() {
		ProductActivity home = AppFlow.start();
		// On a fresh install, confirming the server-error alert opens the server setting screen.
		ok(alert(null));
		SysServerSetting setting = AppFlow.follow(home);
		// Saving an empty address is refused and stores no ip.
		setting.saveButton.performClick();
		assertEquals("请您设置合理的服务器地址！", toast());
		assertNull(prefs("serverparam").getString("ip", null));
		setting.ipEdit.setText("127.0.0.1");
		setting.saveButton.performClick();
		assertEquals("设置成功!", toast());
		// A valid address is stored under serverparam's ip and closes the screen.
		assertTrue(setting.isFinishing());
		assertEquals("127.0.0.1", prefs("serverparam").getString("ip", null));
	}

	@Test
	public void logsIn() {
		ProductActivity home = loginRemembering();
		AppFlow.waitUntil(() -> home.unameView.getText().length() > 0);
		assertEquals("张海", home.unameView.getText().toString());
		assertEquals("agent01", home.uidView.getText().toString());
		assertEquals("￥1000.00", home.ycashView.getText().toString());
		// Login stores the agent's uid and the pay-password switch in serverparam, and the account
		// under loginparam's us.
		assertEquals("1001", prefs("serverparam").getString("uid", null));
		assertEquals("TRUE", prefs("serverparam").getString("paypswswitch", null));
		assertEquals("agent01", prefs("loginparam").getString("us", null));
	}

	@Test
	public void loginRefusals() {
		LoginActivity login = loginScreen(AppFlow.start(), "", "");
		// The login window's background is a gradient from red to yellow.
		int[] colours = ((GradientDrawable) login.getWindow().getDecorView().getBackground()).getColors();
		assertArrayEquals(new int[] { login.getColor(R.color.red), login.getColor(R.color.yellow) }, colours);
		// The checks run in order: a server is needed first, then a user name, then a password,
		// and only then does the server answer.
		click(login, R.id.login_btn_login);
		assertEquals("请首先设置服务器！", toast());
		SysServerSetting setting = AppFlow.follow(login);
		setting.ipEdit.setText("127.0.0.1");
		setting.saveButton.performClick();
		click(login, R.id.login_btn_login);
		assertEquals("请您输入用户名！", toast());
		login.accountEdit.setText(AppFlow.AGENT);
		click(login, R.id.login_btn_login);
		assertEquals("请您输入密码！", toast());
		login.passwordEdit.setText("000000");
		click(login, R.id.login_btn_login);
		AlertDialog refused = alert(null);
		assertEquals("登录失败！", shadowOf(refused).getTitle().toString());
		assertEquals("密码错误", shadowOf(refused).getMessage().toString());
		ok(refused);
		login.accountEdit.setText("nobody");
		click(login, R.id.login_btn_login);
		// The second refusal has the same title, so alert waits for a dialog other than the first.
		assertEquals("账号不存在", shadowOf(alert(refused)).getMessage().toString());
		// A failed login stores no account.
		assertNull(prefs("loginparam").getString("us", null));
	}

	@Test
	public void aFailureClosedByBackDoesNotLendItsMessageToTheNext() {
		AppFlow.setServer();
		LoginActivity login = loginScreen(AppFlow.start(), AppFlow.AGENT, "000000");
		click(login, R.id.login_btn_login);
		AlertDialog refused = alert(null);
		assertEquals("密码错误", shadowOf(refused).getMessage().toString());
		// Closed by Back instead of its button, the first alert must not carry its message into
		// the next failure.
		refused.onBackPressed();
		login.accountEdit.setText("nobody");
		click(login, R.id.login_btn_login);
		// The message is awaited as a toast too, so the alert checked is the one for the new
		// failure.
		AppFlow.waitUntil(() -> "账号不存在".equals(toast()));
		assertEquals("账号不存在", shadowOf(alert(null)).getMessage().toString());
	}

	/** Login → 注册: the form, filled in. */
	private static RegisterActivity form(LoginActivity login, String phone, String name, String address) {
		RegisterActivity reg = AppFlow.open(login, R.id.login_btn_register);
		reg.phoneEdit.setText(phone);
		reg.nameEdit.setText(name);
		reg.addressEdit.setText(address);
		return reg;
	}

	/** Submits the filled-in form and waits for its answer. */
	private static RegisterActivity register(LoginActivity login, String phone, String name, String address) {
		RegisterActivity reg = form(login, phone, name, address);
		// Counting toasts lets register wait for the answer, whether the form is accepted or
		// refused.
		int shown = ShadowToast.shownToastCount();
		click(reg, R.id.register);
		AppFlow.waitUntil(() -> ShadowToast.shownToastCount() > shown);
		return reg;
	}

	@Test
	public void registersANewUser() {
		AppFlow.setServer();
		LoginActivity login = AppFlow.open(AppFlow.start(), R.id.unloginindex);
		RegisterActivity reg = form(login, "13912345678", "王五", "北京市");
		int shown = ShadowToast.shownToastCount();
		click(reg, R.id.register);
		// Right after the click no toast has appeared, because the request runs off the UI thread.
		assertEquals(shown, ShadowToast.shownToastCount()); // the request leaves the UI thread free
		AppFlow.waitUntil(() -> reg.isFinishing());
		assertEquals("注册申请已提交，请等待审核", toast());
		// the server keeps the application: the same number is refused now
		assertFalse(register(login, "13912345678", "王五", "北京市").isFinishing());
		assertEquals("该手机号已注册", toast());
	}

	@Test
	public void registrationChecks() {
		AppFlow.setServer();
		LoginActivity login = AppFlow.open(AppFlow.start(), R.id.unloginindex);
		// Each case is a phone number, name, address and the expected toast: an empty number, nine
		// digits, ten digits, eleven digits starting with 2, a name that is only a space, and an
		// empty address.
		String[][] cases = { { "", "王五", "北京", "手机号码不能为空！" }, { "012345678", "王五", "北京", "请输入正确的电话号码！" },
				{ "1391234567", "王五", "北京", "请输入正确的电话号码！" }, { "23912345678", "王五", "北京", "请输入正确的电话号码！" },
				{ "13912345678", " ", "北京", "姓名不能为空！" }, { "13912345678", "王五", "", "地址不能为空！" } };
		for (String[] c : cases) {
			assertFalse(register(login, c[0], c[1], c[2]).isFinishing());
			assertEquals(c[3], toast());
		}
	}

	@Test
	public void homeTilesOpenTheirScreensThroughTheGate() {
		ProductActivity out = AppFlow.start();
		// Logged out, a tile leads to the login screen with a toast instead.
		assertEquals(".LoginActivity", started(out, R.id.prolayout1));
		assertEquals("请首先登录!", toast());
		AppFlow.stop();
		ProductActivity home = AppFlow.login();
		// tiles and screens are parallel arrays: each tile must start the screen at the same
		// index.
		int[] tiles = { R.id.prolayout1, R.id.prolayout2, R.id.prolayout3, R.id.prolayout4, R.id.prolayout5,
				R.id.prolayout6, R.id.prolayout7, R.id.prolayout8, R.id.prolayout11, R.id.prolayout16, R.id.loginedheader };
		String[] screens = { ".PayTelConfirmActivity", ".PayQQConfirmActivity", ".PayGameActivity", ".PayLifeActivity",
				".PayCardsActivity", ".SRTokenActivity", ".PayRecordActivity", ".SysGetBalanceList", ".MessageActivity",
				".Plane_Main", ".StaticAccountActivity" };
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(screens[i], started(home, tiles[i]));
		}
	}

	@Test
	public void aServerThatFailsTheConnectionTestIsReportedAsAFailure() {
		ProductActivity home = AppFlow.login();
		// The stored port leads to the stub's balance look-up, which answers the test without its marker.
		prefs("serverparam").edit().putString("port", String.valueOf(AgentServer.BALANCE_PORT)).commit();
		assertEquals(".LoginActivity", started(home, R.id.prolayout1));
		assertEquals("网络连接失败!", toast());
	}

	@Test
	public void accountMenuOpensItsScreensAndTheTaobaoLink() {
		SysActivity sys = AppFlow.open(AppFlow.login(), R.id.prolayout9);
		// The cash button is visible when logged in and gone when not, as the next test shows.
		assertEquals(View.VISIBLE, sys.findViewById(R.id.bt_fetchcash).getVisibility());
		int[] buttons = { R.id.bt_notify, R.id.bt_checkout, R.id.bt_fetchcash, R.id.bt_tranbalance, R.id.bt_cashpament,
				R.id.bt_checkbalanceout, R.id.bt_modipsw, R.id.bt_onlinecash, R.id.bt_yysz };
		String[] screens = { ".SysPaymentHint", ".NewAgentUserActivity", ".SysFetchCash", ".SysAddCash", ".SysMAddCash",
				".SysCheckMoneyOut", ".SysModiPswActivity", ".SysOnlineCash", ".Sysoptions" };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(screens[i], started(sys, buttons[i]));
		}
		click(sys, R.id.bt_taobaoadd);
		AppFlow.waitUntil(() -> shadowOf(sys).peekNextStartedActivity() != null);
		Intent taobao = shadowOf(sys).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, taobao.getAction());
		// The shop link carries the logged-in agent's account as a query parameter.
		assertEquals("http://shop.pay.example/taobao?agent=agent01", taobao.getDataString());
	}

	@Test
	public void accountMenuWithoutLoginAsksForIt() {
		SysActivity sys = AppFlow.open(AppFlow.start(), R.id.prolayout9);
		assertEquals(View.GONE, sys.findViewById(R.id.bt_fetchcash).getVisibility());
		assertEquals(".LoginActivity", started(sys, R.id.bt_checkout));
		assertEquals("请首先登录!", toast());
	}

	@Test
	public void keyTonesOnAndOff() {
		ProductActivity home = AppFlow.login();
		Sysoptions options = settings(home);
		CheckBox mic = (CheckBox) options.findViewById(R.id.setmic);
		// Key tones are on by default; one click stores FALSE in micparam.
		assertTrue(mic.isChecked());
		mic.performClick();
		assertEquals("FALSE", prefs("serverparam").getString("micparam", null));
		PayTelConfirmActivity tel = AppFlow.open(home, R.id.prolayout1);
		tel.phoneNumberEdit.append("1");
		// A digit typed with tones off plays no sound, and a reopened settings screen shows the
		// box unticked.
		assertFalse(shadowOf(tel.soundPool).wasResourcePlayed(R.raw.one));
		assertFalse(((CheckBox) settings(home).findViewById(R.id.setmic)).isChecked());
		mic.performClick();
		assertEquals("TRUE", prefs("serverparam").getString("micparam", null));
		tel = AppFlow.open(home, R.id.prolayout1);
		tel.phoneNumberEdit.append("1");
		// Clicking the same box again stores TRUE, and a new payment screen plays the tone.
		assertTrue(shadowOf(tel.soundPool).wasResourcePlayed(R.raw.one));
	}

	@Test
	public void settingsLinksAndOnlineShop() {
		Sysoptions options = settings(AppFlow.login());
		assertEquals(".SysServerSetting", started(options, R.id.product_sys));
		assertEquals(".SysMoneyBtnSetting", started(options, R.id.set_money_bt));
		assertEquals(".UserPicUploadActivity", started(options, R.id.set_upload_bt));
		assertEquals(".MoreActivity", started(options, R.id.set_about_bt));
		// this device has another browser, not the stock one
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.pay.example/"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Browse";
		shadowOf(options.getPackageManager()).addResolveInfoForIntent(browse, browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(options, R.id.shopurl);
		AppFlow.waitUntil(() -> shadowOf(options).peekNextStartedActivity() != null);
		Intent shop = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://shop.pay.example/", shop.getDataString());
	}

	@Test
	public void exitClosesTheAppAndKeepsTheRememberedAccount() {
		ProductActivity home = loginRemembering();
		Sysoptions options = settings(home);
		click(options, R.id.set_exit_bt);
		ok(alert(null));
		// Exit finishes both screens, stops MainService and clears loginparam's us.
		assertTrue(home.isFinishing() && options.isFinishing());
		assertFalse(MainService.running);
		assertNull(prefs("loginparam").getString("us", null));
		LoginActivity login = restartAtLogin();
		// The remembered account and password survive exit and fill the new login screen.
		assertEquals(AppFlow.AGENT, login.accountEdit.getText().toString());
		assertEquals(AppFlow.PASSWORD, login.passwordEdit.getText().toString());
		assertTrue(login.rememberCheck.isChecked());
		login.rememberCheck.setChecked(false);
		// Unticking remember clears the stored password from the LoginActivity preferences.
		assertNull(prefs("LoginActivity").getString("pwd", null));
	}

	@Test
	public void logoutForgetsTheAccount() {
		ProductActivity home = loginRemembering();
		Sysoptions options = settings(home);
		click(options, R.id.set_logout_bt);
		ok(alert(null));
		assertTrue(home.isFinishing() && options.isFinishing());
		assertFalse(MainService.running);
		assertNull(prefs("loginparam").getString("us", null));
		LoginActivity login = restartAtLogin();
		// After logout, the new login screen starts empty with remember unticked.
		assertEquals("", login.accountEdit.getText().toString());
		assertEquals("", login.passwordEdit.getText().toString());
		assertFalse(login.rememberCheck.isChecked());
	}
}
