package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginFlow;

import java.util.HashMap;

public class ResetPswFinalSite extends ResetPswSite
{
    /**
     * Ends the flow, then goes back with no data; params is ignored.
     */
    @Override
    public void openHomePage(HashMap<String, Object> params, Context context)
    {
        LoginFlow.end();
        SiteLauncher.backToSite(context, null, 0);
    }
}
