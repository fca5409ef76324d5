/*
 * Variant whose back action opens the home site through the SITE_Open overload taking an extra
 * true flag.
 */
package cn.garmevio.advanced.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class AdvancedPageSite3 extends AdvancedPageSite
{
    public void OnBack()
    {
        MyFramework.SITE_Open(PocoCamera.main, true, HomePageSite.class, null, 0);
    }
}
