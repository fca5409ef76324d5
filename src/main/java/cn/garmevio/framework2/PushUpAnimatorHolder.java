package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushUpAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushUpAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, Callback callback) {
        // Both views are animated with slideOutReverseAnimation: the outgoing view uses 5, the
        // incoming view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideOutReverseAnimation(5),
                incoming,
                PageStack.slideOutReverseAnimation(6),
                callback
        );
    }
}
