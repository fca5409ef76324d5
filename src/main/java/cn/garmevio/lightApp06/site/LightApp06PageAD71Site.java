package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;

public class LightApp06PageAD71Site extends LightApp06PageSite
{
    @Override
    public IPage MakePage(Context context)
    {
        return new cn.garmevio.lightApp06.LightApp06Page(context, this);
    }
}
