/*
 * Opens the CardsRecordList screen when its view is clicked, building the intent from the
 * PayCardsActivity's context field and starting it through that activity.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

//查询话费充值记录
class CardsRecordClickListener implements View.OnClickListener {

    final PayCardsActivity activity;

    CardsRecordClickListener(PayCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CardsRecordList.class);
        activity.startActivity(intent);
    }

}
