/*
 * Head-icon editor variant that sends both exits to ActivityLoginSite: cancel with an "isBack"
 * true map and last argument 4, and finish with the page's params and 0.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class HeadIconPickSite extends EditHeadIconImgSite
{
    @Override
    public void returnToRegisterLoginInfo(Context context)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isBack", true);
        SiteLauncher.finishToSite(context, ActivityLoginSite.class, params, 4);
    }

    @Override
    public void openRegisterLoginInfoPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishToSite(context, ActivityLoginSite.class, params, 0);
    }
}
