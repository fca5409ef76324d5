/*
 * A site that passes 70 to the BaseSite constructor, builds a ClipPage bound to itself when asked
 * for a page, and does nothing on enter or exit.
 */
package cn.garmevio.clip.site;

import android.content.Context;

import cn.garmevio.clip.ClipPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.HashMap;

public class ClipSite extends BaseSite {
    public ClipSite() {
        super(70);
    }

    @Override
    public IPage createPage(Context context) {
        return new ClipPage(context, this);
    }

    public void onEnter(Context showContext, HashMap<String, Object> params) {

    }

    public void onExit(Context showContext, HashMap<String, Object> params) {

    }
}
