/*
 * Watches the account-number field on the payment screen and reacts to each edit. Every edit
 * writes the wall-clock time into static fields of PayQQConfirmActivity and shows or hides the
 * clear button. When the text grows, it may play a sound for the digit just typed, and at five or
 * more characters it starts a BalanceQueryTask. onTextChanged stores the new length in digitCount
 * before afterTextChanged reads it. lastDigitCount carries the previous length from one edit to
 * the next, which is how growth is told apart from deletion.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrovel.storage.ServerPrefs;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

class AmountTextWatcher implements TextWatcher{

	/**
	 * Owning screen; its fields hold the counts, views, sound pool and sound ids that this watcher
	 * reads and writes.
	 */
	final PayQQConfirmActivity activity;
	AmountTextWatcher(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Formats the current time as six digits (24-hour hours, then minutes, then seconds) in the
	 * default time zone; 2:07:35 pm gives "140735".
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
		// minute 7 and second 35. BalanceQueryTask compares its own reading against these.
		PayQQConfirmActivity.timeStamp = currentTimeString();
		PayQQConfirmActivity.editMinute = Integer.parseInt(PayQQConfirmActivity.timeStamp.substring(2, 4));
		PayQQConfirmActivity.editSecond = Integer.parseInt(PayQQConfirmActivity.timeStamp.substring(4));
       
		// digitCount is set in onTextChanged, which runs first. An empty field hides the clear
		// button.
		if(activity.digitCount>0){
			activity.closeImage.setVisibility(View.VISIBLE);
			// Text grew or kept its length: remember the new length and act on the new last
			// character. A shorter text after a deletion takes the else branch instead.
			if(activity.lastDigitCount<=activity.digitCount){
				activity.lastDigitCount = activity.digitCount;
				ServerPrefs prefs = new ServerPrefs();
				// Server parameters are reloaded from storage on every edit. The "micparam" entry
				// must be present, and only the exact string "TRUE" turns on the digit sounds.
				Map<String, String> map = prefs.loadServerParams(activity.context);
				if(map.get("micparam").equals("TRUE")){
				// parseInt reads from the last character on, so the field must end in a digit:
				// "12345" with lastDigitCount 5 plays the five sound.
				switch(Integer.parseInt(activity.qqNum.getText().toString().substring(activity.lastDigitCount-1))){
			       case 0:
			    	   // SoundPool.play arguments: equal left and right volume soundVolume,
			    	   // priority 1, loop 0 (play once), rate 1f (normal speed).
			    	   activity.soundPool.play(activity.zeroSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 1:
			    	   activity.soundPool.play(activity.oneSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 2:
			    	   activity.soundPool.play(activity.twoSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 3:
			    	   activity.soundPool.play(activity.threeSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 4:
			    	   activity.soundPool.play(activity.fourSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 5:
			    	   activity.soundPool.play(activity.fiveSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 6:
			    	   activity.soundPool.play(activity.sixSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 7:
			    	   activity.soundPool.play(activity.sevenSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 8:
			    	   activity.soundPool.play(activity.eightSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       case 9:
			    	   activity.soundPool.play(activity.nineSoundId, activity.soundVolume, activity.soundVolume, 1, 0, 1f);
			    	   break;
			       }
				}
				// Five or more characters start a lookup, and the progress bar is hidden again in
				// BalanceQueryTask.onPostExecute. Each qualifying keystroke starts another task.
				if(activity.qqNum.getText().length()>=5){
					activity.progressBar.setVisibility(View.VISIBLE);
					new BalanceQueryTask(activity).execute();
				}
				
			}else{
				// A deletion clears the looked-up name, because it belonged to the longer number.
				activity.lastDigitCount = activity.digitCount;
				activity.qqname.setText("");
			}
		}else{
			// Field is empty, so the previous length becomes that of the empty text; the next
			// typed digit then counts as growth.
			activity.lastDigitCount = activity.digitCount;
			activity.closeImage.setVisibility(View.GONE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Records the new length for afterTextChanged, which compares it with lastDigitCount, the
		// previous length.
		activity.digitCount = activity.qqNum.getText().length();
	}

}
