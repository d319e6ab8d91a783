/*
 * Robolectric tests that start the app through AppFlow and check three things: the home screen
 * that follows the welcome screen, that the log stays free of the phone's identifiers, and that
 * ActivityTracker drops a home screen once it is destroyed. tearDown calls AppFlow.stop after
 * every test.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zalrovel.util.ActivityTracker;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void tearDown() {
		AppFlow.stop();
	}

	@Test
	public void welcomeLeadsToHomeWithItsTiles() {
		ProductActivity home = AppFlow.start();
		// The list skips prolayout12 to prolayout15, so those tiles are not checked.
		int[] tiles = { R.id.prolayout1, R.id.prolayout2, R.id.prolayout3, R.id.prolayout4, R.id.prolayout5,
				R.id.prolayout6, R.id.prolayout7, R.id.prolayout8, R.id.prolayout9, R.id.prolayout10,
				R.id.prolayout11, R.id.prolayout16 };
		for (int tile : tiles) {
			assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
			assertTrue(home.findViewById(tile).hasOnClickListeners());
		}
		// A static flag, read after start returns.
		assertTrue(com.zalrovel.logic.MainService.running);
	}

	@Test
	public void startWritesNoPhoneIdentifierToTheLog() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Fixed device id and SIM serial are set before start, so any log line that carries them
		// shows these exact strings.
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSimSerialNumber("89860012345678901234");
		AppFlow.start();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The log text is the failure message, which names the offending line.
			assertFalse(item.msg, item.msg.contains("356938035643809") || item.msg.contains("89860012345678901234"));
		}
	}

	@Test
	public void aClosedHomeIsNotKeptByTheTracker() {
		AppStartActivity welcome = AppFlow.launch();
		// Advances the main looper by three seconds, so work posted with a delay runs before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Robolectric does not launch a started activity by itself, so home is built from the
		// intent the welcome screen started.
		ActivityController<ProductActivity> home = Robolectric
				.buildActivity(ProductActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		// The same list object is checked again after destroy.
		List<?> tracked = ReflectionHelpers.getStaticField(ActivityTracker.class, "activities");
		assertTrue(tracked.contains(home.get()));
		home.pause().stop().destroy();
		assertFalse(tracked.contains(home.get()));
	}
}
