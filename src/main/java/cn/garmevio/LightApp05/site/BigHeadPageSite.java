/*
 * Site for the big-head page: it creates a BigHeadPage bound to itself and gives the page two
 * exits, OnBack stepping back through MyFramework and OnHome opening the home page site with no
 * parameters.
 */
package cn.garmevio.LightApp05.site;

import android.content.Context;

import cn.garmevio.LightApp05.BigHeadPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class BigHeadPageSite extends BaseSite {

    public BigHeadPageSite() {
        super(36);
    }

    @Override
    public IPage createPage(Context context) {
        return new BigHeadPage(context, this);
    }

    public void OnBack() {
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

    public void OnHome() {
        MyFramework.SITE_Open(PocoCamera.main, true, HomePageSite.class, null, 0);
    }
}
