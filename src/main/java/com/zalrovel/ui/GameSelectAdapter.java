/*
 * Shows the static GameSelectActivity.sortedGames, read fresh on every call, so any change to that
 * list has to be followed by notifyDataSetChanged. The position doubles as the item id. Rows whose
 * name starts with "-" reuse the city header layout and are reported disabled, so they take no
 * taps.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovel.model.Product;

class GameSelectAdapter extends BaseAdapter
{
	final GameSelectActivity activity;
	GameSelectAdapter(GameSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return GameSelectActivity.sortedGames.size();
	}

	@Override
	public Object getItem(int position)
	{
		return GameSelectActivity.sortedGames.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		String name = ((Product) GameSelectActivity.sortedGames.get(position)).getProvName();
		// Names starting with "-" are initial headers; the dash is dropped, so "-W" shows as "W".
		if (name.startsWith("-"))
		{
			// The passed view is ignored and a new row is inflated every time, so a recycled
			// header can never show up as a game or the reverse.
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
		// The ListView asks this before delivering a click, which keeps header rows out of the
		// item click listener.
		return !((Product) GameSelectActivity.sortedGames.get(index)).getProvName().startsWith("-");
	}
}
