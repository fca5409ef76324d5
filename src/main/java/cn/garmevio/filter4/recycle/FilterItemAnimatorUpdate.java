/*
 * On each animation frame, copies the animated integer into the item's currentHeight, sizes the
 * seek-bar container to the part beyond expandedHeight and passes the animation fraction to the
 * item's callback.
 */
package cn.garmevio.filter4.recycle;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class FilterItemAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    final FilterItem item;

    FilterItemAnimatorUpdate(FilterItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type fails this unboxing cast.
        item.currentHeight = (int) animation.getAnimatedValue();
        if (item.seekBarContainer != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.seekBarContainer.getLayoutParams();
            // E.g. currentHeight 300 and expandedHeight 200 give a 100 px wide container; at the
            // base size it is 0.
            params.width = item.currentHeight - item.expandedHeight;
            item.seekBarContainer.setLayoutParams(params);
        }
        // requestLayout makes the item measure again with the new currentHeight.
        item.requestLayout();
        if (item.callback != null) {
            item.callback.onValueChange(animation.getAnimatedFraction());
        }
    }
}
