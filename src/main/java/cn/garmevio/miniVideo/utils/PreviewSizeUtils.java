package cn.garmevio.miniVideo.utils;

import android.content.Context;

import cn.garmevio.tianutils.ScreenUtils;

/** Sizes of the template preview's design (its frame of width x height) fitted to the screen. */
public class PreviewSizeUtils {
    /** The scale that fits the frame into the screen's width and the height above the bottom bar. */
    public static float getScale(Context context, int width, int height) {
        int available = ScreenUtils.screenHeight - ScreenUtils.getBottomBarHeight(context);
        return Math.min(ScreenUtils.screenWidth / (float) width, available / (float) height);
    }

    public static int[] getSize(Context context, int width, int height, float scale) {
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
