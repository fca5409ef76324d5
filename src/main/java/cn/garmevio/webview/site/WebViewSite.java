/*
 * Site that opens a WebViewPage bound to itself and starts related sites: the album opened from
 * the camera, or the camera. The constructor passes 9 to BaseSite and then calls initConfig, which
 * creates an empty home site config.
 */
package cn.garmevio.webview.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumPage2;
import cn.garmevio.camera.CameraParams;
import cn.garmevio.camera.action.ImageArraySite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.webview.WebViewPage;

import java.util.HashMap;

public class WebViewSite extends BaseSite {

    public HomeCmd.HomeSiteConfig siteConfig;

    public WebViewSite() {
        super(9);
        // initConfig runs inside the constructor, so an override in a subclass runs before that
        // subclass's own field initializers.
        initConfig();
    }

    @Override
    public IPage createPage(Context activity) {
        return new WebViewPage(activity, this);
    }

    public void launchPage(Context activity) {
        SiteLauncher.finishWithData(activity, null, 0);
    }

    protected void initConfig() {
        siteConfig = new HomeCmd.HomeSiteConfig();
    }

    public void openAlbumFromCamera(Context activity) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("from_camera", true);
        SiteLauncher.openSite(activity, AlbumPage2.class, args, 0);
    }

    public void openCamera(Context activity) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("startMode", 1);
        // Entries from createParams are added after startMode, so one with the same key would
        // replace it.
        args.putAll(CameraParams.createParams(false, true, 7));
        SiteLauncher.openSite(activity, ImageArraySite.class, args, 0);
    }

}
