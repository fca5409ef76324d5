/*
 * Checks a video's size, bit rate and frame rate, and re-encodes it into a hidden folder on
 * external storage only when it goes over the limits. It can also cut a time range out of the
 * video first and move the MP4 index to the front of the file. The four public compress methods
 * validate the path, then do all their work on a new thread and report through
 * OnVideoCompListener. Each returns a VideoCompAndEditTask whose volatile flag is checked between
 * steps. The Ver2 and Hard variants hand encoding to a VideoEditTask on one more thread, while the
 * Soft variants call AVUtils.avResize on the worker thread itself.
 */
package cn.garmevio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elnenor.community.VideoEditTask;
import com.elnenor.media.AVInfo;
import com.elnenor.media.AVListener;
import com.elnenor.media.AVUtils;
import com.garnefen.circle.Constant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoUtils {

    /**
     * Callbacks shared by every compress method. They are called from background threads, not the
     * caller's. total is always 100 in the calls shown here. change is true when a newly encoded
     * file is returned and false when the input (or the plain clip) is returned as is.
     */
    public interface OnVideoCompListener {
        void onProgress(int now, int total);

        void onSuccess(String videoPath, boolean change);

        void onError();
    }

    /**
     * Handle returned to callers so they can stop a running job. The workers check isCancel after
     * clipping, before encoding and when encoding ends, and return without any further callback
     * once it is set.
     */
    public static class VideoCompAndEditTask{
        /**
         * volatile because cancel() writes it on the caller's thread while the worker threads read
         * it.
         */
        volatile boolean isCancel = false;
        VideoEditTask task;

        /**
         * The flag is set before the task is cancelled, so an encoder callback that arrives during
         * the cancel is already suppressed. task is only set by the VideoEditTask-based methods,
         * so for the Soft variants this only raises the flag.
         */
        public void cancel() {
            isCancel = true;
            if(task != null)
                task.cancel();
        }

        public VideoEditTask getTask() {
            return task;
        }

        public void setTask(VideoEditTask task) {
            this.task = task;
        }
    }



    /**
     * Fills a fresh AVInfo through AVUtils.avInfo and returns null when that call reports failure.
     * Every compress method treats null as onError. realInfo is passed straight through.
     */
    public static AVInfo getVideoInfo(String videoPath, boolean realInfo)
    {
        AVInfo out_info = new AVInfo();
        if (AVUtils.avInfo(videoPath, out_info, realInfo))
            return out_info;
        return null;
    }

    /**
     * Writes the part of input from startTime (ms) lasting duration (ms) to output. Runs on the
     * calling thread; returns whether the clip was written.
     */
    public static boolean cutVideo(String input, String output, long startTime, long duration)
    {
        return AVUtils.avClip(input, startTime, startTime + duration, output);
    }

    /**
     * Optionally clips [startTime, endTime], then encodes with VideoEditTask if the longer side
     * exceeds videoSize or the bit rate exceeds maxbiatRate. Pass -1 for both times to skip the
     * clip, videoSize <= 0 to ignore resolution, and maxbiatRate -1 to ignore bit rate. Progress
     * runs 30 (clipped), 70 (encoding started), then 100.
     */
    public static VideoCompAndEditTask compAndClipVideoVer2(final Context context, final String videoPath, final int videoSize, final int maxbiatRate, final int startTime, final int endTime, final OnVideoCompListener listener)
    {
        // A null context returns null without calling the listener.
        if(context == null)
            return null;
        // An empty path is reported through onError, and null is returned, so no handle exists to
        // cancel.
        if (TextUtils.isEmpty(videoPath)) {
            if (listener != null) {
                listener.onError();
            }
            return null;
        }
        final VideoCompAndEditTask videoCompAndEditTask = new VideoCompAndEditTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean hasClip = false;
                String clipFilePath = videoPath;
                String editTmpVideo;
                // Probed on the worker thread because avInfo reads the file.
                AVInfo videoAVInfo = getVideoInfo(videoPath, true);
                if(videoAVInfo == null){
                    if (listener != null)
                        listener.onError();
                    return;
                }
                int bitRate = videoAVInfo.videoBitRate;
                Log.v("comptag", "compAndClipVideoVer2 videoBitRate--->"+videoAVInfo.videoBitRate);
                // Both times must differ from -1 to clip; if only one is -1, the whole video is
                // used. The times are multiplied by 1000 as ints before avClip, so values above
                // 2147483 overflow.
                if(startTime != -1 && endTime != -1){
                    hasClip = true;
                    //剪裁
                    String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;
                    File videoDir = new File(dirPath);
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    // An empty .nomedia file makes the Android media scanner skip this folder, so
                    // temporary and compressed videos don't show up in the gallery. Failure to
                    // create it is only logged.
                    File nomedia = new File(dirPath + "/.nomedia");
                    if (!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    // Name is a 14-digit timestamp plus a random 0–9999 integer, so two calls
                    // within the same second differ only by that random part.
                    String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";
                    clipFilePath = dirPath + "/" + fileName;
                    if (!AVUtils.avClip(videoPath, startTime * 1000, endTime * 1000, clipFilePath)) {
                        if (listener != null)
                            listener.onError();
                        return;
                    }
                    if (listener != null)
                        listener.onProgress(30, 100);
                    if(videoCompAndEditTask.isCancel)
                        return;
                }
                // Resolution alone decides first. For example, videoSize 960 with a 1920x1080
                // source gives true.
                boolean needComp = (videoSize > 0 && (videoAVInfo.width > videoSize || videoAVInfo.height > videoSize));

                if(maxbiatRate != -1 && bitRate > maxbiatRate)
                    needComp = true;
                Log.v("cgfstag", "needcomp");

                // The bit rate passed to the encoder is clamped to the maximum. When no limit
                // applies, the source bit rate is kept.
                if(maxbiatRate != -1 && bitRate > maxbiatRate)
                    bitRate = maxbiatRate;
                if(needComp)
                {
                    // Remembers the clip file so it can be deleted after encoding. An empty string
                    // means the input was the caller's own file, which must not be deleted.
                    editTmpVideo = hasClip ? clipFilePath : "";

                    String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;
                    File videoDir = new File(dirPath);
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    File nomedia = new File(dirPath + "/.nomedia");
                    if (!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";

                    final String compFilePath = dirPath + fileName;
                    if (listener != null)
                            listener.onProgress(70, 100);
                    if(videoCompAndEditTask.isCancel)
                        return;

                    // Scales by the longer side. For example, 1920x1080 with videoSize 960 gives
                    // rate 0.5. If only the bit rate triggered compression, rate stays 1.0.
                    float rate = 1.0f;
                    if (videoSize > 0 && (videoAVInfo.width > videoSize || videoAVInfo.height > videoSize)) {
                        if (videoAVInfo.width > videoAVInfo.height)
                            rate = videoSize * 1.0f / videoAVInfo.width;
                        else
                            rate = videoSize * 1.0f / videoAVInfo.height;
                    }
                    // Continuing the example: 960x540, then rounding to 16 gives 960 (60.5
                    // truncates to 60) and 544 (33.75+0.5 truncates to 34).
                    int resize_w = (int) (videoAVInfo.width * rate);
                    int resize_h = (int) (videoAVInfo.height * rate);
                    // round to the nearest multiple of 16
                    resize_w = (int) (((float) resize_w / (float) 16) + 0.5f) * 16;
                    resize_h = (int) (((float) resize_h / (float) 16) + 0.5f) * 16;

                    // A rotation of 90 or 270 degrees means the stored frame is sideways, so width
                    // and height are swapped. The three XORs swap them without a temporary
                    // variable.
                    if (videoAVInfo.videoRotation % 180 != 0)
                    {
                        resize_w = resize_w ^ resize_h;
                        resize_h = resize_w ^ resize_h;
                        resize_w = resize_w ^ resize_h;
                    }
                    final String finalCompFilePath = compFilePath;
                    VideoEditTask.Builder builder = new VideoEditTask.Builder(context);
                    builder.setInputPath(clipFilePath).setOutputPath(compFilePath).setVideoSize(resize_w, resize_h).setBitRate(bitRate);

                    // Duration is in milliseconds, so 1800 frames over 30000 ms gives 60 fps,
                    // which is capped to 30. This is floating-point division, so a zero duration
                    // does not throw. Otherwise the builder's default frame rate is used.
                    float fps = (((videoAVInfo.frameCount * 1000.0f) / (float) videoAVInfo.videoDuration));
                    if (fps > 30) {
                        builder.setFrameRate(30);
                    }
                    final String finalEditTmpVideo = editTmpVideo;
                    // Encoder progress is ignored here, so the listener sees only 30, 70 and 100.
                    builder.setListener(new VideoEditTask.EditListener() {
                        @Override
                        public void onProgress(int i) {
                        }

                        @Override
                        public void onFinish(String s) {
                            // After cancel, a finish callback is dropped and the output file is
                            // left on disk.
                            if(videoCompAndEditTask.isCancel)
                                return;
                            if (listener != null) {
                                listener.onProgress(100, 100);
                                // The returned path may be a second, remuxed copy of the
                                // compressed file (see moovAdjust).
                                listener.onSuccess(moovAdjust(finalCompFilePath), true);
                            }
                            // Deleted only after onSuccess returns, so the listener never receives
                            // this path.
                            if (!TextUtils.isEmpty(finalEditTmpVideo)) {
                                //如果有剪裁过程，就把剪裁视频删除
                                File tempVideo = new File(finalEditTmpVideo);
                                if (tempVideo.exists()) {
                                    tempVideo.delete();
                                }
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError() {
                            if(videoCompAndEditTask.isCancel)
                                return;
                            if (listener != null)
                                listener.onError();
                        }
                    });

                    VideoEditTask editTask = builder.setInputPath(clipFilePath).build();
                    // Stored before the thread starts, so cancel() from this point can reach the
                    // encoder.
                    videoCompAndEditTask.setTask(editTask);
                    try {
                        // The encoder runs on its own thread, and this worker thread ends here.
                        // Success or failure arrives through the EditListener above.
                        new Thread(editTask).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.onError();
                    }
                }
                else{//不需要压缩
                        // The clip file (or the original) is returned as is, and a clip made
                        // earlier is kept because it is the result.
                        if (listener != null)
                            listener.onSuccess(moovAdjust(clipFilePath), false);
                }
            }
        }).start();
        // Returned at once, before any work is done on the worker thread.
        return videoCompAndEditTask;
    }
    /**
     * Same clip and decision rules as compAndClipVideoVer2, but encoding is done by
     * AVUtils.avResize on the worker thread itself. Progress therefore comes from the resizer: 30
     * after a clip, 2 before resizing, then resizer progress scaled to 0–100.
     */
    public static VideoCompAndEditTask compAndClipVideoVerSoft(final String videoPath, final int videoSize, final int maxbiratRate, final int startTime, final int endTime, final OnVideoCompListener listener)
    {
        if (TextUtils.isEmpty(videoPath)) {
            if (listener != null) {
                listener.onError();
            }
            return null;
        }
        final VideoCompAndEditTask videoCompAndEditTask = new VideoCompAndEditTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean hasClip = false;
                String clipFilePath = videoPath;
                String editTmpVideo;
                // Unlike compAndClipVideoVer2, exceptions from probing are caught here and end up
                // as onError.
                AVInfo videoAVInfo = null;
                try {
                    videoAVInfo = getVideoInfo(videoPath, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(videoAVInfo == null){
                    if (listener != null)
                        listener.onError();
                    return;
                }
                if(startTime != -1 && endTime != -1){
                    hasClip = true;
                    //剪裁
                    String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;
                    File videoDir = new File(dirPath);
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    File nomedia = new File(dirPath + "/.nomedia");
                    if (!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";
                    clipFilePath = dirPath + "/" + fileName;
                    if (!AVUtils.avClip(videoPath, startTime * 1000, endTime * 1000, clipFilePath)) {
                        if (listener != null)
                            listener.onError();
                        return;
                    }
                    if (listener != null)
                        listener.onProgress(30, 100);
                    if(videoCompAndEditTask.isCancel)
                        return;
                }

                boolean needComp = (videoSize > 0 && (videoAVInfo.width > videoSize || videoAVInfo.height > videoSize));

                // Bit rate only triggers compression here. No bit rate value is passed to
                // avResize.
                if(maxbiratRate != -1 && videoAVInfo.videoBitRate > maxbiratRate)
                    needComp = true;
                if(needComp)
                {
                    // Empty means nothing extra to delete, as in compAndClipVideoVer2.
                    editTmpVideo = hasClip ? clipFilePath : "";
                    String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;
                    File videoDir = new File(dirPath);
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    File nomedia = new File(dirPath + "/.nomedia");
                    if (!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";

                    if (listener != null)
                        listener.onProgress(2, 100);
                    if(videoCompAndEditTask.isCancel)
                        return;

                    float rate = 1.0f;
                    if (videoSize > 0 && (videoAVInfo.width > videoSize || videoAVInfo.height > videoSize)) {
                        if (videoAVInfo.width > videoAVInfo.height)
                            rate = videoSize * 1.0f / videoAVInfo.width;
                        else
                            rate = videoSize * 1.0f / videoAVInfo.height;
                    }
                    // No rounding to multiples of 16 in this path.
                    int resize_w = (int) (videoAVInfo.width * rate);
                    int resize_h = (int) (videoAVInfo.height * rate);

                    if (videoAVInfo.videoRotation % 180 != 0)
                    {
                        resize_w = resize_w ^ resize_h;
                        resize_h = resize_w ^ resize_h;
                        resize_w = resize_w ^ resize_h;
                    }
                    String compFilePath = dirPath + fileName;

                    // Measured on the resized, rotated size. For example, 3840x2160 with videoSize
                    // 0 gives true.
                    boolean uhd = resize_w >= 3000 || resize_h >= 3000;
                    // Only the shorter output side is passed to avResize.
                    int dims = resize_w < resize_h ? resize_w : resize_h;
                    // Blocks this thread until resizing ends. v from the encoder is multiplied by
                    // 100 and truncated.
                    boolean succ = AVUtils.avResize(clipFilePath, 30, false, "crf=28", dims, !uhd, new AVListener() {
                        @Override
                        public void onProgress(float v) {
                            if (listener != null)
                                listener.onProgress((int) (v * 100), 100);
                        }
                    }, compFilePath);
                    // Cancel is only checked after the resize has finished, so a cancelled job
                    // still runs to completion and then stays silent.
                    if (succ){
                        if(videoCompAndEditTask.isCancel)
                            return;
                        if (listener != null){
                            listener.onProgress(100, 100);
                            listener.onSuccess(moovAdjust(compFilePath), true);
                        }
                        if (!TextUtils.isEmpty(editTmpVideo)) {
                            //如果有剪裁过程，就把剪裁视频删除
                            File tempVideo = new File(editTmpVideo);
                            if (tempVideo.exists()) {
                                tempVideo.delete();
                            }
                        }
                    }
                    else {
                        if (listener != null)
                            listener.onError();
                    }
                }
                else{
                        // No cancel check on this branch; onSuccess still fires after cancel.
                        if (listener != null)
                            listener.onSuccess(moovAdjust(clipFilePath), false);
                }
            }
        }).start();
        return videoCompAndEditTask;
    }

    //修复moov atom 位置
    public static String moovAdjust(String path)
    {
        // When the MP4 index (moov atom) sits after the media data, the file is rewritten into a
        // new file with the index first, which lets players start before the whole file is read.
        // The new path is returned and the input file is left in place. Otherwise the input path
        // comes back unchanged.
        if(AVUtils.isMoovOnBack(path))
        {
            String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";

            String adjustPath = dirPath + fileName;
            // Writes to a fresh timestamped name in the hidden folder. The folder is not created
            // here; the compress methods create it before they encode.
            AVUtils.avRemuxer(path, adjustPath);
            path = adjustPath;
        }

        return path;
    }

    /**
     * Compresses with fixed limits: longer side 1280, bit rate 3145728 and 30 fps. No clipping is
     * done, and the input is never deleted.
     */
    public static VideoCompAndEditTask compVideoVerSoft(final String videoPath, final OnVideoCompListener listener)
    {
        if (TextUtils.isEmpty(videoPath)) {
            if (listener != null) {
                listener.onError();
            }
            return null;
        }
        final VideoCompAndEditTask videoCompAndEditTask = new VideoCompAndEditTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AVInfo avInfo = getVideoInfo(videoPath, true);
                if(avInfo == null){
                    if (listener != null)
                        listener.onError();
                    return;
                }
                // Non-short-circuit | evaluates all three tests. For example, a 1280x720 video at
                // 60 fps compresses only because of its frame rate.
                boolean comp = (avInfo.width > 1280 || avInfo.height > 1280) |
                        avInfo.videoBitRate > 3145728 |
                        (avInfo.frameCount * 1000.0f) / avInfo.videoDuration > 30;

                if(comp)
                {
                    String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;
                    File videoDir = new File(dirPath);
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    File nomedia = new File(dirPath + "/.nomedia");
                    if (!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";

                    if(videoCompAndEditTask.isCancel)
                        return;

                    float rate = 1.0f;
                    // Same longer-side scaling as the other variants, with 1280 fixed. For
                    // example, 1080x1920 gives rate 0.6667 and a size of 720x1280.
                    if (avInfo.width > 1280 || avInfo.height > 1280) {
                        if (avInfo.width > avInfo.height)
                            rate = 1280.0f / avInfo.width;
                        else
                            rate = 1280.0f / avInfo.height;
                    }
                    int resize_w = (int) (avInfo.width * rate);
                    int resize_h = (int) (avInfo.height * rate);

                    if (avInfo.videoRotation % 180 != 0)
                    {
                        resize_w = resize_w ^ resize_h;
                        resize_h = resize_w ^ resize_h;
                        resize_w = resize_w ^ resize_h;
                    }
                    String compFilePath = dirPath + fileName;

                    // Unlike compAndClipVideoVerSoft, this is measured on the source's longer
                    // side, before scaling.
                    boolean uhd = (avInfo.width > avInfo.height ? avInfo.width : avInfo.height) >= 3000;
                    int dims = resize_w < resize_h ? resize_w : resize_h;
                    // Blocks this thread; the source file is read directly.
                    boolean succ = AVUtils.avResize(videoPath, 30, false, "crf=28", dims, !uhd, new AVListener() {
                        @Override
                        public void onProgress(float v) {
                            if (listener != null)
                                listener.onProgress((int)(v * 100), 100);
                        }
                    }, compFilePath);
                    if (succ){
                        if(videoCompAndEditTask.isCancel)
                            return;
                        if (listener != null){
                            listener.onProgress(100, 100);
                            listener.onSuccess(moovAdjust(compFilePath), true);
                        }
                    }
                    else {
                        if (listener != null)
                            listener.onError();
                    }
                }
                else{
                    if (listener != null)
                        listener.onSuccess(moovAdjust(videoPath), false);
                }
            }
        }).start();
        return videoCompAndEditTask;
    }

    /**
     * Hardware-encoder variant with a 1280 longer-side cap and a 30 fps cap. The bit rate target
     * is derived from the output size and frame rate rather than a fixed limit, and compression
     * happens only when a limit is exceeded.
     */
    public static VideoCompAndEditTask compVideoVerHard(final Context context, final String videoPath, final OnVideoCompListener listener)
    {
        if (TextUtils.isEmpty(videoPath)) {
            if (listener != null) {
                listener.onError();
            }
            return null;
        }
        final VideoCompAndEditTask videoCompAndEditTask = new VideoCompAndEditTask();
        new Thread(new Runnable() {
            @Override
            public void run() {

                AVInfo avInfo = getVideoInfo(videoPath, true);
                if(avInfo == null){
                    if (listener != null)
                        listener.onError();
                    return;
                }
                // A source that fits within 1280 keeps its size; rate 1.0 also means no rounding
                // is done here.
                float rate = (avInfo.width > 1280 || avInfo.height > 1280) ? ((avInfo.width > avInfo.height) ? (1280.0f/avInfo.width) : (1280.0f / avInfo.height)) : 1.0f;
                int compWidth = (int) (avInfo.width * rate);
                int compHeight = (int) (avInfo.height * rate);
                if (avInfo.videoRotation % 180 != 0)
                {
                    compWidth = compWidth ^ compHeight;
                    compHeight = compWidth ^ compHeight;
                    compWidth = compWidth ^ compHeight;
                }

                // Duration is in milliseconds; the fps is cast to int, so any fractional part
                // is dropped.
                int compFps = (int) ((avInfo.frameCount * 1000.0f) / avInfo.videoDuration);

                boolean comp = (avInfo.width > 1280 || avInfo.height > 1280);
                // The frame rate is clamped before the bit rate is derived, so a 60 fps source is
                // budgeted as 30 fps.
                if(compFps > 30) {
                    comp = true;
                    compFps = 30;
                }
                // For example, 1280x720 at 30 fps gives a target of 6912000. A source above that
                // is re-encoded even when size and frame rate are within the limits.
                int compVideoRate = getHardCompBitrate(compWidth, compHeight, compFps);
                if(avInfo.videoBitRate > compVideoRate) {
                    comp = true;
                }

                if(comp)
                {
                    String dirPath = com.velrivex.utils.Utils.getSdcardPath() + Constant.PATH_NOMEDIA_VIDEO;
                    File videoDir = new File(dirPath);
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    File nomedia = new File(dirPath + "/.nomedia");
                    if (!nomedia.exists()) {
                        try {
                            nomedia.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String fileName = sdf.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".mp4";

                    if(videoCompAndEditTask.isCancel)
                        return;

                    final String compFilePath = dirPath + fileName;


                    VideoEditTask.Builder builder = new VideoEditTask.Builder(context);
                    builder.setInputPath(videoPath).setOutputPath(compFilePath).setVideoSize(compWidth, compHeight).setBitRate(compVideoRate);

                    // Always set here, unlike compAndClipVideoVer2, so a 24 fps source is encoded
                    // at 24.
                    builder.setFrameRate(compFps);
                    builder.setListener(new VideoEditTask.EditListener(){

                        // Encoder progress is forwarded directly as a percentage.
                        @Override
                        public void onProgress(int i) {
                            if (listener != null)
                                listener.onProgress(i, 100);
                        }

                        @Override
                        public void onFinish(String s) {
                            if (videoCompAndEditTask.isCancel)
                                return;
                            if (listener != null){
                                listener.onProgress(100, 100);
                                listener.onSuccess(moovAdjust(compFilePath), true);
                            }

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError() {
                            if(videoCompAndEditTask.isCancel)
                                return;
                            if (listener != null)
                                listener.onError();
                        }
                    });

                    VideoEditTask editTask = builder.setInputPath(videoPath).build();
                    videoCompAndEditTask.setTask(editTask);
                    try {
                        new Thread(editTask).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.onError();
                    }
                }
                else{
                    // The original path is returned (or a remuxed copy of it), with change false.
                    if (listener != null)
                        listener.onSuccess(moovAdjust(videoPath), false);
                }
            }
        }).start();
        return videoCompAndEditTask;
    }

    /**
     * 0.25 bits per pixel per frame. The product is computed in float and truncated to int.
     */
    private static int getHardCompBitrate(int width, int height, int fps)
    {
        return (int)(fps * 0.25f * width * height);
    }

}
