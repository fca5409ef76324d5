package com.elnenor.videotemplatelibs.rhythm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import cn.garmevio.character.render.RenderItem;

import com.elnenor.media.AVUtils;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.template.bean.FrameScaleType;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 功能描述:
 *
 * 按模板节奏合成视频: 每个场景画它的图片（视频取对应时间的帧），转场处前后两张交叉淡化，
 * 叠加 FrameSource 给出的文字帧，编码成 H.264，再配上模板音乐，写到 savePath。
 */
public class RhythmVideoComposer implements Runnable {
    public interface ComposeListener {
        void onSuccess(String path);

        void onCancelled();

        void onError();
    }

    private static final int FRAME_RATE = 30;
    private static final int TIMEOUT_US = 10000;

    private final MusicRhythmData data;
    private final FrameSource frameSource;
    private ComposeListener listener;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** The decoded pictures of the scenes being drawn (at most the two of a transition). */
    private final LinkedHashMap<Integer, Bitmap> pictures = new LinkedHashMap<>();
    private MediaMetadataRetriever retriever;

    public RhythmVideoComposer(Context context, MusicRhythmData data, FrameSource frameSource) {
        this.data = data;
        this.frameSource = frameSource;
    }

    public void setListener(ComposeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String output = data.savePath;
        File videoOnly = new File(output + ".video.mp4");
        boolean done;
        try {
            done = encodeVideo(videoOnly.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            videoOnly.delete();
            if (listener != null) listener.onError();
            return;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (!done) {
            videoOnly.delete();
            if (listener != null) listener.onCancelled();
            return;
        }
        // The music is cut to the video; without music (or when it can't be read) the video stays silent.
        String music = data.templateData.music;
        if (music == null || !new File(music).isFile()
                || !AVUtils.avAudioReplace(videoOnly.getPath(), music, false, false, 0, false, 0, output)) {
            new File(output).delete();
            if (!videoOnly.renameTo(new File(output))) {
                if (listener != null) listener.onError();
                return;
            }
        }
        videoOnly.delete();
        if (listener != null) listener.onSuccess(output);
    }

    /**
     * Encodes one frame every 1/FRAME_RATE s up to the template's duration. Returns false when the
     * thread was interrupted.
     */
    private boolean encodeVideo(String path) throws Exception {
        int width = data.getWidth();
        int height = data.getHeight();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            encoder.stop();
            encoder.release();
            throw e;
        }
        int[] track = {-1};
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        int[] argb = new int[width * height];
        byte[] yuv = new byte[width * height * 3 / 2];
        long duration = data.templateData.duration;
        int frames = (int) ((duration * FRAME_RATE + 999) / 1000);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            int queued = 0;
            boolean ended = false;
            while (!ended) {
                if (Thread.interrupted()) {
                    return false;
                }
                if (queued <= frames) {
                    int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(in);
                        buffer.clear();
                        if (queued == frames) {
                            encoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            long timeMs = queued * 1000L / FRAME_RATE;
                            drawFrame(canvas, timeMs, width, height);
                            frame.getPixels(argb, 0, width, 0, 0, width, height);
                            toNV12(argb, yuv, width, height);
                            buffer.put(yuv);
                            encoder.queueInputBuffer(in, 0, yuv.length, timeMs * 1000, 0);
                        }
                        queued++;
                    }
                }
                // Once every frame is in, it waits for the encoder's output instead of asking again at once.
                ended = drain(encoder, muxer, info, track, queued > frames ? TIMEOUT_US : 0);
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

    /** Writes what the encoder has ready; true once its end of stream came out. */
    public static boolean drain(MediaCodec encoder, MediaMuxer muxer, MediaCodec.BufferInfo info, int[] track, long timeoutUs) {
        while (true) {
            int out = encoder.dequeueOutputBuffer(info, timeoutUs);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track[0] = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (out >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0 && track[0] >= 0) {
                    ByteBuffer buffer = encoder.getOutputBuffer(out);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    muxer.writeSampleData(track[0], buffer, info);
                }
                encoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            } else if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            }
        }
    }

    /**
     * The scene at timeMs is the first whose switch time (the end of its transition, if drawn) has
     * not passed, the last one after that; inside its transition the next scene fades in over it
     * (the plain cross fade of the transitions' base).
     */
    private void drawFrame(Canvas canvas, long timeMs, int width, int height) {
        canvas.drawColor(Color.BLACK);
        ArrayList<Scene> scenes = data.templateData.sceneList;
        int time = (int) timeMs;
        int index = scenes.size() - 1;
        for (int i = 0; i < scenes.size(); i++) {
            if (time <= scenes.get(i).getSwitchTime()) {
                index = i;
                break;
            }
        }
        Scene scene = scenes.get(index);
        drawScene(canvas, index, time - scene.sceneStart, width, height, 255);
        if (index + 1 < scenes.size() && scene.needDrawTransition() && time > scene.getTransitionStartTime()) {
            float progress = Math.min(1f, (time - scene.getTransitionStartTime()) / (float) scene.transitionDuration);
            drawScene(canvas, index + 1, 0, width, height, (int) (255 * progress));
        }
        if (frameSource != null) {
            ArrayList<RenderItem> items = frameSource.getFramesAt(timeMs);
            if (items != null) {
                for (RenderItem item : items) {
                    if (item == null || item.bitmap == null) continue;
                    Matrix matrix = new Matrix();
                    matrix.postScale(item.scaleX, item.scaleY);
                    matrix.postRotate(item.rotation);
                    matrix.postTranslate(item.x, item.y);
                    canvas.drawBitmap(item.bitmap, matrix, null);
                }
            }
        }
    }

    /** Images follow the scenes, wrapping around the picked images as the preview does. */
    private void drawScene(Canvas canvas, int sceneIndex, int offsetMs, int width, int height, int alpha) {
        if (data.images == null || data.images.isEmpty()) return;
        int imageIndex = sceneIndex % data.images.size();
        Image image = data.images.get(imageIndex);
        Bitmap bitmap = image.getImageType() == Image.IMAGE_TYPE_VIDEO
                ? videoFrame(image.getPath(), offsetMs) : picture(imageIndex, image.getPath(), width, height);
        if (bitmap == null) return;
        float scaleX = width / (float) bitmap.getWidth();
        float scaleY = height / (float) bitmap.getHeight();
        float scale = image.getFrameScaleType() == FrameScaleType.scale_not_full_in
                ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(image.getRotate());
        matrix.postScale(scale, scale);
        matrix.postTranslate(width / 2f, height / 2f);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private Bitmap picture(int index, String path, int width, int height) {
        Bitmap bitmap = pictures.get(index);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (pictures.size() == 2) {
                pictures.remove(pictures.keySet().iterator().next());
            }
            pictures.put(index, bitmap);
        }
        return bitmap;
    }

    private Bitmap videoFrame(String path, int offsetMs) {
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        retriever.setDataSource(path);
        return retriever.getFrameAtTime(offsetMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
    }

    /** ARGB pixels to the encoder's YUV 4:2:0 with interleaved U and V (BT.601). */
    public static void toNV12(int[] argb, byte[] yuv, int width, int height) {
        int uv = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                yuv[j * width + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    yuv[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }
}
