/*
 * Watches the phone field and drives the screen from its digit count. onTextChanged records the
 * count without spaces. afterTextChanged compares it with lastDigitCount to find one typed digit;
 * that may queue AppendSpaceTask at 3 or 7 digits and play the digit's key sound. A long enough
 * number starts AccountQueryTask; a shorter one clears the area text and hides the balance,
 * package and progress rows.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrovel.storage.ServerPrefs;

import java.util.Map;

class PhoneTextWatcher implements TextWatcher {
	final PayTelConfirmActivity activity;
	
	PhoneTextWatcher(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// lastDigitCount is the last digit count that was handled. Only a rise of exactly one
		// counts as a typed digit. A drop lowers lastDigitCount. A jump of two or more leaves it
		// unchanged.
		if(activity.digitCount >0){
			// closeImage shows while any digit is present and is hidden when there are none.
			activity.closeImage.setVisibility(View.VISIBLE);
			if(activity.lastDigitCount <= activity.digitCount && (activity.digitCount - activity.lastDigitCount) == 1){
				activity.lastDigitCount = activity.digitCount;
				// Server settings are loaded only for a rise of one, the only path that reads
				// micparam.
				Map<String, String> serverParams = new ServerPrefs().loadServerParams(activity.context);
				// For example, typing the third digit of "138" raises the count from 2 to 3, so
				// AppendSpaceTask is queued.
				if((activity.digitCount == 3 || activity.digitCount == 7)){
					new AppendSpaceTask(activity).execute();
				}
				// 开启按键音时播放刚输入数字的提示音
				if(serverParams.get("micparam").equals("TRUE")){
					// substring(lastDigitCount - 1) is the newest digit. For example, "1380" with a
					// count of 4 gives "0". Its value picks which sound plays.
					switch(Integer.parseInt((activity.phoneNumberEdit.getText().toString().replaceAll(" ", "").substring(activity.lastDigitCount-1)))){
				    	// Each case passes the same left and right volume, priority 1, no loop and
				    	// normal rate 1.0f.
				    	case 0:activity.soundPool.play(activity.zeroSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 1:activity.soundPool.play(activity.oneSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 2:activity.soundPool.play(activity.twoSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 3:activity.soundPool.play(activity.threeSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 4:activity.soundPool.play(activity.fourSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 5:activity.soundPool.play(activity.fiveSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 6:activity.soundPool.play(activity.sixSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 7:activity.soundPool.play(activity.sevenSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 8:activity.soundPool.play(activity.eightSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	case 9:activity.soundPool.play(activity.nineSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1.0f);break;
				    	default:break;
					}
				}
			}else if(activity.lastDigitCount > activity.digitCount){
				activity.lastDigitCount = activity.digitCount;
			}
		}else{
			// With no digits, lastDigitCount drops to 0, so the next digit counts as a rise of
			// one.
			activity.lastDigitCount = activity.digitCount;
			activity.closeImage.setVisibility(View.GONE);
		}
		// 获取界面电话号码
		activity.enteredPhone = activity.phoneNumberEdit.getText().toString().replaceAll(" ", "");
		// A leading 0 needs at least 10 digits and a leading 1 at least 11. For example,
		// "13800138000" has 11 and qualifies. AccountQueryTask then starts on every further change
		// while the length stays at or above that.
		if((activity.enteredPhone.startsWith("0") && activity.enteredPhone.length() >= 10)
				|| (activity.enteredPhone.startsWith("1") && activity.enteredPhone.length() >= 11)){
			if(activity.dataPlanRadio.isChecked()){
				activity.dataPlanRadio.setChecked(true);
			}
			new AccountQueryTask(activity).execute();
		}else{
	    		    // Shorter or other numbers reset the same rows that ContactPickerListener
	    		    // resets after a pick.
	    		    activity.locateText.setText("");
	    		    activity.queryToggleButton.setVisibility(View.VISIBLE);
	    		    activity.telBlock.setVisibility(View.GONE);
	    		 // 隐藏套餐信息区域
	        	    activity.packageBlock.setVisibility(View.GONE);
	    		    activity.progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// digitCount is the digit count with spaces removed. It is set here, before
		// afterTextChanged reads it.
		activity.digitCount = activity.phoneNumberEdit.getText().toString().replaceAll(" ", "").length();
	}
	
}
