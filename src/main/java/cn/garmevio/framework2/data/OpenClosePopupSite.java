/*
 * Carries the arguments of a page jump of type openAndClosePopup: target site class, parameter
 * map, animator, keep-open flag and a request code, with the context stored in the field inherited
 * from PageTask.
 */
package cn.garmevio.framework2.data;

import android.content.Context;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BaseSite;

import java.util.HashMap;

public class OpenClosePopupSite extends PageTask {
    public boolean keepOpen;
    public int requestCode;
    public Class<? extends BaseSite> targetSite;
    public HashMap<String, Object> params;
    public AnimatorHolder animator;

    /**
     * Leaves every field at its Java default (false, 0, null), so callers set the public fields
     * directly.
     */
    public OpenClosePopupSite() {
        super(SiteJumpType.openAndClosePopup);
    }
    public OpenClosePopupSite(Context context, boolean keepOpen, int requestCode, Class<? extends BaseSite> targetSite, HashMap<String, Object> params, AnimatorHolder animator) {
        super(SiteJumpType.openAndClosePopup);
        this.context = context;
        this.keepOpen = keepOpen;
        this.requestCode = requestCode;
        this.targetSite = targetSite;
        this.params = params;
        this.animator = animator;
    }
}
