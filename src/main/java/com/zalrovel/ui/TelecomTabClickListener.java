/*
 * Switches PayCardsActivity's body to the Cards_dianxin_Activity tab and marks the third tab
 * selected. If the local activity manager already holds that activity, it is shown again through
 * showActivity. Otherwise it is started with the product id, and its window's decor view is added
 * to fill the body.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

class TelecomTabClickListener implements View.OnClickListener {

    final PayCardsActivity activity;

    TelecomTabClickListener(PayCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activeActivity = activity.localActivityManager.getActivity("Cards_dianxin_Activity");

        // The body is emptied first so the content of only one tab is attached at a time.
        activity.bodyLayout.removeAllViews();
        if (activeActivity != null) {
            activity.showActivity(activeActivity, Cards_dianxin_Activity.class,
                    "Cards_dianxin_Activity");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity.context, Cards_dianxin_Activity.class);
            intent.putExtra("product_id", activity.productId);//传递产品id
            activity.bodyLayout.addView(activity.localActivityManager.startActivity(
                    "Cards_dianxin_Activity", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
        }
        // 设置标签背景
        activity.tab1.setBackgroundResource(R.drawable.detail_tab_def);
        activity.tab2.setBackgroundResource(R.drawable.detail_tab_def);
        activity.tab3.setBackgroundResource(R.drawable.detail_tab_select);
    }

}
