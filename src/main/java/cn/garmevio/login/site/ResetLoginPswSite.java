/*
 * Base site for the password-reset page. The constructor passes 47 to BaseSite, and createPage
 * builds a ResetLoginPswPage that is handed this site. The home and post-reset steps finish with
 * null data, and the return step opens CountryCodeSite. The mode step saves the img bitmap as a
 * temp JPEG and starts ResetPswSite with img, info and mode; ResetPswModeASite through
 * ResetPswModeFSite change only that target.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.login.ResetLoginPswPage;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

public class ResetLoginPswSite extends BaseSite {
    public ResetLoginPswSite() {
        super(47);
    }

    @Override
    public IPage createPage(Context activity) {
        return new ResetLoginPswPage(activity, this);
    }

    public void openHomePage(Context activity) {
        SiteLauncher.finishWithData(activity, null, 0);
    }

    public void openReturnPage(Context activity) {
        SiteLauncher.openSite(activity, CountryCodeSite.class, null, 0);
    }

    public void openHomePageAfterReset(Context activity) {
        SiteLauncher.finishWithData(activity, null, 0);
    }

    public void openResetModePage(HashMap<String, Object> params_now, Context activity) {
        HashMap<String, Object> params_out = new HashMap<>();
        String savePath = TempFileCache.pathForActivity(activity);
        // img must be a Bitmap or absent, because it is cast before saving.
        if (BaseLibMediaUtils.saveBitmapAsJpg((Bitmap) params_now.get("img"), savePath)) {
            params_out.put("img", savePath);
        }
        params_out.put("info", params_now.get("info"));
        // mode is copied like info, so the next site sees null when it was absent.
        params_out.put("mode", params_now.get("mode"));
        SiteLauncher.startSite(activity, ResetPswSite.class, params_out, 0);
    }
}
