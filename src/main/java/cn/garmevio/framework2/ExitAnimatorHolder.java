/*
 * Plays a page transition that animates only the incoming view, with fadeAnimation(6). The
 * outgoing view gets no animation, and the callback goes straight to PageStack.playTransition.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class ExitAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    ExitAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        PageStack.playTransition(
                outgoing,
                null,
                incoming,
                PageStack.fadeAnimation(6),
                callback
        );
    }
}
