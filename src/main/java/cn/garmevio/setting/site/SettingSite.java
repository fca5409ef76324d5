/*
 * Site behind the settings page: it creates SettingPage bound to itself. It also offers the
 * navigation calls the page's listeners use, leading to the patch camera, the watermark page and
 * the language settings.
 */
package cn.garmevio.setting.site;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.setting.SettingPage;
import cn.garmevio.water.site.WaterMarkSite;

import java.util.HashMap;

public class SettingSite extends BaseSite {
    public SettingSite() {
        super(5);
    }

    @Override
    public IPage createPage(Context context) {
        return new SettingPage(context, this);
    }


    public void openSettings(Context context) {
        SiteLauncher.finishWithData(context, null, 1);
    }


    public void openPatchCamera(Context context) {
        // These entries travel unchanged through PatchCameraCallback into SiteLauncher.openSite
        // for DefaultCameraSite.
        HashMap<String, Object> params = new HashMap();
        params.put("patchCamera", Integer.valueOf(1));
        params.put("isPatchFinishToClose", Boolean.valueOf(true));
        params.put("selectTabType", Integer.valueOf(2));
        params.put("showTabType", Integer.valueOf(2));
        params.put("selectRatio", Float.valueOf(1.3333334F));
        // The camera site opens only from PatchCameraCallback.onConfirm, not directly here.
        CameraLauncher.launch(context, new PatchCameraCallback(this, context, params));
    }


    public void openWaterPage(Context context) {
        SiteLauncher.openSite(context, WaterMarkSite.class, null, 1);
    }


    /**
     * Uses startSite rather than the openSite call the watermark page uses; both pass null data
     * and 1 as the last argument.
     */
    public void openLanguageSettings(Context context) {
        SiteLauncher.startSite(context, LanguageSite.class, null, 1);
    }


}
