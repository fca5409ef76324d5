/*
 * Head-icon editor variant that returns to UserInfoSite and tags the map with an "m_opera" value
 * from UserInfoPage: OPERA_UPDATE_HEAD on finish, and OPERA_BACK with "m_mode" 0 on cancel.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.UserInfoPage;

import java.util.HashMap;

public class UserInfoEditSite extends EditHeadIconImgSite
{
    @Override
    public void openRegisterLoginInfoPage(HashMap<String, Object> params, Context context)
    {
        // Writes into the caller's map, so params must be non-null; an existing "m_opera" entry is
        // replaced.
        params.put("m_opera", UserInfoPage.OPERA_UPDATE_HEAD);
        SiteLauncher.finishToSite(context, UserInfoSite.class, params, 0);
    }

    @Override
    public void returnToRegisterLoginInfo(Context context)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m_mode", 0);
        params.put("m_opera", UserInfoPage.OPERA_BACK);
        SiteLauncher.finishToSite(context, UserInfoSite.class, params, 4);
    }
}
