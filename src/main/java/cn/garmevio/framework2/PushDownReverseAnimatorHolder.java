package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Back transition for flag 8 on one level, the reverse of PushDownAnimatorHolder: the leaving page
 * goes up and the page returned to comes up from below.
 */
class PushDownReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushDownReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideYAnimation: the outgoing view uses 9, the
        // incoming view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideYAnimation(9),
                incoming,
                PageStack.slideYAnimation(10),
                callback
        );
    }
}
