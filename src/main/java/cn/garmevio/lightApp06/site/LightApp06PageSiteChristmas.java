package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;

/**
 * Site variant whose page is the Christmas edition of LightApp06 page: the video page (BeautyVideoPageV2).
 */
public class LightApp06PageSiteChristmas extends BeautyLightAppSite {
    @Override
    public IPage createPage(Context context) {
        return new cn.garmevio.lightApp06.BeautyVideoPageV2(context, this);
    }
}
