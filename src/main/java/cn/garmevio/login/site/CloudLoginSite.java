/*
 * Login site variant that, on reaching home, opens CloudAlbumSite in place of HomeCmd, passing the
 * stored id and token. After logout it finishes back to HomeCmd.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.cloudAlbum.site.CloudAlbumSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

import java.util.HashMap;

public class CloudLoginSite extends LoginSite
{
    public CloudLoginSite()
    {
    }

    /**
     * Unlike LoginSite.openHomePage, this does not clear login state.
     */
    @Override
    public void openHomePage(Context activity)
    {
        UserSettings settings = SettingManager.getSettings(activity);
        String id = settings.getUserId(true);
        String token = settings.getToken(true);

        // With a missing or empty id or token, no launcher call is made at all.
        if(id != null && id.length() > 0 && token != null && token.length() > 0)
        {
            HashMap<String, Object> out = new HashMap<>();

            out.put("id", id);
            out.put("token", token);

            SiteLauncher.replaceSiteWith(activity, HomeCmd.class, CloudAlbumSite.class, out, 0);
        }
    }

    @Override
    public void openHomePageAfterLogout(Context activity)
    {
        // This passes 0 as the last argument where LoginSite passes 8, and it does not clear login
        // state.
        SiteLauncher.finishToSite(activity, HomeCmd.class, null, 0);
    }
}
