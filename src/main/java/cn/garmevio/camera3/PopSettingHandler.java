/*
 * Dispatches the popup's main-thread messages. 10000, posted by PopSettingAnimEndListener,
 * finishes the show; 10001 disables the popup's UI and then closes it; any other code is ignored.
 */
package cn.garmevio.camera3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 设置弹窗主线程消息处理 */
class PopSettingHandler extends Handler {
    final CameraPopSetting popSetting;

    PopSettingHandler(final CameraPopSetting popSetting, final Looper looper) {
        super(looper);
        this.popSetting = popSetting;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 10000:
                popSetting.onShowFinished();
                break;
            case 10001:
                popSetting.setUIEnable(false);
                popSetting.close();
                break;
            default:
                break;
        }

    }
}
