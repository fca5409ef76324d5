/*
 * Enumerates picture ratios, each with an integer code. getRatio maps a code back to its constant;
 * codes of zero or less, or codes with no match, return DEFAULT, so getRatio(4) gives
 * RATIO_WH_16_9 and getRatio(9) gives DEFAULT.
 */
package com.elnenor.videotemplatelibs.template.bean;

/**
 * 图片比例
 */
public enum PictureRatio {
    DEFAULT(0),
    RATIO_WH_1_1(1),
    RATIO_WH_3_4(2),
    RATIO_WH_235_1(3),
    RATIO_WH_16_9(4),
    RATIO_WH_9_16(5);

    private int mRatio;

    PictureRatio(int ratio) {
        mRatio = ratio;
    }

    public static PictureRatio getRatio(int index) {
        if (index <= 0) return PictureRatio.DEFAULT;
        PictureRatio ratio = DEFAULT;
        for (PictureRatio inner : values()) {
            if (inner.getValue() == index) {
                ratio = inner;
                break;
            }
        }
        return ratio;
    }

    public int getValue() {
        return mRatio;
    }
}
