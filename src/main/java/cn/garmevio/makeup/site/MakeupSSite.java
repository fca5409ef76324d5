/*
 * Site for MakeupSPage with two exits. openWithBackData marks the site's own params with backflag
 * and the caller's backData, then starts ImageProcessor with the caller's map. openDefault
 * finishes with no result data.
 */
package cn.garmevio.makeup.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.share.site.ImageProcessor;

import java.util.HashMap;

public class MakeupSSite extends BaseSite {
    public MakeupSSite() {
        super(86);
    }

    @Override
    public IPage createPage(Context context) {
        return new MakeupSPage(context, this);
    }
    public void openWithBackData(Context context, HashMap<String, Object> params)
    {
        this.params.put("backflag", true);
        // If the caller's map has no backData entry, null is stored under that key.
        this.params.put("backData", params.get("backData"));

        SiteLauncher.startSite(context, ImageProcessor.class, params, 0);
    }
    public void openDefault(Context context, HashMap<String, Object> params)
    {
        // The params argument is not read; the result carries no data.
        SiteLauncher.finishWithData(context, null, 0);
    }
}
