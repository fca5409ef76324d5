/*
 * Picks the vertical slideYReverseAnimation preset for PageStack.playTransition. The holder only
 * builds the two animations and hands the caller's callback on unchanged, so work after the
 * transition belongs to that callback.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushUpAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushUpAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideYReverseAnimation: the outgoing view uses 5, the
        // incoming view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideYReverseAnimation(5),
                incoming,
                PageStack.slideYReverseAnimation(6),
                callback
        );
    }
}
