/*
 * Uses the same slideXReverseAnimation factory as PushLeftAnimatorHolder, but with the arguments 9
 * and 10 where that class uses 5 and 6. The caller's callback is handed to
 * PageStack.playTransition unchanged.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushLeftReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushLeftReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideXReverseAnimation: the outgoing view uses 9, the
        // incoming view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideXReverseAnimation(9),
                incoming,
                PageStack.slideXReverseAnimation(10),
                callback
        );
    }
}
