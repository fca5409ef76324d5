/*
 * Passes 33 to the AdvancedPageSite constructor and builds a BrushPage tied to this site each time
 * a page is requested.
 */
package cn.garmevio.LightApp04.site;

import android.content.Context;

import cn.garmevio.LightApp04.BrushPage;
import cn.garmevio.advanced.site.AdvancedPageSite;
import cn.garmevio.framework.IPage;

public class BrushPageSite extends AdvancedPageSite
{
    public BrushPageSite() {
        super(33);
    }

    @Override
    public IPage MakePage(Context context)
    {
        return new BrushPage(context, this);
    }
}
