/*
 * Records 44.1 kHz mono 16-bit PCM on its own high-priority thread and feeds it into an AAC-LC
 * MediaCodec encoder. encodeFrame creates and starts the codec once and reports it to the
 * listener. start then launches the record thread, which holds the encoder only weakly. That
 * thread reads 1024-byte chunks, stamps each with a strictly increasing timestamp and queues it.
 * When the encoder reports that it cannot take more input, the thread parks on the shared
 * WeakReference monitor until onStateChanged wakes it. If no audio source opens or queueInput
 * reports -1, audio is disabled on the muxer; releaseEncoder and finalize stop the thread.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Aac encoder using MediaCodec, fed by its own audio recording thread.
 */
@SuppressLint("NewApi")
public class AacEncoder extends BaseEncoder {

    public AacEncoder(SegmentMuxer wrapper, EncoderListener listener) {
        super(wrapper, listener);
        label = "audio ";
    }


    @Override
    public boolean encodeFrame() throws Exception {
        // Returning early keeps a second call from creating another codec, and the state resets
        // below only run for a fresh codec.
        if (codec != null) {
            return true;
        }

        trackIndex = -1;
        eosQueued = false;
        eosReceived = false;

        // 44100 Hz mono matches the capture format that the record thread requests from
        // AudioRecord.
        final MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        if (listener != null) {
            // Listener failures are logged and swallowed, so a faulty callback cannot fail
            // preparation and the codec stays started.
            try {
                listener.onCreated(this);
            } catch (final Exception e) {
                e.printStackTrace();
                Log.e("vv AacEncoder", "prepare:", e);
            }
        }
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            onRelease();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    @Override
    protected void releaseEncoder() {
        // The record thread is stopped first, before the base class releases its own resources.
        onRelease();
        super.releaseEncoder();
    }

    /**
     * stop AudioRecordThread
     */
    @Override
    protected synchronized void onRelease() {
        // This runs under the same lock as onStateChanged, so a wake-up cannot interleave with the
        // thread being cleared.
        if (recordThread != null) {
            recordThread.release();
            recordThread = null;
        }
    }

    private AudioRecordThread recordThread = null;

    @Override
    public void start() {
        super.start();
        // An encoder has only one record thread, and repeated start calls leave the running one in
        // place.
        if (recordThread == null) {
            recordThread = new AudioRecordThread("AacEncodeThread", this);
            recordThread.start();
        }
    }

    @Override
    protected synchronized  void onStateChanged() {
        // Wakes the record thread if it parked after queueInput returned 2.
        if (recordThread != null) {
            recordThread.notifyEncoder();
        }
    }

    /**
     * Sources are tried in this order, and the first whose AudioRecord reaches STATE_INITIALIZED
     * is used.
     */
    private static final int[] AUDIO_SOURCES = new int[]{
            MediaRecorder.AudioSource.REMOTE_SUBMIX,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
    };

    /**
     * Thread to record audio data.
     */
    private static class AudioRecordThread extends Thread {

        /**
         * AudioRecord
         */
        private volatile AudioRecord recorder;

        /**
         * Encoder the recorded audio is sent to.
         */
        private WeakReference<AacEncoder> encoderRef;

        public AudioRecordThread(final String name, final AacEncoder encoder) {
            super(name);
            this.encoderRef = new WeakReference<>(encoder);
        }

        public void release() {
            // Setting stopped first ends the read loop at its next check, and notifyAll wakes a
            // parked thread so that it sees the flag.
            stopped = true;
            final WeakReference<AacEncoder> ref = encoderRef;
            if (ref != null) {
                synchronized (ref) {
                    ref.notifyAll();
                }
            }
            // Exceptions from stopping a recorder that never started recording are only printed.
            if (recorder != null) {
                try {
                    recorder.stop();
                    recorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder = null;
            }
            // With the reference cleared, a pass that would wait finds no monitor and goes
            // straight to reading.
            encoderRef = null;
        }

        /**
         * notified is set under the lock, so a wake-up sent before the record thread starts
         * waiting is not lost; the record thread's own requests (requestEncode) wake no one.
         * Both sides lock on the WeakReference object itself.
         */
        protected void notifyEncoder() {
            final WeakReference<AacEncoder> ref = encoderRef;
            if (ref != null && Thread.currentThread() != this) {
                synchronized (ref) {
                    try {
                        notified = true;
                        ref.notifyAll();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void finalize() throws Throwable {
            try {
                // Acts as a last-resort wake-up and release if the thread was never released
                // explicitly.
                notifyEncoder();
                release();
                encoderRef = null;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                super.finalize();
            }
        }

        private volatile boolean stopped;
        /**
         * waiting and notified are only read and written while holding the encoderRef monitor.
         */
        private boolean waiting;
        private boolean notified;

        @Override
        public void run() {
            final WeakReference<AacEncoder> startRef = encoderRef;
            final AacEncoder encoder = startRef != null ? startRef.get() : null;
            // If the encoder has already been collected, the thread exits without opening a
            // recorder.
            if (encoder == null) {
                return;
            }

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {

                final int minBufferSize = AudioRecord.getMinBufferSize(44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                int bufferSize = 25600;
                if (bufferSize < minBufferSize) {
                    // The buffer grows to twice the minimum, rounded up to whole KiB; for example,
                    // a minimum of 30000 gives (29 + 1) * 1024 * 2 = 61440 bytes.
                    bufferSize = ((minBufferSize / 1024) + 1) * 1024 * 2;
                }

                recorder = null;
                stopped = false;

                for (final int source : AUDIO_SOURCES) {
                    // REMOTE_SUBMIX is skipped below API 21.
                    if (source == MediaRecorder.AudioSource.REMOTE_SUBMIX && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) continue;
                    try {
                        recorder = new AudioRecord(source, 44100,
                                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                        // An uninitialized recorder is released and the next source is tried.
                        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                            recorder.release();
                            recorder = null;
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        recorder = null;
                    }
                    if (recorder != null) break;
                }
                if (recorder != null) {
                    // set when recording cannot go on, so that audio gets disabled on the muxer
                    boolean isSdkError = false;
                    try {
                        // If the encoder is not running, nothing is recorded and the finally block
                        // just releases the recorder.
                        if(encoder.running){
                            // 1024 bytes of 16-bit mono is 512 samples, about 11.6 ms at 44100 Hz.
                            final ByteBuffer buf = ByteBuffer.allocateDirect(1024);
                            recorder.startRecording();
                            // Recording that fails to start counts as an SDK error, so audio gets
                            // disabled on the muxer.
                            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                                isSdkError = true;
                                throw new RuntimeException("encode error:RECORDSTATE_STOPPED");
                            }
                            try {
                                boolean doNotify = false;
                                // The loop ends when the encoder stops, end of stream is queued,
                                // or release sets this thread's stopped flag.
                                for (; encoder.running && !encoder.stopped && !encoder.eosQueued && !stopped;) {
                                    // wait until the encoder notifies that it can take input again
                                    if (doNotify) {
                                        final WeakReference<AacEncoder> ref = encoderRef;
                                        if (ref != null) {
                                            synchronized (ref) {
                                                try {
                                                    // Both flags are cleared after each wait, so the
                                                    // next pass that sets doNotify waits again.
                                                    if (!notified && !stopped) {
                                                        waiting = true;
                                                        ref.wait();
                                                    }
                                                    waiting = false;
                                                    notified = false;
                                                } catch (final InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        doNotify = false;
                                    }
                                    // read audio data from the recorder
                                    buf.clear();
                                    final int readBytes = recorder.read(buf, 1024);
                                    // Zero or negative results, which are AudioRecord error codes,
                                    // queue nothing but still request encoding below.
                                    if (readBytes > 0) {
                                        // Setting the position and then flipping leaves position 0
                                        // and limit readBytes, so exactly the bytes read are
                                        // queued.
                                        buf.position(readBytes);
                                        buf.flip();
                                        // keep presentation timestamps strictly increasing
                                        long prs2 = encoder.nextPresentationTimeUs();
                                        // If the computed time does not advance, it becomes last
                                        // plus one interval; for example, last 100000 and computed
                                        // 99000 give 100000 + frameIntervalUs.
                                        if (prs2 > encoder.lastPtsUs) {
                                            encoder.lastPtsUs = prs2;
                                        } else {
                                            encoder.lastPtsUs += encoder.frameIntervalUs;
                                        }

                                        // pass audio data to the encoder
                                        int inputBufferIndex = encoder.queueInput(buf, readBytes, encoder.lastPtsUs);
                                        // A result of -1 ends recording as an SDK error, and 2
                                        // makes the next pass wait for onStateChanged before
                                        // reading; any other value continues normally.
                                        if (inputBufferIndex == -1) {
                                            isSdkError = true;
                                            throw new RuntimeException("encode error:MediaCodec.dequeueInputBuffer inputBufferIndex is -1");
                                        } else if (inputBufferIndex == 2) {
                                            doNotify = true;
                                        }
                                    }
                                    // Encoding is requested after every pass, including passes
                                    // that read nothing.
                                    encoder.requestEncode();
                                }
                                // One final request after the loop covers input queued on the last
                                // pass.
                                encoder.requestEncode();
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Only SDK errors disable audio; other exceptions end recording with audio
                        // still enabled.
                        if (isSdkError) {
                            final AacEncoder current = encoder;
                            SegmentMuxer muxer = null;
                            if(current.wrapperRef!=null){
                                muxer = current.wrapperRef.get();
                            }
                            if (muxer != null) {
                                muxer.setAudioEnabled(false);
                                muxer.finishPending();
                            }
                        }
                        stopped = false;
                        // release() may already have stopped the recorder and set it to null from
                        // another thread.
                        if (recorder != null) {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                } else {
                    // No source could be opened, so audio is disabled and pending work finished,
                    // the same as after an SDK error.
                    if (encoder.wrapperRef != null) {
                        final SegmentMuxer wrapper = encoder.wrapperRef.get();
                        if (wrapper != null) {
                            wrapper.setAudioEnabled(false);
                            wrapper.finishPending();
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                Log.e("vv AacEncoder", "AudioThread#run", e);
            }
        }

    }

}
