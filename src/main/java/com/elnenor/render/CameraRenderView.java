/*
 * A camera surface view that starts its render thread while it is constructed, so callers need not
 * call startRenderThread themselves.
 */
package com.elnenor.render;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public abstract class CameraRenderView extends CameraSurfaceView {

    public CameraRenderView(final Context context) {
        this(context, null, 0);
    }

    public CameraRenderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraRenderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the super constructor, so the helper already exists when the render
        // thread is started.
        startRenderThread();
    }
}
