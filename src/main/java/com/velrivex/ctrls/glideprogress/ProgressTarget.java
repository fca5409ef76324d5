/*
 * Wraps a Glide target and turns per-URL download updates into start, update, done and hide calls
 * for subclasses. onLoadStarted registers this object under keyOf(key) and sends a start signal.
 * onResourceReady, onLoadFailed and onLoadCleared unregister it and hide the progress.
 * ignoreProgress drops posted updates that arrive before attach or after detach. The key must be
 * set before the load starts, and setKey first clears any load running on this target.
 */
package com.velrivex.ctrls.glideprogress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class ProgressTarget<T, Z> extends ForwardingTarget<Z>
        implements OkHttpProgressGlideModule.UiProgressListener {

    /**
     * Starts as true so that updates arriving before onLoadStarted are ignored.
     */
    private boolean ignoreProgress = true;
    private T key;

    private void detach() {

        ignoreProgress = true;

        T key = this.key;

        onProgressHide();
        OkHttpProgressGlideModule.removeListener(keyOf(key));

        // The key is cleared, so another load needs setKey again before it starts.
        this.key = null;
    }

    private void attach() {

        OkHttpProgressGlideModule.addListener(keyOf(key), this);
        ignoreProgress = false;

        // A Long.MAX_VALUE length is the start marker that onProgress turns into onProgressStart.
        onProgress(0, Long.MAX_VALUE);
    }

    public final void setKey(T key) {

        Glide.clear(this);
        this.key = key;
    }

    /**
     * By default the key is the model's string form, which must equal the URL string the
     * interceptor looks up.
     */
    protected String keyOf(T model) {

        return String.valueOf(model);
    }

    public ProgressTarget(Target<Z> target) {
        this(null, target);
    }

    public ProgressTarget(T key, Target<Z> target) {
        super(target);

        this.key = key;
    }

    @Override
    public float getGranularity() {
        // One percentage point between updates.
        return 1;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        detach();
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        detach();
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        attach();
    }

    @Override
    public void onProgress(long bytesRead, long expectedLength) {

        if (ignoreProgress) {
            return;
        }

        if (expectedLength == Long.MAX_VALUE) {

            onProgressStart();
            return;
        }

        // Equal counts mean the body is fully read, so onProgressDone is called instead of a final
        // update.
        if (bytesRead == expectedLength) {

            onProgressDone();
        } else {

            onProgressUpdate(bytesRead, expectedLength);
        }
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        detach();
        super.onResourceReady(resource, animation);
    }

    protected abstract void onProgressUpdate(long bytesRead, long expectedLength);

    protected abstract void onProgressStart();

    protected abstract void onProgressHide();

    protected abstract void onProgressDone();
}
