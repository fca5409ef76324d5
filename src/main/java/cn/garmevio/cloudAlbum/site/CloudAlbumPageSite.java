package cn.garmevio.cloudAlbum.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumPage2;
import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * The site that CloudAlbumPage talks to: back leaves the cloud album, and the photo picker of an
 * upload opens the album in its cloud mode, whose pick comes back to the page's onPageResult.
 */
public class CloudAlbumPageSite extends BaseSite {

    public CloudAlbumPageSite() {
        this(38);
    }

    public CloudAlbumPageSite(int siteId) {
        super(siteId);
    }

    @Override
    public IPage createPage(Context context) {
        return new CloudAlbumPage(context, this);
    }

    public void OnBack() {
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

    /**
     * Mode 3 is the album's cloud frame, at most 20 photos a time.
     */
    public void OpenPickPhoto() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mode", 3);
        params.put("max", 20);
        MyFramework.SITE_Popup(PocoCamera.main, AlbumPage2.class, params, 0);
    }
}
