/*
 * Base site for the album: createPage builds an AlbumPage tied to this site, and openDefault,
 * openCamera and openWithArgs are its exits, each either finishing through SiteLauncher or
 * starting another site with a map of string keys. openWithArgs turns the chosen paths into
 * PhotoInfo objects through toPhotoInfos, copying each file to a fresh TempFileCache path, and
 * hands them to Beautify4Site. decodeStreamToPhotos does the same for one stream. The other album
 * sites in this package override these exits to send the picked images elsewhere.
 */
package cn.garmevio.album.sites;

import android.content.Context;

import cn.garmevio.album.AlbumPage;
import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.action.EmptyCameraHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class AlbumSite extends BaseSite {
    public AlbumSite() {
        super(65);
    }

    @Override
    public IPage createPage(Context context) {
        return new AlbumPage(context, this);
    }

    public void openDefault(Context context) {
        // Finishes with null data and the code 0; BeautifyAlbumSite overrides this to pass 4.
        SiteLauncher.finishWithData(context, null, 0);
    }

    public void openCamera(Context context) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("startMode", 1);
        data.put("hidePhotoPickerBtn", true);
        SiteLauncher.startSite(context, EmptyCameraHandler.class, data, 0);
    }

    public void openWithArgs(Context context, Map<String, Object> args) {
        String[] paths = (String[]) args.get("imgs");
        // A null or empty paths array gives imgs null without any failure, so the guard below lets
        // the editor start with null "imgs" in that case.
        PhotoInfo[] imgs = toPhotoInfos(paths, true);
        // When a copy fails, no editor opens without its picture.
        if (imgs == null && paths != null && paths.length > 0) {
            return;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        // args must hold "imgs" as a String[]. The images are copied to temp files.
        data.put("imgs", imgs);
        // "index" and "folder_name" are passed through as given, and are null when absent from
        // args.
        data.put("index", args.get("index"));
        data.put("folder_name", args.get("folder_name"));
        data.put("show_exit_dialog", false);
        SiteLauncher.startSite(context, Beautify4Site.class, data, 0);
    }

    public static PhotoInfo[] decodeStreamToPhotos(InputStream ins) {
        // A null stream or a failed save returns null; otherwise the one-element array holds the
        // info read back from the saved temp file.
        if (ins != null) {
            String path = TempFileCache.newPath();
            if (BitmapUtils.saveStream(path, ins)) {
                return new PhotoInfo[]{MediaUtils.getPhotoInfo(path)};
            }
        }
        return null;
    }

    public static PhotoInfo[] toPhotoInfos(String[] pathes, boolean hasTempFile) {
        PhotoInfo[] photoInfos = null;
        // Null or empty input returns null rather than an empty array, which the openWithArgs
        // guards read as nothing picked rather than a failed copy.
        if (pathes != null && pathes.length > 0) {
            photoInfos = new PhotoInfo[pathes.length];
            for (int i = 0; i < pathes.length; i++) {
                PhotoInfo photoInfo = MediaUtils.getPhotoInfo(pathes[i]);
                if (hasTempFile) {
                    photoInfo.source = TempFileCache.newPath();
                    try {
                        // If the new temp path equals the input path, the copy is skipped because
                        // the file already lives there.
                        if (!pathes[i].equals(photoInfo.source)) {
                            File temp = new File((String) photoInfo.source);
                            File parent = temp.getParentFile();
                            // The cache folder is created when missing so copyFile has somewhere
                            // to write.
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            FileUtils.copyFile(new File(pathes[i]), temp);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                } else {
                    // Without temp files the PhotoInfo points straight at the caller's file.
                    photoInfo.source = pathes[i];
                }
                photoInfos[i] = photoInfo;
            }
        }
        return photoInfos;
    }
}
