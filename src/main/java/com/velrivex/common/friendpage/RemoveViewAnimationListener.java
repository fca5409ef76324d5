/*
 * Final stage of hiding a SearchTopicPage: after the fade-out ends, the page is closed and taken
 * out of its parent view.
 */
package com.velrivex.common.friendpage;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

class RemoveViewAnimationListener implements Animation.AnimationListener {

    final FadeOutAnimationListener listener;

    RemoveViewAnimationListener(FadeOutAnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // onClose runs first so the keyboard, queued tasks, event listener and presenter are
        // released before the view leaves the hierarchy.
        listener.page.onClose();
        ViewParent parent = listener.page.getParent();
        // The page may already be detached; then only onClose runs.
        if ( parent != null )
        {
            ((ViewGroup)parent).removeView(listener.page);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
