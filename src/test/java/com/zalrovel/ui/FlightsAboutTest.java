/*
 * Robolectric tests that drive the flight screen hosted in Plane_Main and the About screen against
 * a fresh AgentServer stub for each test. City fields start a picker for a result through the
 * host, and pick then hands that result back to the embedded form by calling the host's
 * dispatchActivityResult reflectively under the form's embedded id. Date fields are set through
 * the DatePickerDialog that the field shows. The About tests start the update check, whose answer
 * depends on the static update version set on the stub, which tearDown clears.
 */
package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.api.ErrorCheckApi;
import com.zalrovel.stub.AgentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Issue 12: one-way and round-trip flight forms with their city pickers, About, and the update check in About. */
@RunWith(RobolectricTestRunner.class)
public class FlightsAboutTest {
	/**
	 * The stub for the current test, started before each test and stopped after it, so every test
	 * begins from the seeded data.
	 */
	AgentServer server;

	@Before
	public void setUp() {
		server = AgentServer.start();
	}

	@After
	public void tearDown() {
		// The app flow, the stub and the static update version are all reset; without the last, a
		// version set by one test would make the next test's check offer an update.
		AppFlow.stop();
		server.stop();
		AgentServer.setUpdateVersion(null);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The flight screen from its home tile, logged in. */
	private static Plane_Main flights() {
		// prolayout16 is the home tile whose screen is Plane_Main; logging in first keeps the
		// login gate from redirecting.
		return AppFlow.open(AppFlow.login(), R.id.prolayout16);
	}

	/** The rows a city picker's list shows; headers as "-" + letter. */
	private static List<String> rows(Activity picker) {
		ListView list = picker.findViewById(R.id.list_view);
		List<String> rows = new ArrayList<>();
		// The adapter is checked on every pass, so a picker whose adapter is not set yet gives an
		// empty list instead of a NullPointerException.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes each row inflate fresh. A row with a city view is a city;
			// one without it is a header, read from its index view.
			View row = list.getAdapter().getView(i, null, list);
			TextView city = row.findViewById(R.id.city_list_item_city);
			rows.add(city != null ? city.getText().toString()
					: "-" + ((TextView) row.findViewById(R.id.city_list_item_city_index)).getText());
		}
		return rows;
	}

	/** Taps a city field of the form embedded in `main`; returns the picker it started (for a result, through main). */
	private static <T extends Activity> T openPicker(Plane_Main main, Activity form, int field) {
		form.findViewById(field).performClick();
		// The form starts the picker through the host with request code 0, and pick dispatches the
		// result back under that same code.
		assertEquals(0, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		T picker = AppFlow.follow(main);
		// Only the airport picker fills its list later, so the test waits for its adapter;
		// otherwise rows and pick would see no list.
		if (picker instanceof AirportCityActivity) {
			AppFlow.waitUntil(() -> ((ListView) picker.findViewById(R.id.list_view)).getAdapter() != null);
		}
		return picker;
	}

	/** Types `search`, taps row `row`, and hands the result to the form as the system does (by the child's id). */
	private static void pick(Plane_Main main, Activity form, Activity picker, String search, int row) {
		((EditText) picker.findViewById(R.id.edit_filter)).setText(search);
		ListView list = picker.findViewById(R.id.list_view);
		// The position and the id are both `row`; the picker must finish with its result on this
		// tap, which the next line asserts.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertTrue(picker.isFinishing());
		// The call reaches the form's result handler, not the host's, because the form's
		// mEmbeddedID is passed as the target. Request code 0 matches openPicker, and the result
		// code and intent are the ones the picker set.
		ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult",
				ClassParameter.from(String.class, ReflectionHelpers.getField(form, "mEmbeddedID")),
				ClassParameter.from(int.class, 0), ClassParameter.from(int.class, shadowOf(picker).getResultCode()),
				ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()),
				ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
	}

