package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginFlow;

public class ResetPswCancelSite extends ResetPswSite
{
    /**
     * Only the after-reset path is overridden. It ends the flow and goes back with no data.
     */
    @Override
    public void openHomePageAfterReset(Context context)
    {
        LoginFlow.end();
        SiteLauncher.backToSite(context, null, 0);
    }
}
