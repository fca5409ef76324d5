/*
 * Lays out one cell with an image near the top and a thin themed bar at the bottom whose
 * visibility is toggled from outside. themeIndex 0 selects one set of sizes and any other value
 * selects a second, larger set. The bar starts INVISIBLE, and setIndicatorVisible only swaps
 * between VISIBLE and INVISIBLE. Its space therefore stays reserved and the cell never changes
 * size when the bar is shown or hidden.
 */
package cn.garmevio.filter4.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

public class WaterMarkItemView extends FrameLayout {
    public View indicatorView;
    public ImageView imageView;

    public WaterMarkItemView(@NonNull Context context, int themeIndex) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams lp;
        if (themeIndex == 0) {
            // Theme 0 uses a square image of 140 scaled units (154 − 14), with 46 above and below,
            // 27 on the left and 17 on the right.
            lp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(154 - 14), ScreenUtils.scaleSize(154 - 14));
            lp.topMargin = ScreenUtils.scaleSize(46);
            lp.bottomMargin = ScreenUtils.scaleSize(46);
            lp.leftMargin = ScreenUtils.scaleSize(41 - 14);
            lp.rightMargin = ScreenUtils.scaleSize(31 - 14);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            // Any other theme uses a 200 × 180 image (240 − 40 by 232 − 52), with 26 above and
            // below and 20 on each side.
            lp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(240 - 40), ScreenUtils.scaleSize(232 - 52));
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = ScreenUtils.scaleSize(26);
            lp.bottomMargin = ScreenUtils.scaleSize(26);
            lp.leftMargin = ScreenUtils.scaleSize(20);
            lp.rightMargin = ScreenUtils.scaleSize(20);
        }
        addView(imageView, lp);

        indicatorView = new View(context);
        // The colour comes from ImageUtils2.themeColorOr, which is passed an opaque ARGB literal.
        indicatorView.setBackgroundColor(ImageUtils2.themeColorOr(0xffe75988));
        indicatorView.setVisibility(View.INVISIBLE);
        // A new params object is needed here because the previous one was handed to imageView by
        // addView. Mutating it instead would move the image.
        if (themeIndex == 0) {
            // The bar is 6 units tall and 80 wide for theme 0, or 110 wide otherwise. In both
            // cases it sits 12 units above the bottom edge.
            lp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(174 - 94), ScreenUtils.scaleSize(6));
            lp.leftMargin = ScreenUtils.scaleSize(41 - 14);
            lp.rightMargin = ScreenUtils.scaleSize(31 - 14);
        } else {
            lp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(250 - 140), ScreenUtils.scaleSize(6));
        }
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = ScreenUtils.scaleSize(12);
        indicatorView.setLayoutParams(lp);
        addView(indicatorView);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
