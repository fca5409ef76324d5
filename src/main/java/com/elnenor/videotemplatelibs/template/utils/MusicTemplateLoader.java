/*
 * Prepares a music template directory and parses it into MusicRhythmData. loadTemplate normalises
 * the directory and optionally clears it. If data.json is missing, it copies the asset archive in,
 * unzips it and deletes the archive. It then reads data.json with Gson, adjusts scene transitions,
 * makes the music path absolute and fills a missing duration from the audio file. The last loaded
 * directory is kept in currentDir for clearCache to delete, and every failure ends in null.
 */
package com.elnenor.videotemplatelibs.template.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.elnenor.nativeio.NativeIoHelper;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.MusicTemplateBean;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;
import com.elnenor.videotemplatelibs.utils.FileUtils2;
import com.google.gson.Gson;

import java.io.File;

public class MusicTemplateLoader {
    private static MusicTemplateLoader instance;
    private final Object lock = new Object();
    private String currentDir;

    private MusicTemplateLoader() {
    }

    /**
     * Lazily creates the single instance, taking the class lock only while it is still null.
     */
    public static MusicTemplateLoader getInstance() {
        if (instance == null) {
            synchronized (MusicTemplateLoader.class) {
                if (instance == null) {
                    instance = new MusicTemplateLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 检查文件是否存在
     * 0 不存在  1 存在  -1 目录创建失败
     */
    private static int checkFiles(String dir, String[] files) {
        // Null or empty input counts as not present, which makes loadTemplate extract.
        if (dir == null || files == null || files.length == 0) {
            return 0;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            // -1 lets the caller tell an unusable directory apart from missing files.
            boolean b = dirFile.mkdirs();
            if (!b) {
                return -1;
            }
        }

        int count = 0;
        File file;
        for (String f : files) {
            if (TextUtils.isEmpty(f)) {
                continue;
            }
            // Plain concatenation, so dir must already end with a separator, as loadTemplate
            // ensures.
            file = new File(dir + f);
            if (file.exists()) {
                count++;
            }
        }
        // Only a full match returns 1; an empty name is skipped but still counted in files.length,
        // so an array holding one can never report 1.
        if (count == files.length) {
            return 1;
        }
        return 0;
    }

    public synchronized MusicRhythmData loadTemplate(Context context, String assetPath, String dir, boolean isClear) {
        // Both the instance monitor and lock are held, so loadTemplate and clearCache never
        // overlap on this instance.
        synchronized (lock) {
            if (TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(dir)) {
                return null;
            }
            //路径末尾补上分隔符
            if (!dir.endsWith(File.separator)) {
                // Example: "/cache/music" becomes "/cache/music/" so that names like data.json can
                // be appended.
                dir += File.separator;
            }
            currentDir = dir;
            //是否先清理目录
            if (isClear) {
                // currentDir was just set to dir, so this deletes the target directory itself,
                // which is recreated below.
                clearCache();
            }
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                boolean b = dirFile.mkdirs();
                if (!b) {
                    return null;
                }
            }
            boolean isResult = false;
            // A result of 1 means data.json is already extracted, and the asset is not copied
            // again.
            int check = checkFiles(dir, new String[]{"data.json"});
            if (check == -1) {
                return null;
            } else if (check == 0) {
                String zipPath = dir + "music_temp.zip";
                boolean copy = NativeIoHelper.df6(context, assetPath, zipPath);
                if (copy && new File(zipPath).exists()) {
                    // The zip is deleted after the unzip attempt whatever its outcome; isResult
                    // stays false if the copy step failed.
                    isResult = ZipUtils.unzip(zipPath, dir, null);
                    //删除zip文件
                    FileUtils2.deletePath(zipPath);
                }
            } else {
                isResult = true;
            }
            if (!isResult) {
                return null;
            }
            try {
                byte[] dataBytes = NativeIoHelper.df3(dir + "data.json");
                // Decoded with the platform default charset.
                String value = new String(dataBytes);
                MusicTemplateBean templateData = new Gson().fromJson(value, MusicTemplateBean.class);
                if (templateData == null) {
                    return null;
                }
                // Scene transition durations are edited in place before the data is returned.
                SceneTransitionHelper.adjustTransitions(templateData.sceneList);
                // The template stores the music path relative to dir; this makes it a full path,
                // which the duration probe below opens.
                templateData.music = dir + templateData.music;
                // A non-positive duration is read from the audio file; if probing fails it stays
                // as parsed.
                if (templateData.duration <= 0) {
                    AVInfo avInfo = new AVInfo();
                    boolean info = AVUtils.avInfo(templateData.music, avInfo, true);
                    if (info) {
                        templateData.duration = avInfo.duration;
                    }
                }
                MusicRhythmData musicRhythmData = new MusicRhythmData(PictureRatio.getRatio(templateData.ratio));
                musicRhythmData.templateData = templateData;
                return musicRhythmData;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    public synchronized void clearCache() {
        synchronized (lock) {
            // Does nothing before the first loadTemplate call has set a directory.
            if (!TextUtils.isEmpty(currentDir)) {
                FileUtils2.deletePath(currentDir);
            }
        }
    }
}
