/*
 * Callbacks a recorder uses to report session creation and release, pause and resume, cut
 * requests, progress, state changes and the finished result.
 */
package cn.garmevio.video.encoder2;

public interface EncodeListener<WRAPPER, SEGMENT_FILES>
{
	void onSessionCreated(WRAPPER session);
	
	void onSessionReleased(WRAPPER session);
	
	void onPause();
	
	void onResume();
	
	void onCutRequested(boolean duration);
	
	void onProgress(int mode, float percent, long duration, int segmentCount, long segmentDuration);
	
	void onStateChanged(int state);
	
	void onFinished(long duration, String videoPath, SEGMENT_FILES files);
}
