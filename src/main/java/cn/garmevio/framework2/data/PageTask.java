package cn.garmevio.framework2.data;

import android.content.Context;

/**
 * A queued page operation; type tells PageStack.dispatchPending which subclass it is.
 */
public class PageTask {
    public final SiteJumpType type;
    public Context context;

    public PageTask(SiteJumpType type) {
        this.type = type;
    }
}
