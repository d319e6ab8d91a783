/*
 * Opens the SMS composer addressed to the number that the given TextView holds when it is clicked.
 */
package com.zalrovel.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/** View.OnClickListener that launches an SMS intent for the shown number */
class SmsClickListener implements View.OnClickListener {

	final PhoneViewBinder owner;
	private final TextView numberView;
	private final Context context;

	SmsClickListener(PhoneViewBinder owner, TextView phoneView, Context context) {
		this.owner = owner;
		numberView = phoneView;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// The text is read at click time, so a number changed after binding is still used.
		Uri smsUri = Uri.parse("smsto://" + numberView.getText());
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
		context.startActivity(intent);
	}
	
}
