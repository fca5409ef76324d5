package cn.garmevio.camera3;

class PageV4ReloadRunnable implements Runnable {
    final CameraPageV4 page;
    final boolean update;

    PageV4ReloadRunnable(CameraPageV4 units, boolean value) {
        page = units;
        update = value;
    }

    @Override
    public void run() {
        // The camera's state, then, while it is ready, its flash and the renderer's filter, beauty
        // and face shape (applyRenderParams; the renderer keeps the sticker); the flag is cleared
        // only after the last one.
        page.onCameraStateChanged(update);
        if (page.cameraReady2) {
            page.applyFlashMode();
            page.applyRenderParams();
        }
        page.cameraReady2 = false;
    }
}
