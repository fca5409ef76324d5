/*
 * Reset-password variant, opened by BindPhoneVerifySite, whose home exit clears login state and
 * starts HomeCmd with the params instead of finishing to it as the base class does.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

public class ResetPswDoneSite2 extends ResetPswSite
{
    @Override
    public void openHomePage(HashMap<String, Object> params, Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.startSite(context, HomeCmd.class, params, 0);
    }
}
