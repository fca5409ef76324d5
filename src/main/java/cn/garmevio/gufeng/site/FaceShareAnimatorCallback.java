/*
 * Share page transition that moves neither view. It reports the start at once and posts the end
 * one second later through a Handler on the calling thread's looper.
 */
package cn.garmevio.gufeng.site;

import android.os.Handler;
import android.view.View;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.share.ShareAnimatorPage;

class FaceShareAnimatorCallback extends ShareAnimatorPage {
    final GuFengShareSite site;

    FaceShareAnimatorCallback(GuFengShareSite site) {
        super();
        this.site = site;
    }

    @Override
    public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback listener) {
        listener.onAnimationStart();
        (new Handler()).postDelayed(new AnimatorDelayRunnable(this, listener), 1000L);
    }
}
