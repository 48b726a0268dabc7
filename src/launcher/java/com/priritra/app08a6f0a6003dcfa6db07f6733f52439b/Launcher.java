/*
 * Starts the local server, builds the loading activity and pumps the main looper until that
 * activity fires an intent, then builds MainActivity from the same intent. Every wait goes through
 * run(), which is where queued main-thread work gets executed. The decor view tree is then walked
 * for visible text and drawn into an ARGB bitmap.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.LoadingActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's start: runs the app under Robolectric against the server stand-in, from the loading
 * screen to the home screen, prints what the home screen shows and writes target/home.png.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	@Test
	public void start() throws Exception {
		// Started before any activity is built, so that requests made during setup() find
		// something listening.
		StubServer.start();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		System.out.println("loading screen shown, waiting for the index…");
		Intent next = null;
		// Polls in 100 ms slices for at most 20 s. Robolectric records started activities instead
		// of launching them, so getNextStartedActivity() is how the hand-off is seen.
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
			run(100);
			next = shadowOf(loading).getNextStartedActivity();
		}
		if (next == null) {
			throw new IllegalStateException("the loading screen never opened the home screen");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		run(3000);
		View root = main.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("home screen (" + next.getComponent().getShortClassName() + ") shows:");
		for (String text : texts) {
			System.out.println("  " + text);
		}
		File png = new File("target/home.png");
		// At xhdpi there are 2 px per dp, so a decor view that fills the 360x640 dp screen gives a
		// 720x1280 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Idles the main looper about every 20 ms until the time is up. The sleeps give worker threads
	 * time to post results for the next idle() to run, so run(100) makes roughly five passes.
	 */
	private static void run(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Depth-first in child order. A view that is INVISIBLE or GONE is skipped together with its
	 * whole subtree.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
