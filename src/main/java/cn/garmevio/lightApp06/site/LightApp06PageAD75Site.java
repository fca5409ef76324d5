package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.BeautyVideoPageV2;

/**
 * Builds the ordinary light app video page (BeautyVideoPageV2) but hands it this site instance.
 */
public class LightApp06PageAD75Site extends BeautyLightAppSite {
    @Override
    public IPage createPage(Context context)
    {
        return new BeautyVideoPageV2(context, this);
    }
}
