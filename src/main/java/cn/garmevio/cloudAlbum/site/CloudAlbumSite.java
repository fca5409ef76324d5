/*
 * Cloud-album site: it builds a CloudAlbumPage bound to itself and gives three launch helpers, all
 * through SiteLauncher. They finish with a result, open the login site, or open the album page for
 * an upload.
 */
package cn.garmevio.cloudAlbum.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumPage2;
import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.CloudLoginSite;

import java.util.HashMap;

public class CloudAlbumSite extends CloudAlbumPageSite {

    public CloudAlbumSite() {
        super(38);
    }

    @Override
    public IPage createPage(Context context) {
        return new CloudAlbumPage(context, this);
    }

    /**
     * Finishes the current site with result code 1 and no data.
     */
    public void startCloudAlbum(Context context) {
        int result = 1;
        SiteLauncher.finishWithData(context, null, result);
    }

    public void startLogin(Context context) {
        // Opens the login site with an empty parameter map and flag 0.
        SiteLauncher.startSiteWithFlag(context, false, CloudLoginSite.class, new HashMap<String, Object>(), 0);
    }

    public void startAlbumUpload(Context context, String albumId, long freeVolume) {
        int flag = 0;
        HashMap<String, Object> params = new HashMap<>();
        // Album page parameters: mode 3, the value 20 under "max", and the target album and free
        // volume given by the caller.
        params.put("mode", 3);
        params.put("max", 20);
        params.put("album_name", albumId);
        params.put("free_volume", freeVolume);
        SiteLauncher.openSite(context, AlbumPage2.class, params, flag);
    }
}
