package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushLeftReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushLeftReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, Callback callback) {
        // Both views are animated with slideInReverseAnimation: the outgoing view uses 9, the
        // incoming view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideInReverseAnimation(9),
                incoming,
                PageStack.slideInReverseAnimation(10),
                callback
        );
    }
}
