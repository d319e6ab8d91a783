/*
 * Bundles four TextView fields so that one query result's time and amount views can be passed
 * around together.
 */
package com.zalrovel.ui;

import android.widget.TextView;

class QueryResultViews {
	TextView timeText;
	TextView yesterdayCashText;
	TextView yesterdayDownText;
	TextView principalCashText;
}
