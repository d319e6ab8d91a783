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
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // The selected name is kept both as the button tag and as payMessage, which the balance
        // query sends.
        activity.nextButton.setTag(activity.spinnerAdapter.getItem(i));
        activity.payMessage = String.valueOf(activity.nextButton.getTag());
        // Products are matched by name. If several share a name, the last match sets the price and
        // the product id tag.
        for (int j = 0; j < activity.productItems.size(); j++) {
            if (((Product) activity.productItems.get(j)).getProvName().equals(activity.spinnerAdapter.getItem(i))) {
                activity.priceInput.setText(String.valueOf(((Product) activity.productItems.get(j)).getFaceValue()));
                activity.priceInput.setTag(String.valueOf(((Product) activity.productItems.get(j)).getProvId()));
            }
        }

        adapterview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
        Toast.makeText(activity.getApplicationContext(), "您未选择合适的项目！",Toast.LENGTH_LONG).show();
        adapterview.setVisibility(View.VISIBLE);
    }

}
