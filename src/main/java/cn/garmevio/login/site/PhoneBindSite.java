/*
 * Bind-phone variant that sends a finished binding to ResetPswStepSite with the caller's params
 * unchanged and the reset-password exit to LoginBridgeSite, both through startSite.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class PhoneBindSite extends BindPhoneSite
{
    @Override
    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, ResetPswStepSite.class, params, 0);
    }

    @Override
    public void goToResetPswSite(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, LoginBridgeSite.class, params, 0);
    }
}
