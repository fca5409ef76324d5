package com.elnenor.videotemplatelibs.xx.filter.rhythm;

import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

/**
 * The template's frame sizes: a key per picture ratio (its PictureRatio value; DEFAULT is 9:16,
 * as MusicRhythmData takes it), which the frame mask and the renderer's aspect mode share, and the
 * width over height of each key (0 for a key that is none).
 */
public class FrameRatios {

    public static int getFrameSize(PictureRatio ratio) {
        if (ratio == null || ratio == PictureRatio.DEFAULT) {
            return PictureRatio.RATIO_WH_9_16.getValue();
        }
        return ratio.getValue();
    }

    public static int getAspectMode(PictureRatio ratio) {
        return getFrameSize(ratio);
    }

    public static float getRatio(int frameSize) {
        switch (PictureRatio.getRatio(frameSize)) {
            case RATIO_WH_1_1:
                return 1f;
            case RATIO_WH_3_4:
                return 3f / 4f;
            case RATIO_WH_235_1:
                return 2.35f;
            case RATIO_WH_16_9:
                return 16f / 9f;
            case RATIO_WH_9_16:
                return 9f / 16f;
            default:
                return 0f;
        }
    }
}
