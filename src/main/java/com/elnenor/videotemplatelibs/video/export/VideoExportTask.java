/*
 * start runs run on a new thread, which calls encode. encode feeds the encoder one drawn frame per
 * placing list and drains it into the muxer. run then releases the clip retrievers, lays the music
 * in or falls back to the silent file, deletes the temporary file, and sets result before calling
 * the listener. The picture and retriever caches are used only on that thread, and cancel works by
 * interrupting it.
 */
package com.elnenor.videotemplatelibs.video.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.elnenor.media.AVUtils;
import com.elnenor.videotemplatelibs.core.callback.LoadingProgressListener;
import com.elnenor.videotemplatelibs.rhythm.RhythmVideoComposer;
import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.info.PositionItem;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

/**
 * Exports a template on its own thread: one frame for each entry of the placings, at the
 * template's frame rate, on the background's colour, each placed source (a picture, or a clip's
 * frame at that time) drawn into its quad (vertexPots, four x,y points from -1 to 1, y up) with its
 * alpha, the foreground picture over all; encoded to AVC in an MP4 under saveDir with the
 * template's music laid under it. The listener hears the progress and, at the end, whether the
 * video was made (getResult is its path).
 */
public class VideoExportTask implements Runnable {
    /**
     * The wait for an input buffer, and for output once end of stream is queued: 10 ms.
     */
    private static final int TIMEOUT_US = 10000;

    private final ExportParams params;
    private final LoadingProgressListener listener;
    /**
     * Holds decoded pictures by path; a failed decode is stored as null and is not retried.
     */
    private final HashMap<String, Bitmap> pictures = new HashMap<>();
    private final HashMap<String, MediaMetadataRetriever> clips = new HashMap<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Thread thread;
    private volatile String result;

