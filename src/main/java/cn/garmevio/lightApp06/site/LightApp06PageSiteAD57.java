package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.LightApp06Page;

public class LightApp06PageSiteAD57 extends LightApp06PageSite{

    public LightApp06PageSiteAD57(){
    }

    @Override
    public IPage MakePage(Context context) {
        // Builds a LightApp06Page that is handed this site as its site.
        return new LightApp06Page(context, this);
    }
}
