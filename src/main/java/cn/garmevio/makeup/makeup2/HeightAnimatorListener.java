/*
 * Resizes the makeup view on each animation frame, setting its height to the page's viewH plus the
 * animator's current value, so a value of 0 restores viewH.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

//改变美妆视图高度的动画
class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final MakeupSPage page;
    HeightAnimatorListener(MakeupSPage page){
        this.page=page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float val = (float) animation.getAnimatedValue();
        if (page.makeupView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) page.makeupView.getLayoutParams();
            // Example: viewH 1200 and an animated value of -300.5 give 899.5, which the int cast
            // truncates to a height of 899.
            lp.height = (int) (page.viewH + val);
            page.makeupView.setLayoutParams(lp);
        }
    }
}
