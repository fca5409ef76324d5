/*
 * Album site for a face flow: openWithArgs hands the first picked path to
 * CameraActivitySite.openFaceFromAlbum, and openCamera starts FaceCameraHandler with a fixed set
 * of options. openDefault chooses between that camera and the base finish by the size of the first
 * camera group in the camera config.
 */
package cn.garmevio.album.sites;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.camera.site.activity.CameraActivitySite;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

public class FaceAlbumSite extends AlbumSite {
    @Override
    public void openWithArgs(Context context, Map<String, Object> args) {
        if (args != null) {
            String[] paths = (String[]) args.get("imgs");
            if (paths != null && paths.length > 0) {
                String path = paths[0];
                // A null first path or a non-Activity context drops the pick silently, since
                // openFaceFromAlbum takes an Activity.
                if (path != null && context instanceof Activity) {
                    CameraActivitySite.openFaceFromAlbum((Activity) context, path);
                }
            }
        }
    }

    @Override
    public void openDefault(Context context) {
        int camNum = 0;
        // Each link of the config chain is checked, so a missing config or no groups leaves camNum
        // at 0 and falls through to super.openDefault.
        if (PocoApplication.create().getCameraConfig() != null
                && PocoApplication.create().getCameraConfig().getCameraGroups() != null
                && PocoApplication.create().getCameraConfig().getCameraGroups().length > 0) {
            camNum = PocoApplication.create().getCameraConfig().getCameraGroups()[0].size();
        }
        // exactly one entry in the first group: go straight to the camera
        if (camNum == 1) {
            openCamera(context);
        } else {
            super.openDefault(context);
        }
    }

    @Override
    public void openCamera(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // The 3f makes this float division, giving 1.3333334f; written as 4 / 3 it would be the
        // int 1.
        params.put("selectRatio", (4 / 3f));
        params.put("selectTabType", 2);
        params.put("showTabType", 2);
        params.put("forceTabRatio", true);
        params.put("hideWaterMark", true);
        params.put("hideRatioBtn", true);
        params.put("hidePatchBtn", true);
        params.put("hideTailorMadeTip", true);
        params.put("isFilterBeautifyProcess", true);
        params.put("filterBeautifyProcessMask", 0x00000007);
        SiteLauncher.startSite(context, cn.garmevio.camera.action.FaceCameraHandler.class, params, 0);
    }
}
