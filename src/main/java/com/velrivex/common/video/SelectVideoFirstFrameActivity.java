/*
 * Screen for choosing a video's first frame: the intent's VIDEO_PATH feeds both the frame seek bar
 * and a looping GL video view. Loading waits for the GL surface: the created callback sets the
 * path and only then attaches the prepared listener, which shows a paused frame, while slider
 * moves seek the view.
 */
package com.velrivex.common.video;

import android.content.Intent;
import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.video.widget.VideoFirstFrameSeekBar;
import com.velrivex.utils.DialogUtils;

public class SelectVideoFirstFrameActivity extends BaseActivity {

	private VideoFirstFrameSeekBar seekBar;
	GlVideoView videoView;


	@Override
	public Object getLayout() {
		return R.layout.activity_video_first;
	}


	@Override
	public void initListener() {
		seekBar.setOnSliderListener(new FrameSliderListener(this));
	}

	@Override
	public void initView() {
		seekBar = (VideoFirstFrameSeekBar) findViewById(R.id.first_frame_seek_bar);
		videoView = (GlVideoView) findViewById(R.id.first_frame_video_view);
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		String videoPath = intent.getStringExtra("VIDEO_PATH");
		// An empty or missing path shows a tip and closes the screen without loading anything.
		if (TextUtils.isEmpty(videoPath)) {
			DialogUtils.showShortTips(this, "视频不能为空");
			finish();
		} else {
			seekBar.setVideoPath(videoPath);
			setupVideo(videoPath);
		}
	}

	private void setupVideo(String videoPath) {
	    videoView.setLoop(true);
	    videoView.setCreatedListener(new VideoReadyListener(this, videoPath));
    }

    /**
     * Must follow setVideoPath, because GlVideoView drops listeners while it has no player.
     */
    final void setupPreparedListener() {
	    videoView.setOnPreparedListener(new FirstFramePreparedListener(this));
    }
}
