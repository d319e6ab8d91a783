/*
 * Shows a static page whose only control is a back button handled by FixPageCloseListener.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class FixPageActivity extends Activity {
	private Button backButton;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.fixpage);

		backButton = (Button)findViewById(R.id.fixback);
		backButton.setOnClickListener(new FixPageCloseListener(FixPageActivity.this));
	
	}	

}
