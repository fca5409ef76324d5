/*
 * Album site that sends picked images to Beautify4BlankSite instead of Beautify4Site, keeping the
 * base copy-to-temp step and its early return on a failed copy, and finishing with code 4 when
 * nothing is picked.
 */
package cn.garmevio.album.sites;

import android.content.Context;

import cn.garmevio.beautify4.site.Beautify4BlankSite;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

public class BeautifyAlbumSite extends AlbumSite{
    @Override
    public void openWithArgs(Context context, Map<String, Object> args) {
        String[] paths = (String[]) args.get("imgs");
        PhotoInfo[] imgs = toPhotoInfos(paths, true);
        // When a copy fails, no editor opens without its picture.
        if (imgs == null && paths != null && paths.length > 0) {
            return;
        }
        // Starting from a shallow clone of the inherited params keeps every key the site was
        // opened with, then overwrites the four editor keys; params itself stays unchanged.
        HashMap<String, Object> data = (HashMap<String, Object>)params.clone();
        data.put("imgs", imgs);
        data.put("index", args.get("index"));
        data.put("folder_name", args.get("folder_name"));
        data.put("show_exit_dialog", false);
        SiteLauncher.startSite(context, Beautify4BlankSite.class, data, 0);
    }

    @Override
    public void openDefault(Context context) {
        SiteLauncher.finishWithData(context, null, 4);
    }
}
