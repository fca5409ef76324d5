/*
 * Site whose page is a ClipVideoPage and which ends the clip flow by handing a result back to the
 * launching media activity.
 */
package cn.garmevio.k.clip;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.media.activity.MediaActivity;
import cn.garmevio.miniVideo.page.ClipVideoPage;

import java.util.HashMap;

public class ClipVideoSite extends BaseSite {

    public ClipVideoSite() {
        super(124);
    }

    @Override
    public IPage createPage(Context context) {
        return new ClipVideoPage(context, this);
    }

    public void launchClipVideo(Context ctx) {
        SiteLauncher.finishWithData(ctx, null, 0);
    }

    /**
     * Reads a String under video_path and, when one is there, builds a fresh result map with that
     * single path in paths and mediaType 2, leaving the caller's map untouched. The result goes
     * back only if the context is a MediaActivity; otherwise, and for a missing or non-String
     * path, nothing happens.
     */
    public void openWithVideoPath(Context contexxt, HashMap<String, Object> data) {
        String path = null;
        Object p;
        if (data != null && (p = data.get("video_path")) != null && p instanceof String) {
            path = (String) p;
        }
        if (path != null) {
            data = new HashMap<>();
            data.put("paths", new String[]{path});
            data.put("mediaType", 2);
            if (contexxt instanceof MediaActivity) {
                ((MediaActivity) contexxt).returnResult(data);
            }
        }
    }
}
