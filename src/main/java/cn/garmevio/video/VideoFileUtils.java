/*
 * Builds and checks file paths for video work. It provides a lazily resolved cache directory with
 * a "mix" subfolder for temporary files named by random UUIDs, and a timestamped output path in
 * the user's save directory. It also has copy, delete and validity helpers. The mix folder path
 * stays cached in mixDir until clearMixDir deletes the folder and resets it; the next getMixDir
 * then rebuilds it.
 */
package cn.garmevio.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.AssetUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class VideoFileUtils {
    public static String videoDir;

    /**
     * 合成中的文件路径
     */
    private static String mixDir;

    /**
     * 获取缓存的文件夹路径
     */
    public static String getVideoDir() {
        // Resolved once and cached; later calls reuse it even if the storage directory changes.
        if (TextUtils.isEmpty(videoDir)) {
            videoDir = AppConfig.getStorageDir(MyApplication.getInstance()) + "/.temp/video";
        }
        return videoDir;
    }

    public static String getOutputDir() {
        String outputDir = UserSettings.getSaveDir();
        BitmapUtils.makeDirs(outputDir);
        return outputDir;
    }

    public static String createOutputVideoPath() {
        String outputDir = getOutputDir();
        BitmapUtils.makeDirs(outputDir);
        // Names take the form prefix_yyyyMMddHHmmss.mp4 with second precision, so two calls in the
        // same second return the same path.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String videoName = AppConfig.getFileNamePrefix(MyApplication.getInstance()) + "_" + timestamp + ".mp4";
        String outputFile = outputDir + File.separator + videoName;
        return outputFile;
    }

    /**
     * 删除指定的文件
     */
    public static boolean deleteFile(String filePath) {
        return AssetUtils.deleteFile(filePath);
    }

    public static boolean copyFile(String sourcePath, String destinationPath) {
        return AssetUtils.copyFile(sourcePath, destinationPath);
    }

    /**
     * 清除合成文件夹
     */
    public static void clearMixDir() {
        if (mixDir != null && new File(mixDir).exists()) {
            AssetUtils.deleteDir(mixDir, false);
        }
        // Reset so that the next getMixDir rebuilds the path and createMixFilePath recreates the
        // folder.
        mixDir = null;
    }

    /**
     * 按文件后缀创建一个合成过程中的临时文件路径，不支持的后缀返回 null
     */
    @SuppressLint("WrongConstant")
    public static String createTempPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // create a file path
        String suffix = null;
        // The suffix keeps its dot: "clip.mp3" gives ".mp3", and a name without a dot falls back
        // to ".temp".
        int index = fileName.lastIndexOf(".");
        if (index > -1) {
            try {
                suffix = fileName.substring(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String filePath = null;
        // Matching is exact and case-sensitive, so ".MP4" or ".txt" leave filePath null.
        if (suffix == null) {
            filePath = createMixFilePath(".temp");
        } else if (".aac".equals(suffix)) {
            filePath = createMixFilePath(".aac");
        } else if (".wav".equals(suffix)) {
            filePath = createMixFilePath(".wav");
        } else if (".pcm".equals(suffix)) {
            filePath = createMixFilePath(".pcm");
        } else if (".mp3".equals(suffix)) {
            filePath = createMixFilePath(".mp3");
        } else if (".mp4".equals(suffix)) {
            filePath = createMixFilePath(".mp4");
        } else if (".h264".equals(suffix)) {
            filePath = createMixFilePath(".h264");
        } else if (".m4a".equals(suffix)) {
            filePath = createMixFilePath(".m4a");
        }

        return filePath;
    }

    /**
     * 视频合成中的存放文件夹
     */
    public static String getMixDir() {
        if (TextUtils.isEmpty(mixDir)) {
            mixDir = getVideoDir() + File.separator + "mix";
        }
        return mixDir;
    }

    /**
     * 创建一个合成过程中的文件路径
     */
    public static String createMixFilePath(@Format String format) {
        // Each call creates the folder if needed and uses a random UUID name, so repeated calls
        // get distinct paths.
        mixDir = getMixDir();
        BitmapUtils.makeDirs(mixDir);
        return mixDir + File.separator + UUID.randomUUID() + format;
    }

    /**
     * 判断是否为有效的视频文件
     *
     * @param path file path
     * @return true if valid
     */
    public static boolean isValidVideoFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Files of 2048 bytes or less count as invalid, and any error while checking gives
                // false.
                return file.exists() && file.canRead() && file.length() > 2048L;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * 文件后缀
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Format {
    }
}
