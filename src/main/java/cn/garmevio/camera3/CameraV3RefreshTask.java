package cn.garmevio.camera3;

/**
 * Posted work that asks the listener's owner page to show patch message 1 with no payload.
 */
class CameraV3RefreshTask implements Runnable
{
    final CameraPageV3.PatchMsgListener page;

    CameraV3RefreshTask(CameraPageV3.PatchMsgListener page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.owner.showPatchMsg(1, null);
    }
}
