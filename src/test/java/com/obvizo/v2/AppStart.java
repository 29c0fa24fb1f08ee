/*
 * Starts VideoPlayerActivity when the player_url or media_path system property is set, and
 * MainActivity on the given section otherwise, inside Robolectric with native graphics. It then
 * alternates main-looper idling, layout passes and short sleeps, so that work finishing on
 * background threads can post its results and be laid out. Finally it prints the visible view tree
 * and draws the decor view into a PNG. The same fixed size is used for measuring and for the
 * bitmap.
 */
package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvizo.v2.activities.MainActivity;
import com.obvizo.v2.activities.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, the host of this build (not a test; it asserts nothing):
 *   mvn -q test -Dtest=AppStart [-Dsection=ID | -Dplayer_url=URL | -Dmedia_path=PATH]
 * waits for the background loads, prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Serves both as the measure and layout size and as the bitmap size, so the drawing matches
	 * the layout.
	 */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 1200;

	@Test
	public void start() throws Exception {
		String playerUrl = System.getProperty("player_url");
		String mediaPath = System.getProperty("media_path");
		Activity activity;
		// Either property is enough; the one that is absent is still put into the intent, as a
		// null extra.
		if (playerUrl != null || mediaPath != null) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
			intent.putExtra("player_url", playerUrl);
			intent.putExtra("media_path", mediaPath);
			activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		} else {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
			// With no section property this puts a null section id.
			intent.putExtra(MainActivity.EXTRA_SECTION_ID, System.getProperty("section"));
			activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		}

		View root = activity.getWindow().getDecorView();
		// Always runs all 40 rounds, about 4 s of sleeping, and never stops early.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			layout(root);
			Thread.sleep(100);
		}
		// One last pass, so results posted during the final sleep are laid out before printing and
		// drawing.
		shadowOf(Looper.getMainLooper()).idle();
		layout(root);

		print(root);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		// Draws the result of the last layout pass; the size was fixed there, not by a real
		// window.
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to target/screen.png");
	}

	private static void layout(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
	}

	/**
	 * One line per list row (the texts it shows), and one per other shown text or picture.
	 */
	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree, as isShown also checks the
		// ancestors.
		if (!view.isShown())
			return;
		// A direct child of a ListView is a row and prints as one line, for example "row 2: |
		// Title | Summary"; the number is its index among the current children.
		if (view.getParent() instanceof ListView) {
			StringBuilder row = new StringBuilder();
			collect(view, row);
			System.out.println("row " + ((ListView) view.getParent()).indexOfChild(view) + ": " + row.toString().trim());
		} else if (view instanceof ViewGroup) {
			// Other ViewGroups are only walked, because this branch comes before the TextView
			// check.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		} else if (view instanceof TextView) {
			System.out.println("text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView || view instanceof ProgressBar || view instanceof VideoView) {
			// Only the class name is printed for these, as there is no text to show.
			System.out.println("[" + view.getClass().getSimpleName() + "]");
		}
	}

	private static void collect(View view, StringBuilder row) {
		if (!view.isShown())
			return;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), row);
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Empty texts are skipped, and newlines become spaces, so each row stays on one
			// printed line.
			row.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
		}
	}
}
