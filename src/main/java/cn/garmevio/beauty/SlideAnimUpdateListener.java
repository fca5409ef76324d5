/*
 * Each frame, narrows the seek bar from both sides toward the page's midX as the animated fraction
 * goes from 0 to 1.
 */
package cn.garmevio.beauty;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ScreenUtils;

class SlideAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BeautyPage page;
    final int fromX;
    final int toX;
    final int width;

    SlideAnimUpdateListener(BeautyPage page, int from, int to, int width) {
        this.page = page;
        fromX = from;
        toX = to;
        this.width = width;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value has to be a Float fraction. For example, with fromX 100, toX 500, width 400
        // and midX 300, at 0.5 each side moves 100, giving width 200 and left margin 200; at 1 the
        // width is 0 at midX.
        float percent = (Float) animation.getAnimatedValue();
        float leftValue = (page.midX - fromX) * percent;
        float rightVal = (toX - page.midX) * percent;
        int w = width - (int) (leftValue + rightVal);
        // New params are built each frame, bottom-aligned with a screen-scaled margin of 41.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (fromX + leftValue);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = ScreenUtils.scaleToScreen(41);
        page.seekBar.setLayoutParams(params);
    }
}
