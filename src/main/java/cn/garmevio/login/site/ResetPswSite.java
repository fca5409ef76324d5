/*
 * Routes the reset-password page: createPage builds a ResetPswPage for this site, and the page
 * leaves through these methods. Every exit toward home or login clears the login state before
 * finishing to HomeCmd or LoginSite. closePage and finishPage end the page with no data and leave
 * the state alone. Subclasses change a destination by overriding that one exit.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.ResetPswPage;

import java.util.HashMap;

public class ResetPswSite extends BaseSite
{
    public ResetPswSite()
    {
        super(41);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new ResetPswPage(context, this);
    }

    public void openHomePage(HashMap<String, Object> params, Context context)
    {
        LoginStatus.clearLoginState();
        // Unlike openHomePageAfterReset and loginSuccess, this forwards the caller's params to
        // HomeCmd.
        SiteLauncher.finishToSite(context, HomeCmd.class, params, 0);
    }

    // 关闭
    public void closePage(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }

    public void openHomePageAfterReset(Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.finishToSite(context, HomeCmd.class, null, 0);
    }

    /**
     * The reset page logged the user in: back to the home. Subclasses go back elsewhere.
     */
    public void loginSuccess(Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.finishToSite(context, HomeCmd.class, null, 0);
    }

    public void openLoginPage(HashMap<String, Object> params, Context context)
    {
        LoginStatus.clearLoginState();
        SiteLauncher.finishToSite(context, LoginSite.class, params, 0);
    }

    public void finishPage(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }
}
