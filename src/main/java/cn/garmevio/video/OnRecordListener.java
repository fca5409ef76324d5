package cn.garmevio.video;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;

/**
 * What a RecordManager tells its page: the clip's muxer made (the page's renderer writes the
 * picture into it) and started, paused, resumed, the progress (0 to 100 of the longest clip) and
 * the stop with the recorded time: not valid (too short), valid while the clip is written (no path yet), then the clip.
 */
public interface OnRecordListener
{
	void onPrepare(MediaMuxerWrapper mediaMuxerWrapper);

	void onStart(MediaMuxerWrapper mediaMuxerWrapper);

	void onResume();

	void onProgressChange(float progress);

	void onPause();

	void onStop(boolean isValid, long duration, String filePath);
}
