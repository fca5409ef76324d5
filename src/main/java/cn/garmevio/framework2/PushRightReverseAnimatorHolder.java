/*
 * Builds the slideXAnimation pair with the arguments 9 and 10, where PushRightAnimatorHolder uses
 * 5 and 6. Both views, both animations and the caller's callback go unchanged to
 * PageStack.playTransition.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushRightReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushRightReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideXAnimation: the outgoing view uses 9, the incoming
        // view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideXAnimation(9),
                incoming,
                PageStack.slideXAnimation(10),
                callback
        );
    }
}
