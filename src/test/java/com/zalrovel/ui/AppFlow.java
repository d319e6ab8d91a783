/*
 * Drives the app under Robolectric. launch resets static app state, fakes a Wi-Fi network and a
 * granted permission, and opens the launcher. home runs past the welcome delay, follows the screen
 * it started and builds the services requested. login saves the server address, starts the app and
 * submits the login form. open, follow and waitUntil move between screens by reading the intents
 * each activity started. stop ends the service's worker loop so the next test starts clean.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.zalrovel.logic.MainService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as its host would under Robolectric: launch, the service, the server setting, login, screens. */
public final class AppFlow {
	/**
	 * Fixed credentials used by login() and passed to the app's APIs in tests.
	 */
	public static final String AGENT = "agent01";
	public static final String PASSWORD = "123456";

	private AppFlow() {
	}

	/** Launcher → welcome animation → home; starts the service the home asks for. */
	public static ProductActivity start() {
		return home(launch());
	}

	/** Opens the launcher screen on a device on Wi-Fi that granted the phone-state permission. */
	public static AppStartActivity launch() {
		// These statics live as long as the test process, so each launch clears what an earlier
		// test left behind.
		MainService.running = false;
		MainService.activities.clear();
		((java.util.List<?>) ReflectionHelpers.getStaticField(MainService.class, "pendingTasks")).clear();
		ProductActivity.startupChecked = false;
		ProductActivity.userListCache.setItems(null); // the contact caches live as long as the process
		ProductActivity.managerListCache.setPrimaryList(null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The device is on Wi-Fi: MainService only pings its fixed address on 2G/3G.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// ActivityGroups start their tabs through ActivityThread.startActivityNow, whose SDK-sandbox check
		// Robolectric's package manager cannot answer: switch that check's flag off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// setup runs the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(AppStartActivity.class).setup().get();
	}

	/** Lets the welcome animation end and opens the home screen it starts. */
	public static ProductActivity home(AppStartActivity welcome) {
		// idleFor advances the paused main looper's clock, so delayed posts due within three
		// seconds run without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// follow takes the welcome screen's started intent off its queue and builds that screen.
		ProductActivity home = follow(welcome);
		startServices();
		return home;
	}

	/** Creates the services the app asked for, as the system does. */
	public static void startServices() {
		Intent service;
		// getNextStartedService removes each intent it returns, so the loop ends when none are
		// left; startCommand passes flags 0 and start id 1.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
		}
	}

	/** Saves 127.0.0.1 through the server setting screen. */
	public static void setServer() {
		SysServerSetting setting = Robolectric.buildActivity(SysServerSetting.class).setup().get();
		// The screen is already set up, so the text and the click reach the real views and the
		// listener runs during performClick.
		setting.ipEdit.setText("127.0.0.1");
		setting.saveButton.performClick();
	}

	/** Starts the app against the stub server and logs in from the home screen; returns the new home. */
	public static ProductActivity login(String user, String password) {
		// The address is saved before the app starts, so the screens built by start can read it.
		setServer();
		ProductActivity home = start();
		home.findViewById(R.id.unloginindex).performClick();
		// follow's generic cast is unchecked: if a different screen was started, the assignment
		// throws ClassCastException.
		LoginActivity login = follow(home);
		((EditText) login.findViewById(R.id.login_edit_account)).setText(user);
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		// The login reply arrives through background work, so the loop waits for the next screen;
		// peek leaves the intent in place for follow.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return follow(login);
	}

	public static ProductActivity login() {
		return login(AGENT, PASSWORD);
	}

	/** Clicks a view and opens the screen it starts. */
	public static <T extends Activity> T open(Activity from, int viewId) {
		View view = from.findViewById(viewId);
		assertNotNull(view);
		view.performClick();
		// Uses peek for the same reason as in login: follow still has to take the intent.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from);
	}

	/** Builds and shows the activity that `from` started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		try {
			// Only explicit intents work here, because the class name comes from the intent's
			// component.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (background tasks and the service answer meanwhile). */
	public static void waitUntil(BooleanSupplier condition) {
		// A 20-second real-time limit, so a condition that never becomes true fails the test
		// instead of hanging it.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// idle first runs the main-thread messages that background threads have posted, then
			// the condition is checked; the sleep below gives those threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ends the service's worker loop and waits for its thread to leave. */
	public static void stop() {
		// Clearing running asks the worker loop to finish; the loop below waits up to 20 seconds
		// for that.
		MainService.running = false;
		long end = System.currentTimeMillis() + 20000;
		// After 20 seconds, or on an interrupt, stop returns without failing, even if the worker
		// is still alive.
		while (System.currentTimeMillis() < end && workerAlive()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Any thread that has a MainService.run frame on its stack counts as the worker; only the
	 * class and method names are compared.
	 */
	static boolean workerAlive() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(MainService.class.getName()) && frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}
}
