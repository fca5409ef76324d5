package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushRightAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushRightAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideXAnimation: the outgoing view uses 5, the incoming
        // view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideXAnimation(5),
                incoming,
                PageStack.slideXAnimation(6),
                callback
        );
    }
}
