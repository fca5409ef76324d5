/*
 * Base class for Glide targets that add behaviour around another target. Subclasses override only
 * the callbacks they need and call super, so the wrapped target still receives each lifecycle
 * event, request and size query. It holds no state other than the wrapped target, so progress
 * tracking can be layered over any target.
 */
package com.velrivex.ctrls.glideprogress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

// Forwards every Target call to the wrapped target.
public class ForwardingTarget<Z> implements Target<Z> {

    /**
     * Every call reaches this target. It is protected so subclasses can use it directly.
     */
    protected final Target<Z> target;

    public ForwardingTarget(Target<Z> target) {
        this.target = target;
    }

    @Override
    public Request getRequest() {
        // The request is stored in the wrapped target and read back from it, because both
        // getRequest and setRequest delegate to it.
        return target.getRequest();
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // The wrapped target decides the size Glide loads at.
        target.getSize(cb);
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

        target.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

        target.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }
}
