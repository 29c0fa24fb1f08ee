/*
 * Drives VideoPlayerActivity through Robolectric's ShadowVideoView, calling the activity's
 * onPrepared and onError directly instead of playing real media. A single test runs several
 * activities in sequence because they share app-wide state: the started-activity counter in
 * GBApplication and the tracking flag of StatsManager. The counter is reset to zero first, so the
 * final counts depend only on these activities.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.stats.StatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/** Plays a video from its intent extras. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

	private static final String URL = "http://news.test/video.mp4";
	private static final String PATH = "/sdcard/video.mp4";

	/**
	 * media_path is left out when null, but player_url is always put, even as null, which is how
	 * the last case gets an activity with no URL.
	 */
	private static ActivityController<VideoPlayerActivity> start(String mediaPath, String playerUrl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
		if (mediaPath != null)
			intent.putExtra("media_path", mediaPath);
		intent.putExtra("player_url", playerUrl);
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
	}

	/**
	 * The shadow records the URI or path that was set and the last play state.
	 */
	private static ShadowVideoView video(Activity a) {
		return Shadow.extract(a.findViewById(R.id.video_player));
	}

	private static int spinner(Activity a) {
		return a.findViewById(R.id.video_progress).getVisibility();
	}

	@Test
	public void playsRetriesFinishesAndTracks() {
		// Activities left started by other tests share the app-wide counter.
		while (GBApplication.getCounterStateForBackground() > 0)
			GBApplication.decrementCounter();

		ActivityController<VideoPlayerActivity> c = start(null, URL);
		VideoPlayerActivity a = c.get();
		ShadowVideoView vv = video(a);
		assertEquals(URL, vv.getVideoURIString());
		assertEquals(View.VISIBLE, spinner(a));
		// The page view is checked through the log that StatsManager writes under its tag.
		assertTrue(ShadowLog.getLogsForTag("StatsManager").stream()
				.anyMatch(l -> l.msg.equals("[page view] PlayerVideo")));

		// The callbacks are given a null MediaPlayer; the activity only needs the codes passed in.
		a.onPrepared(null);
		assertEquals(View.GONE, spinner(a));
		assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());

		// Pausing the activity must pause the video, which the malformed retry below then
		// restarts.
		c.pause();
		assertEquals(ShadowVideoView.PAUSE, vv.getCurrentVideoState());

		// Malformed: back to player_url, restarted, spinner shown, still open.
		assertTrue(a.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED));
		// The URI stays equal to URL, showing that the retry reloaded player_url.
		assertEquals(URL, vv.getVideoURIString());
		assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());
		assertEquals(View.VISIBLE, spinner(a));
		assertFalse(a.isFinishing());

		// A listed extra only shows the spinner; an unknown one closes with RESULT_OK.
		assertTrue(a.onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO));
		assertFalse(a.isFinishing());
		// -12345 is not among the extras the activity treats as retryable, so it finishes.
		assertTrue(a.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, -12345));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The activity's own intent is passed back as the result data.
		assertSame(a.getIntent(), shadowOf(a).getResultIntent());

		// media_path wins over player_url; the malformed retry then uses player_url.
		ActivityController<VideoPlayerActivity> c2 = start(PATH, URL);
		ShadowVideoView vv2 = video(c2.get());
		assertEquals(PATH, vv2.getVideoPath());
		assertNull(vv2.getVideoURIString());
		c2.get().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
		assertEquals(URL, vv2.getVideoURIString());

		// A local file with no player_url has nothing to retry from: it stays set, nothing crashes.
		ActivityController<VideoPlayerActivity> c3 = start(PATH, null);
		assertTrue(c3.get().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED));
		assertEquals(PATH, video(c3.get()).getVideoPath());
		c3.pause().stop();

		// Tracking lasts while any activity is started.
		assertEquals(2, GBApplication.getCounterStateForBackground());
		// Trace: c and c2 are started and c3 has been stopped, so the count is 2; stopping c
		// leaves 1, so tracking goes on, and stopping c2 brings it to 0, which ends it.
		c.stop();
		assertTrue(StatsManager.getInstance().getIfStatManagerIsTracking());
		c2.pause().stop();
		assertEquals(0, GBApplication.getCounterStateForBackground());
		assertFalse(StatsManager.getInstance().getIfStatManagerIsTracking());
	}
}
