/*
 * Login-flow variant that sends password reset to ResetPswModeESite and registration to
 * RegisterReturnSite, each with the page's bitmap saved to a temp JPEG. A third-party login result
 * is routed to UserInfoPhotoSite, and both home exits report through onActivityResult with 0 and
 * no data rather than going back.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.login.ThirdPartyLoginHelper;
import cn.garmevio.utils.MediaUtils;

import java.util.HashMap;

public class LoginMethodSite extends LoginSite
{
    @Override
    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        HashMap<String, Object> map = new HashMap<>();
        // A false return from the save leaves "img" out, so the next site gets a map without it;
        // "info" is still copied, as null if absent.
        String temp = TempFileCache.pathForActivity(context);
        if(MediaUtils.saveBitmapAsJpg((Bitmap)params.get("img"), temp))
        {
            map.put("img", temp);
        }
        map.put("info", params.get("info"));
        SiteLauncher.startSite(context, ResetPswModeESite.class, map, 0);
    }

    @Override
    public void openRegisterPage(HashMap<String, Object> params, Context context)
    {
        HashMap<String, Object> map = new HashMap<>();
        String temp = TempFileCache.pathForActivity(context);
        // Registration forwards only the image path, not "info".
        if(MediaUtils.saveBitmapAsJpg((Bitmap)params.get("img"), temp))
        {
            map.put("img", temp);
        }
        SiteLauncher.startSite(context, RegisterReturnSite.class, map, 0);
    }

    @Override
    public void openHomePage(Context context)
    {
        SiteLauncher.onActivityResult(context, 0, null);
    }

    @Override
    public void openHomePageAfterLogout(Context context)
    {
        SiteLauncher.onActivityResult(context, 0, null);
    }

    @Override
    public void openLoginResult(Context context, AccessInfoParser loginInfo, ThirdPartyLoginHelper.ReloginInfo relogininfo)
    {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are put as given, null included.
        params.put("loginInfo", loginInfo);
        params.put("relogininfo", relogininfo);
        SiteLauncher.startSite(context, UserInfoPhotoSite.class, params, 0);
    }

}
