/*
 * Camera-launch listener carrying the context and parameters that SettingSite.openPatchCamera
 * prepared. onConfirm opens DefaultCameraSite with those parameters and returns true, while
 * onCancel returns false without opening anything.
 */
package cn.garmevio.setting.site;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.camera.action.DefaultCameraSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

class PatchCameraCallback implements CameraLauncher.CameraActionListener {


    final Context context;

    final HashMap params;

    final SettingSite site;

    PatchCameraCallback(SettingSite site, Context context, HashMap params) {
        this.site = site;
        this.context = context;
        this.params = params;
    }

    @Override
    public boolean onConfirm() {
        SiteLauncher.openSite(this.context, DefaultCameraSite.class, this.params, 0);
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
