package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.LightApp06PageChristmas;

/**
 * Site variant whose page is the Christmas edition of LightApp06 page.
 */
public class LightApp06PageSiteChristmas extends BeautyLightAppSite {
    @Override
    public IPage createPage(Context context) {
        return new LightApp06PageChristmas(context, this);
    }
}
