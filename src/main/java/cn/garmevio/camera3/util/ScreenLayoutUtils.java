/*
 * Works out the pixel space around a camera preview of a given ratio from the screen size in
 * ScreenUtils. It adds a bar on tall screens and padding for 9:16 and 1:1.
 */
package cn.garmevio.camera3.util;

import cn.garmevio.tianutils.ScreenUtils;

public class ScreenLayoutUtils {
    public static int calcSideMargin(float ratio){
        float nRatio = normalizeRatio(ratio);
        // Zero, NaN and ratios above 16:9 give no margin.
        if(nRatio == 0 || !(nRatio <= 1.7777778f)){
            return 0;
        }
        return Math.round(ScreenUtils.height - calcBottomOffset(nRatio) - ScreenUtils.width * nRatio);
    }

    /**
     * 计算预览按照指定比例显示时需要预留的空间，以px为单位
     *
     * @param ratio 预览比例
     */
    public static int calcBottomOffset(float ratio) {
        float nRatio = normalizeRatio(ratio);
        if(nRatio == 0 || !(nRatio <= 1.7777778f)){
            return 0;
        }
        return calcBarHeight(nRatio) + calcPaddingForRatio(nRatio);
    }

    public static int calcPaddingForRatio(float ratio) {
        int padding = 0;
        if(ratio == 9.0f / 16){
            // The exact float match with 9/16 is why normalizeRatio maps nearby ratios to 0.5625.
            // On a 1080-wide screen this is 236 plus scaleFor720(100) of 150, which gives 386.
            padding = Math.round(ScreenUtils.width * (1 - ratio)/2) + ScreenAdapter.scaleFor720(100);
        }else if(ratio == 1.0f){
            padding = ScreenAdapter.scaleFor720(100);
        }
        return padding;

    }

    public static int calcBarHeight(float ratio){
        int barHeight = 0;
        // The bar applies only on screens taller than 23:12, and it grows by the notch height when
        // there is a notch.
        if(ratio <= 16f/9 && ScreenUtils.height * 1f / ScreenUtils.width > 23f / 12){
            barHeight = ScreenAdapter.scaleFor720(100);
            if (ScreenUtils.hasNotch) {
                barHeight += ScreenUtils.notchHeight;
            }
        }
        return barHeight;
    }

    // 将特殊屏比例 (0.5615,0.5635) 转换到 9/16
    private static float normalizeRatio(float ratio){
        return ratio != 0 && ratio > 0.5615f && ratio < 0.5635f ? 0.5625f : ratio;
    }
}
