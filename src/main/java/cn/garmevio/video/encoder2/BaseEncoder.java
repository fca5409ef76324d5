/*
 * Runs a MediaCodec encoder on a dedicated thread and moves its encoded output into a
 * SegmentMuxer, or into no muxer when detached, while other threads start, pause, resume and stop
 * it. The constructor starts the thread and waits on lock until run() has reset its control
 * fields. After start(), each requestEncode() adds one pending frame and wakes the thread, which
 * calls drainOutput() once per pending frame; pausing makes the thread write a flag to the muxer
 * and flush the codec. On stop the thread drains, queues end of stream, drains up to the
 * end-of-stream buffer, stops the codec and releases once the muxer reports all frames written.
 * Control fields are shared with callers through lock and volatile fields.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 基于MediaCodec的编码器
 * <br/>
 * 基本状态：
 * new -> STATE_NEW --> start() -> STATE_READY --> (编码线程) -> STATE_RUNNING --> pause() -> STATE_PAUSED
 * STATE_PAUSED --> resume() / onWriteResult(int) -> STATE_RESUMING --> (编码线程) -> STATE_RUNNING 或 STATE_PAUSED
 * 任意状态 --> requestStop(boolean, boolean) -> STATE_STOPPED
 * <br/>
 * start/pause/resume/stop 时会调用 {@link EncoderListener} 回调函数, 状态发生改变时会调用 {@link #onStateChanged}
 * @see EncoderListener
 */
@SuppressLint("NewApi")
public abstract class BaseEncoder implements Runnable {
	private static final String TAG = "vv BaseEncoder";

	public abstract boolean encodeFrame() throws Exception;

	/** 初始值, 编码器未开始时的状态 */
	private static final int STATE_NEW = 0;
	/** 编码器调用 {@link #start()}后变为该状态 */
	private static final int STATE_READY = 1;
	/** 编码器调用 {@link #resume()} 或 {@link #onWriteResult(int)} 后变为该状态 */
	private static final int STATE_RESUMING = 2;
	/** 处于编码器的正常工作状态 */
	private static final int STATE_RUNNING = 3;
	/** 处于暂停状态 */
	private static final int STATE_PAUSED = 4;
	/** 编码器停止后变为该状态 */
	private static final int STATE_STOPPED = 5;

	protected final Object lock = new Object();
	/**
	 * Written by callers under lock and by the encoder thread in drainOutput and queueInput
	 * without it, hence volatile.
	 */
	protected volatile int state = STATE_NEW;
	protected EncoderListener listener;
	protected final WeakReference<SegmentMuxer> wrapperRef;
	protected boolean detached;
	protected String label = "";
	protected volatile boolean running;
	protected boolean audio;
	protected MediaCodec codec;
	protected int trackIndex;
	protected boolean formatChanged;
	/**
	 * Number of requestEncode calls not yet served by a drainOutput pass; guarded by lock and
	 * reset to 0 when run() begins.
	 */
	private int pendingFrames;
	protected volatile boolean paused;
	protected volatile boolean stopped;
	protected boolean eosQueued;
	protected boolean eosReceived;
	/**
	 * Passed to writeSample for the first sample after start or resume, then cleared.
	 */
	private boolean needKeyFrame;
	/**
	 * Set by pause() and requestStop(); consumed by whichever of run() or drainOutput() sees it
	 * first while paused, and passed to writeStatus at end of stream.
	 */
	private volatile boolean flushPending;
	private volatile boolean drainPending;
	private volatile boolean discard;
	/**
	 * -3 means no status to write; onWriteResult maps every value below -2 to -3.
	 */
	private volatile int pendingStatus = -3;
	protected long lastPtsUs = 0;
	/**
	 * Microsecond step used to push a timestamp past lastPtsUs when the clock or muxer time has
	 * not moved forward.
	 */
	protected long frameIntervalUs = 25;
	private MediaCodec.BufferInfo bufferInfo;
	protected Thread thread;
	
	/**
	 * READY and RESUMING count as active because the encoder thread turns them into RUNNING on its
	 * next pass.
	 */
	public boolean isActive() {
		return state == STATE_READY || state == STATE_RESUMING || state == STATE_RUNNING;
	}

