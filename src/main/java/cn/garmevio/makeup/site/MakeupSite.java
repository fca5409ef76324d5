/*
 * Site for MakeupPage that opens either the login site or the material download site; the handlers
 * for results from those two sites take no action.
 */
package cn.garmevio.makeup.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class MakeupSite extends BaseSite {
    public MakeupSite() {
        super(63);
    }

    @Override
    public IPage createPage(Context context) {
        return new MakeupPage(context, this);
    }

    /**
     * Results coming back from the material site arrive here and are not acted on.
     */
    public void onMaterialResult(Context context, HashMap<String, Object> params) {
    }

    public void onLoginResult(Context context, HashMap<String, Object> params) {
    }

    public void openLogin(Context context) {
        // No parameters are sent to the login site.
        SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
    }



    /**
     * The download site receives the resource type under the key type and no other params.
     */
    public void openMaterial(Context context, ResType type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        SiteLauncher.openSite(context, DownloadMoreSite.class, params, 0);
    }

}
