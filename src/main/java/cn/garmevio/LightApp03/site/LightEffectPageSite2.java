/*
 * Variant of the light-effect site whose back action opens the home page site instead of stepping
 * back; saving is inherited unchanged.
 */
package cn.garmevio.LightApp03.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class LightEffectPageSite2 extends LightEffectPageSite {

    @Override
    public void OnBack() {
        MyFramework.SITE_Open(PocoCamera.main, true, HomePageSite.class, null, 0);
    }
}
