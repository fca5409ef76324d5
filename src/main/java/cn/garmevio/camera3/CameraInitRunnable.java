package cn.garmevio.camera3;

class CameraInitRunnable implements Runnable {
    final CameraPageV4 page;

    CameraInitRunnable(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void run() {
        // page.cameraController (the page's sounds) must be non-null when this runs.
        page.cameraController.loadSounds(page.getContext());
    }
}
