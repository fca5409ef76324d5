/*
 * Coordinates at most one video and one audio encoder writing into one MediaMuxerWrapper for a
 * segment directory. Encoders are registered with addEncoder, prepared by startEncoders and
 * started by startRecording. Each encoder then adds its track and calls onEncoderReady, and the
 * muxer starts once the ready count equals expectedTracks. Writes pass only while an encoder is
 * counted active. When the last encoder stops, the wrapper is closed and reopened for the next
 * segment.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.elnenor.render.egl.FrameRenderer;

import java.io.File;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
@TargetApi(18)
public class SegmentMuxer {

	private final MediaMuxerWrapper muxer;
	private boolean audioEnabled = true;
	private String outputPath;
	private BaseEncoder videoEncoder;
	private BaseEncoder audioEncoder;

	/** time in ms when recording was first started */
	private long startTime;
	/**
	 * Set once a video track is added; finishPending only retries the muxer start when it is true.
	 */
	private volatile boolean videoTrackRequired;
	private volatile boolean muxerStarted;
	/** number of expected tracks */
	private volatile int expectedTracks;
	/** active encoder count */
	private volatile int activeCount;
	/**
	 * Holds the result of the last encodeFrame in startEncoders, and startRecording refuses to run
	 * without it.
	 */
	private boolean started;
	private boolean stopRequested;
	private int frameCount;
	private long baseTimestamp;
	private boolean keyTimeFlag;

	public SegmentMuxer(SegmentFiles segmentFile) {
		// A null file set or an empty directory fails with NullPointerException before anything is
		// created.
		if(segmentFile == null || TextUtils.isEmpty(segmentFile.getDirectory())) {
			throw new NullPointerException("param is null");
		}

		File outputDirectory = new File(segmentFile.getDirectory());
		outputDirectory.mkdirs();
		if (!outputDirectory.canWrite()) {
			throw new RuntimeException("This app has no permission of writing external storage");
		}
		outputPath = segmentFile.getDirectory();
		muxer = new MediaMuxerWrapper(segmentFile);
		activeCount = 0;
		expectedTracks = 0;
		frameCount = 0;
		muxerStarted = false;
		videoTrackRequired = false;
	}

	public BaseEncoder getAudioEncoder() {
		return audioEncoder;
	}

	public SegmentFiles getSegmentFiles() {
		return muxer != null ? muxer.buildFiles() : null;
	}

	public FrameRenderer getSurface() {
		// The cast holds because addEncoder only stores a VideoEncoder in this field.
		return videoEncoder != null ? ((VideoEncoder) videoEncoder).getSurface() : null;
	}

	public BaseEncoder getVideoEncoder() {
		return videoEncoder;
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public synchronized boolean isMuxerStarted() {
		return muxerStarted;
	}

	public void flushAudio() {
		if (audioEncoder != null) {
			audioEncoder.onRelease();
		}
	}

	public void stopRecording() {
		stop(false);
	}

	public void stop(boolean quit) {
		stopEncoders(true, quit);
	}

	public void resumeVideo() {
		if (videoEncoder != null) {
			((VideoEncoder) videoEncoder).submitFrame();
		}
	}

	public void pauseVideo() {
		if (videoEncoder != null) ((VideoEncoder) videoEncoder).renderFrame();
	}

	public void drainEncoders() {
		if (audioEncoder != null && audioEnabled) audioEncoder.pause();
		if (videoEncoder != null) videoEncoder.pause();
	}

	public boolean startEncoders() throws Exception {
		// When both encoders exist, started ends up with the video result; startTime is cleared so
		// startRecording stamps a new time.
		if (audioEncoder != null && audioEnabled) started = audioEncoder.encodeFrame();
		if (videoEncoder != null) started = videoEncoder.encodeFrame();
		startTime = 0;
		return started;
	}

	public void resumeEncoders() {
		if (videoEncoder != null) videoEncoder.resume();
		if (audioEncoder != null && audioEnabled) audioEncoder.resume();
	}

	public void startRecording() {
		if (!started) throw new IllegalStateException("not prepare");
		if (videoEncoder != null) videoEncoder.start();
		if (audioEncoder != null && audioEnabled) audioEncoder.start();
		if (startTime <= 0) startTime = System.currentTimeMillis();
	}

	public void stopEncoders(boolean force, boolean quit) {
		// Stop is requested even for disabled audio, and both references are dropped so addEncoder
		// can take new encoders.
		if (audioEncoder != null) audioEncoder.requestStop(force, quit);
		audioEncoder = null;
		if (videoEncoder != null) videoEncoder.requestStop(force, quit);
		videoEncoder = null;
	}

	public void setOrientation(int orientation) {
		if (muxer != null) {
			muxer.setSequence(orientation);
		}
	}

	public void setEncoderParam(int param) {
		if (videoEncoder != null) videoEncoder.onWriteResult(param);
		if (audioEncoder != null && audioEnabled) audioEncoder.onWriteResult(param);
	}

	public synchronized void addFrames(int count) {
		frameCount += count;
	}

	public synchronized void setStarted(boolean started) {
		this.started = started;
	}

	public synchronized void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}

	public synchronized boolean isReady() {
		// Ready only when started and every present encoder reports active, with audio counted
		// only while enabled.
		boolean ready = started;
		if (audioEncoder != null && audioEnabled) ready &= audioEncoder.isActive();
		if (videoEncoder != null) ready &= videoEncoder.isActive();
		return ready;
	}

	/** when audio was disabled after all tracks became active, drops one from the count and retries starting the muxer */
	synchronized void finishPending() {
		// Example: both tracks are added (expectedTracks 2), video is counted ready (activeCount
		// 1), then audio is disabled (expectedTracks 1). The count drops to 0, and onEncoderReady
		// raises it back to 1, which now equals expectedTracks and starts the muxer.
		if (!muxerStarted && expectedTracks >= 1 && !audioEnabled && activeCount == expectedTracks) {
			activeCount--;
			if (videoTrackRequired) {
				onEncoderReady();
			}
		}
	}

	public void setAudioEnabled(boolean enaled) {
		// Without an audio encoder the call is ignored and the flag keeps its value. With one,
		// expectedTracks changes only on a real switch, so repeated calls do not drift it.
		if (audioEncoder != null) {
			if (enaled && !audioEnabled) {
				expectedTracks++;
			} else if (!enaled && audioEnabled) {
				expectedTracks--;
			} else {
				return;
			}
			audioEnabled = enaled;
		}
	}

	public synchronized boolean isAllFramesWritten(boolean keyFrameOnly) {
		// Example: two tracks each reporting one frame through addFrames make frameCount 2,
		// matching expectedTracks 2. The result is true only in key-frame mode or after a stop
		// request.
		return frameCount == expectedTracks && (keyFrameOnly || stopRequested);
	}

	/** counts a stopped encoder; closes and reopens the muxer once none is active */
	synchronized void onEncoderStopped() {
		activeCount--;
		// The wrapper is closed and reopened and muxerStarted is cleared, so tracks for the next
		// segment can be added. An error is printed and leaves muxerStarted as it was.
		if (expectedTracks > 0 && activeCount <= 0) {
			try {
				muxer.onClose();
				muxer.onBegin();
				muxerStarted = false;
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/** counts a ready encoder; starts the muxer once every expected track is active */
	synchronized boolean onEncoderReady() {
		activeCount++;
		// Only the increment that reaches expectedTracks starts the muxer, and notifyAll wakes
		// threads waiting on this monitor. The return tells each caller whether the muxer is
		// running.
		if (expectedTracks > 0 && activeCount == expectedTracks) {
			try {
				muxer.onEnd();
				muxerStarted = true;
				notifyAll();
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
		return muxerStarted;
	}

	void addEncoder(final BaseEncoder encoder) {
		if (encoder instanceof VideoEncoder) {   // video encoder
			if (videoEncoder != null) throw new IllegalArgumentException("Video encoder already added.");
			videoEncoder = encoder;
		} else if (encoder instanceof AacEncoder) { // audio encoder
			if (audioEncoder != null) throw new IllegalArgumentException("Audio encoder already added.");
			audioEncoder = encoder;
		} else throw new IllegalArgumentException("unsupported encoder");
		// The expected count follows the registered encoders only, regardless of audioEnabled.
		expectedTracks = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
	}

	/**
	 * registers a track for the given format. this is called from encoder.
	 * @param format media format
	 * @return track index
	 */
	synchronized int addTrack(final boolean isVideo, final MediaFormat format) {
		// Tracks can only be added before the muxer starts; a later call throws, naming the
		// format's MIME type.
		if (muxerStarted) {
			throw new IllegalStateException("muxer already started:" + format.getString(MediaFormat.KEY_MIME));
		}
		final int track = muxer.addTrack(format);
		if (isVideo) {
			videoTrackRequired = true;
		}
		return track;
	}

	synchronized long setBaseTimestamp(boolean key, long timestamp){
		// Example: (false, 1000) sets the base to 1000 and the flag to false, (false, 2000) keeps
		// 1000, and (true, 3000) moves it to 3000. A first timestamp of 0 leaves the base unset.
		if (baseTimestamp == 0) {
			keyTimeFlag = key;
			baseTimestamp = timestamp;
		} else if (key) {
			baseTimestamp = timestamp;
		}
		return baseTimestamp;
	}

	/**
	 * writes encoded data while an encoder is active
	 */
	synchronized void writeSample(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, boolean keyFrameOnly) {
		// Output is dropped while no encoder is active, and wrapper errors are printed rather than
		// thrown to the caller.
		if (activeCount > 0) {
			try {
				muxer.writeSample(trackIndex, byteBuf, bufferInfo, keyFrameOnly);
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}

	synchronized void writeFlag(int trackIndex) {
		if (activeCount > 0) {
			try {
				muxer.endTrack(trackIndex);
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}

	synchronized void writeTrackValue(int type, int value) {
		if (activeCount > 0) {
			try {
				muxer.setTrackValue(type, value);
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}

	synchronized void writeStatus(int type, boolean complete, boolean error) {
		if (activeCount > 0) {
			try {
				muxer.setTrackFlags(type, complete, error);
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
