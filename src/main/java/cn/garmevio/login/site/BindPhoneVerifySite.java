/*
 * Variant of the bind-phone routing that sends a finished binding to ResetPswDoneSite2 and clears
 * the login state when the user goes home, while skip only closes the page.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

public class BindPhoneVerifySite extends BindPhoneSite
{
    @Override
    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        // Copies the "userInfo" entry this site was started with into the caller's map and changes
        // that map, so params must be non-null.
        params.put("userInfo", this.params.get("userInfo"));
        SiteLauncher.startSite(context, ResetPswDoneSite2.class, params, 0);
    }

    @Override
    public void goToResetPswSite(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, LoginSite.class, params, 0);
    }

    @Override
    public void goToBindPhoneHome(Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.finishWithData(context, null, 0);
    }

    @Override
    public void goToBindPhoneSkip(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }
}
