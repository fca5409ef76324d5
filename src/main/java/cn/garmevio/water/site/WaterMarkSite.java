/*
 * Site for the watermark screen. It creates a WaterMarkPage bound to itself, and on back calls
 * SiteLauncher.finishWithData with null data and 0.
 */
package cn.garmevio.water.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.water.WaterMarkPage;

public class WaterMarkSite extends BaseSite
{
    public WaterMarkSite()
    {
        super(99);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new WaterMarkPage(context, this);
    }

    public void onBack(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }
}
