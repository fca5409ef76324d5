/*
 * Navigation entry for the face page. It creates that page and gives it three routes: to login, to
 * finishing with no result, and to the share site. openShare copies business and business_post_str
 * from this site's own params into the outgoing map when this site has params.
 */
package cn.garmevio.gufeng.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gufeng.GuFengFacePage;
import cn.garmevio.login.site.LoginCreateSite;

import java.util.HashMap;

public class GuFengFaceSite extends BaseSite {

    public GuFengFaceSite() {
        super(128);
    }

    @Override
    public IPage createPage(Context context) {
        return new GuFengFacePage(context,this);
    }

    public void openLogin(Context context) {
        SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
    }

    public void openDefault(Context context) {
        SiteLauncher.finishWithData(context, null, 0);
    }

    public void openShare(Context context, HashMap<String,Object> params) {
        if (this.params != null) {
            // The incoming map is written to here, so it must be non-null whenever this site has
            // params.
            params.put("business", this.params.get("business"));
            params.put("business_post_str", this.params.get("business_post_str"));
        }
        SiteLauncher.openSite(context, GuFengShareSite.class, params, 0);
    }
}
