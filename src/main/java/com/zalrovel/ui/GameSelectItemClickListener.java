/*
 * Sends the tapped game name back to the activity that started GameSelectActivity for a result,
 * then closes the screen.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovel.model.Product;

/**
 * A game row returns its name as "ctname" to PayGameActivity; header rows ("-" names) are ignored.
 */
class GameSelectItemClickListener implements AdapterView.OnItemClickListener {

	final GameSelectActivity activity;

	GameSelectItemClickListener(GameSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the static sortedGames, so that list must match what the adapter is
		// showing.
		String name = ((Product) GameSelectActivity.sortedGames.get(position)).getProvName();
		if (!name.startsWith("-")) {
			Intent result = new Intent();
			result.putExtra("ctname", name);
			activity.setResult(Activity.RESULT_OK, result);
			// The result is handed to the caller's onActivityResult only once this screen
			// finishes.
			activity.finish();
		}
	}
}
