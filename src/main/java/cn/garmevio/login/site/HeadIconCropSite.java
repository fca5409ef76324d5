/*
 * Head-icon editor variant whose two exits finish to DeskLoginSite. Unlike the base class, the
 * cancel exit sends no "isBack" map, only null with last argument 4.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class HeadIconCropSite extends EditHeadIconImgSite
{
    @Override
    public void returnToPrevious(Context context)
    {
        // Same call as the inherited method.
        SiteLauncher.backToSite(context, null, 4);
    }

    @Override
    public void returnToRegisterLoginInfo(Context context)
    {
        SiteLauncher.finishToSite(context, DeskLoginSite.class, null, 4);
    }

    @Override
    public void openRegisterLoginInfoPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishToSite(context, DeskLoginSite.class, params, 0);
    }
}
