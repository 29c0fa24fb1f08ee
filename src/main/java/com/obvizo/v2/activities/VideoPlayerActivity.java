/*
 * Plays one video in a full-screen VideoView, taken either from a local path in the "media_path"
 * extra or from a URI in the "player_url" extra, with a standard media controller. A progress bar
 * stays up until onPrepared hides it and starts playback, and onError shows it again. onInfo only
 * logs, while onError logs and then, depending on the extra code, retries, waits or closes the
 * activity. onStart and onStop keep the stats tracking in step with an application-wide counter.
 */
package com.obvizo.v2.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.facebook.AppEventsLogger;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

@SuppressLint("NewApi")
public class VideoPlayerActivity extends Activity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
	
	/**
	 * Log tag used by onInfo and onError.
	 */
	private static final String TAG = VideoPlayerActivity.class.getSimpleName();
	private VideoView vv;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_activity);
		
		progress = (ProgressBar) findViewById(R.id.video_progress);
		// Video view
		vv = (VideoView) findViewById(R.id.video_player);
		// Listeners
		vv.setOnErrorListener(VideoPlayerActivity.this);
		vv.setOnPreparedListener(VideoPlayerActivity.this);
		// Only when Utils.hasJellyBean_API17() returns true is the info listener registered;
		// otherwise onInfo is never called.
		if(Utils.hasJellyBean_API17()) //check API Version and add info listener
		    vv.setOnInfoListener(VideoPlayerActivity.this);
		

		// Controller (play / stop / etc)
		MediaController mediaController = new MediaController(this);
		// The controller is anchored to the video view and attached to it, so VideoView can show
		// the play and seek bar over the video.
		mediaController.setAnchorView(vv);
		vv.setMediaController(mediaController);

		// Set path from intent
		String mediaPath = getIntent().getStringExtra("media_path");
		// "media_path" wins when both extras are present; when neither is usable no source is set
		// and onPrepared never runs.
		if (mediaPath != null) {
			vv.setVideoPath(mediaPath);
		} else if(Utils.isStringValid(getIntent().getStringExtra("player_url"))) {
			vv.setVideoURI(Uri.parse(getIntent().getStringExtra("player_url")));
		}
		// Give focus to the video to begin
		vv.requestFocus();
	}
	
	@Override
	public void onStart()
	{
		// The counter is incremented here and decremented in onStop, so tracking stops only when
		// the count returns to zero.
		GBApplication.incrementCounter();
		if(!StatsManager.getInstance().getIfStatManagerIsTracking())
		{
			StatsManager.getInstance().startTracking();
		}
		StatsManager.getInstance().startTrackingExternStats(this);
		
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatsManager.getInstance().trackPageView("PlayerVideo");
		StatsManager.getInstance().trackEvent("Video player view", "Did Appear", "");
		
		if (FacebookSharer.hasValidCredentials()) {
			AppEventsLogger.activateApp(this, getString(R.string.app_id_facebook));
		}
	}
	
	@Override
	protected void onPause() {
		// Playback is paused on leaving the screen; onResume does not restart it, so the user
		// resumes it from the controller.
		vv.pause();
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		GBApplication.decrementCounter();
		// Global tracking stops only when the counter shows no started activity left; the external
		// stats are stopped for this activity in every case.
		if(GBApplication.getCounterStateForBackground() == 0)
		{
			StatsManager.getInstance().stopTracking();
		}
		StatsManager.getInstance().stopTrackingExternStats(this);
		
		super.onStop();
	}
	

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String infoStr;
		switch(what) {
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			infoStr = "Video rendering start";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			infoStr = "Buffering start";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			infoStr = "Buffering end";
			break;
		 case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
             infoStr = "Bad interleaving";
             break;
		 case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
             infoStr = "Not seekable";
             break;
		 case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
             infoStr = "Metadata update";
             break;
		 case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			 	 infoStr = "Video track lagging";
			 break;
		 default:
			 infoStr = "Unknown";
		}
		// Every code, including unlisted ones logged as "Unknown", is logged and reported as
		// handled.
		GBLog.i(TAG, "[Player info] " +  infoStr);
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The spinner comes back on any error, and only a later onPrepared hides it again.
		progress.setVisibility(View.VISIBLE);
		String errorStr;
		String extraStr;
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorStr = "Server died";
			break;
		default:
			errorStr = "Unknown";
		}

		// The extra code decides what happens next. For example, SERVER_DIED with MEDIA_ERROR_IO
		// logs "Server died [Extra] Error IO" and leaves the activity open with the spinner
		// showing.
		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			extraStr = "Unsupported";
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			extraStr ="Malformed";
			// A malformed stream is retried once from the "player_url" extra, when there is one,
			// and restarted immediately.
			if (Utils.isStringValid(getIntent().getStringExtra("player_url"))) {
				vv.setVideoURI(Uri.parse(getIntent().getStringExtra("player_url")));
				vv.start();
			}
			break;
		case MediaPlayer.MEDIA_ERROR_IO :
			extraStr = "Error IO";
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT :
			extraStr = "Timed out";
			break;
		// An extra code not listed here, including 0, ends the player and hands the launching
		// intent back as a RESULT_OK result.
		default :
			extraStr = "Unknown";
			setResult(RESULT_OK , getIntent());
			finish();
		}

		GBLog.e(TAG, "[Player error] " + errorStr + " [Extra] " + extraStr);
		// Returning true marks the error as handled, so VideoView shows no error dialog of its
		// own.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// This also runs after the malformed-stream retry prepares the new URI, which hides the
		// spinner again.
		progress.setVisibility(View.GONE);
		vv.start();			
	}

}
