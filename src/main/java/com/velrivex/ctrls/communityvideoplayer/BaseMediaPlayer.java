/*
 * Keeps one client listener per player event and gives subclasses final dispatch methods that
 * invoke it with this player as source. Each setter replaces the listener in its slot. Dispatching
 * with an empty slot does nothing, and clearListeners empties every slot at once.
 */
package com.velrivex.ctrls.communityvideoplayer;

public abstract class BaseMediaPlayer implements IMediaPlayer {
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnFirstFrameStartListener firstFrameListener;

    /**
     * Only the latest listener is kept; passing null empties the slot.
     */
    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Returns false when no info listener is set; otherwise returns whatever the listener reports.
     */
    protected final boolean dispatchInfo(int what, int extra) {
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    protected final void dispatchVideoSizeChanged(int width, int height) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(this, width, height);
        }
    }

    protected final void dispatchFirstFrameStart() {
        if (firstFrameListener != null) {
            firstFrameListener.onFirstFrameStart(this);
        }
    }

    protected final void dispatchPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    /**
     * Not final, unlike the setters; AliyunMediaPlayer calls it from reset and release before
     * re-binding its own forwarder.
     */
    public void clearListeners() {
        preparedListener = null;
        videoSizeListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        firstFrameListener = null;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    protected final void dispatchCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public final void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameListener = listener;
    }

    /**
     * Same rule as dispatchInfo: false with no listener, else the listener's own result.
     */
    protected final boolean dispatchError(int what, int extra) {
        return errorListener != null && errorListener.onError(this, what, extra);
    }
}
