/*
 * Site for the light-effect page. createPage builds a LightEffectPage bound to this site. OnSave
 * marks the caller's params with from_camera and opens the SharePageSite5 site with them. OnBack
 * steps back through MyFramework.
 */
package cn.garmevio.LightApp03.site;

import android.content.Context;

import cn.garmevio.LightApp03.LightEffectPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.share.site.SharePageSite5;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class LightEffectPageSite extends BaseSite {

    public LightEffectPageSite() {
        super(35);
    }

    @Override
    public IPage createPage(Context context) {
        return new LightEffectPage(context, this);
    }


    public void OnSave(HashMap<String, Object> params) {
        // The flag is written into the caller's own map, so the caller sees it after the call too.
        params.put("from_camera", true);
        MyFramework.SITE_Open(PocoCamera.main, SharePageSite5.class, params, 0);
    }

    public void OnBack() {
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

}
