/*
 * Filters the airport city list as the user types. On each edit it rebuilds the activity's
 * cityRows from the full cityItems list, keeping the cities that match, and then refreshes the
 * adapter. When the text becomes empty, it also reloads the city list from the server and marks
 * the activity as resumed.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Iterator;

import com.zalrovel.model.AirportInfo;

/**
 * 机票模块选择城市界面城市过滤回调
 *
 */
class CityFilterWatcher implements TextWatcher {
    final AirportCityActivity activity;

    /**
     * 适配器
     */
    private final CityListAdapter adapter;

    CityFilterWatcher(final AirportCityActivity activity, final CityListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The input is lowercased once, so the pinyin comparisons below work on lowercase text;
        // typing "BJ" is tested as "bj".
        String startStr = editable.toString().toLowerCase();

        if (activity.cityRows != null) {
            // The visible rows are cleared and refilled from cityItems, so each keystroke filters
            // the full list rather than the previous result.
            activity.cityRows.clear();

            System.out.println("listBasicData.size():" + activity.cityItems.size());

            for (int i = 0; i < activity.cityItems.size(); i++) {
                System.out.println(i + "]:" +
                    ((AirportInfo) activity.cityItems.get(i)).getCityName());
            }

            if ((activity.cityItems != null) &&
                    (activity.cityItems.size() > 0)) {
                AirportInfo cityInfo;
                boolean matches = false;
                String pinyin = "";
                String name = "";

                for (Iterator itr = activity.cityItems.iterator();
                        itr.hasNext();) {
                    cityInfo = (AirportInfo) itr.next();
                    pinyin = cityInfo.getCityPinyin();
                    name = cityInfo.getCityName();
                    matches = false;

                    // A city matches when its pinyin starts with the input or its name contains
                    // the input; for example, "sh" matches pinyin "shanghai", and a Chinese
                    // character matches any name that contains it.
                    if (pinyin.startsWith(startStr) ||
                        pinyin.startsWith(startStr.toLowerCase()) ||
                        pinyin.startsWith(startStr.toUpperCase())) {
                        matches = true;
                    } else if (name.indexOf(startStr) != -1) {
                        matches = true;
                    }

                    if (matches) {
                        activity.cityRows.add(cityInfo);
                    }
                }

                // Empty input matches every city, because every pinyin starts with "", and it also
                // triggers a fresh load using the two stored login values.
                if ("".equals(startStr)) {
                    new LoadAirportCityTask(activity,
                        activity.activityContext, activity.loginInfo[0],
                        activity.loginInfo[1]).execute();
                }

                // The resumed flag is true only while the filter text is empty.
                if ("".equals(startStr)) {
                    activity.resumed = true;
                } else {
                    activity.resumed = false;
                }

                // The adapter is notified only when cityItems is non-empty; otherwise the cleared
                // rows are not redrawn here.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
    }
}
