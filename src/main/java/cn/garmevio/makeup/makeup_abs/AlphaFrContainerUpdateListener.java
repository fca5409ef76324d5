package cn.garmevio.makeup.makeup_abs;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Sets the container width from the animator's Integer value and forwards each frame for the
 * selected child.
 */
class AlphaFrContainerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseItemWithAlphaFrContainer container;

    AlphaFrContainerUpdateListener(BaseItemWithAlphaFrContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        container.curWidth = (Integer) animation.getAnimatedValue();
        //设置外框的宽度
        if (container.alphaFrame != null && container.curWidth > container.baseWidth) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.alphaFrame.getLayoutParams();
            params.width = container.curWidth - container.baseWidth;
            container.alphaFrame.setLayoutParams(params);
        }

        //动画变化实时回调
        if (container.changeCallback != null) {
            // The callback runs only for a selectedIndex inside 0..childCount-1. -1 or an index
            // that is out of range skips it.
            if (container.selectedIndex > -1) {
                if (container.selectedIndex < container.getChildCount()) {
                    View v = container.getChildAt(container.selectedIndex);
                    container.changeCallback.onChange(v, animation.getAnimatedFraction(), container.increase);
                }
            }
        }
    }
}
