package cn.garmevio.camera3;

import app.camera.control.CameraHandler;

/**
 * Finishes the camera handler's state when GL rendering is disabled, otherwise resets it; does
 * nothing if the page has no handler.
 */
class CameraV4HandlerTask implements Runnable
{
    final CameraPageV4 page;

    CameraV4HandlerTask(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void run() {
        CameraHandler handler = this.page.getCameraHandler();
        if(handler != null) {
            if(!this.page.glRenderEnabled) {
                handler.finishState();
            } else {
                handler.resetState();
            }
        }

    }
}
