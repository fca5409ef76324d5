/*
 * Contract for a page with a back animation: reports whether it runs, receives its end, swaps
 * bitmaps, supplies parameters and resets.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 回退动画处理
 */
public interface BackAnimPage {
    boolean isBackAnimating();

    void onBackAnimEnd();

    void setBackImage(Bitmap btmp);

    void clearBackImage();

    HashMap<String, Object> getBackAnimParams();

    void setViewImage(Bitmap btmp);

    void resetBackAnim();
}
