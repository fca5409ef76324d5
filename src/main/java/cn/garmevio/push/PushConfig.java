/*
 * Supplies app id and app key strings for three vendor push services through
 * IPushRegisterCallback, each getter returning a constant string. Being abstract, it leaves
 * whatever else the interface requires to subclasses.
 */
package cn.garmevio.push;

import com.elnenor.push.callback.IPushRegisterCallback;

public abstract class PushConfig implements IPushRegisterCallback {
    @Override
    public String getMiPushAppId() {
        return "YOUR_MI_PUSH_APP_ID";
    }

    @Override
    public String getMiPushAppKey() {
        return "YOUR_MI_PUSH_APP_KEY";
    }

    @Override
    public String getMzPushAppId() {
        return "YOUR_MEIZU_PUSH_APP_ID";
    }

    @Override
    public String getMzPushAppKey() {
        return "YOUR_MEIZU_PUSH_APP_KEY";
    }

    @Override
    public String getOppoPushAppId() {
        return "YOUR_OPPO_PUSH_APP_ID";
    }

    @Override
    public String getOppoPushAppKey() {
        return "YOUR_OPPO_PUSH_APP_KEY";
    }
}
