/*
 * Registers this page site with the framework under frame id 83 and builds an AD62Page that calls
 * back into it. Going back, popping up the change-point site and opening the share site are each
 * routed through MyFramework on the main activity.
 */
package cn.garmevio.ad62.site;

import android.content.Context;

import cn.garmevio.ad62.AD62Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.makeup.site.ChangePointSite;
import cn.garmevio.share.site.SharePageSiteAD62;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class AD62PageSite extends BaseSite
{
    public AD62PageSite()
    {
        super(FrameID);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new AD62Page(context, this);
    }

    public void onback()
    {
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

    public void onChangePoint(HashMap<String, Object> params)
    {
        MyFramework.SITE_Popup(PocoCamera.main, ChangePointSite.class, params, 0);
    }

    public void openSharePage(HashMap<String, Object> params)
    {
        // Fills this site's own stored params with the business values and the caller's back data.
        // The share site is then opened with the caller's map.
        HomePageSite.CloneBusinessParams(params, this.params);
        this.params.put("back", true);
        this.params.put("backdata", params.get("backdata"));
        this.params.put("backuri", params.get("backuri"));
        MyFramework.SITE_Open(PocoCamera.main, SharePageSiteAD62.class, params, 0);
    }

    public static final int FrameID = 83;


}
