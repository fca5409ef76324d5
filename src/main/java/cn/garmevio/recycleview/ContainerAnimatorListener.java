/*
 * Reacts to the start and end of a container's expand or collapse animation. On start it sets
 * reverseEnabled and, when expanding, tells the group view it is opening. On end it clears
 * reverseEnabled, removes the items and closes the group view after a collapse, and drops the
 * per-frame callback.
 */
package cn.garmevio.recycleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ContainerAnimatorListener extends AnimatorListenerAdapter {

    final BaseItemContainer container;

    ContainerAnimatorListener(BaseItemContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.reverseEnabled = false;
        if (!container.expanded) {
            container.removeItems();
            container.groupView.onClose();
        }
        // With the callback cleared, ContainerAnimatorUpdateListener forwards no more fractions
        // until a new callback is set.
        container.animationCallBack = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        container.reverseEnabled = true;
        if (container.expanded) {
            container.groupView.onOpening();
        }
    }
}
