package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.LightApp06Page;

/**
 * Builds the ordinary LightApp06Page but hands it this site instance.
 */
public class LightApp06PageAD75Site extends LightApp06PageSite {
    @Override
    public IPage MakePage(Context context)
    {
        return new LightApp06Page(context, this);
    }
}
