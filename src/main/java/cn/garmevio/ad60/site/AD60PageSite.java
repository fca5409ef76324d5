/*
 * Routes the AD60 page to its neighbours: createPage builds an AD60Page bound to this site, and
 * the other methods go back, pop up the change-point site or open the AD60 share site through
 * MyFramework calls on PocoCamera.main.
 */
package cn.garmevio.ad60.site;

import android.content.Context;

import cn.garmevio.ad60.AD60Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.makeup.site.ChangePointSite;
import cn.garmevio.share.site.SharePageSiteAD60;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class AD60PageSite extends BaseSite
{
    public AD60PageSite()
    {
        super(78);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new AD60Page(context, this);
    }

    public void OpenChangePointPage(HashMap<String, Object> params)
    {
        // Shown as a popup over this page; the caller's params map is passed on as is.
        MyFramework.SITE_Popup(PocoCamera.main, ChangePointSite.class, params, 0);
    }

    public void onBack()
    {
        // Goes back with no result data.
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

    public void openSharePage(HashMap<String, Object> params)
    {
        // Business params are cloned between params and this.params before the share page opens, so
        // this call must stay ahead of SITE_Open.
        HomePageSite.CloneBusinessParams(params, this.params);
        MyFramework.SITE_Open(PocoCamera.main, SharePageSiteAD60.class, params, 0);
    }
}
