/*
 * Site whose launch resets the camera and then publishes the photo to the community. It takes the
 * PhotoInfo stored under "img", turns its source into a string, and passes an optional "extra"
 * string.
 */
package cn.garmevio.beautify4.site;

import android.content.Context;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.community.BeautyCommunityControl;

import java.util.HashMap;

public class Beautify4CommunitySite extends Beautify4Site {
    @Override
    public void launch(Context context, HashMap<String, Object> params) {
        CameraSite.resetCamera(context);
        PhotoInfo info = (PhotoInfo) params.get("img");
        // Nothing is published when "img" is missing or has no source, but the camera has already
        // been reset.
        if (info != null && info.source != null) {
            String extra;
            if (params.containsKey("extra")) {
                // A non-String value under "extra" makes the cast throw, which is caught and
                // treated as no extra.
                try {
                    extra = (String) params.get("extra");
                } catch (Throwable e) {
                    extra = null;
                }
            } else {
                extra = null;
            }
            BeautyCommunityControl.getInstance().publishFromActivities(context, info.source.toString(), 1, extra);
        }
    }
}
