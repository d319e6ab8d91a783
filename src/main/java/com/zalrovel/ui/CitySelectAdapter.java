/*
 * Shows activity.filteredCities, read fresh on every call, so any change to that list has to be
 * followed by notifyDataSetChanged. The position doubles as the item id. Rows whose name starts
 * with "-" use the header layout and are reported disabled, so they take no taps.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovel.model.CityInfo;

class CitySelectAdapter extends BaseAdapter
{
	final CitySelectActivity activity;
	CitySelectAdapter(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.filteredCities.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.filteredCities.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		String name = ((CityInfo) activity.filteredCities.get(position)).getCityName();
		// Names starting with "-" are initial headers; the dash is dropped, so "-b" shows as "b".
		if (name.startsWith("-"))
		{
			// The passed view is ignored and a new row is inflated every time, so a recycled
			// header can never show up as a city or the reverse.
			view = activity.inflater.inflate(R.layout.city_list_item_city_index, null);
			((TextView) view.findViewById(R.id.city_list_item_city_index)).setText(name.substring(1));
		}
		else
		{
			view = activity.inflater.inflate(R.layout.city_list_item_city, null);
			((TextView) view.findViewById(R.id.city_list_item_city)).setText(name);
		}
		return view;
	}

	@Override
	public boolean isEnabled(int index) {
		// The ListView asks this before delivering a click, which is what keeps header rows out of
		// the item click listener.
		return !((CityInfo) activity.filteredCities.get(index)).getCityName().startsWith("-");
	}
}
