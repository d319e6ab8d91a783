/*
 * Routes taps on the product screen's tiles and header to other screens. Most targets go through
 * LoginGate.checkLoginAndRun with the activity's resultCallback, the target class and a negative
 * code. The notice, SysActivity and login entries start their activity directly, with no login
 * check.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

import com.zalrovel.api.LoginGate;

class ProductClickListener implements View.OnClickListener {

	
	final ProductActivity activity;
	
	
	ProductClickListener(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void onClick(View v) {
		Intent intent;
		// Each gated entry has its own negative code. If a code comes back as the message what,
		// ProductMessageHandler looks it up in ActivityRouter's map, so a new code needs a map
		// entry and must not be -1 or 0, which the handler keeps for errors.
		if (v.getId() == R.id.prolayout1) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					PayTelConfirmActivity.class, -256);
		} else if (v.getId() == R.id.prolayout2) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					PayQQConfirmActivity.class, -255);
		} else if (v.getId() == R.id.prolayout3) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					PayGameActivity.class, -254);
		} else if (v.getId() == R.id.prolayout4) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					PayLifeActivity.class, -253);
		} else if (v.getId() == R.id.prolayout5) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					PayCardsActivity.class, -242);
		} else if (v.getId() == R.id.prolayout6) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SRTokenActivity.class, -251);
		} else if (v.getId() == R.id.prolayout7) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					PayRecordActivity.class, -250);
		} else if (v.getId() == R.id.prolayout8) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysGetBalanceList.class, -249);
		} else if (v.getId() == R.id.prolayout9) {
			// SysActivity and NoticeActivity open without going through LoginGate.
			intent = new Intent(activity.context, SysActivity.class);
			activity.startActivity(intent);
		} else if (v.getId() == R.id.prolayout10) {
			intent = new Intent(activity.context, NoticeActivity.class);
			activity.startActivity(intent);
		} else if (v.getId() == R.id.prolayout11) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					MessageActivity.class, -246);
		} else if (v.getId() == R.id.loginedheader) {
			// loginedheader is also gated, so StaticAccountActivity opens only after the login
			// check.
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					StaticAccountActivity.class, -245);
		} else if (v.getId() == R.id.prolayout16) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					Plane_Main.class, -244);
		} else if (v.getId() == R.id.unloginindex) {
			// Opens LoginActivity directly; nothing returns through resultCallback here.
			intent = new Intent(activity.context, LoginActivity.class);
			activity.startActivity(intent);
		} else if(v.getId() == R.id.noticeunlogin) {
			intent = new Intent(activity.context,NoticeActivity.class);
			activity.startActivity(intent);
		}
	}
}
