/*
 * Starts ModiPswTask when the submit button is clicked; clicks from other views that share this
 * listener are ignored.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 按钮触动事件
 */
class ModiPswClickListener implements OnClickListener {
	
	final ModiPswActivity activity;

	/**
	 * 构造方法
	 */
	ModiPswClickListener(ModiPswActivity modiPswActivity) {
		this.activity = modiPswActivity;
	}
	
	@Override
	public void onClick(View view) {
		if (view == activity.submitButton) {
			// 修改密码
			new ModiPswTask(activity).execute();
		}
	}

}