	/** Opens a date field's picker, sets year, month, day if given, and confirms. */
	private static void setDate(Activity form, int field, int... ymd) {
		// With no ymd, the dialog is confirmed at whatever date it opened with, which lets a test
		// read the default.
		form.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Any length other than 3 leaves the dialog's date unchanged.
		if (ymd.length == 3) {
			dialog.updateDate(ymd[0], ymd[1], ymd[2]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting for the dialog to close makes sure the field has been updated before the caller
		// reads it.
		AppFlow.waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void oneWayFormTakesADateAndServerAirportCities() {
		Plane_Main main = flights();
		// The one-way form is the child activity the host shows first, looked up by its id in the
		// LocalActivityManager.
		Activity one = main.getLocalActivityManager().getActivity("Plane_One_Activity");
		assertTrue(one instanceof Plane_One_Activity);
		setDate(one, R.id.flight_index_departure_date_text_view, 2030, 0, 15);
		// DatePicker months count from zero, so month 0 with day 15 shows as 2030-01-15.
		assertEquals("2030-01-15", text(one, R.id.flight_index_departure_date_text_view));

		AirportCityActivity from = openPicker(main, one, R.id.flight_index_departure_city_text_view);
		// The server's airports, grouped by initial.
		assertEquals(List.of("-B", "北京", "-C", "成都", "-G", "广州", "-S", "上海", "上海", "深圳"), rows(from));
		// Whichever row was drawn last, a header takes no tap and a city does.
		ListView cities = from.findViewById(R.id.list_view);
		assertFalse(cities.getAdapter().isEnabled(0));
		assertTrue(cities.getAdapter().isEnabled(1));
		// After filtering by "bei" the list starts with the matching city itself, so tapping row 0
		// selects 北京.
		pick(main, one, from, "bei", 0);
		AirportCityActivity to = openPicker(main, one, R.id.flight_index_arrival_city_text_view);
		// A search in characters filters too: "广" leaves 广州 at row 0.
		pick(main, one, to, "广", 0);
		assertEquals("北京", text(one, R.id.flight_index_departure_city_text_view));
		assertEquals("广州", text(one, R.id.flight_index_arrival_city_text_view));
	}

	@Test
	public void roundTripFormTakesBothDatesAndListedCities() {
		Plane_Main main = flights();
		// This button swaps the hosted child to the round-trip form, which is then looked up by
		// its own id.
		main.findViewById(R.id.flight_index_double_button).performClick();
		Activity two = main.getLocalActivityManager().getActivity("Plane_Two_Activity");
		// The departure date shown before any change, used later to check that it stays untouched.
		String today = text(two, R.id.flight_index_departure_date_text_view);
		// The viewdble field takes the second date; month 1 shows as February, giving 2030-02-20.
		setDate(two, R.id.flight_index_departure_date_text_viewdble, 2030, 1, 20);
		assertEquals("2030-02-20", text(two, R.id.flight_index_departure_date_text_viewdble));
		// The departure picker still starts from today.
		setDate(two, R.id.flight_index_departure_date_text_view);
		assertEquals(today, text(two, R.id.flight_index_departure_date_text_view));

		CitySelectActivity from = openPicker(main, two, R.id.flight_index_departure_city_text_view);
		// This picker's headers are lowercase, unlike the airport picker's, and only the first
		// five rows are compared.
		assertEquals(List.of("-b", "北京", "-c", "成都", "重庆"), rows(from).subList(0, 5));
		// With an empty search the full list stays, so row 1 is the first city after the "-b"
		// header.
		pick(main, two, from, "", 1);
		CitySelectActivity to = openPicker(main, two, R.id.flight_index_arrival_city_text_view);
		// The search "chong" leaves 重庆 at row 0.
		pick(main, two, to, "chong", 0);
		assertEquals("北京", text(two, R.id.flight_index_departure_city_text_view));
		assertEquals("重庆", text(two, R.id.flight_index_arrival_city_text_view));
	}

	@Test
	public void citySearchWithNoMatchOrNoListShowsNoRows() {
		Plane_Main main = flights();
		Activity one = main.getLocalActivityManager().getActivity("Plane_One_Activity");
		AirportCityActivity airports = openPicker(main, one, R.id.flight_index_arrival_city_text_view);
		((EditText) airports.findViewById(R.id.edit_filter)).setText("zz");
		// "zz" matches no city or header, so the list shows nothing.
		assertEquals(List.of(), rows(airports));

		main.findViewById(R.id.flight_index_double_button).performClick();
		Activity two = main.getLocalActivityManager().getActivity("Plane_Two_Activity");
		CitySelectActivity cities = openPicker(main, two, R.id.flight_index_arrival_city_text_view);
		((EditText) cities.findViewById(R.id.edit_filter)).setText("zz");
		assertEquals(List.of(), rows(cities));

		// The ticket service refuses the list (the password was changed on another device): no rows.
		new ErrorCheckApi().changePassword(main, AppFlow.AGENT, AppFlow.PASSWORD, "abc123");
		main.findViewById(R.id.flight_index_single_button).performClick();
		// The one-way child is looked up again after the switch instead of reusing the earlier
		// reference.
		one = main.getLocalActivityManager().getActivity("Plane_One_Activity");
		// This tap skips openPicker, so nothing waits for an adapter; the test waits instead for
		// the latest dialog to close.
		one.findViewById(R.id.flight_index_departure_city_text_view).performClick();
		AirportCityActivity refused = AppFlow.follow(main);
		AppFlow.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of(), rows(refused));

		// The airport list cannot be fetched: an empty list, and its first scroll event does not fail.
		server.stop();
		// openPicker waits for an adapter, so even a failed fetch must leave an adapter set, with
		// no rows.
		AirportCityActivity failed = openPicker(main, one, R.id.flight_index_departure_city_text_view);
		assertEquals(List.of(), rows(failed));
		// The failure leaves no dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Home → account menu → settings → About. */
	private static MoreActivity about() {
		// prolayout9 opens the account menu, bt_yysz opens settings, and set_about_bt opens About.
		SysActivity sys = AppFlow.open(AppFlow.login(), R.id.prolayout9);
		return AppFlow.open(AppFlow.open(sys, R.id.bt_yysz), R.id.set_about_bt);
	}

	@Test
	public void aboutShowsTheServersSiteSettings() {
		MoreActivity more = about();
		// cprightmsg becomes visible once the server's settings have been applied, so the texts
		// below are read only after that.
		AppFlow.waitUntil(() -> more.findViewById(R.id.cprightmsg).getVisibility() == View.VISIBLE);
		assertEquals("掌上缴费平台", text(more, R.id.syweb));
		assertEquals("北京某某科技有限公司", text(more, R.id.comname));
		assertEquals("技术支持：某某网络", text(more, R.id.comname2));
		assertEquals("联系信息: 客服电话 400-000-0000", text(more, R.id.connectmsg));
	}

	/** Taps the version line and returns the "软件更新" dialog the check shows. */
	private static AlertDialog updateDialog(MoreActivity more) {
		more.findViewById(R.id.versionnum).performClick();
		// Other dialogs can be the latest before this one, so the wait checks both the type and
		// the title.
		AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "软件更新".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		MoreActivity more = about();
		// Set after About opens but before the tap, so the check made by the tap sees version 2.
		AgentServer.setUpdateVersion(2);
		AlertDialog dialog = updateDialog(more);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本:掌上缴费2.0"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the UI thread, so the install intent is awaited.
		AppFlow.waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		// The download's path, checked against the intent's data and read back below.
		File apk = new File(Environment.getExternalStorageDirectory(), "sohan_update.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The file opened is the one the server sent.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1)
				.startsWith("PK\3\4stub apk /android/app.apk version 2"));
	}

	@Test
	public void noNewerVersionSaysLatest() {
		MoreActivity more = about();
		// With no update version set, the stub reports no newer version.
		AlertDialog dialog = updateDialog(more);
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("已是最新版本,无需更新!"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.waitUntil(() -> !dialog.isShowing());
		// Confirming this message starts nothing, not even an install.
		assertNull(shadowOf(more).getNextStartedActivity());
	}
}
