/*
 * Bind-phone variant opened by LoginCreateSite and UserInfoSite. A finished binding goes to
 * ResetPswEndSite with this site's "userInfo", and the reset-password exit just closes the page
 * with no data.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ThirdPartyBindSite extends BindPhoneSite
{
    @Override
    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        params.put("userInfo", this.params.get("userInfo"));
        SiteLauncher.startSite(context, ResetPswEndSite.class, params, 0);
    }

    @Override
    public void goToResetPswSite(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }
}
