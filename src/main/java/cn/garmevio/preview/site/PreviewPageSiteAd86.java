/*
 * Site for the preview page: it builds PreviewPageAD86, returns to the previous page on back, and
 * opens the share page as a popup, adding business keys from its own params and a from_camera
 * flag.
 */
package cn.garmevio.preview.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.preview.PreviewPageAD86;
import cn.garmevio.share.site.SharePageSite;

import java.util.HashMap;

public class PreviewPageSiteAd86 extends BaseSite {
    public PreviewPageSiteAd86() {
        super(118);
    }

    @Override
    public IPage createPage(Context context) {
        return new PreviewPageAD86(context, this);
    }

    public void onBack(Context context, HashMap<String, Object> params) {
        MyFramework.SITE_Back(context, params, 0);
    }

    public void gotoShare(Context context, HashMap<String, Object> params) {
        // The business keys are copied only when this site has params, and they are added to the
        // caller's map in place.
        if (this.params != null) {
            params.put("business", this.params.get("business"));
            params.put("business_post_str", this.params.get("business_post_str"));
        }
        params.put("from_camera", true);
        MyFramework.SITE_Popup(context, SharePageSite.class, params, 0);
    }
}
