/*
 * When the animation it listens to ends, passes the SelectedItemView to that item's clickListener,
 * if one is set.
 */
package cn.garmevio.album.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SelectedItemAnimatorListener extends AnimatorListenerAdapter {
    final SelectedItemView item;

    SelectedItemAnimatorListener(SelectedItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (item.clickListener != null) {
            item.clickListener.onClick(item);
        }
    }
}
