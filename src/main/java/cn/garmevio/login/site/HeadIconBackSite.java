/*
 * Head-icon editor variant whose cancel and finish exits both finish to LiveLoginSite instead of
 * RegisterLoginInfoSite, keeping the base class's "isBack" map and last argument of 4 on cancel.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class HeadIconBackSite extends EditHeadIconImgSite
{
    @Override
    public void returnToRegisterLoginInfo(Context context)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isBack", true);
        SiteLauncher.finishToSite(context, LiveLoginSite.class, params, 4);
    }

    @Override
    public void openRegisterLoginInfoPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishToSite(context, LiveLoginSite.class, params, 0);
    }

}
