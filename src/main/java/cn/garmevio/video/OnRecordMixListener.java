package cn.garmevio.video;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;

/**
 * What a RecordManager tells of a recording and its background music, with their times (ms since
 * the epoch), for MixRecord to lay the music under the clip: the muxer made, the recording
 * started, resumed, paused and stopped (valid or not, its length, the clip), the music started
 * and ended (its length).
 */
public interface OnRecordMixListener
{
	void onPrepare(MediaMuxerWrapper muxerWrapper, long prepareTimeMillis);

	void onStart(MediaMuxerWrapper muxerWrapper, long startTimeMillis);

	void onStop(boolean normalStart, long duration, String outputPath, long endTimeMillis);

	void onAudioStart(MediaMuxerWrapper muxerWrapper, long startTimeMillis, int audioDuration);

	void onAudioEnd(MediaMuxerWrapper muxerWrapper, long endTimeMillis, int audioDuration);

	void onResume();

	void onPause();
}
