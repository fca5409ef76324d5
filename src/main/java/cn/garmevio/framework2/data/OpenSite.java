/*
 * Carries the arguments of an open page jump: target site class, parameter map, animator and
 * keep-open flag, with the context stored in the inherited PageTask field.
 */
package cn.garmevio.framework2.data;

import android.content.Context;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BaseSite;

import java.util.HashMap;

public class OpenSite extends PageTask {
    public boolean keepOpen;
    public Class<? extends BaseSite> targetSite;
    public HashMap<String, Object> params;
    public AnimatorHolder animator;

    public OpenSite() {
        super(SiteJumpType.open);
    }
    /**
     * Both constructors tag the task as SiteJumpType.open; this one copies each argument
     * unchanged, with no null checks.
     */
    public OpenSite(Context context, boolean keepOpen, Class<? extends BaseSite> targetSite, HashMap<String, Object> params, AnimatorHolder animator) {
        super(SiteJumpType.open);
        this.context = context;
        this.keepOpen = keepOpen;
        this.targetSite = targetSite;
        this.params = params;
        this.animator = animator;
    }
}
