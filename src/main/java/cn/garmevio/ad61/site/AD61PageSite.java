/*
 * Routes the AD61 page: createPage builds an AD61Page bound to this site, onBack and onChangePoint
 * go back or pop up the change-point site, and openSharePage opens the AD61 share site after
 * storing return state in this site's params.
 */
package cn.garmevio.ad61.site;

import android.content.Context;

import cn.garmevio.ad61.AD61Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.makeup.site.ChangePointSite;
import cn.garmevio.share.site.SharePageSiteAD61;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class AD61PageSite extends BaseSite
{
    public AD61PageSite()
    {
        super(79);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new AD61Page(context, this);
    }

    public void onBack()
    {
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

    public void onChangePoint(HashMap<String, Object> params)
    {
        MyFramework.SITE_Popup(PocoCamera.main, ChangePointSite.class, params, 0);
    }

    public void openSharePage(HashMap<String, Object > params)
    {
        // Runs before SITE_Open so the business params are already in place when the share page
        // starts.
        HomePageSite.CloneBusinessParams(params, this.params);
        // Besides cloning the business params, the back flag, back data and selected id are kept
        // in this page's own params before the share page opens.
        this.params.put(AD61Page.BACK_FLAG,true);
        // HashMap.get gives null for a missing key, so an absent BACK_DATA or BACK_SELECTID is
        // stored as null.
        this.params.put(AD61Page.BACK_DATA,params.get(AD61Page.BACK_DATA));
        this.params.put(AD61Page.BACK_SELECTID,params.get(AD61Page.BACK_SELECTID));
        MyFramework.SITE_Open(PocoCamera.main, SharePageSiteAD61.class, params, 0);
    }
}
