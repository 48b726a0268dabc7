/*
 * Plays the intent's video_androidUrl in a VideoView with a MediaController anchored to it. An
 * empty or missing URL only shows a toast and leaves the view untouched. Playback errors are
 * reported by a toast.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;

/**
 * 视频详情: 用 VideoView 播放 intent 的 "video_androidUrl".
 */
public class VideoDetailActivity extends BaseContentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.video_detail);
		registerBackButton();
		setTopBarTitle(R.string.video_detail_title, -1, 22);

		String url = getIntent().getStringExtra("video_androidUrl");
		if (CommonUtils.isEmpty(url)) {
			getAppModelHelper().showShortToast(R.string.video_detail_url_empty);
			return;
		}
		VideoView videoView = (VideoView) getExtraView().findViewById(R.id.videoDetailView);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				getAppModelHelper().showShortToast(R.string.video_detail_play_error);
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and no completion callback follows.
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
		// Called right after setVideoURI. VideoView waits for preparation to finish and starts
		// playing once it is ready.
		videoView.start();
	}
}
