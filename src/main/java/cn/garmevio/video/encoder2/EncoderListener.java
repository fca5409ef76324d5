/*
 * Callbacks for encoder lifecycle changes, written data and finished segments, typed by the
 * encoder class.
 */
package cn.garmevio.video.encoder2;

public interface EncoderListener<ENCODER> {

	void onCreated(ENCODER encoder);

	void onStarted(ENCODER encoder);

	void onStopped(ENCODER encoder);

	void onPaused(ENCODER encoder);

	void onResumed(ENCODER encoder);

	void onReleased(ENCODER encoder);

	void onDataWritten();

	void onSegmentReady(ENCODER encoder, String path);
}
