/*
 * Animation callback that ends the owner's drag through finishDrag when an animation ends; its
 * start event does nothing.
 */
package cn.garmevio.home.home4;

import cn.garmevio.framework.AnimatorHolder;

class Home4AnimCallback implements AnimatorHolder.AnimCallback {
    final ScrollGestureController owner;

    Home4AnimCallback(ScrollGestureController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimEnd() {
        owner.finishDrag();
    }

    @Override
    public void onAnimStart() {
    }
}
