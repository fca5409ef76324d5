package cn.garmevio.camera3.util;

import cn.garmevio.tianutils.ScreenUtils;

/** Sizes of the 720x1280 design and dp values in the screen's pixels. */
public class DensityUtils {
    public static int dpToPx(int dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int scaleWidth(int size) {
        return (int) (size * ScreenUtils.screenWidth / 720f + 0.5f);
    }

    public static int scaleHeight(int size) {
        return (int) (size * ScreenUtils.screenHeight / 1280f + 0.5f);
    }
}
