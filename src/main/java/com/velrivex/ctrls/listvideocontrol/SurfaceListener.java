/*
 * Keeps a single SurfaceTexture in the owner across TextureView re-creation. The first available
 * surface is stored and starts playback; later surfaces are replaced by reattaching the stored
 * texture.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class SurfaceListener implements TextureView.SurfaceTextureListener {
    final ListVideoViewAli owner;
    SurfaceListener(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.owner.surfaceTexture == null) {
            this.owner.surfaceTexture = surface;
            this.owner.startPlayback();
        } else {
            this.owner.textureView.setSurfaceTexture(this.owner.surfaceTexture);
        }
    }
    /**
     * Returning false while a texture is stored tells Android not to release it, so it can be set
     * on the view again later.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return this.owner.surfaceTexture == null; }
    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }
    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}
