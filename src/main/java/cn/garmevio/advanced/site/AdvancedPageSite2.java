/*
 * Variant whose back action opens the home site through SITE_Open instead of stepping back,
 * passing no parameters.
 */
package cn.garmevio.advanced.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class AdvancedPageSite2 extends AdvancedPageSite
{
    public void OnBack()
    {
        MyFramework.SITE_Open(PocoCamera.main, HomePageSite.class, null, 0);
    }
}
