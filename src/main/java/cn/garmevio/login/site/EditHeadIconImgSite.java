/*
 * Routes the head-icon editor: createPage builds an EditHeadIconImgPage for this site. The page
 * leaves either through onBack, which runs returnToRegisterLoginInfo, or through onComplete, which
 * runs openRegisterLoginInfoPage. Subclasses retarget both exits by overriding those two methods,
 * and the hooks follow them.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.EditHeadIconImgPage;

import java.util.HashMap;

public class EditHeadIconImgSite extends BaseSite
{
    public EditHeadIconImgSite()
    {
        super(45);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new EditHeadIconImgPage(context, this);
    }

    public void returnToPrevious(Context context)
    {
        // Unlike the cancel exit, this goes back with no data rather than finishing to a named
        // site.
        SiteLauncher.backToSite(context, null, 4);
    }

    public void returnToRegisterLoginInfo(Context context)
    {
        HashMap<String, Object> params = new HashMap<>();
        // The "isBack" flag set to true and the last argument 4 set this cancel apart from
        // openRegisterLoginInfoPage, which forwards the page's params with 0.
        params.put("isBack", true);
        SiteLauncher.finishToSite(context, RegisterLoginInfoSite.class, params, 4);
    }

    /** The page's way back: as the cancel path. */
    public void onBack(Context context)
    {
        returnToRegisterLoginInfo(context);
    }

    /** The head icon was uploaded (id, headUrl, info): as the finish path. */
    public void onComplete(HashMap<String, Object> params, Context context)
    {
        openRegisterLoginInfoPage(params, context);
    }

    public void openRegisterLoginInfoPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.finishToSite(context, RegisterLoginInfoSite.class, params, 0);
    }
}
