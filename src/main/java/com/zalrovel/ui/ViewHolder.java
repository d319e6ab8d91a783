/*
 * Holds the id, receiver and time text views of one message row for MessageListAdapter2.
 */
package com.zalrovel.ui;

import android.widget.TextView;

class ViewHolder{
	TextView idView;
	TextView receiverView;
	TextView timeView;
}
