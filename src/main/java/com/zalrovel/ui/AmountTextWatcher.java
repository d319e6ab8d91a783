package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrovel.storage.ServerPrefs;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

class AmountTextWatcher implements TextWatcher{

	final PayQQConfirmActivity activity;
	AmountTextWatcher(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Six digits of wall-clock time, hours then minutes then seconds: 14:07:35 gives "140735".
	 */
	public String currentTimeString(){
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		
		SimpleDateFormat dateFormat =   new SimpleDateFormat( "HHmmss"); 
		
		return dateFormat.format(date);
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Stamps this edit's time. Chars 2-3 are minutes and 4-5 are seconds, so "140735" gives
		// index 7 and flag 35. BalanceQueryTask compares its own reading against these.
		PayQQConfirmActivity.lastAccount = currentTimeString();
		PayQQConfirmActivity.selectedIndex = Integer.parseInt(PayQQConfirmActivity.lastAccount.substring(2, 4));
		PayQQConfirmActivity.selectedFlag = Integer.parseInt(PayQQConfirmActivity.lastAccount.substring(4));
       
		// inputState is set in onTextChanged, which runs first. An empty field hides the clear
		// button.
		if(activity.inputState>0){
			activity.clearButton.setVisibility(View.VISIBLE);
			// A length that grew or held is handled as a typed character. A shorter one, a
			// deletion, only clears the looked-up name.
			if(activity.checkState<=activity.inputState){
				activity.checkState = activity.inputState;
				ServerPrefs prefs = new ServerPrefs();
				HashMap<String, String> map = prefs.loadServerParams(activity.context);
				// The "micparam" key must be present in the loaded map.
				if(map.get("micparam").equals("TRUE")){
				// parseInt reads from the last character on, so the field must end in a digit:
				// "12345" with checkState 5 plays the five sound.
				switch(Integer.parseInt(activity.qqNumberInput.getText().toString().substring(activity.checkState-1))){
			       case 0:
			    	   activity.soundPool.play(activity.zeroSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 1:
			    	   activity.soundPool.play(activity.oneSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 2:
			    	   activity.soundPool.play(activity.twoSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 3:
			    	   activity.soundPool.play(activity.threeSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 4:
			    	   activity.soundPool.play(activity.fourSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 5:
			    	   activity.soundPool.play(activity.fiveSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 6:
			    	   activity.soundPool.play(activity.sixSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 7:
			    	   activity.soundPool.play(activity.sevenSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 8:
			    	   activity.soundPool.play(activity.eightSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       case 9:
			    	   activity.soundPool.play(activity.nineSoundId, activity.maxAmount, activity.maxAmount, 1, 0, 1f);
			    	   break;
			       }
				}
				// Lookup starts only once the field holds five or more characters.
				if(activity.qqNumberInput.getText().length()>=5){
					activity.progressBar.setVisibility(View.VISIBLE);
					new BalanceQueryTask(activity).execute();
				}
				
			}else{
				activity.checkState = activity.inputState;
				activity.nameText.setText("");
			}
		}else{
			activity.checkState = activity.inputState;
			activity.clearButton.setVisibility(View.GONE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Records the new length for afterTextChanged, which compares it with checkState, the
		// previous length.
		activity.inputState = activity.qqNumberInput.getText().length();
	}

}
