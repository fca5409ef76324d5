package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushRightAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushRightAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, Callback callback) {
        // Both views are animated with slideInAnimation: the outgoing view uses 5, the incoming
        // view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideInAnimation(5),
                incoming,
                PageStack.slideInAnimation(6),
                callback
        );
    }
}
