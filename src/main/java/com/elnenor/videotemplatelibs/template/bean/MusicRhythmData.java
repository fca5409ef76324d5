/*
 * Carries the template and images fed to the rhythm states and derives an output size from a
 * picture ratio and a maximum side length. Both setters recompute width and height at once, so the
 * getters always match the last ratio and size that were set.
 */
package com.elnenor.videotemplatelibs.template.bean;

import com.elnenor.videotemplatelibs.rhythm.entity.Image;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicRhythmData implements Serializable {
    private static final long serialVersionUID = -3869823235521031184L;
    public MusicTemplateBean templateData;
    //图片集合
    public ArrayList<Image> images;
    public String savePath;
    private int width, height;
    //画面比例
    private PictureRatio ratio;
    //最大边长
    private int mMaxSize = 1280;
    /**
     * The default 9:16 ratio with the 1280 maximum gives 720 by 1280.
     */
    public MusicRhythmData() {
        this(PictureRatio.RATIO_WH_9_16);
    }

    public MusicRhythmData(PictureRatio ratio) {
        setRatio(ratio);
    }

    /**
     * The ratio fixes one side at mMaxSize and derives the other, then rounds both to the nearest
     * multiple of 16, which can exceed mMaxSize: maxSize 1000 at 9:16 gives 562 by 1000, rounded
     * to 560 by 1008. A null ratio makes the switch throw NullPointerException.
     */
    private void calcSize() {
        PictureRatio ratio = getRatio();
        switch (ratio) {
            case RATIO_WH_1_1:
                width = height = mMaxSize;
                break;
            case RATIO_WH_3_4:
                height = mMaxSize;
                width = height * 3 / 4;
                break;
            case RATIO_WH_9_16:
                height = mMaxSize;
                width = height * 9 / 16;
                break;
            case RATIO_WH_16_9:
                width = mMaxSize;
                height = width * 9 / 16;
                break;
            case RATIO_WH_235_1:
                width = mMaxSize;
                height = (int) (width / 2.35);
                break;
            default:
                // DEFAULT falls back to 9:16; setRatio re-enters calcSize, so the sizes are
                // already set when the rounding below runs.
                setRatio(PictureRatio.RATIO_WH_9_16);
                break;
        }
        width = (int) (Math.round(width / 16.0f) * 16.0f);// 按 16 对齐
        height = (int) (Math.round(height / 16.0f) * 16.0f);// 按 16 对齐
    }

    public int getHeight() {
        return height;
    }

    public PictureRatio getRatio() {
        return ratio;
    }

    public int getWidth() {
        return width;
    }

    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
        calcSize();
    }

    public void setRatio(PictureRatio ratio) {
        this.ratio = ratio;
        calcSize();
    }
}
