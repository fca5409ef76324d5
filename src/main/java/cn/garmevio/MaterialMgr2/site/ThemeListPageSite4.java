/*
 * Overrides the theme list's open hook so that opening a theme pops up ThemeIntroPageSite4,
 * passing the caller's params through unchanged.
 */
package cn.garmevio.MaterialMgr2.site;

import android.content.Context;

import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

public class ThemeListPageSite4 extends ThemeListPageSite {
    @Override
    public void OpenThemeIntroPage(Context context, HashMap<String, Object> params) {
        MyFramework.SITE_Popup(context, ThemeIntroPageSite4.class, params, 1);
    }
}
