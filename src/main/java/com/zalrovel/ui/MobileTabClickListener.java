/*
 * Switches PayCardsActivity's body to the Cards_yidong_Activity tab and marks the first tab
 * selected. If the local activity manager already holds that activity, it is shown again through
 * showActivity. Otherwise it is started with the product id, and its window's decor view is added
 * to fill the body.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

class MobileTabClickListener implements View.OnClickListener {

    final PayCardsActivity activity;

    MobileTabClickListener(PayCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activeActivity = activity.localActivityManager.getActivity("Cards_yidong_Activity");

        // The body is emptied first so the content of only one tab is attached at a time.
        activity.bodyLayout.removeAllViews();
        if (activeActivity != null) {
            activity.showActivity(activeActivity, Cards_yidong_Activity.class,
                    "Cards_yidong_Activity");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity.context, Cards_yidong_Activity.class);
            intent.putExtra("product_id", activity.productId);//传递产品id
            activity.bodyLayout.addView(activity.localActivityManager.startActivity(
                    "Cards_yidong_Activity", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
        }
        // 设置标签背景
        activity.tab1.setBackgroundResource(R.drawable.detail_tab_select);
        activity.tab2.setBackgroundResource(R.drawable.detail_tab_def);
        activity.tab3.setBackgroundResource(R.drawable.detail_tab_def);
    }

}
