package com.zalrovel.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PayQQSpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final PayQQTypeChangeListener parent;

    PayQQSpinnerItemListener(PayQQTypeChangeListener payQQTypeChangeListener) {
        parent = payQQTypeChangeListener;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // Spinner items are priced per month, and the item name becomes the charge title.
        parent.activity.jianGe1.setText("月");
        parent.activity.nextButton.setTag(parent.activity.itemAdapter.getItem(i));
        parent.activity.chargetitle = String.valueOf(parent.activity.nextButton.getTag());
        // Products are matched by name. The last match sets the price and the product id tag.
        for (int j = 0; j < parent.activity.listData.size(); j++) {
            if (parent.activity.listData.get(j).getProvName().equals(parent.activity.itemAdapter.getItem(i))) {
                parent.activity.qprice.setText(String.valueOf(parent.activity.listData.get(j).getFaceValue()));
                parent.activity.qprice.setTag(String.valueOf(parent.activity.listData.get(j).getProvId()));
            }
        }

        adapterview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
        // Shows a hint but leaves the previous price and tag in place.
        Toast.makeText(parent.activity.getApplicationContext(), "您未选择合适的项目！",Toast.LENGTH_LONG).show();
        adapterview.setVisibility(View.VISIBLE);
    }

}
