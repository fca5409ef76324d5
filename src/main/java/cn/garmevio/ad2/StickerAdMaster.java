/*
 * Configures the base AdLoader for the "stickers_share" position, which StickersShareAds uses.
 * There is one lazily created instance. It reads StickerAdMaster.xxxx under MaterialConfig's
 * tagDir, decodes each JSON entry as a ClickAdRes, and returns message id 25 and 3000 from
 * getExpireMillis.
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

public class StickerAdMaster extends AdLoader {
    private static StickerAdMaster instance;

    private StickerAdMaster(Context context) {
        super(AppInfo.getAdConfig(context));
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Later calls ignore their
     * context.
     */
    public static synchronized StickerAdMaster getInstance(Context context) {
        if (instance == null) {
            instance = new StickerAdMaster(context);
        }
        return instance;
    }

    @Override
    protected String getUrl(Context context) {
        return MaterialConfig.getInstance().tagDir + "/StickerAdMaster.xxxx";
    }

    @Override
    protected AbsAdRes parseAd(JSONObject root) {
        AbsClickAdRes ad = new ClickAdRes();
        // An entry that fails Decode yields null instead of an ad.
        return ad.Decode(root) ? ad : null;
    }

    @Override
    protected int getMessageId() {
        return 25;
    }

    @Override
    protected long getExpireMillis() {
        return 3000;
    }

    @Override
    protected String getPosition() {
        return "stickers_share";
    }
}
