/*
 * Site whose launch hands saving to the camera activity's MainActivitySite, passing this site's
 * params field and the new params. It does nothing when the context is not a PocoCamera or has no
 * activity site.
 */
package cn.garmevio.beautify4.site;

import android.content.Context;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.site.activity.MainActivitySite;

public class Beautify4CameraSite extends Beautify4Site {
    @Override
    public void launch(Context context, HashMap<String, Object> params) {
        if (context instanceof PocoCamera) {
            MainActivitySite site = ((PocoCamera) context).getActivitySite();
            if (site != null) {
                site.OnSave(context, this.params, params);
            }
        }
    }
}
