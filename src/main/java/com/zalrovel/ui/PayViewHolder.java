/*
 * Holds the account, amount, time and state TextViews of one payment row.
 */
package com.zalrovel.ui;

import android.widget.TextView;

/**
 * 支付模块消息列表项控件引用
 *
 */
class PayViewHolder {
    TextView phoneView;
    TextView moneyView;
    TextView timeView;
    TextView stateView;
}
