/*
 * Collects the inputs for a one-way flight search: a departure date shown as year-month-day, and
 * departure and arrival cities that a city list returns through onActivityResult. The year, month
 * and day fields start at today and are shared by the first text, the date dialog built for id 0
 * and that dialog's set listener, so a newly created dialog opens on the last chosen date. The
 * activity adds itself to MainService.activities on each creation.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.util.ActivityTracker;

import java.util.Calendar;

public class Plane_One_Activity extends Activity implements Callback {
	Bundle bundle = new Bundle();
	TextView departureDateView;
	private TextView arrivalCityView, departureCityView;

	private Spinner fetchSpinner;
	int year, month, day;
	Context context;
	private String cityName;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.plane_one);

		context = this;
		
		MainService.activities.add(this);
		
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		arrivalCityView = (TextView) findViewById(R.id.flight_index_arrival_city_text_view);

		fetchSpinner = (Spinner) findViewById(R.id.fetchsnipp);

		departureCityView = (TextView) findViewById(R.id.flight_index_departure_city_text_view);

		departureDateView = (TextView) findViewById(R.id.flight_index_departure_date_text_view);

		departureDateView.setClickable(true);

		arrivalCityView.setClickable(true);
		departureCityView.setClickable(true);

		// Calendar months are zero-based, hence month + 1: on 5 March month is 2, so the text ends
		// in -03-05.
		departureDateView
				.setText(new StringBuilder().append(year).append("-")
						.append(padTwoDigits(month + 1)).append("-")
						.append(padTwoDigits(day)));

		departureDateView.setOnClickListener(new PlaneOneDialogListener(this));

		departureCityView.setOnClickListener(new PlaneOneFromCityListener(this));
		arrivalCityView.setOnClickListener(new PlaneOneToCityListener(this));
		// A view keeps only its last click listener, so this replaces the PlaneOneToCityListener
		// set on the line above.
		arrivalCityView.setOnClickListener(new PlaneOneSecondToCityListener(this));
	}

	/**
	 * Pads single digits only: 7 gives "07", while 12 is returned unchanged as "12".
	 */
	static String padTwoDigits(int val) {
		return val >= 10 ? String.valueOf(val) : "0" + String.valueOf(val);
	}

	/**
	 * Writes the picked date back into the shared fields so the text and any later dialog seeding
	 * agree.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year_, int monthOfYear,
				int dayOfMonth) {
			year = year_;
			month = monthOfYear;
			day = dayOfMonth;
			// 修改日期显示文本框
			departureDateView
					.setText(new StringBuilder().append(year).append("-")
							.append(padTwoDigits(month + 1)).append("-")
							.append(padTwoDigits(day)));

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this,
					dateSetListener, year, month, day);
		}
		return null;
	}

	// 得到城市列表的返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Bundle extras;
		String cttag;
		// Only the result code is checked, so any child returning RESULT_OK must supply extras
		// with a non-null "cttag"; "fro" fills the departure city, "to" the arrival city, and
		// other tags change nothing.
		switch (resultCode) {
		case RESULT_OK:
			extras = intent.getExtras();
			cttag = extras.getString("cttag");
			cityName = extras.getString("ctname");
			if (cttag.equals("fro")) {
				departureCityView.setText(cityName);

			} else if (cttag.equals("to")) {
				arrivalCityView.setText(cityName);
			}

			break;
		case RESULT_CANCELED:

		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.pause(this);	
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
	}

	@Override
	public void call(Object... args) {
		
	}
}
