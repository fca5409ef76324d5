/*
 * Optionally cuts a time range out of a video, then re-encodes it when its size or bitrate exceeds
 * the given limits, and reports the outcome through the callback. Clipping writes a temporary mp4
 * with AVUtils.avClip and reports 10 of 100. Conversion reports 20, then 20–100 through
 * CompressProgressListener while AVUtils.avResize runs, and finishes with onComplete flagged true
 * or with onFail. When no conversion is needed, onComplete receives the clip or the source,
 * flagged false. Cancellation is read from controller.cancelled only between steps, and a
 * cancelled run returns without any completion callback.
 */
package cn.garmevio.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.PathConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class VideoCompressTask implements Runnable {
    final String sourcePath;
    final long clipStart;
    final long clipEnd;
    final VideoUtils.ProgressCallback callback;
    final VideoUtils.CancelToken controller;
    final int maxSize;
    final int maxBitRate;

    VideoCompressTask(String videoPath, long clipStart, long clipEnd,
                             VideoUtils.ProgressCallback callback, VideoUtils.CancelToken controller,
                             int maxSize, int maxBitRate) {
        this.sourcePath = videoPath;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
        this.callback = callback;
        this.controller = controller;
        this.maxSize = maxSize;
        this.maxBitRate = maxBitRate;
    }

    @Override
    public void run() {
        String videoInputPath = sourcePath;
        // The probe of the original source drives every later size and bitrate decision, including
        // after clipping.
        AVInfo videoInfo = VideoUtils.probe(videoInputPath, true);
        Log.v("comptag", "compAndClipVideoVerSoft videoBitRate--->" + videoInfo.videoBitRate);
        boolean hadClipped = false;
        // -1 marks an unset bound, so clipping runs only when both bounds are given.
        if (clipStart != -1L && clipEnd != -1L) {
            // 需要剪切
            String dir = CommonUtils.getStoragePath() + PathConfig.videoTempDir;
            File fDir = new File(dir);
            if (!fDir.exists()) {
                fDir.mkdirs();
            }
            // An empty .nomedia file keeps media scanners out of the temp directory; a failure to
            // create it is only logged.
            File nomedia = new File(dir + "/" + ".nomedia");
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The name is the timestamp plus an unpadded random number from 0 to 9999, so two runs
            // in the same second can still differ.
            String name = simpleDate.format(new Date()) + String.format("%d", ((int) (Math.random() * 10000))) + ".mp4";
            String path = dir + "/" + name;

            AVUtils.avClip(sourcePath, clipStart, clipEnd, path);
            hadClipped = true;

            // From here on, the clipped file rather than the source is the input for conversion or
            // the returned result.
            videoInputPath = path;

            if (callback != null) {
                // 10: “剪切”的进度
                callback.onProgress(10, 100);
            }

            // Cancelling after the clip returns without calling either onComplete or onFail.
            if (controller.cancelled) {
                // 已经取消
                return;
            }
        }

        // maxSize of 0 or less turns the size limit off, and maxBitRate of -1 turns the bitrate
        // limit off. Exceeding either limit forces conversion; for example, 1920 by 1080 with
        // maxSize 1280 converts.
        boolean needConvert = false;
        if (maxSize > 0 && (videoInfo.width > maxSize || videoInfo.height > maxSize)) {
            // 需要压缩
            needConvert = true;
        }

        if (maxBitRate != -1 && videoInfo.videoBitRate > maxBitRate) {
            // 码率超过了限制
            needConvert = true;
        }

        if (needConvert) {
            // 原文件路径，需要删除的
            String sourceFile = "";
            // Only a clipped intermediate is queued for deletion; the caller's source file is
            // never removed.
            if (hadClipped) {
                sourceFile = videoInputPath;
            }

            String dir = CommonUtils.getStoragePath() + PathConfig.videoTempDir;
            File fDir = new File(dir);
            if (!fDir.exists()) {
                fDir.mkdirs();
            }
            File nomedia = new File(dir + "/" + ".nomedia");
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String name = simpleDate.format(new Date()) + String.format("%d", ((int) (Math.random() * 10000))) + ".mp4";
            if (callback != null) {
                // 20: “压缩视频”的开始进度
                callback.onProgress(20, 100);
            }

            if (controller.cancelled) {
                // 已经取消
                return;
            }

            // The longer side is scaled to maxSize, so 1920 by 1080 with maxSize 1280 gives s of
            // about 0.667 and a target of 1280 by 720. Equal sides take the height branch, and a
            // bitrate-only conversion keeps s at 1.
            float s = 1.0f;
            if (maxSize > 0 && (videoInfo.width > maxSize || videoInfo.height > maxSize)) {
                // 需要压缩
                if (videoInfo.width > videoInfo.height) {
                    s = maxSize * 1.0f / videoInfo.width;
                } else {
                    s = maxSize * 1.0f / videoInfo.height;
                }
            }
            int dstWidth = (int)(videoInfo.width * s);
            int dstHeight = (int)(videoInfo.height * s);

            //兼容旋转的视频。。。
            int r = videoInfo.videoRotation;
            // For 90 or 270 degrees the sides are swapped without a temporary variable, so 1280 by
            // 720 becomes 720 by 1280.
            if (r % 180 != 0) {
                //旋转了（（90/270)*n + 0）度，那么旋转后的宽高需要交换
                dstWidth = dstWidth + dstHeight;
                dstHeight = dstWidth - dstHeight;
                dstWidth = dstWidth - dstHeight;
            }

            // Passes the shorter target side, whether the longer side is under 3000, and a
            // CompressProgressListener for the 20–100 band; the output goes to dir plus name.
            boolean success = AVUtils.avResize(videoInputPath, 30, false, "crf=28",
                    Math.min(dstWidth, dstHeight), 0, Math.max(dstWidth, dstHeight) < 3000, 28,
                    new CompressProgressListener(this), dir + name);
            if (success) {
                // A cancel made during encoding is only noticed here, after avResize has finished,
                // and it suppresses the callbacks.
                if (controller.cancelled) {
                    // 已经取消
                    return;
                }

                if (callback != null) {
                    callback.onProgress(100, 100);
                    // The true flag tells the callback that the result is a newly converted file.
                    callback.onComplete(
                            VideoUtils.toResult(
                                    dir + name),
                            true);
                }

                if (!TextUtils.isEmpty(sourceFile)) {
                    // 删除原文件
                    File f = new File(sourceFile);
                    if (f.exists()) {
                        f.delete();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else {
            // No conversion is needed here, so the result is the clip when one was made and
            // otherwise the source, flagged false.
            if (callback != null) {
                callback.onComplete(
                        VideoUtils.toResult(
                                videoInputPath),
                        false);
            }
        }
    }
}
