/*
 * Login-flow variant for a login hosted in LoginActivity. Password reset and registration carry
 * the page's bitmap forward as a JPEG file path, and a third-party login result goes on to
 * BindLoginSite. Both home exits clear the login state and report through the activity's login
 * callback instead of navigating.
 */
package cn.garmevio.login.site;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.ThirdPartyLoginHelper;
import cn.garmevio.login.activity.LoginActivity;
import cn.garmevio.utils.MediaUtils;

import java.util.HashMap;

public class LoginActivitySite2 extends LoginSite
{
    @Override
    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        HashMap<String, Object> map = new HashMap<>();
        // The bitmap is written to the per-activity temp path. If the save returns false, "img" is
        // left out of the map, so the next site sees no "img" key instead of a path to an
        // unwritten file.
        String temp = TempFileCache.pathForActivity(context);
        if(MediaUtils.saveBitmapAsJpg((Bitmap)params.get("img"), temp))
        {
            map.put("img", temp);
        }
        // Only "img" and "info" go forward; any other keys in params are dropped, and "info" is
        // null if absent.
        map.put("info", params.get("info"));
        SiteLauncher.startSite(context, ResetPswModeDSite.class, map, 0);
    }

    @Override
    public void openRegisterPage(HashMap<String, Object> params, Context context)
    {
        HashMap<String, Object> map = new HashMap<>();
        String temp = TempFileCache.pathForActivity(context);
        if(MediaUtils.saveBitmapAsJpg((Bitmap) params.get("img"), temp))
        {
            map.put("img", temp);
        }
        SiteLauncher.startSite(context, RegisterActivitySite.class, map, 0);
    }

    @Override
    public void openHomePage(Context context)
    {
        // Login state is cleared first; when context is not a LoginActivity, nothing else happens.
        LoginStatus.clearLoginState();
        if(context instanceof LoginActivity)
        {
            ((LoginActivity)context).getLoginCallback().onLogin((Activity) context);
        }
    }

    @Override
    public void openHomePageAfterLogout(Context context)
    {
        // Same guard as openHomePage, but the callback's onBack is called instead of onLogin.
        LoginStatus.clearLoginState();
        if(context instanceof LoginActivity)
        {
            ((LoginActivity)context).getLoginCallback().onBack((Activity) context);
        }
    }

    @Override
    public void openLoginResult(Context context, AccessInfoParser loginInfo, ThirdPartyLoginHelper.ReloginInfo relogininfo)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginInfo", loginInfo);
        params.put("relogininfo", relogininfo);
        SiteLauncher.startSite(context, BindLoginSite.class, params, 0);
    }

}
