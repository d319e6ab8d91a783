package com.zalrovel.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SysCheckMoneyOutRadioListener implements RadioGroup.OnCheckedChangeListener {
    SysCheckMoneyOutRadioListener(SysCheckMoneyOut activity) {
        this.activity = activity;
    }

    final SysCheckMoneyOut activity;

    /**
     * Matches the checked button by its label text. The first option sets "0" and the second sets
     * "1"; any other button leaves fetchType unchanged.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = group.getCheckedRadioButtonId();
        RadioButton selectedRadioButton = ((RadioButton) activity
                .findViewById(i));
        if (selectedRadioButton.getText().equals(
                activity.firstOption.getText())) {
            activity.fetchType = "0";
        } else if (selectedRadioButton.getText().equals(
                activity.secondOption.getText())) {
            activity.fetchType = "1";
        }
    }
}
