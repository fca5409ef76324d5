/*
 * Connects the pendant screen to site navigation: it builds a PendantPage that is handed this
 * site, and offers helpers that close the site with a result, go back, or open the login or
 * material-download sites.
 */
package cn.garmevio.pendant.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.pendant.PendantPage;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class PendantSite extends BaseSite
{

    public PendantSite() {
        super(62);
    }

    @Override
    public IPage createPage(Context context) {
        return new PendantPage(context, this);
    }

    public void openWithParams(Context context, HashMap<String, Object> params) {
        SiteLauncher.finishWithData(context, params, 0);
    }

    public void openDefault(Context context, HashMap<String, Object> params) {
        // The params argument is not used; the site goes back with null data.
        SiteLauncher.backToSite(context, null, 0);
    }

    public void openLogin(Context context) {
        SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
    }

    public void openMaterial(Context context, ResType type) {
        HashMap<String, Object> params = new HashMap<>();
        // The resource type travels to DownloadMoreSite under the key "type".
        params.put("type", type);
        SiteLauncher.openSite(context, DownloadMoreSite.class, params, 0);
    }
}
