/*
 * Handles the confirm and back buttons of the quick amount settings screen. Confirm copies all six
 * inputs into the activity's pendingValue fields. It then checks them in order and reports only
 * the first blank one by its button number. Only after all six pass is saveButtons called.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Confirm saves the six amount fields through store.saveButtons. Back finishes without saving.
 */
class MoneyButtonSettingClickListener implements View.OnClickListener {
    MoneyButtonSettingClickListener(SysMoneyBtnSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.confirmButton) {
            // The values are copied before any check, so the pending fields hold the latest text
            // even when a later check fails.
            activity.pendingValue1 = activity.amountInput1.getText().toString();
            activity.pendingValue2 = activity.amountInput2.getText().toString();
            activity.pendingValue3 = activity.amountInput3.getText().toString();
            activity.pendingValue4 = activity.amountInput4.getText().toString();
            activity.pendingValue5 = activity.amountInput5.getText().toString();
            activity.pendingValue6 = activity.amountInput6.getText().toString();
            // trim() only decides whether a value is blank. The untrimmed text is what goes to
            // saveButtons, so " 50" is saved with its space.
            if (activity.pendingValue1.trim().equals("")) {
                Toast.makeText(activity.context, "请您设置按钮1的金额！", Toast.LENGTH_SHORT).show();
            } else if (activity.pendingValue2.trim().equals("")) {
                Toast.makeText(activity.context, "请您设置按钮2的金额！", Toast.LENGTH_SHORT).show();
            } else if (activity.pendingValue3.trim().equals("")) {
                Toast.makeText(activity.context, "请您设置按钮3的金额！", Toast.LENGTH_SHORT).show();
            } else if (activity.pendingValue4.trim().equals("")) {
                Toast.makeText(activity.context, "请您设置按钮4的金额！", Toast.LENGTH_SHORT).show();
            } else if (activity.pendingValue5.trim().equals("")) {
                Toast.makeText(activity.context, "请您设置按钮5的金额！", Toast.LENGTH_SHORT).show();
            } else if (activity.pendingValue6.trim().equals("")) {
                Toast.makeText(activity.context, "请您设置按钮6的金额！", Toast.LENGTH_SHORT).show();
            } else {
                // Nothing here checks that the values are numbers. Any non-blank text reaches
                // saveButtons, which alone decides success.
                boolean valid = activity.store.saveButtons(activity.context, activity.pendingValue1, activity.pendingValue2,
                        activity.pendingValue3, activity.pendingValue4,
                        activity.pendingValue5, activity.pendingValue6);
                // The screen closes only when saveButtons returns true. On false it stays open
                // with the values kept.
                if (valid) {
                    Toast.makeText(activity.getApplicationContext(), "设置成功!", Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "设置失败!", Toast.LENGTH_LONG).show();
                }
            }
        } else if (v == activity.backButton) {
            // Back finishes without reading or saving any input.
            activity.finish();
        }
    }

    final SysMoneyBtnSetting activity;
}
