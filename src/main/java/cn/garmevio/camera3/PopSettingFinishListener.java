/*
 * When the countdown helper finishes, sends the empty message 10001 to the popup's UI handler;
 * nothing is sent while that handler is null.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera3.util.CountDownHelper;

class PopSettingFinishListener implements CountDownHelper.FinishListener {
    final CameraPopSetting popSetting;

    PopSettingFinishListener(CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    @Override
    public void onFinish() {
        if (popSetting.uiHandler != null) {
            popSetting.uiHandler.sendEmptyMessage(10001);
        }
    }
}
