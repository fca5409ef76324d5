/*
 * A TextureView version of the camera surface view: it listens to its own SurfaceTexture and
 * forwards creation, size changes and destruction to a single RenderHelper made in the
 * constructor. Every constructor chains to the four-argument TextureView constructor.
 */
package com.elnenor.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

public abstract class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener, RenderHelper.HostView {
	
	private RenderHelper renderHelper;

    public CameraTextureView(final Context context) {
        this(context, null);
    }

    public CameraTextureView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTextureView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * This calls a TextureView constructor added in API level 21, so each constructor here needs
     * that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CameraTextureView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSurfaceTextureListener(this);
        renderHelper = new RenderHelper(this);
    }

    @Override
    protected void finalize() throws Throwable {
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
	public RenderInfo getRenderInfo() {
		return null;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // TextureView sends no size change for the first surface, so the initial size is forwarded
        // right after creation.
        renderHelper.surfaceTextureCreated(surface);
        renderHelper.surfaceTextureChanged(surface, width, height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    	if (renderHelper != null) {
    		renderHelper.surfaceTextureDestroyed(surface);
    	}
    	// Returning true tells TextureView to release the SurfaceTexture after this callback, so
    	// the helper must be finished with it here.
    	return true;
	}

	@Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        renderHelper.surfaceTextureChanged(surface, width, height);
    }

	@Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
