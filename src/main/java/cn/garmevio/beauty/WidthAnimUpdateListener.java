/*
 * Each frame, widens the seek bar outward from the page's midX toward fromX and toX as the
 * animated Float fraction goes from 0 to 1.
 */
package cn.garmevio.beauty;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ScreenUtils;

class WidthAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BeautyPage page;
    final int fromX;
    final int toX;

    WidthAnimUpdateListener(BeautyPage page, int from, int to) {
        this.page = page;
        fromX = from;
        toX = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (Float) animation.getAnimatedValue();
        float leftValue = (page.midX - fromX) * percent;
        float rightVal = (toX - page.midX) * percent;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (leftValue + rightVal), FrameLayout.LayoutParams.WRAP_CONTENT);
        // For example, with fromX 100, toX 500 and midX 300, at 0.5 the width is 100 + 100 = 200
        // and the left margin is 100 + 200 * 0.5 = 200; at 1 the width is 400 starting at fromX.
        params.leftMargin = (int) (fromX + (page.midX - fromX) * (1 - percent));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = ScreenUtils.scaleToScreen(41);
        page.seekBar.setLayoutParams(params);
    }
}
