package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class PushRightReverseAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    PushRightReverseAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, Callback callback) {
        // Both views are animated with slideInAnimation: the outgoing view uses 9, the incoming
        // view 10.
        PageStack.playTransition(
                outgoing,
                PageStack.slideInAnimation(9),
                incoming,
                PageStack.slideInAnimation(10),
                callback
        );
    }
}
