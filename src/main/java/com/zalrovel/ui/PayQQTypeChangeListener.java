package com.zalrovel.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * QQ 充值类型改变事件处理器
 *
 */
class PayQQTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final PayQQConfirmActivity activity;

    PayQQTypeChangeListener(PayQQConfirmActivity payQQConfirmActivity) {
        activity = payQQConfirmActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The passed id is replaced by the group's checked id. Options are matched by their label
        // text, not by view id.
        i = radiogroup.getCheckedRadioButtonId();
        RadioButton radiobutton = (RadioButton) activity.findViewById(i);
        if (radiobutton.getText().equals(activity.yv1.getText())) {
            // Q币 uses the type 1 product whose name contains "Q币". The last such match sets the
            // price and the product id tag.
            for (i = 0; i < activity.listData.size(); i++) {
                if (activity.listData.get(i).getProType() == 1 && activity.listData.get(i).getProvName().contains("Q币")) {
                    activity.qprice.setText(String.valueOf(activity.listData.get(i).getFaceValue()));
                    activity.qprice.setTag(String.valueOf(activity.listData.get(i).getProvId()));
                }
            }
            activity.chargetitle = "Q币充值";
            activity.jianGe1.setText("个");
            // The spinner belongs only to the third option, so it is hidden for Q币 and Q点.
            activity.itemSpinner.setVisibility(View.INVISIBLE);
            return;
        }
        if (radiobutton.getText().equals(activity.yv2.getText())) {
            // Same as above, but for the type 1 product whose name contains "Q点".
            for (i = 0; i < activity.listData.size(); i++) {
                if (activity.listData.get(i).getProType() == 1 && activity.listData.get(i).getProvName().contains("Q点")) {
                    activity.qprice.setText(String.valueOf(activity.listData.get(i).getFaceValue()));
                    activity.qprice.setTag(String.valueOf(activity.listData.get(i).getProvId()));
                }
            }
            activity.chargetitle = "Q点充值";
            activity.jianGe1.setText("个");
            activity.itemSpinner.setVisibility(View.INVISIBLE);
            return;
        }
        if (radiobutton.getText().equals(activity.yv3.getText())) {
            activity.itemSpinner.setVisibility(View.VISIBLE);
            // The list is rebuilt from type 2 products on each switch, so returning to this option
            // does not duplicate entries.
            if (!activity.pendingList.isEmpty()) {
                activity.pendingList.clear();
            }
            for (i = 0; i < activity.listData.size(); i++) {
                if (activity.listData.get(i).getProType() == 2) {
                    activity.pendingList.add(activity.listData.get(i).getProvName());
                }
            }

            // A new adapter and new listeners are set every time this option is chosen. If no
            // label matches any option, nothing changes.
            activity.itemAdapter = new ArrayAdapter(activity.con, R.layout.spinnermy, activity.pendingList);
            activity.itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.itemSpinner.setAdapter(activity.itemAdapter);
            activity.itemSpinner.setOnItemSelectedListener(new PayQQSpinnerItemListener(this));
            activity.itemSpinner.setOnTouchListener(new PayQQSpinnerTouchListener(this));
            activity.itemSpinner.setOnFocusChangeListener(new PayQQSpinnerFocusListener(this));
            return;
        }
    }

}
