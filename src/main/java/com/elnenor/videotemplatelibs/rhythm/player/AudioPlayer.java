/*
 * Decodes one audio file on a background thread and streams its 16-bit PCM into an AudioTrack. The
 * public control methods only set volatile flags, and decodeLoop polls them between frames. The
 * loop parks on waitLock at end of stream or while paused, and play and stop notify that lock to
 * wake it. prepare must come before play; the first play starts the thread, and later plays wake
 * it with a reopen request.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.elnenor.media.AVAudioDecoder;
import com.elnenor.media.AVFrameInfo;
import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.elnenor.videotemplatelibs.rhythm.Status;

/**
 * 音频播放器，负责解码音频并写入AudioTrack进行播放。
 * 使用独立的解码线程和等待/通知机制，支持播放、暂停、停止、seek等操作。
 */
public class AudioPlayer {

    public interface PlayerCallback {
        void onPositionChanged(long position);
        void onDuration(long duration);
        void onResume(long position);
        void onPause();
        void onStart();
        void onStop();
    }

    private final Object statusLock = new Object();
    /**
     * Monitor the decode thread waits on at end of stream and during a pause; play and stop notify
     * it.
     */
    private final Object waitLock = new Object();
    private Thread thread;
    private volatile String filePath;
    private volatile Status status = Status.idle;
    private volatile boolean running;
    private volatile boolean stopRequested;
    private volatile boolean paused;
    private volatile boolean seekRequested;
    private volatile int seekTarget;
    private AudioTrack audioTrack;
    private AVAudioDecoder decoder;
    private PlayerCallback listener;
    private AVInfo mediaInfo;
    /**
     * Set by play and stop to break the inner decode loop so the outer loop can reopen the file or
     * exit; writeFrame drops frames while it is set.
     */
    private volatile boolean wakeRequested;
    private volatile boolean reopenRequested;

    public AudioPlayer() {
        decoder = new AVAudioDecoder();
        mediaInfo = new AVInfo();
    }

