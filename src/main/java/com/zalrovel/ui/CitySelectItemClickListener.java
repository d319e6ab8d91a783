/*
 * Sends the tapped city back to whichever activity started CitySelectActivity for a result, then
 * closes the screen.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovel.model.CityInfo;

/**
 * A city row returns its name as "ctname" and echoes the "cttag" extra this activity received;
 * header rows ("-" names) are ignored.
 */
class CitySelectItemClickListener implements AdapterView.OnItemClickListener {

	final CitySelectActivity activity;

	CitySelectItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes filteredCities, so it must be the list the adapter is showing at the
		// time of the tap.
		String name = ((CityInfo) activity.filteredCities.get(position)).getCityName();
		if (!name.startsWith("-")) {
			Intent result = new Intent();
			result.putExtra("ctname", name);
			// getStringExtra gives null when the caller sent no "cttag", and that null is echoed
			// back.
			result.putExtra("cttag", activity.getIntent().getStringExtra("cttag"));
			activity.setResult(Activity.RESULT_OK, result);
			// The result is handed to the caller's onActivityResult only once this screen
			// finishes.
			activity.finish();
		}
	}
}
