/*
 * Scales design pixel sizes to the screen width held by ScreenUtils, rounding to the nearest
 * pixel.
 */
package cn.garmevio.camera3.util;

import cn.garmevio.tianutils.ScreenUtils;

public class ScreenAdapter {

    public static int scaleFor1280(int p) {
        float h = ((float) ScreenUtils.height) / ScreenUtils.width;
        float ratio;
        // A height-to-width ratio below 16:9 counts as 4:3, below 2 as 16:9, and a taller one as
        // itself. For example, 1080x2340 gives 2.167, so 100 becomes 183.
        if (h < 4.0f / 3 || h > 4.0f / 3 && h < 16.0f / 9) {
            ratio = 4.0f / 3;
        } else if (h >= 16.0f / 9 && h < 2.0f) {
            ratio = 16.0f / 9;
        } else {
            ratio = h;
        }
        return (int) (0.5f + p * ScreenUtils.width * ratio / 1280);
    }

    public static int scaleFor1920(int p) {
        return (int) (0.5f + p * ScreenUtils.width * 16.0f / 9 / 1920);
    }

    public static int scaleFor720(int p) {
        return (int) (0.5f + p * ScreenUtils.width * 1.0f / 720);
    }

    //以1080的画面为基准
    public static int scaleFor1080(int p){
        return (int) (0.5f + p * ScreenUtils.width * 1.0f / 1080);
    }
}
