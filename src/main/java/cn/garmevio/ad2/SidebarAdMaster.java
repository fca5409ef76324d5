/*
 * Configures the base AdLoader for both sidebar positions. There is one lazily created instance.
 * It reads SidebarAdMaster.xxxx under MaterialConfig's tagDir, decodes entries as ClickAdRes, and
 * returns message id 26 and 60000 from getExpireMillis.
 */
package cn.garmevio.ad2;

import android.content.Context;

import cn.garmevio.adMaster.data.ClickAdRes;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.MaterialConfig;

import com.elnenor.admasterlibs.AdLoader;
import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;

import org.json.JSONObject;

public class SidebarAdMaster extends AdLoader {
    private static SidebarAdMaster instance;

    private SidebarAdMaster(Context context) {
        super(AppInfo.getAdConfig(context));
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Later calls ignore their
     * context.
     */
    public static synchronized SidebarAdMaster getInstance(Context context) {
        if (instance == null) {
            instance = new SidebarAdMaster(context);
        }
        return instance;
    }

    @Override
    protected String getUrl(Context context) {
        return MaterialConfig.getInstance().tagDir + "/SidebarAdMaster.xxxx";
    }

    @Override
    protected AbsAdRes parseAd(JSONObject root) {
        AbsClickAdRes ad = new ClickAdRes();
        // An entry that fails Decode yields null instead of an ad.
        return ad.Decode(root) ? ad : null;
    }

    @Override
    protected int getMessageId() {
        return 26;
    }

    @Override
    protected long getExpireMillis() {
        return 60000;
    }

    @Override
    protected String getPosition() {
        // One comma-separated string covers two positions. SidebarTxtAds and SidebarBannerAds then
        // each pick out their own through getAdType.
        return "sidebar_txt,sidebar_banner";
    }
}
