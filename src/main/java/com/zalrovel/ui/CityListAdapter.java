/*
 * Presents the activity's cityRows list in a ListView where rows whose name begins with "-" act as
 * section headings. getView inflates a new row from one of two layouts on every call and does not
 * reuse the view passed in. isEnabled makes those heading rows unselectable.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovel.model.AirportInfo;

class CityListAdapter extends BaseAdapter
{
	final AirportCityActivity activity;
	CityListAdapter(AirportCityActivity activity) {
		this.activity = activity;
	}
	/**
	 * Scratch fields written by getView; they hold only the row built most recently.
	 */
	View convertView = null;

	AirportInfo item = null;

	@Override
	public int getCount()
	{
		return activity.cityRows.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.cityRows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		convertView = view;
		item = activity.cityRows.get(position);
		// A heading row drops the leading "-" before it is shown, so "-B" displays as "B".
		if (item.getCityName().startsWith("-"))
        {
            convertView = activity.inflater.inflate(R.layout.city_list_item_city_index, null);
            ((TextView) convertView.findViewById(R.id.city_list_item_city_index)).setText
            		(item.getCityName().substring(1, item.getCityName().length()));
        }
        else
        {
            convertView = activity.inflater.inflate(R.layout.city_list_item_city, null);
            ((TextView) convertView.findViewById(R.id.city_list_item_city)).setText
            		(item.getCityName());
        }
		return convertView;
	}

	@Override
	public boolean isEnabled(int index) {
		// Section headers (names starting with "-") cannot be picked.
		return !activity.cityRows.get(index).getCityName().startsWith("-");
	}
}
