/*
 * Applies each frame of a BaseAlphaFrItem width animation. The value becomes curWidth and the part
 * above baseWidth sizes alphaFrame. updateListener then gets the content view, the animated
 * fraction and item.forward.
 */
package cn.garmevio.makeup.makeup_abs;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class AlphaFrItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseAlphaFrItem item;

    AlphaFrItemUpdateListener(BaseAlphaFrItem alphaFrItem) {
        this.item = alphaFrItem;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        item.curWidth = (Integer) animation.getAnimatedValue();
        //设置外框的宽度
        if (item.alphaFrame != null && item.curWidth > item.baseWidth) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.alphaFrame.getLayoutParams();
            params.width = item.curWidth - item.baseWidth;
            item.alphaFrame.setLayoutParams(params);
        }

        //动画变化实时回调
        if (item.updateListener != null) {
            item.updateListener.onUpdate(item.contentView, animation.getAnimatedFraction(), item.forward);
        }
    }
}
