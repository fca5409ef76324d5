/*
 * Converts design-unit sizes to pixels for the current screen by scaling with ScreenUtils' screen
 * height or width, rounding half up. The ratio variants choose the reference dimension by
 * comparing screenRatio with 0.5625, which is 9/16.
 */
package cn.garmevio.home.home4.motion;

import cn.garmevio.tianutils.ScreenUtils;

public class DpUtils {
    public static int scaleWidth1280(int px) {
        float baseWidth = 1280.0f;
        // Despite the name, this scales by screen height. For example, 167 on a 1920-pixel-high
        // screen gives 250.5 + 0.5 = 251.
        return (int) ((px * ScreenUtils.screenHeight / baseWidth) + 0.5f);
    }

    public static int scaleWidth1920(int px) {
        float baseWidth = 1920.0f;
        return (int) ((px * ScreenUtils.screenHeight / baseWidth) + 0.5f);
    }

    public static int scaleByRatioA(int px) {
        // A ratio above 9/16 scales by height against 1280; otherwise it scales by width against
        // 720.
        return ScreenUtils.screenRatio > 0.5625f ? scaleWidth1280(px) : scaleHeight720(px);
    }

    public static int scaleByRatioB(int px) {
        return ScreenUtils.screenRatio > 0.5625f ? scaleWidth1920(px) : scaleHeight1080(px);
    }

    public static int scaleByRatioC(int px) {
        // Uses >= where the A and B variants use >, so exactly 9/16 takes the height branch here.
        return ScreenUtils.screenRatio >= 0.5625f ? scaleHeight1334(px) : scaleHeight750(px);
    }

	public static int scaleHeight1334(int px) {
		// Integer division happens before the 0.5f is added, so this truncates. For example, 100
		// on a 1000-pixel height gives 74.
		return (int) ((px * ScreenUtils.screenHeight/1334) + 0.5f);
	}
	public static int scaleHeight750(int px) {
		return (int) ((px * ScreenUtils.screenWidth/750) + 0.5f);
	}
	public static int scaleHeight720(int px) {
		return (int) ((px * ScreenUtils.screenWidth/720f) + 0.5f);
	}
	public static int scaleHeight1080(int px) {
		return (int) ((px * ScreenUtils.screenWidth/1080f) + 0.5f);
	}
}
