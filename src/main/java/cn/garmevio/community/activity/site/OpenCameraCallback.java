/*
 * Carries the camera's confirm and cancel events back to the community screen. On confirm it opens
 * CommunityShareSite with the map built by openCamera and returns true. On cancel it finishes the
 * site's activity if one is set, and returns false.
 */
package cn.garmevio.community.activity.site;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.camera.action.CommunityShareSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

class OpenCameraCallback implements CameraLauncher.CameraActionListener {
    final BeautyCommunityActivitySite site;
    final Context context;
    final HashMap params;

    OpenCameraCallback(BeautyCommunityActivitySite site, Context context, HashMap params) {
        this.site = site;
        this.context = context;
        this.params = params;
    }

    @Override
    public boolean onConfirm() {
        SiteLauncher.startSite(context, CommunityShareSite.class, params, 0);
        return true;
    }

    @Override
    public boolean onCancel() {
        // The activity field is read when cancel happens, not when the callback is built.
        if (site.mBeautyCommunityActivity != null) {
            site.mBeautyCommunityActivity.finish();
        }
        return false;
    }
}
