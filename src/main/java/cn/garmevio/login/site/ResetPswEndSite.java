/*
 * Reset-password variant, opened by ThirdPartyBindSite, whose home exit clears login state and
 * goes back with no data, dropping params.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

public class ResetPswEndSite extends ResetPswSite
{
    @Override
    public void openHomePage(HashMap<String, Object> params, Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.backToSite(context, null, 0);
    }
}
