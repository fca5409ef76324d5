package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.BeautyVideoPageV2;

public class LightApp06PageSiteAD57 extends BeautyLightAppSite{

    public LightApp06PageSiteAD57(){
    }

    @Override
    public IPage createPage(Context context) {
        // Builds the light app video page (BeautyVideoPageV2) that is handed this site as its site.
        return new BeautyVideoPageV2(context, this);
    }
}
