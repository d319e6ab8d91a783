/*
 * Runs the app's launch as a single Robolectric test and writes the welcome and home screens as
 * PNG files under target/screens. Native graphics mode makes drawing produce real pixels, and
 * tearDown stops the service worker after the test.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the host's part only. Launches the app, lets the welcome screen finish, saves each screen shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	@After
	public void tearDown() {
		AppFlow.stop();
	}

	@Test
	public void run() throws Exception {
		AppStartActivity welcome = AppFlow.launch();
		save(welcome, "welcome");
		// The welcome screen is saved first, because home consumes the intent that welcome
		// started.
		save(AppFlow.home(welcome), "home");
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because createBitmap rejects a width or height
		// of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs does nothing when the folder exists; a later run overwrites files with the same
		// names.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
