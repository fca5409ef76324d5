/*
 * Reset-password variant opened by PhoneBindSite. The login exit finishes to LoginBridgeSite, and
 * both home exits start LiveSite through startSiteWithFlag2 with false and no params, so the
 * params given to openHomePage are dropped.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.live.site.LiveSite;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

public class ResetPswStepSite extends ResetPswSite
{
    @Override
    public void openLoginPage(HashMap<String, Object> params, Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.finishToSite(context, LoginBridgeSite.class, params, 0);
    }

    @Override
    public void openHomePage(HashMap<String, Object> params, Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.startSiteWithFlag2(context, false, LiveSite.class, null, 0);
    }

    @Override
    public void openHomePageAfterReset(Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.startSiteWithFlag2(context, false, LiveSite.class, null, 0);
    }
}
