/*
 * Decodes frames on its own background thread, started in the constructor, and hands them to a
 * consumer through a blocking queue that holds one frame, so decoding runs at most one frame
 * ahead. The decoder is built lazily on that thread from the config. Every use of the decoder is
 * guarded by this object's lock, which seekTo also takes from the caller's thread. flush and stop
 * only set volatile flags and clear the queue, and the worker thread rewinds or releases the
 * decoder in response. A decoder returning null is turned into an empty, ready FrameBuffer that
 * marks the end.
 */
package com.elnenor.videotemplatelibs.player2;

import android.content.Context;
import android.util.Log;

import com.elnenor.videotemplatelibs.decode.Interpolator.DecoderFactory;
import com.elnenor.videotemplatelibs.decode.Interpolator.FrameDecoder;
import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameProducer implements Runnable {
    private FrameDecoder decoder;
    private LinkedBlockingQueue<FrameBuffer> frameQueue;
    private final int queueCapacity = 1;
    private Context context;
    private VideoFrameReader.DecodeConfig config;

    private volatile boolean flushRequested;
    private volatile boolean running;
    private volatile boolean stopped;

    public FrameProducer(Context context, VideoFrameReader.DecodeConfig config) {
        frameQueue = new LinkedBlockingQueue<>(queueCapacity);
        this.context = context;
        this.config = config;
        // Set before the thread starts so that nextFrame does not return null before the worker
        // has run.
        running = true;
        new Thread(this).start();
    }

    public boolean seekTo(int frameIndex) {
        flush();
        synchronized (this) {
            return decoder != null && decoder.seekFrame(frameIndex);
        }
    }

    public void stop() {
        stopped = true;
        frameQueue.clear();
    }

    public void flush() {
        flushRequested = true;
        frameQueue.clear();
    }


    @Override
    public void run() {
        while (!stopped) {
            running = true;

            // 处理flush请求
            if (flushRequested) {
                frameQueue.clear();
                synchronized (this) {
                    if (decoder != null) {
                        decoder.rewind();
                    }
                }
                flushRequested = false;
            }

            if (frameQueue.size() >= queueCapacity) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            if (decoder == null) {
                long l = System.currentTimeMillis();
                synchronized (this) {
                    decoder = DecoderFactory.createDecoder(context, config.interpolator, config.speed);
                    decoder.setConfig(config);
                }
                Log.e("*****", "createDecoder : " + (System.currentTimeMillis() - l));
            }

            try {
                FrameBuffer frame;
                synchronized (this) {
                    frame = decoder.readFrame();
                }

                // A flush that arrives while the frame is being read makes that frame stale, so it
                // is dropped instead of queued.
                if (!flushRequested) {
                    if (frame == null) {
                        frame = new FrameBuffer();
                        frame.setReady(true);//结尾空白帧
                    }
                    frameQueue.put(frame);
                } else {
                    frameQueue.clear();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // After stop, the decoder is released here, on the thread that used it, and running goes
        // false so that waiting consumers return.
        if (decoder != null) {
            decoder.release();
        }
        running = false;
    }

    /**
     * Polls every 2 ms. Returns null once stopped or once the worker has exited, and holds back
     * frames while a flush is pending.
     */
    public FrameBuffer nextFrame() {
        while (!stopped && running) {
            try {
                if (frameQueue.size() > 0 && !flushRequested) {
                    return frameQueue.take();
                }
                Thread.sleep(2);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

}
