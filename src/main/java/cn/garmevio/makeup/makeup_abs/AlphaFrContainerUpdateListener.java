/*
 * Applies each frame of a container's integer animation. The animated value becomes currentHeight,
 * and any excess over expandedHeight becomes the content layout's width. The child at
 * currentPosition then goes to changeCallback with the animated fraction and the visible flag.
 */
package cn.garmevio.makeup.makeup_abs;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class AlphaFrContainerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseItemWithAlphaFrContainer container;

    AlphaFrContainerUpdateListener(BaseItemWithAlphaFrContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        container.currentHeight = (Integer) animation.getAnimatedValue();
        //设置外框的宽度
        if (container.contentLayout != null && container.currentHeight > container.expandedHeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.contentLayout.getLayoutParams();
            params.width = container.currentHeight - container.expandedHeight;
            container.contentLayout.setLayoutParams(params);
        }

        //动画变化实时回调
        if (container.changeCallback != null) {
            if (container.currentPosition > -1) {
                if (container.currentPosition < container.getChildCount()) {
                    View v = container.getChildAt(container.currentPosition);
                    container.changeCallback.onChange(v, animation.getAnimatedFraction(), container.visible);
                }
            }
        }
    }
}
