/*
 * Reset-password variant that, after a reset, clears login state and goes back with no data
 * instead of finishing to HomeCmd.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

public class ResetPswCancelSite extends ResetPswSite
{
    @Override
    public void openHomePageAfterReset(Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.backToSite(context, null, 0);
    }
}