    /**
     * Runs on the worker thread until stop. Trace of a first play: prepare sets the status to
     * prepare, and play sets reopenRequested and wakeRequested and starts the thread. This loop
     * then clears the wake, opens the file in reopenIfNeeded and writes frames until the next
     * wake.
     */
    final void decodeLoop() {
        running = true;
        byte[] raw;
        AVFrameInfo info = new AVFrameInfo();
        while (!stopRequested) {
            if (wakeRequested) {
                wakeRequested = false;
            }
            reopenIfNeeded();
            while (!wakeRequested) {
                if (seekRequested) {
                    decoder.seek(seekTarget);
                    seekRequested = false;
                    // Pausing and flushing drops audio buffered from before the seek, so the new
                    // position is heard at once.
                    if (audioTrack != null) {
                        audioTrack.pause();
                        audioTrack.flush();
                    }
                }
                if ((raw = (byte[]) decoder.nextFrame(info)) != null) {
                    writeFrame(raw, info.sampleRate, info.channels, info.pts);
                } else {
                    // 播放结束
                    status = Status.end;
                    if (listener != null) {
                        listener.onDuration(mediaInfo.duration);
                    }
                    // 等待唤醒或停止信号
                    synchronized (waitLock) {
                        try {
                            // The flags are checked again inside the lock, so a stop or play that
                            // notified before this thread took the lock is not missed.
                            if (!stopRequested && !wakeRequested && !reopenRequested) {
                                waitLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
        // Cleanup runs on this thread: the listener gets onStop and is dropped so no later
        // callbacks arrive, then the decoder and track are released.
        running = false;
        if (listener != null) {
            listener.onStop();
        }
        listener = null;
        if (decoder != null) {
            decoder.release();
        }
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    private Status getStatus() {
        Status s;
        synchronized (statusLock) {
            s = status;
        }
        return s;
    }

    /**
     * Refreshes mediaInfo, whose duration is reported at end of stream, and recreates the decoder
     * on filePath from the start. It also drops the AudioTrack so writeFrame rebuilds it for the
     * new file's sample rate and channels.
     */
    private void reopenIfNeeded() {
        if (reopenRequested) {
            reopenRequested = false;
            AVUtils.avInfo(filePath, mediaInfo, false);
            decoder.release();
            decoder.create(filePath, 0);
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
    }

    /**
     * Statuses other than prepare and pause are ignored. pause() only sets a flag; the status
     * becomes pause once the decode thread reaches handlePauseRequest.
     */
    public void play() {
        Status s = getStatus();
        switch (s) {
            case prepare:
                seekRequested = false;
                reopenRequested = true;
                wakeRequested = true;
                setStatus(Status.start);
                // A running thread is woken with the reopen and wake flags, so it restarts on the
                // new file instead of a second thread being started.
                if (thread != null) {
                    synchronized (waitLock) {
                        waitLock.notify();
                    }
                    break;
                }
                thread = new Thread(new DecodeTask(this));
                thread.start();
                break;
            case pause:
                paused = false;
                synchronized (waitLock) {
                    waitLock.notify();
                    break;
                }
        }
    }

    public void stop() {
        // The flags are set inside the lock to pair with the checks made before each wait; stop
        // returns at once and does not join the thread.
        synchronized (waitLock) {
            stopRequested = true;
            wakeRequested = true;
            waitLock.notify();
        }
    }

    private void setStatus(Status s) {
        synchronized (statusLock) {
            status = s;
        }
    }

    public void prepare(String file) {
        filePath = file;
        setStatus(Status.prepare);
    }

    public void pause() {
        paused = true;
    }

    /**
     * Builds the track from the first frame's format: more than one channel gives stereo,
     * otherwise mono, with a buffer twice the minimum size. Listener calls here run on the decode
     * thread.
     */
    private void writeFrame(byte[] raw, int sampleRate, int channels, long pts) {
        if (audioTrack == null) {
            int chMask = channels > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int minBuf = AudioTrack.getMinBufferSize(sampleRate, chMask, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, chMask, AudioFormat.ENCODING_PCM_16BIT, minBuf * 2, AudioTrack.MODE_STREAM);
        }

        // Fires for every frame whose pts is 0, such as the first frame of the file.
        if (listener != null && pts == 0) {
            listener.onStart();
        }

        // 处理暂停请求
        handlePauseRequest(pts);

        synchronized (statusLock) {
            if (status != Status.start && status != Status.prepare) {
                status = Status.start;
            }
        }

        // The frame is discarded, not kept, so nothing decoded before a seek or reopen reaches the
        // track.
        if (seekRequested || wakeRequested) {
            // 有跳转或唤醒请求时丢弃当前帧
            return;
        }

        // 报告播放位置
        if (listener != null) {
            listener.onPositionChanged(pts);
        }

        audioTrack.write(raw, 0, raw.length);
        audioTrack.play();
    }

    /**
     * 处理暂停请求
     * @param position 当前播放位置
     */
    private void handlePauseRequest(long position) {
        // Blocks the decode thread while paused. The paused flag is checked again under the lock
        // because play may already have cleared it, and a pending stop skips the wait. If a seek
        // or wake arrived meanwhile, the pause ends without onResume; otherwise onResume gets the
        // pts of the held frame.
        if (paused) {
            setStatus(Status.pause);
            synchronized (waitLock) {
                if (stopRequested) {
                    return;
                }
                if (paused) {
                    if (listener != null) {
                        listener.onPause();
                    }
                    try {
                        waitLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 等待期间有跳转或唤醒请求
            if (seekRequested || wakeRequested) {
                setStatus(Status.start);
                paused = false;
                return;
            }
            if (listener != null) {
                listener.onResume(position);
            }
            paused = false;
        }
    }

    /**
     * Only records the request; the decode thread applies it at the top of its next inner
     * iteration.
     */
    public void seek(int position) {
        seekTarget = position;
        seekRequested = true;
    }

    public void setListener(PlayerCallback cb) {
        listener = cb;
    }
}
