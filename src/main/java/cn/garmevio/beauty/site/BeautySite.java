/*
 * Site that passes 73 to BaseSite and creates a BeautyPage bound to itself for a context; both
 * open methods finish through SiteLauncher.
 */
package cn.garmevio.beauty.site;

import android.content.Context;

import cn.garmevio.beauty.BeautyPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class BeautySite extends BaseSite {

    public BeautySite() {
        super(73);
    }

    @Override
    public IPage createPage(Context context) {
        return new BeautyPage(context, this);
    }

    public void openWithData(Context context, HashMap<String, Object> data) {
        SiteLauncher.finishWithData(context, data, 0);
    }

    public void open(Context context, HashMap<String, Object> params) {
        // Ignores params and finishes with null data, unlike openWithData, which passes its map
        // through.
        SiteLauncher.finishWithData(context, null, 0);
    }

}
