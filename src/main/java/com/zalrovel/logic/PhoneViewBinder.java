/*
 * Attaches an SmsClickListener to the given phone TextView, passing it this binder, that view and
 * the context.
 */
package com.zalrovel.logic;

import android.content.Context;
import android.widget.TextView;

/** Makes a shown phone number open an SMS to it when tapped. */
class PhoneViewBinder {
	void bind(TextView phoneView, Context context) {
		phoneView.setOnClickListener(new SmsClickListener(this, phoneView, context));
	}
}
