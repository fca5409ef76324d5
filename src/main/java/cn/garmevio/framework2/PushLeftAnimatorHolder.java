package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushLeftAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushLeftAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, Callback callback) {
        // Both views are animated with slideInReverseAnimation: the outgoing view uses 5, the
        // incoming view 6.
        PageStack.playTransition(
                outgoing,
                PageStack.slideInReverseAnimation(5),
                incoming,
                PageStack.slideInReverseAnimation(6),
                callback
        );
    }
}
