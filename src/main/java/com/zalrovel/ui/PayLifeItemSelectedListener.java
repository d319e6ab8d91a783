/*
 * Spinner selection listener that records the chosen utility item and fills the price field from
 * the matching product. It stores the chosen name as productName, then scans productItems for
 * products whose provName equals that name and copies the face value into priceInput and the
 * provId into its tag, where PayLifeSubmitTask reads it.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrovel.model.Product;

class PayLifeItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final PayLifeActivity activity;

    PayLifeItemSelectedListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The selected name is kept both as the button tag and as productName, which the balance
        // query sends.
        activity.nextButton.setTag(activity.spinnerAdapter.getItem(position));
        activity.productName = String.valueOf(activity.nextButton.getTag());
        // With duplicate names the last match wins; with no match the price field keeps its
        // previous value and tag.
        for (int j = 0; j < activity.productItems.size(); j++) {
            if (((Product) activity.productItems.get(j)).getProvName().equals(activity.spinnerAdapter.getItem(position))) {
                activity.priceInput.setText(String.valueOf(((Product) activity.productItems.get(j)).getFaceValue()));
                activity.priceInput.setTag(String.valueOf(((Product) activity.productItems.get(j)).getProvId()));
            }
        }

        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // An empty selection only shows a toast; productName and the price field keep their last
        // values.
        Toast.makeText(activity.getApplicationContext(), "您未选择合适的项目！",Toast.LENGTH_LONG).show();
        parent.setVisibility(View.VISIBLE);
    }

}
