/*
 * A SurfaceView that owns one RenderHelper and forwards its surface lifecycle, preview size and
 * render tasks to it. The constructor registers the view as its holder's callback and creates the
 * helper, so surface events reach the helper from the start. The render thread itself is started
 * only by startRenderThread. Several calls skip their work, or return -1, when the helper is null,
 * which it becomes after finalize.
 */
package com.elnenor.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, RenderHelper.HostView {

    private RenderHelper renderHelper;

    public CameraSurfaceView(final Context context) {
        this(context, null, 0);
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        renderHelper = new RenderHelper(this);
    }

    public void postRenderTask(final RenderTask task) {
        postRenderTaskDelayed(-1, task);
    }

    /**
     * Sends the task with delay 0 and returns the helper's result, or -1 when there is no helper;
     * postRenderTask(task) instead passes a delay of -1.
     */
    public int runRenderTask(final RenderTask task) {
        return postRenderTask(task, 0);
    }

    public void postRenderTaskDelayed(final int delayMillis, final RenderTask task) {
        if (renderHelper != null) {
            renderHelper.postTaskDelayed(delayMillis, task);
        }
    }

    public int postRenderTask(final RenderTask task, final int delayMillis) {
        if (renderHelper != null) {
            return renderHelper.postTask(task, delayMillis);
        }
        return -1;
    }

    @Override
    public RenderInfo getRenderInfo() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    protected void startRenderThread() {
        if (renderHelper != null) {
            renderHelper.initRenderer();
        }
    }

    public void stopRenderThread() {
        if (renderHelper != null) {
            renderHelper.stop();
        }
    }

    public void pauseRenderThread() {
        renderHelper.pause();
    }

    public void resumeRenderThread() {
        renderHelper.resume();
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs when the view is collected: it destroys the helper and clears the field, prints any
        // exception, and always calls super.finalize in the finally block.
        try {
            if (renderHelper != null) {
                renderHelper.destroy();
                renderHelper = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public RenderHelper getRenderHelper() {
        return renderHelper;
    }

    public void setPreviewSize(final int previewWidth, final int previewHeight, final int orientation) {
        renderHelper.setPreviewSize(previewWidth, previewHeight, orientation);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        // The surface format is not passed on; only the holder and the new size reach the helper.
        renderHelper.surfaceChanged(holder, width, height);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        renderHelper.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        if (renderHelper != null) {
            renderHelper.surfaceDestroyed(holder);
        }
    }
}
