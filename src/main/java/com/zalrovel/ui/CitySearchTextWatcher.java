/*
 * Rebuilds activity.filteredCities, the list CitySelectAdapter reads, from activity.cities on
 * every edit, then tells the adapter to redraw. Only afterTextChanged does any work.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrovel.model.CityInfo;

/**
 * Filters the city list by pinyin prefix or by part of the name; an empty filter restores the
 * grouped list.
 */
class CitySearchTextWatcher implements TextWatcher {
    final CitySelectActivity activity;

    private final CitySelectAdapter adapter;

    CitySearchTextWatcher(CitySelectActivity activity, CitySelectAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Lowercased before both tests, so typed capitals still match lowercase pinyin, and the
        // same lowercased text is searched for in the name.
        String startStr = editable.toString().toLowerCase();
        if ("".equals(startStr)) {
            activity.refreshFilteredCities();
        } else {
            // Cleared in place because the adapter reads this same list object.
            activity.filteredCities.clear();
            for (int i = 0; i < activity.cities.size(); i++) {
                CityInfo city = (CityInfo) activity.cities.get(i);
                // E.g. "bj" keeps any entry whose pinyin starts with "bj" or whose name contains
                // "bj"; order follows activity.cities.
                if (city.getPinyin().startsWith(startStr) || city.getCityName().indexOf(startStr) != -1) {
                    activity.filteredCities.add(city);
                }
            }
        }
        // The initial overlay on scroll only works on the grouped list.
        activity.resumed = "".equals(startStr);
        // Must follow the list change, or the ListView keeps counts and rows from the old
        // contents.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
