/*
 * Holds the id, receiver and time TextViews of one message row.
 */
package com.zalrovel.ui;

import android.widget.TextView;

/**
 * 消息模块消息列表项控件引用
 *
 */
class MessageViewHolder {
    TextView idView;

    TextView receiverView;

    TextView timeView;
}
