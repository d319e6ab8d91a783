/*
 * Radio group listener that switches the QQ screen between Q币, Q点 and service recharge. It
 * compares the checked button's label with coinRadio, pointRadio and serviceRadio in that order.
 * Each currency choice takes the price and product id from a type-1 product whose name contains
 * that currency, sets the title and a per-item unit, and hides the spinner. The service choice
 * rebuilds the spinner from type-2 product names and attaches new listeners.
 */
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
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The passed id is replaced by a fresh read of the checked id, and i is later reused as
        // the loop index.
        i = radioGroup.getCheckedRadioButtonId();
        RadioButton checkedButton = (RadioButton) activity.findViewById(i);
        // Matching is by label text, so buttons with the same text both take the first matching
        // branch.
        if (checkedButton.getText().equals(activity.coinRadio.getText())) {
            for (i = 0; i < activity.productList.size(); i++) {
                if (activity.productList.get(i).getProType() == 1 && activity.productList.get(i).getProvName().contains("Q币")) {
                    activity.qprice.setText(String.valueOf(activity.productList.get(i).getFaceValue()));
                    activity.qprice.setTag(String.valueOf(activity.productList.get(i).getProvId()));
                }
            }
            activity.chargeTitle = "Q币充值";
            activity.unitText.setText("个");
            // INVISIBLE keeps the spinner's space in the layout, unlike GONE.
            activity.itemSpinner.setVisibility(View.INVISIBLE);
            return;
        }
        if (checkedButton.getText().equals(activity.pointRadio.getText())) {
            for (i = 0; i < activity.productList.size(); i++) {
                if (activity.productList.get(i).getProType() == 1 && activity.productList.get(i).getProvName().contains("Q点")) {
                    activity.qprice.setText(String.valueOf(activity.productList.get(i).getFaceValue()));
                    activity.qprice.setTag(String.valueOf(activity.productList.get(i).getProvId()));
                }
            }
            activity.chargeTitle = "Q点充值";
            activity.unitText.setText("个");
            activity.itemSpinner.setVisibility(View.INVISIBLE);
            return;
        }
        if (checkedButton.getText().equals(activity.serviceRadio.getText())) {
            activity.itemSpinner.setVisibility(View.VISIBLE);
            if (!activity.spinnerItems.isEmpty()) {
                // Clearing first stops names from piling up each time the service button is chosen
                // again.
                activity.spinnerItems.clear();
            }
            for (i = 0; i < activity.productList.size(); i++) {
                if (activity.productList.get(i).getProType() == 2) {
                    activity.spinnerItems.add(activity.productList.get(i).getProvName());
                }
            }

            // PayQQSpinnerItemListener looks names up in activity.itemAdapter, so this field has
            // to hold the adapter the spinner shows.
            activity.itemAdapter = new ArrayAdapter(activity.context, R.layout.spinnermy, activity.spinnerItems);
            activity.itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.itemSpinner.setAdapter(activity.itemAdapter);
            activity.itemSpinner.setOnItemSelectedListener(new PayQQSpinnerItemListener(this));
            activity.itemSpinner.setOnTouchListener(new PayQQSpinnerTouchListener(this));
            activity.itemSpinner.setOnFocusChangeListener(new PayQQSpinnerFocusListener(this));
            return;
        }
    }

}
