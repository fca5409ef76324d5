/*
 * Picks one horizontal slide preset for PageStack.playTransition and passes the caller's callback
 * through unchanged, so any work after the transition belongs to that callback and not to this
 * holder.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushLeftAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushLeftAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideXReverseAnimation: the outgoing view uses 5, the
        // incoming view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideXReverseAnimation(5),
                incoming,
                PageStack.slideXReverseAnimation(6),
                callback
        );
    }
}
