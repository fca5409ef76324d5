/*
 * Hosts the mini-video pages: on a fresh start it opens the clip-video page with no parameters,
 * and after the system has recreated it, it rebuilds the saved pages instead.
 */
package cn.garmevio.miniVideo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.garmevio.framework.BaseFwActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.miniVideo.site.MiniVideoActivitySite;

import java.util.ArrayList;

public class MiniVideoActivity extends BaseFwActivity<MiniVideoActivitySite> {
    @Override
    protected void restoreOrStart(Context context, Bundle savedInstanceState, boolean change) {
        super.restoreOrStart(context, savedInstanceState, change);
        // A non-empty site list means pages outlived the reclaim, so they come back from
        // savedInstanceState and no new page is opened.
        ArrayList<BaseSite> siteList = SiteManager.getSites();
        if(siteList != null && siteList.size() > 0){
            //系统回收后 重新回复
            SiteManager.restore(context, savedInstanceState);
        }else {
            //首次启动
            site.openClipVideoPage(this, null);
        }
    }

    @Override
    protected void initSite(@Nullable Bundle savedInstanceState) {
        super.initSite(savedInstanceState);
        // Keeps a site the superclass may have supplied and creates one only when none exists.
        if (site == null)
            site = new MiniVideoActivitySite();
    }
}
