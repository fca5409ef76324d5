/*
 * Records a clearBack jump with only its context and a site class; unlike the other task types
 * here it carries no parameters or animation.
 */
package cn.garmevio.framework2.data;

import android.content.Context;

import cn.garmevio.framework.BaseSite;

/**
 * Task for the clearBack jump type.
 */
public class ClearBackTask extends PageTask {
    public Class<? extends BaseSite> siteClass;

    public ClearBackTask(Context context, Class<? extends BaseSite> siteClass) {
        super(SiteJumpType.clearBack);
        this.context = context;
        this.siteClass = siteClass;
    }
}
