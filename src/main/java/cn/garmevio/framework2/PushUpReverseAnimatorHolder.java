package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushUpReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushUpReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, Callback callback) {
        // Both views are animated with slideOutReverseAnimation: the outgoing view uses 9, the
        // incoming view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideOutReverseAnimation(9),
                incoming,
                PageStack.slideOutReverseAnimation(10),
                callback
        );
    }
}
