/*
 * Plays a page transition that animates only the outgoing view, with fadeAnimation(9). The
 * incoming view gets none, and end handling is left to the callback passed through.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class FadeInAnimatorHolder extends AnimatorHolder {
    final PageStack manager;

    FadeInAnimatorHolder(PageStack manager) {
        this.manager = manager;
    }

    @Override
    public void play(View outgoing, View incoming, AnimationCallback callback) {
        PageStack.playTransition(
                outgoing,
                PageStack.fadeAnimation(9),
                incoming,
                null,
                callback
        );
    }
}
