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
        String startStr = editable.toString().toLowerCase();

        if (activity.cityRows != null) {
            activity.cityRows.clear();

            System.out.println("listBasicData.size():" + activity.cityItems.size());

            for (int i = 0; i < activity.cityItems.size(); i++) {
                System.out.println(i + "]:" +
                    ((AirportInfo) activity.cityItems.get(i)).getCityName());
            }

            if ((activity.cityItems != null) &&
                    (activity.cityItems.size() > 0)) {
                AirportInfo cityInfo;
                boolean useInput = false;
                String py = "";
                String fy = "";

                for (Iterator itr = activity.cityItems.iterator();
                        itr.hasNext();) {
                    cityInfo = (AirportInfo) itr.next();
                    py = cityInfo.getCityPinyin();
                    fy = cityInfo.getCityName();
                    useInput = false;

                    if (py.startsWith(startStr) ||
                        py.startsWith(startStr.toLowerCase()) ||
                        py.startsWith(startStr.toUpperCase())) {
                        useInput = true;
                    } else if (fy.indexOf(startStr) != -1) {
                        useInput = true;
                    }

                    if (useInput) {
                        activity.cityRows.add(cityInfo);
                    }
                }

                if ("".equals(startStr)) {
                    new LoadAirportCityTask(activity,
                        activity.activityContext, activity.cityInfo[0],
                        activity.cityInfo[1]).execute();
                }

                if ("".equals(startStr)) {
                    activity.resumed = true;
                } else {
                    activity.resumed = false;
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence arg0, final int arg1,
                                  final int arg2, final int arg3) {
    }

    @Override
    public void onTextChanged(final CharSequence arg0, final int arg1,
                              final int arg2, final int arg3) {
    }
}
