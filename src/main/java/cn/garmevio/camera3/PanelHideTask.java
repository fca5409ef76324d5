package cn.garmevio.camera3;

/**
 * Calls hidePanel on the page reached through the listener that posted this task.
 */
class PanelHideTask implements Runnable
{
    final CameraV4MessageListener owner;

    PanelHideTask(CameraV4MessageListener myObj) {
        this.owner = myObj;
    }

    @Override
    public void run() {
        this.owner.page.hidePanel();
    }
}
