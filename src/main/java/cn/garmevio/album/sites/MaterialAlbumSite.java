/*
 * Album site that opens Beautify4EmptySite from openWithArgs, or CameraPickPage from openCamera,
 * carrying the inherited params' material_type and material_id as BEAUTIFY_DEF_OPEN_PAGE and
 * BEAUTIFY_DEF_SEL_URI, so both the album and the camera path hand the same material choice on.
 * openDefault finishes with null data and code 0, as AlbumSite does.
 */
package cn.garmevio.album.sites;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.beautify4.site.Beautify4EmptySite;
import cn.garmevio.camera.action.CameraPickPage;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

public class MaterialAlbumSite extends AlbumSite {
    @Override
    public void openWithArgs(Context context, Map<String, Object> args) {
        String[] paths = (String[]) args.get("imgs");
        PhotoInfo[] imgs = toPhotoInfos(paths, true);
        // When a copy fails, no editor opens without its picture.
        if (imgs == null && paths != null && paths.length > 0) {
            return;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("imgs", imgs);
        data.put("BEAUTIFY_DEF_OPEN_PAGE", params.get("material_type"));
        data.put("BEAUTIFY_DEF_SEL_URI", params.get("material_id"));
        data.put("index", args.get("index"));
        data.put("folder_name", args.get("folder_name"));
        data.put("show_exit_dialog", false);
        // A positive siteId from the context selects startSiteForResult with RESULT_OK; for zero
        // or negative ids a plain startSite is used.
        if (SiteLauncher.siteId(context) > 0) {
            SiteLauncher.startSiteForResult(context, false, Activity.RESULT_OK, Beautify4EmptySite.class, data, 0);
        } else {
            SiteLauncher.startSite(context, Beautify4EmptySite.class, data, 0);
        }
    }

    @Override
    public void openDefault(Context context) {
        SiteLauncher.finishWithData(context, null, 0);
    }

    @Override
    public void openCamera(Context context) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("startMode", 1);
        data.put("hidePhotoPickerBtn", true);
        data.put("isFilterBeautifyProcess", true);
        data.put("showTabType", 2);
        data.put("selectTabType", 2);
        data.put("hideStickerBtn", true);
        data.put("BEAUTIFY_DEF_OPEN_PAGE", params.get("material_type"));
        data.put("BEAUTIFY_DEF_SEL_URI", params.get("material_id"));
        // The camera is always started for a result, unlike openWithArgs, which checks siteId
        // first.
        SiteLauncher.startSiteForResult(context, false, Activity.RESULT_OK, CameraPickPage.class, data, 0);
    }
}