    public VideoExportTask(Context context, ExportParams params, LoadingProgressListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void start() {
        thread = new Thread(this, "VideoExportTask");
        thread.start();
    }

    /**
     * This only sets the interrupt flag; encode returns false on its next loop turn, and the
     * listener then hears false.
     */
    public void cancel() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    public String getResult() {
        return result;
    }

    @Override
    public void run() {
        // The name comes from the current time in milliseconds; the bare video is written first to
        // the same name plus .video.mp4.
        String output = new File(params.saveDir, System.currentTimeMillis() + ".mp4").getPath();
        File videoOnly = new File(output + ".video.mp4");
        boolean done = false;
        try {
            done = encode(videoOnly.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is in finally so clips are released even when encode throws.
            for (MediaMetadataRetriever r : clips.values()) {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (done) {
            SourceBean.Music music = params.sourceBean.music;
            String audio = music != null && music.file != null ? params.sourceBean.getResDir() + music.file : null;
            // No music, a missing music file or a failed avAudioReplace all fall back to renaming
            // the silent video to the output; only a failed rename fails the export.
            if (audio == null || !new File(audio).isFile()
                    || !AVUtils.avAudioReplace(videoOnly.getPath(), audio, false, false, 0, false, 0, output)) {
                done = videoOnly.renameTo(new File(output));
            }
        }
        videoOnly.delete();
        result = done ? output : null;
        if (listener != null) listener.onLoadingChanged(done);
    }

    private boolean encode(String path) throws Exception {
        SourceBean source = params.sourceBean;
        // Rounded down to even sides, as NV12's chroma covers 2x2 blocks: 1081 becomes 1080.
        int width = source.width / 2 * 2;
        int height = source.height / 2 * 2;
        int rate = source.frameRate > 0 ? source.frameRate : 25;
        List<List<PositionItem>> frames = params.positionItems;
        int count = frames != null ? frames.size() : 0;
        if (width <= 0 || height <= 0 || count == 0) {
            return false;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // width x height x 4 bit/s: 1080x1920 gives 8,294,400.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, rate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            encoder.release();
            throw e;
        }
        // A one-slot array so drain can store the track it adds; while it stays -1 the muxer never
        // started, and stopping it would throw.
        int[] track = {-1};
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        int[] argb = new int[width * height];
        // 1.5 bytes per pixel: a full Y plane plus quarter-size U and V interleaved; 1080x1920
        // needs 3,110,400 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            // Counts buffers handed over: count frames, then one more carrying end of stream,
            // hence queued <= count.
            int queued = 0;
            boolean ended = false;
            while (!ended) {
                if (Thread.interrupted()) {
                    return false;
                }
                if (queued <= count) {
                    int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(in);
                        buffer.clear();
                        if (queued == count) {
                            encoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            // Frame times come from the index: at 25 fps, frame 10 is at 400000
                            // µs.
                            long timeUs = queued * 1000000L / rate;
                            drawFrame(canvas, frames.get(queued), timeUs, width, height);
                            frame.getPixels(argb, 0, width, 0, 0, width, height);
                            RhythmVideoComposer.toNV12(argb, yuv, width, height);
                            buffer.put(yuv);
                            encoder.queueInputBuffer(in, 0, yuv.length, timeUs, 0);
                            // Integer percent of frames queued: with 4 frames it gives 0, 25, 50,
                            // 75; completion is reported through onLoadingChanged instead.
                            if (listener != null) listener.onProgress(queued * 100 / count);
                        }
                        queued++;
                    }
                }
                // While frames remain, drain does not wait, so input keeps flowing; after end of
                // stream it waits up to the timeout, and the loop ends when drain returns true.
                ended = RhythmVideoComposer.drain(encoder, muxer, info, track, queued > count ? TIMEOUT_US : 0);
            }
        } finally {
            encoder.stop();
            encoder.release();
            if (track[0] >= 0) {
                muxer.stop();
            }
            muxer.release();
            frame.recycle();
        }
        return true;
    }

    private void drawFrame(Canvas canvas, List<PositionItem> items, long timeUs, int width, int height) {
        SourceBean source = params.sourceBean;
        canvas.drawColor(source.bg != null ? source.bg.getBgColor() : 0xFF000000);
        if (items != null) {
            for (PositionItem item : items) {
                // Skips items of frameType 3 and items without exactly four x,y points.
                if (item == null || item.frameType == 3 || item.vertexPots == null || item.vertexPots.length != 8) {
                    continue;
                }
                Bitmap bmp = source(item.src, timeUs);
                if (bmp == null) {
                    continue;
                }
                // Bitmap corners in the order top-left, top-right, bottom-right, bottom-left are
                // matched pointwise to vertexPots, so the quad must list its points in that order.
                float[] src = {0, 0, bmp.getWidth(), 0, bmp.getWidth(), bmp.getHeight(), 0, bmp.getHeight()};
                float[] dst = new float[8];
                for (int i = 0; i < 4; i++) {
                    // x goes from -1..1 to 0..width; y is flipped since GL's up is the canvas's
                    // down: at 1080x1920, (0, 0.5) maps to (540, 480).
                    dst[i * 2] = (item.vertexPots[i * 2] + 1) / 2 * width;
                    dst[i * 2 + 1] = (1 - item.vertexPots[i * 2 + 1]) / 2 * height;
                }
                Matrix matrix = new Matrix();
                matrix.setPolyToPoly(src, 0, dst, 0, 4);
                // Only 1 to 254 is used; 0, or 255 and above, draw opaque, so an intAlpha of 0
                // does not hide the item.
                paint.setAlpha(item.intAlpha > 0 && item.intAlpha < 255 ? item.intAlpha : 255);
                canvas.drawBitmap(bmp, matrix, paint);
            }
        }
        paint.setAlpha(255);
        if (source.fg != null && source.fg.file != null) {
            Bitmap fg = picture(source.getResDir() + source.fg.file);
            if (fg != null) {
                canvas.drawBitmap(fg, null, new android.graphics.Rect(0, 0, width, height), paint);
            }
        }
    }

    /** The source of that id: its picture, or its clip's frame at timeUs. */
    private Bitmap source(String srcId, long timeUs) {
        SourceBean source = params.sourceBean;
        if (source.images != null) {
            for (SourceBean.Image image : source.images) {
                if (image.srcId != null && image.srcId.equals(srcId) && image.file != null) {
                    // The first image whose srcId matches wins; a path starting with the separator
                    // is used as is, others are relative to the resource dir; type 2 is a clip.
                    String path = image.file.startsWith(File.separator) ? image.file : source.getResDir() + image.file;
                    return image.type == 2 ? clipFrame(path, timeUs) : picture(path);
                }
            }
        }
        return null;
    }

    private Bitmap picture(String path) {
        if (!pictures.containsKey(path)) {
            pictures.put(path, BitmapFactory.decodeFile(path));
        }
        return pictures.get(path);
    }

    private Bitmap clipFrame(String path, long timeUs) {
        MediaMetadataRetriever r = clips.get(path);
        if (r == null) {
            r = new MediaMetadataRetriever();
            // The retriever is stored before setDataSource so that, if that throws, run still
            // releases it.
            clips.put(path, r);
            r.setDataSource(path);
        }
        return r.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
    }
}
