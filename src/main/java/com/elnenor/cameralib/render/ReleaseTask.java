/*
 * Runs on AbsCameraGLView's GL thread, releasing the SurfaceTexture and renderer and nulling them
 * so onSurfaceCreated recreates both.
 */
package com.elnenor.cameralib.render;

/**
 * 只需要释放资源：SurfaceTexture、CameraRenderer
 */
class ReleaseTask implements Runnable
{
    final AbsCameraGLView view;

    ReleaseTask(AbsCameraGLView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        if (view.surfaceTexture != null)
        {
            // The listener is detached first so no frame callback reaches the view.
            view.surfaceTexture.setOnFrameAvailableListener(null);
            view.surfaceTexture.release();
            view.surfaceTexture = null;
        }
        if (view.renderer != null)
        {
            view.renderer.release();
            view.renderer = null;
        }
    }
}
