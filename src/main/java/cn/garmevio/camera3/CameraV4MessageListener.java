package cn.garmevio.camera3;

import cn.garmevio.framework.EventBus2;

/**
 * Reacts to event 111 only while the page's cameraMode is 8, posting a PanelHideTask to the page
 * handler; without a handler nothing happens.
 */
class CameraV4MessageListener implements EventBus2.Listener
{
    final CameraPageV4 page;

    CameraV4MessageListener(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onEvent(int id, Object[] param) {
        if(id == 111 && this.page.cameraMode == 8) {
            if(this.page.handler != null) {
                this.page.handler.post(new PanelHideTask(this));
            }
        }

    }
}
