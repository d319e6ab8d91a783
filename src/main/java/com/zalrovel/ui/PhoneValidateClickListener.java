/*
 * Checks the typed number before a balance query. An empty number, one too short for its leading
 * digit, or one not starting with 0 or 1 each get a toast. A valid number hides the query button
 * and clears and hides the old name and balance. It then shows the balance row and progress bar
 * and starts BalanceQueryTask2.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class PhoneValidateClickListener implements OnClickListener {
	
	final PayTelConfirmActivity activity;
	
	PhoneValidateClickListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		String phone = activity.phoneNumberEdit.getText().toString().replaceAll(" ", "");
		
		if(phone.equals("")){
			Toast.makeText(activity.getApplicationContext(), 
			    	"手机号码不能为空！", Toast.LENGTH_LONG).show();
		}else if(phone.startsWith("0") && (phone.length()<10)){
			Toast.makeText(activity.getApplicationContext(), 
			    	"请输入正确的号码！", Toast.LENGTH_LONG).show();
		}else if(phone.startsWith("1") && (phone.length()<11)){
			Toast.makeText(activity.getApplicationContext(), 
			    	"请输入正确的号码！", Toast.LENGTH_LONG).show();
		}else if(!(phone.startsWith("1") || phone.startsWith("0"))){
			Toast.makeText(activity.getApplicationContext(), 
			    	"请输入正确的号码！", Toast.LENGTH_LONG).show();
		}else{
		    activity.queryToggleButton.setVisibility(View.GONE);
			activity.userNameText.setText("");
			activity.balanceText.setText("");
			activity.balanceText.setVisibility(View.GONE);
			// 显示余额输入行
			activity.telBlock.setVisibility(View.VISIBLE);
			// 显示进度条
			activity.progressBar.setVisibility(View.VISIBLE);
			new BalanceQueryTask2(activity).execute();
		}
	}
	
}
