/*
 * Stores the arguments of a backAndOpen jump in public fields so the jump can wait in the queue
 * and run later; nothing is checked or copied, so nulls pass through as given.
 */
package cn.garmevio.framework2.data;

import android.content.Context;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BaseSite;

import java.util.HashMap;

/**
 * Task for the backAndOpen jump type.
 */
public class BackAndOpenTask extends PageTask {
    public Class<? extends BaseSite> caller;
    public boolean discardCaller;
    public Class<? extends BaseSite> siteClass;
    public HashMap<String, Object> params;
    public AnimatorHolder anim;

    public BackAndOpenTask(Context context, Class<? extends BaseSite> caller, boolean discardCaller, Class<? extends BaseSite> siteClass, HashMap<String, Object> params, AnimatorHolder anim) {
        // PageTask's constructor takes only the type, so the context goes into its inherited field
        // here.
        super(SiteJumpType.backAndOpen);
        this.context = context;
        this.caller = caller;
        this.discardCaller = discardCaller;
        this.siteClass = siteClass;
        this.params = params;
        this.anim = anim;
    }
}
