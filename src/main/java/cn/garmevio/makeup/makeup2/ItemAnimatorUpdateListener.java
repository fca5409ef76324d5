/*
 * Applies each frame of an item's width animation. It stores the animated width and sizes the
 * expand layout to the part beyond collapsedWidth. It then requests layout and passes the animated
 * fraction to the item's update listener.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ItemAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Makeup2ListItem item;

    ItemAnimatorUpdateListener(Makeup2ListItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values for this cast to succeed.
        item.currentWidth = (int) animation.getAnimatedValue();
        if (item.expandLayout != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) item.expandLayout.getLayoutParams();
            // For example, a currentWidth of 300 with a collapsedWidth of 200 gives the expand
            // layout 100 pixels; at full collapse it gets 0.
            params.width = item.currentWidth - item.collapsedWidth;
            item.expandLayout.setLayoutParams(params);
        }
        item.requestLayout();
        if (item.updateListener != null) {
            item.updateListener.onUpdate(animation.getAnimatedFraction());
        }
    }
}
