/*
 * Head-icon editor variant that finishes to PhotoLoginSite on both exits. Cancel passes null
 * params rather than the base class's "isBack" map, with last argument 4.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class HeadIconSaveSite extends EditHeadIconImgSite
{
    @Override
    public void returnToPrevious(Context context)
    {
        SiteLauncher.backToSite(context, null, 4);
    }

    @Override
    public void returnToRegisterLoginInfo(Context context)
    {
        SiteLauncher.finishToSite(context, PhotoLoginSite.class, null, 4);
    }

    @Override
    public void openRegisterLoginInfoPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishToSite(context, PhotoLoginSite.class, params, 0);
    }
}
