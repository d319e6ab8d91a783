/*
 * Handles a choice in a two-item contact source dialog. Item 0 opens the system contact picker
 * with request code 1. Item 1 opens the ContactsLatest screen with request code 0. Either way
 * pickMode records the source, the area text is cleared, and the balance, package and progress
 * rows are hidden. The dialog is dismissed for any item.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactPickerListener implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	ContactPickerListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if(which == 0){
			// contactPhone is emptied before picking so a number from an earlier pick is not left
			// in it.
			activity.contactPhone = "";
			Intent intent=new Intent(Intent.ACTION_PICK);
    	    intent.setData(Uri.parse("content://com.android.contacts/contacts"));
    	    intent.putExtra("contag", "txl");
    	    // pickMode mirrors the contag extra: "txl" here, "zjlx" in the other branch.
    	    activity.pickMode = "txl";
    	    activity.startActivityForResult(intent, 1);
    	    activity.locateText.setText("");
    	    // The query button comes back, and the rows tied to the
    	    // old number are hidden.
    	    activity.queryToggleButton.setVisibility(View.VISIBLE);
    		// 隐藏余额输入行
    		activity.telBlock.setVisibility(View.GONE);
    		// 隐藏套餐信息区域
    		activity.packageBlock.setVisibility(View.GONE);
    		// 隐藏进度条
    		activity.progressBar.setVisibility(View.GONE);
		}else if(which == 1){
			Intent intent = new Intent(activity.context, ContactsLatest.class);
	    	    intent.putExtra("contag", "zjlx");
	    	    activity.pickMode = "zjlx";
	    	    activity.startActivityForResult(intent, 0);
	    	    activity.locateText.setText("");
	    	    activity.queryToggleButton.setVisibility(View.VISIBLE);
	    		// 隐藏余额输入行
	    		activity.telBlock.setVisibility(View.GONE);
	    		// 隐藏套餐信息区域
	    		activity.packageBlock.setVisibility(View.GONE);
	    		// 隐藏进度条
	    		activity.progressBar.setVisibility(View.GONE);
		}
		dialog.dismiss();
	} 
	
}
