/*
 * Login-flow variant that, once the user is logged in, opens the cloud album with the stored user
 * id and token instead of a home page, and after logout simply closes the page.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.cloudAlbum.site.DefaultCloudAlbumSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

import java.util.HashMap;

public class CloudAlbumSite extends LoginSite
{
    @Override
    public void openHomePage(Context context)
    {
        UserSettings settings = SettingManager.getSettingInfo(context);
        // Both getters are called with true. If either value is null or empty the method returns
        // without launching anything.
        String id = settings.getUserId(true);
        String token = settings.getToken(true);
        // 只有已登录时才进入云相册
        if(id != null && id.length() > 0 && token != null && token.length() > 0)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("token", token);
            SiteLauncher.startSiteWithFlag2(context, false, DefaultCloudAlbumSite.class, params, 0);
        }
    }

    @Override
    public void openHomePageAfterLogout(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }
}
