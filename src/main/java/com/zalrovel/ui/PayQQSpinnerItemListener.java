/*
 * Selection listener for the QQ service spinner that records the chosen service and sets its price
 * and product id. It shows the unit as months, stores the chosen name as chargeTitle, and copies
 * the face value and provId of each product whose provName matches into qprice and its tag, where
 * the confirm dialog reads the product id.
 */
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
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        parent.activity.unitText.setText("月");
        parent.activity.nextButton.setTag(parent.activity.itemAdapter.getItem(position));
        parent.activity.chargeTitle = String.valueOf(parent.activity.nextButton.getTag());
        // With duplicate names the last match wins; with no match, qprice keeps its previous value
        // and tag.
        for (int j = 0; j < parent.activity.productList.size(); j++) {
            if (parent.activity.productList.get(j).getProvName().equals(parent.activity.itemAdapter.getItem(position))) {
                parent.activity.qprice.setText(String.valueOf(parent.activity.productList.get(j).getFaceValue()));
                parent.activity.qprice.setTag(String.valueOf(parent.activity.productList.get(j).getProvId()));
            }
        }

        adapterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        // No selection leaves chargeTitle and qprice as they were.
        Toast.makeText(parent.activity.getApplicationContext(), "您未选择合适的项目！",Toast.LENGTH_LONG).show();
        adapterView.setVisibility(View.VISIBLE);
    }

}