	/**
	 * 构造一个编码器
	 * @param isDetached 是否独立编码器, 为true时不关联 SegmentMuxer
	 */
	public BaseEncoder(SegmentMuxer wrapper, EncoderListener listener, boolean isDetached) {
		// A non-detached encoder must have a muxer and registers itself with it before its thread
		// starts.
		detached = isDetached;
		if(detached) {
			wrapperRef = null;
		} else {
			if(wrapper == null) {
				throw new NullPointerException("EncoderWrapper is null");
			}
			wrapperRef = new WeakReference<>(wrapper);
			wrapper.addEncoder(this);
		}
		this.listener = listener;
		// The thread is started while lock is held; wait() releases lock so run() can enter its
		// first synchronized block, reset its fields and notify, and only then does the
		// constructor return.
		synchronized (lock) {
			bufferInfo = new MediaCodec.BufferInfo();
			thread = new Thread(this, getClass().getSimpleName());
			thread.start();
			try {
				lock.wait();
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public BaseEncoder(SegmentMuxer wrapper, EncoderListener listener) {
		this(wrapper, listener, false);
	}

	/**
	 * 取出编码后的数据并写入 SegmentMuxer（耗时操作）
	 */
	protected void drainOutput() {
		// Nothing to drain before start() or once the codec is gone.
		if(!running || codec == null) {
			return;
		}
		final SegmentMuxer wrap = wrapperRef != null ? wrapperRef.get() : null;
		if(!detached && wrap == null) {
			Log.w(TAG, "wrap is unexpectedly null");
			return;
		}
		// Each dequeue blocks up to 60 ms.
		final long timeoutUs = 60000;
		int loopCount = 0;
		int index = -1;
		boolean wait = false;
		while(running) {
			// Set while paused: the thread sleeps on lock until pause, resume, onWriteResult,
			// requestEncode or requestStop notifies.
			if(wait) {
				synchronized (lock) {
					try {
						lock.wait();
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
				}
				wait = false;
			}
			// check state
			if(state == STATE_READY) {
				needKeyFrame = true;
				state = STATE_RUNNING;
			} else if(state == STATE_RESUMING) {
				// RESUMING with drainPending comes from onWriteResult: the pending status is
				// written once for this track and the encoder goes back to PAUSED instead of
				// running.
				if(drainPending) {
					synchronized (lock) {
						drainPending = false;
						if(pendingStatus > -3) {
							if(wrap != null) {
								wrap.writeTrackValue(trackIndex, pendingStatus);
							}
							pendingStatus = -3;
						}
						paused = true;
						state = STATE_PAUSED;
					}
					continue;
				} else {
					needKeyFrame = true;
					state = STATE_RUNNING;
				}
			}
			// While paused, the flag write and codec flush asked for by pause() happen once; after
			// that the loop only waits.
			if(state == STATE_PAUSED) {
				if(flushPending) {
					flushPending = false;
					if(wrap != null) {
						wrap.writeFlag(trackIndex);
						if(listener != null) {
							listener.onDataWritten();
						}
					}
					if(codec != null) {
						try {
							codec.flush();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
				wait = true;
				continue;
			}

			index = -1;
			try {
				index = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
			} catch(Throwable e) {
				e.printStackTrace();
				return;
			}
			// Six empty results in a row (about 360 ms) end this pass; once end of stream is
			// queued the loop keeps waiting for the end-of-stream buffer instead.
			if(index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				// no output available yet
				if(!eosQueued && ++loopCount > 5) {
					return;
				}
			} else if(index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				// ignore
			} else if(index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// Each encoder adds exactly one track, so a second format change is fatal.
				if(formatChanged) {
					throw new RuntimeException("format changed twice");
				}
				if(!detached && wrap == null) {
					Log.w(TAG, "wrap is unexpectedly null");
					return;
				}
				// If the muxer already started without this track, the track can no longer be
				// added: the encoder stops itself, and a non-audio encoder also calls
				// setAudioEnabled(false) on the muxer.
				if(wrap != null) {
					synchronized (wrap) {
						if(wrap.isMuxerStarted()) {
							if(!audio) {
								wrap.setAudioEnabled(false);
							}
							running = false;
							formatChanged = true;
							state = STATE_STOPPED;
							return;
						}
					}
				}
				MediaFormat newFormat = codec.getOutputFormat();
				if(wrap != null) {
					trackIndex = wrap.addTrack(audio, newFormat);
				}
				formatChanged = true;
				// When onEncoderReady() returns false the thread polls the muxer's monitor every
				// 100 ms until the muxer has started; an interrupt abandons the pass.
				if(wrap != null && !wrap.onEncoderReady()) {
					synchronized (wrap) {
						while(!wrap.isMuxerStarted()) {
							try {
								wrap.wait(100);
							} catch(InterruptedException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				}
			} else if(index < 0) {
				// ignore
			} else {
				ByteBuffer buffer = codec.getOutputBuffer(index);
				if(buffer == null) {
					throw new RuntimeException("encoderOutputBuffer " + index + " was null");
				}
				// Codec config data gets size 0 so the write below skips it.
				if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					// codec config data is not written as a sample
					bufferInfo.size = 0;
				}
				if(bufferInfo.size != 0) {
					// A sample arriving before the track was added has no track index to go to.
					if(!formatChanged) {
						throw new RuntimeException("drain:wrap hasn't started");
					}

					if(wrap != null) {
						// Keeps timestamps strictly increasing: with lastPtsUs 1000 and a muxer
						// time of 990, lastPtsUs becomes 1025; with 1100 it becomes 1100.
						long dataPtsUs = wrap.setBaseTimestamp(audio, nextPresentationTimeUs());
						if(dataPtsUs <= lastPtsUs) {
							//presentationTimeUs应该单调递增
							lastPtsUs += frameIntervalUs;
						} else {
							lastPtsUs = dataPtsUs;
						}

						bufferInfo.presentationTimeUs = lastPtsUs;

						wrap.writeSample(trackIndex, buffer, bufferInfo, needKeyFrame);
						if(needKeyFrame) {
							needKeyFrame = false;
						}
						//写成功调监听通知
						if(listener != null) {
							listener.onDataWritten();
						}
					}
					// A written sample restarts the empty-result count.
					loopCount = 0;
				}
				try {
					// Every dequeued buffer goes back to the codec, written or not.
					codec.releaseOutputBuffer(index, false);
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
				// End of stream hands the stop options from requestStop to the muxer, clears them
				// and ends draining for good by clearing running.
				if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					eosReceived = true;
					if(wrap != null) {
						wrap.writeStatus(trackIndex, flushPending, discard);
						flushPending = false;
						discard = false;
					}
					running = false;
					return;
				}
			}
		}
	}

	/**
	 * Returns false before start() or after a stop; otherwise schedules one drainOutput pass on
	 * the encoder thread.
	 */
	public boolean requestEncode() {
		synchronized (lock) {
			if(!running || stopped) {
				return false;
			}
			++pendingFrames;
			onStateChanged();
			lock.notifyAll();
		}
		return true;
	}

	/**
	 * End of stream is an empty input buffer stamped with the next timestamp.
	 */
	protected void queueEndOfStream() {
		queueInput(null, 0, nextPresentationTimeUs());
	}

	/**
	 * Returns 0 when not running or when input buffers cannot be obtained (which also clears
	 * running), 2 while paused or a status write is pending, -1 after 15 empty 60 ms dequeues
	 * (about 900 ms), and 1 once a buffer is queued or running turns false inside the loop.
	 */
	protected int queueInput(ByteBuffer buffer, int size, long timeUs) {
		if(!running) {
			return 0;
		}
		ByteBuffer[] inputBuffers = null;
		try {
			inputBuffers = codec.getInputBuffers();
		} catch(Throwable e) {
			e.printStackTrace();
		}
		if(inputBuffers == null) {
			running = false;
			return 0;
		}
		final long timeoutUs = 60000;
		int loopCount = 0;
		int index;
		while(running) {
			// check state
			if(state == STATE_READY) {
				needKeyFrame = true;
				state = STATE_RUNNING;
			} else if(state == STATE_RESUMING) {
				needKeyFrame = true;
				if(!drainPending) {
					state = STATE_RUNNING;
				}
			}
			if(drainPending || state == STATE_PAUSED) {
				// we will be back
				return 2;
			}

			index = -1;
			try {
				index = codec.dequeueInputBuffer(timeoutUs);
			} catch(RuntimeException e) {
				// treated as no input buffer
			}
			if(index < 0) {
				if(index == MediaCodec.INFO_TRY_AGAIN_LATER) {
					// no input buffer available yet
					++loopCount;
					if(loopCount >= 15) {
						return -1;
					}
				}
			} else {
				// The dequeued index addresses the array fetched before the loop.
				ByteBuffer inputBuffer = inputBuffers[index];
				inputBuffer.clear();
				if(buffer != null) {
					inputBuffer.put(buffer);
				}
				// A size of 0 or less marks end of stream and sets eosQueued, so drainOutput keeps
				// waiting for the end-of-stream buffer.
				if(size <= 0) {
					// empty buffer is an EOS to mark the last frame
					eosQueued = true;
					codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				} else {
					codec.queueInputBuffer(index, 0, size, timeUs, 0);
				}
				break;
			}
		}

		return 1;
	}

	protected void onRelease() {
		// place some other work here
	}

	/**
	 * stop() runs only when isStop is true; if stop or release throws, the error is logged and the
	 * codec field stays set.
	 */
	public void releaseCodec(boolean isStop) {
		MediaCodec codec = this.codec;
		if(codec != null) {
			try {
				if(isStop) {
					codec.stop();
				}
				this.codec.release();
				this.codec = null;
			} catch(Throwable t) {
				Log.e(TAG, "failed releasing MediaCodec", t);
			}
		}
	}

	/**
	 * If the encoder is collected before stopping, threads waiting on lock are woken.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if(!stopped) {
				synchronized (lock) {
					onStateChanged();
					lock.notifyAll();
				}
			}
		} catch(Throwable e) {
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	// run in encoder thread
	protected void releaseEncoder() {
		// running is cleared first so the drain and input loops end; the muxer is told only when
		// this encoder added a track. The listener gets onReleased once and is then dropped, so
		// later calls skip it.
		running = false;

		stopCodec();
		if(formatChanged) {
			final SegmentMuxer wrap = wrapperRef != null ? wrapperRef.get() : null;
			if(wrap != null) {
				try {
					wrap.onEncoderStopped();
				} catch(Throwable e) {
					e.printStackTrace();
					Log.e(TAG, "failed stopping wrap", e);
				}
			}
		}
		onRelease();
		bufferInfo = null;

		if(listener != null) {
			try {
				listener.onReleased(this);
			} catch(Throwable e) {
				Log.e(TAG, "failed onReleased", e);
			}
			listener = null;
		}
	}

	protected void stopCodec() {
		releaseCodec(true);
	}

	@SuppressWarnings("all")
	protected long nextPresentationTimeUs() {
		// Monotonic clock time in microseconds, or lastPtsUs plus frameIntervalUs when the clock
		// is not ahead: lastPtsUs 5000 and a clock of 4990 give 5025. lastPtsUs itself is not
		// updated here.
		final long ns = System.nanoTime();
		final long us = ns / 1000;
		if(us <= lastPtsUs) {
			return lastPtsUs + frameIntervalUs;
		}
		return us;
	}

	protected void onStateChanged() {
		// place some other work here
	}

	// after this call, flushPending and discard could be true
	public void requestStop(boolean flushPending, boolean discard) {
		// When not running, only marks the encoder stopped and wakes the thread if a codec exists.
		// Otherwise the first call stores the flush and discard options for the end-of-stream
		// status, wakes the thread and fires onStopped outside lock; repeated calls do nothing.
		synchronized (lock) {
			if(!running) {
				stopped = true;
				state = STATE_STOPPED;
				if(codec != null) {
					onStateChanged();
					lock.notifyAll();
				}
				return;
			}
			if(stopped) {
				return;
			}
			stopped = true;
			this.flushPending = flushPending;
			this.discard = discard;
			state = STATE_STOPPED;
			onStateChanged();
			lock.notifyAll();
		}
		if(listener != null) {
			try {
				listener.onStopped(this);
			} catch(Throwable e) {
				Log.e(TAG, "failed onStopped", e);
			}
		}
	}

	@Override
	public void run() {
		// The outer do-while(false) body runs once; its first block resets the control fields and
		// releases the waiting constructor.
		do {
			synchronized (lock) {
				paused = false;
				stopped = false;
				pendingFrames = 0;
				needKeyFrame = true;
				drainPending = false;
				pendingStatus = -3;
				lock.notify();
			}

			boolean interrupted = false;
			do {
				boolean pause;
				boolean markStop;
				boolean perform;
				// Flags are read under lock and acted on outside it, so callers are not blocked
				// during a long drain.
				synchronized (lock) {
					pause = paused;
					markStop = stopped;
					perform = false;
					if(pendingFrames > 0) {
						--pendingFrames;
						perform = true;
					}
				}

				// Stop wins over pending work; each pending frame gets one drain pass without
				// waiting, and a paused encoder with flushPending writes a flag and flushes the
				// codec.
				if(markStop) {
					break;
				} else if(!pause && perform) {
					drainOutput();
					continue;
				} else if(pause && flushPending) {
					flushPending = false;
					final SegmentMuxer wrap = wrapperRef != null ? wrapperRef.get() : null;
					if(wrap != null) {
						wrap.writeFlag(trackIndex);
						if(listener != null) {
							listener.onDataWritten();
						}
					}
					if(codec != null) {
						try {
							codec.flush();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
				// An interrupt while waiting skips the whole stop sequence below.
				try {
					synchronized (lock) {
						lock.wait();
					}
				} catch(Throwable e) {
					// interrupted while waiting: leave without the stop sequence
					interrupted = true;
					break;
				}
			} while(true);

			boolean success = true;
			// state is STOPPED and running is still true here, so drainOutput passes its paused
			// check and drains until the end-of-stream buffer clears running.
			if(!interrupted) {
				needKeyFrame = false;
				drainOutput();
				queueEndOfStream();
				// drain again after end of stream was queued
				drainOutput();
				stopCodec();
				final SegmentMuxer wrap = wrapperRef != null ? wrapperRef.get() : null;
				if(wrap != null) {
					// Counts this encoder's final frame; an audio encoder also marks the muxer
					// stop-requested after release.
					wrap.addFrames(1);
					success = wrap.isAllFramesWritten(audio);
					if(success) {
						releaseEncoder();
						if(audio) {
							wrap.setStopRequested(true);
						}
					}
				} else {
					releaseEncoder();
				}
			}
			// If the muxer still has unwritten frames, it is polled at most twice, 10 ms apart,
			// and the encoder is released either way.
			if(!success) {
				try {
					final SegmentMuxer wrap = wrapperRef != null ? wrapperRef.get() : null;
					if(wrap != null) {
						int timeout = 2;
						while(!wrap.isAllFramesWritten(audio) && timeout-- > 0) {
							try {
								Thread.sleep(10);
							} catch(InterruptedException e) {
								e.printStackTrace();
							}
						}
						releaseEncoder();
						if(audio) {
							wrap.setStopRequested(true);
						}
					} else {
						releaseEncoder();
					}
				} catch(Throwable t) {
					t.printStackTrace();
				}
			}

			// Final state once the thread's work ends, whether or not the stop sequence ran.
			synchronized (lock) {
				stopped = true;
				running = false;
				state = STATE_STOPPED;
			}
		} while(false);
	}

	// start running first
	public void start() {
		// Must come before requestEncode, which refuses work while running is false; READY makes
		// the first drain pass request a key frame.
		synchronized (lock) {
			running = true;
			paused = false;
			stopped = false;
			state = STATE_READY;
			onStateChanged();
			lock.notifyAll();
		}
		if(listener != null) {
			try {
				listener.onStarted(this);
			} catch(Throwable e) {
				Log.e(TAG, "failed onStarted", e);
			}
		}
	}

	/**
	 * Stops with the pending flush applied and nothing discarded.
	 */
	public void stop() {
		requestStop(true, false);
	}
	
	/**
	 * Only a RUNNING encoder pauses; flushPending makes the thread write a flag to the muxer and
	 * flush the codec.
	 */
	public void pause() {
		synchronized (lock) {
			if(state != STATE_RUNNING) {
				return;
			}
			paused = true;
			flushPending = true;
			state = STATE_PAUSED;
			onStateChanged();
			lock.notifyAll();
		}
		if(listener != null) {
			try {
				listener.onPaused(this);
			} catch(Throwable e) {
				Log.e(TAG, "failed onPaused", e);
			}
		}
	}
	
	/**
	 * Only a PAUSED encoder resumes; RESUMING makes the next drain pass request a key frame before
	 * running again.
	 */
	public void resume() {
		synchronized (lock) {
			if(state != STATE_PAUSED) {
				return;
			}
			paused = false;
			state = STATE_RESUMING;
			onStateChanged();
			lock.notifyAll();
		}
		if(listener != null) {
			try {
				listener.onResumed(this);
			} catch(Throwable e) {
				Log.e(TAG, "failed onResumed", e);
			}
		}
	}

	/**
	 * Accepted only while paused, and fires no listener callback. Statuses below -2 become -3,
	 * which writes nothing; for -2 and above the next drain pass writes the status for this track
	 * and returns the encoder to PAUSED.
	 */
	public final void onWriteResult(int status) {
		synchronized (lock) {
			if(state != STATE_PAUSED) {
				return;
			}
			if(status < -2) {
				status = -3;
			}
			pendingStatus = status;
			drainPending = true;
			paused = false;
			state = STATE_RESUMING;
			onStateChanged();
			lock.notifyAll();
		}
	}
}
