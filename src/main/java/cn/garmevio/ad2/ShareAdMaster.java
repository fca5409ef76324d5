/*
 * Configures the base AdLoader for the "share" position, which the plain AdSlot uses. The private
 * constructor allows only one lazily created instance. It reads ShareAdMaster.xxxx under
 * MaterialConfig's tagDir, decodes each JSON entry as a ClickAdRes, and returns message id 23 and
 * 3000 from getExpireMillis.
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

public class ShareAdMaster extends AdLoader {
    private static ShareAdMaster instance;

    private ShareAdMaster(Context context) {
        super(AppInfo.getAdConfig(context));
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Later calls ignore their
     * context.
     */
    public static synchronized ShareAdMaster getInstance(Context context) {
        if (instance == null) {
            instance = new ShareAdMaster(context);
        }
        return instance;
    }

    @Override
    protected String getUrl(Context context) {
        return MaterialConfig.getInstance().tagDir + "/ShareAdMaster.xxxx";
    }

    @Override
    protected AbsAdRes parseAd(JSONObject root) {
        AbsClickAdRes ad = new ClickAdRes();
        // An entry that fails Decode yields null instead of an ad.
        return ad.Decode(root) ? ad : null;
    }

    @Override
    protected int getMessageId() {
        return 23;
    }

    @Override
    protected long getExpireMillis() {
        return 3000;
    }

    @Override
    protected String getPosition() {
        return "share";
    }
}
