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
        // Every update below reads cameraReady at call time, and the flag is cleared only after
        // the last one.
        page.updateCameraState(update);
        page.updateFlash(page.cameraReady);
        page.updateFilter(page.cameraReady);
        page.updateSticker(page.cameraReady);
        page.updateBeauty(page.cameraReady);
        page.applyBeautyPreset(page.cameraReady);
        page.cameraReady = false;
    }
}
