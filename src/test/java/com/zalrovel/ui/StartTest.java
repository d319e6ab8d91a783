package com.zalrovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void tearDown() {
		AppFlow.stop();
	}

	@Test
	public void welcomeLeadsToHomeWithItsTiles() {
		ProductActivity home = AppFlow.start();
		int[] tiles = { R.id.prolayout1, R.id.prolayout2, R.id.prolayout3, R.id.prolayout4, R.id.prolayout5,
				R.id.prolayout6, R.id.prolayout7, R.id.prolayout8, R.id.prolayout9, R.id.prolayout10,
				R.id.prolayout11, R.id.prolayout16 };
		for (int tile : tiles) {
			assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
			assertTrue(home.findViewById(tile).hasOnClickListeners());
		}
		assertTrue(com.zalrovel.logic.MainService.running);
	}
}
