/*
 * Site that creates ChangePointPage and gathers the values the page reports into the inherited
 * extras map. startPage merges those extras into the given params, replacing entries with the same
 * key, and finishes with that map as the result data.
 */
package cn.garmevio.makeup.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.makeup.ChangePointPage;

import java.util.HashMap;

public class ChangePointSite extends BaseSite {
    public ChangePointSite() {
        super(64);
    }

    @Override
    public IPage createPage(Context context) {
        return new ChangePointPage(context, this);
    }

    /** The edit's last report (ischangepoint, isThreePage) goes back with the result. */
    public void startPage(HashMap<String, Object> params, Context context) {
        params.putAll(extras);
        SiteLauncher.finishWithData(context, params, 0);
    }

    /**
     * Later reports overwrite earlier values stored under the same key.
     */
    public void report(HashMap<String, Object> params, Context context) {
        extras.putAll(params);
    }
}
