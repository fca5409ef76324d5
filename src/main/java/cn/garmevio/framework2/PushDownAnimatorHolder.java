package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushDownAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushDownAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        // Both views are animated with slideYAnimation: the outgoing view uses 5, the incoming
        // view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideYAnimation(5),
                incoming,
                PageStack.slideYAnimation(6),
                callback
        );
    }
}
