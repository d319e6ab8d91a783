/*
 * Click listener that closes the utility payment screen by finishing its activity.
 */
package com.zalrovel.ui;

import android.view.View;

/**
 * 生活费充值关闭事件处理器
 *
 */
class PayLifeCloseListener implements View.OnClickListener {

    final PayLifeActivity activity;

    PayLifeCloseListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }

}
