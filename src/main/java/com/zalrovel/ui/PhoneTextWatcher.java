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
	public void afterTextChanged(Editable edt) {
		// selectedPosition is the last digit count that was handled. Only a rise of exactly one counts
		// as a typed digit. A drop lowers selectedPosition. A jump of two or more leaves it unchanged.
		if(activity.selectedIndex >0){
			activity.closeImage.setVisibility(View.VISIBLE);
			if(activity.selectedPosition <= activity.selectedIndex && (activity.selectedIndex - activity.selectedPosition) == 1){
				activity.selectedPosition = activity.selectedIndex;
				// The server params must contain micparam, because its value is compared directly
				// below.
				Map<String, String> serverParams = new ServerPrefs().loadServerParams(activity.context);
				// AppendSpaceTask is started right after the 3rd and the 7th digit.
				if((activity.selectedIndex == 3 || activity.selectedIndex == 7)){
					new AppendSpaceTask(activity).execute();
				}
				// 开启按键音时播放刚输入数字的提示音
				if(serverParams.get("micparam").equals("TRUE")){
					// substring(selectedPosition - 1) is the newest digit. For example, "1380" with a
					// count of 4 gives "0". Its value picks which sound plays.
					switch(Integer.parseInt((activity.phoneNumberEdit.getText().toString().replaceAll(" ", "").substring(activity.selectedPosition-1)))){
				    	case 0:activity.soundPool.play(activity.zeroSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 1:activity.soundPool.play(activity.oneSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 2:activity.soundPool.play(activity.twoSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 3:activity.soundPool.play(activity.threeSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 4:activity.soundPool.play(activity.fourSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 5:activity.soundPool.play(activity.fiveSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 6:activity.soundPool.play(activity.sixSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 7:activity.soundPool.play(activity.sevenSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 8:activity.soundPool.play(activity.eightSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	case 9:activity.soundPool.play(activity.nineSoundId, activity.maxValue, activity.maxValue, 1, 0, 1.0f);break;
				    	default:break;
					}
				}
			}else if(activity.selectedPosition > activity.selectedIndex){
				activity.selectedPosition = activity.selectedIndex;
			}
		}else{
			// An empty field resets the count and hides the clear icon.
			activity.selectedPosition = activity.selectedIndex;
			activity.closeImage.setVisibility(View.GONE);
		}
		// 获取界面电话号码
		activity.pendingInput = activity.phoneNumberEdit.getText().toString().replaceAll(" ", "");
		// Same length rules as PhoneValidateClickListener. Once a number reaches full length,
		// every further change starts another AccountQueryTask.
		if((activity.pendingInput.startsWith("0") && activity.pendingInput.length() >= 10)
				|| (activity.pendingInput.startsWith("1") && activity.pendingInput.length() >= 11)){
			if(activity.tywRadioTwo.isChecked()){
				activity.tywRadioTwo.setChecked(true);
			}
			new AccountQueryTask(activity).execute();
		}else{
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
		// selectedIndex is the digit count with spaces removed. It is set here, before
		// afterTextChanged reads it.
		activity.selectedIndex = activity.phoneNumberEdit.getText().toString().replaceAll(" ", "").length();
	}
	
}
