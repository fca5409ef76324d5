/*
 * Wraps a camera output target that may be a SurfaceHolder, a SurfaceTexture or a Surface, and
 * gives the camera code a single Surface view of it. release() frees what the wrapper holds. The
 * texture itself is released only when ownsTexture was set through setOwnsTexture.
 */
package app.camera.control;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

public class CameraSurface<SURFACE> {

    protected SurfaceHolder holder;
    protected SurfaceTexture texture;

    /**
     * Both constructors set this to false, so release() leaves the texture alive unless a caller
     * sets it to true.
     */
    protected boolean ownsTexture;

    private Surface surface;

    public void setOwnsTexture(boolean ownsTexture) {
        this.ownsTexture = ownsTexture;
    }

    /**
     * Keeps the argument only if it is a SurfaceHolder, SurfaceTexture or Surface. Any other type
     * leaves all three fields null, and getSurface then returns null.
     */
    public CameraSurface(SURFACE surface) {
        if (surface instanceof SurfaceHolder) {
            holder = (SurfaceHolder) surface;
        } else if (surface instanceof SurfaceTexture) {
            texture = (SurfaceTexture) surface;
        } else if (surface instanceof Surface) {
            this.surface = (Surface) surface;
        }
        this.ownsTexture = false;
    }

    public CameraSurface(SurfaceTexture surface) {
        this.texture = surface;
        this.ownsTexture = false;
    }

    /**
     * Prefers the Surface passed in directly, then the holder's Surface, which is fetched fresh on
     * each call. Otherwise it wraps the texture in a new Surface and caches it, so later calls
     * return the same object and release() frees it.
     */
    public final Surface getSurface() {
        return this.surface != null ? this.surface
                : (this.holder != null ? this.holder.getSurface()
                : ((this.surface != null || this.texture == null) ? this.surface
                : (this.surface = new Surface(texture))));
    }

    public final SurfaceHolder getHolder() {
        return this.holder;
    }

    public final SurfaceTexture getTexture() {
        return this.texture;
    }

    /**
     * The camera has stopped: the surface is let go where the stop asks for it (a closing page),
     * and kept for the next preview otherwise.
     */
    public void onCameraStop(boolean release) {
        if (release) {
            release();
        }
    }

    /**
     * Drops the holder without releasing it and detaches the frame listener. It always releases
     * the stored Surface. Exceptions are printed and swallowed, so the remaining steps still run.
     */
    public void release() {
        this.holder = null;
        if (this.texture != null) {
            this.texture.setOnFrameAvailableListener(null);
            if (this.ownsTexture) {
                try {
                    this.texture.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            this.texture = null;
        }
        if (this.surface != null) {
            try {
                this.surface.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.surface = null;
        }
    }

}
