/*
 * Site whose launch sets "from_camera" to true in params before the inherited launch opens the
 * share site. Null params are passed on unmarked.
 */
package cn.garmevio.beautify4.site;

import android.content.Context;

import java.util.HashMap;

public class Beautify4ShareSite extends Beautify4Site {
    @Override
    public void launch(Context context, HashMap<String, Object> params) {
        if (params != null) {
            params.put("from_camera", true);
        }
        super.launch(context, params);
    }
}
