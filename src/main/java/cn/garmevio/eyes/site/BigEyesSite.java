/*
 * Site registered under id 71 that builds a BigEyesPage and opens itself through
 * MyFramework.SITE_Open. On confirm it returns through SITE_Back. A result bitmap under "imgs" is
 * forwarded, together with "type" and "index", to ChangePointSite.
 */
package cn.garmevio.eyes.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.beautifyEyes.page.BigEyesPage;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.makeup.site.ChangePointSite;

import java.util.HashMap;

public class BigEyesSite extends EyesSite {

    public BigEyesSite() {
        super(71);
    }

    @Override
    public IPage createPage(Context context) {
        return new BigEyesPage(context, this);
    }

    @Override
    public void launchPage(Context context, HashMap<String, Object> params) {
        MyFramework.SITE_Open(context, BigEyesSite.class, params, 0);
    }

    /** OK: the tool's picture ("img") goes back to the page that opened it. */
    @Override
    public void applyParams(Context context, HashMap<String, Object> params) {
        MyFramework.SITE_Back(context, params, 0);
    }

    @Override
    public void handleResult(Context context, HashMap<String, Object> params) {
        // If "imgs" is missing or null, nothing opens; a value that is not a Bitmap makes this
        // cast throw ClassCastException.
        Bitmap bitmap = (Bitmap) params.get("imgs");
        if (bitmap != null) {
            // A fresh map carries only these three keys, so any other entries in params do not
            // reach ChangePointSite.
            HashMap<String, Object> map = new HashMap<>();
            map.put("imgs", bitmap);
            map.put("type", params.get("type"));
            map.put("index", params.get("index"));
            SiteLauncher.openSite(context, ChangePointSite.class, map, 0);
        }
    }
}
