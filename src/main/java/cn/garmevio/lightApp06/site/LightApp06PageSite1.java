/*
 * Site whose two onBack overrides pass straight to BeautyLightAppSite. The map variant drops the
 * caller's params and passes null upward.
 */
package cn.garmevio.lightApp06.site;

import android.content.Context;

import java.util.HashMap;

public class LightApp06PageSite1 extends BeautyLightAppSite{

    @Override
    public void onBack(Context context, HashMap<String, Object> params)
    {
        super.onBack(context, null);
    }

    @Override
    public void onBack(Context context)
    {
        super.onBack(context);
    }
}
