package cn.garmevio.framework2.data;

import android.content.Context;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BaseSite;

import java.util.HashMap;

/**
 * Task for the popup jump type: a new level over the current page.
 */
public class PopupTask extends PageTask {
    public Class<? extends BaseSite> siteClass;
    public HashMap<String, Object> params;
    public AnimatorHolder anim;

    public PopupTask(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> params, AnimatorHolder anim) {
        super(SiteJumpType.popup);
        this.context = context;
        this.siteClass = siteClass;
        this.params = params;
        this.anim = anim;
    }
}
