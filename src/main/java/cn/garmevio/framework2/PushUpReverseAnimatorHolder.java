/*
 * Uses slideYReverseAnimation with the arguments 9 and 10, where PushUpAnimatorHolder uses 5 and
 * 6. It hands both views, both animations and the caller's callback to PageStack.playTransition.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushUpReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushUpReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideYReverseAnimation: the outgoing view uses 9, the
        // incoming view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideYReverseAnimation(9),
                incoming,
                PageStack.slideYReverseAnimation(10),
                callback
        );
    }
}
