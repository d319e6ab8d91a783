/*
 * Handles a tap on a row of the city list. Heading rows are ignored, and a city row ends the
 * activity with the city name as its result. The "cttag" extra from the launching intent is copied
 * back unchanged, so the caller receives the same tag it sent.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

/**
 * 获取行的点击事件响应类
 */
class AirportCityItemClickListener implements OnItemClickListener {
	
	final AirportCityActivity activity;

	AirportCityItemClickListener(AirportCityActivity airportCityActivity) {
		this.activity = airportCityActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 以"-"开头的行是分组标题，不可选
		boolean isLetter = activity.cityRows.get(position).getCityName().startsWith("-");
		if (!isLetter) {
			Toast.makeText(activity.getApplicationContext(), activity.cityRows.get(position).getCityName(), Toast.LENGTH_SHORT).show();
			
			// 将城市名传递给上个活动
			Intent resultIntent = new Intent(activity.activityContext, AirportCityActivity.class);
			Intent passIntent = activity.getIntent();
			resultIntent.putExtra("ctname", activity.cityRows.get(position).getCityName());
			resultIntent.putExtra("cttag", passIntent.getStringExtra("cttag"));
			
			// setResult has to come before finish so that the caller's onActivityResult receives
			// RESULT_OK with the name and tag.
			activity.setResult(Activity.RESULT_OK, resultIntent);
			activity.finish();
		}
	}

}
