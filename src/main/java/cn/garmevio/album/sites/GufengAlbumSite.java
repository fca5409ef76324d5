/*
 * Album site that copies picked images to temp files like the base and sends them to
 * GuFengFaceSite, adding from_camera and doEffect flags.
 */
package cn.garmevio.album.sites;

import android.content.Context;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gufeng.site.GuFengFaceSite;

import java.util.HashMap;
import java.util.Map;

public class GufengAlbumSite extends AlbumSite{
    @Override
    public void openWithArgs(Context context, Map<String, Object> args) {
        String[] paths = (String[]) args.get("imgs");
        PhotoInfo[] imgs = toPhotoInfos(paths, true);
        // When a copy fails, no editor opens without its picture.
        if (imgs == null && paths != null && paths.length > 0) {
            return;
        }
        // A fresh map, so none of the inherited params reaches GuFengFaceSite except the two
        // business keys below.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("imgs", imgs);
        data.put("index", args.get("index"));
        data.put("folder_name", args.get("folder_name"));
        data.put("show_exit_dialog", false);
        data.put("from_camera", true);
        data.put("doEffect", true);
        // The business keys are forwarded only when the inherited params exist; either may still
        // be null if params lacks it.
        if(params != null) {
            data.put("business", params.get("business"));
            data.put("business_post_str", params.get("business_post_str"));
        }
        SiteLauncher.startSite(context, GuFengFaceSite.class, data, 0);
    }
}
