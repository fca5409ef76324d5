/*
 * Serializable description of a template's source material: resource directory, duration, output
 * size and frame rate, plus lists of images, filters and texts, and optional music, background,
 * foreground and mask entries. The images list holds the nested Image class declared below.
 */
package com.elnenor.videotemplatelibs.template.bean;

import android.text.TextUtils;

import com.elnenor.videotemplatelibs.template.bean.info.Background;
import com.elnenor.videotemplatelibs.template.bean.info.FilterData;
import com.elnenor.videotemplatelibs.template.bean.info.Foreground;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class SourceBean implements Serializable {
    private static final long serialVersionUID = 2006303960578596442L;
    private String resDir;
    private long duration;
    public int width;
    public int height;
    public int frameRate;
    public List<Image> images;
    public List<FilterData> filters; // 滤镜数据合集
    public Music music;
    public Background bg;
    public Foreground fg;
    public List<Text> texts;
    public Mask mask;

    public long getDuration() {
        return duration;
    }

    /**
     * Appends the platform separator on first read and writes the result back into the field, so
     * res becomes res/ where the separator is a slash; null or empty values are returned
     * unchanged.
     */
    public String getResDir() {

        if (!TextUtils.isEmpty(resDir)) {
            if (!resDir.endsWith(File.separator)) {
                resDir = resDir + File.separator;
            }
        }
        return resDir;

    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setResDir(String resDir) {
        this.resDir = resDir;
    }

    /**
     * Mask, Text, Music and Image below are plain field holders with no logic.
     */
    public static class Mask implements Serializable {
        private static final long serialVersionUID = -8926599877507637696L;
        public String file;
        public int type;
    }

    public static class Text implements Serializable {
        private static final long serialVersionUID = -3635785484673934868L;
        public String file;
        public String srcId;
        public int width;
        public int height;
    }

    public static class Music implements Serializable {
        private static final long serialVersionUID = 1431304866750297353L;
        public String file;
    }

    /**
     * Holds one source image's file reference, crop values, rotation, size and flags; nothing in
     * this class reads or checks them.
     */
    public static class Image implements Serializable {
        private static final long serialVersionUID = -8124196175341361386L;
        public String file;
        public String srcId;
        public float cropLeft;
        public float cropRight;
        public float cropTop;
        public float cropBottom;
        public int rotate;
        public int width;
        public int height;
        public int flags;
        public int type;
        public int minSize;
        public boolean needRepeat;
    }
}
