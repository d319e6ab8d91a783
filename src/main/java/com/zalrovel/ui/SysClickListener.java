/*
 * Dispatches clicks on the SysActivity menu by view id. Most buttons go through
 * LoginGate.checkLoginAndRun with the activity's resultCallback, a target screen class and a
 * negative request code. The return button finishes the activity, and the options button opens
 * Sysoptions directly with no login check. One button starts a URL lookup task, but only when uid
 * is non-null and non-empty.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

import com.zalrovel.api.LoginGate;

class SysClickListener implements View.OnClickListener {
	SysClickListener(SysActivity activity) {
		this.activity = activity;
	}

	final SysActivity activity;

	public void onClick(View v) {
		if (v.getId() == R.id.bt_notify) {
			// Each request code must be unique and must differ from -2, -1 and 0, which
			// SysMessageHandler handles itself. SysResultCallback passes the code on as msg.what
			// on success, and the handler's default branch looks it up in ActivityRouter's map, so
			// the code must also be a key there.
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysPaymentHint.class, -241);
		} else if (v.getId() == R.id.bt_syssetreturn) {
			activity.finish();
		} else if (v.getId() == R.id.bt_checkout) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					NewAgentUserActivity.class, -240);
		} else if (v.getId() == R.id.bt_fetchcash) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysFetchCash.class, -239);
		} else if (v.getId() == R.id.bt_tranbalance) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysAddCash.class, -238);
		} else if (v.getId() == R.id.bt_cashpament) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysMAddCash.class, -237);
		} else if (v.getId() == R.id.bt_checkbalanceout) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysCheckMoneyOut.class, -236);
		} else if (v.getId() == R.id.bt_taobaoadd) {
			if (activity.uid != null && !activity.uid.equals("")) {
				new SysTaobaoUrlTask(activity).execute();
			}
		} else if (v.getId() == R.id.bt_modipsw) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysModiPswActivity.class, -235);
		} else if (v.getId() == R.id.bt_onlinecash) {
			LoginGate.checkLoginAndRun(activity.context, activity.resultCallback,
					SysOnlineCash.class, -232);
		} else if (v.getId() == R.id.bt_yysz) {
			Intent intent = new Intent(activity.context, Sysoptions.class);
			activity.startActivity(intent);
		}
	}
}
