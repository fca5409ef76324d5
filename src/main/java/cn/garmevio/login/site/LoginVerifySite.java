/*
 * Bind-phone variant opened by LoginInfoSite after a login result. A finished binding goes to
 * ResetPswFinalSite with the "userInfo" this site was started with, and the reset-password exit
 * finishes back to LoginInfoSite.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class LoginVerifySite extends BindPhoneSite
{
    @Override
    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        params.put("userInfo", this.params.get("userInfo"));
        SiteLauncher.startSite(context, ResetPswFinalSite.class, params, 0);
    }

    @Override
    public void goToResetPswSite(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishToSite(context, LoginInfoSite.class, params, 0);
    }
}
