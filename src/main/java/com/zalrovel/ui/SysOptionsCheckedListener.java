/*
 * Saves the mic setting from the switch state: saveMicOn when checked, saveMicOff when unchecked.
 */
package com.zalrovel.ui;

import android.widget.CompoundButton;

class SysOptionsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Sysoptions options;
    SysOptionsCheckedListener(Sysoptions options){
        this.options = options;
    }
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            options.saveMicOn();
        } else if(!isChecked){
            options.saveMicOff();
        }
    }
}
