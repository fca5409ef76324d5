/*
 * Sets up the navigation entry for the AD63 page, passing 88 to the base site and building an
 * AD63Page bound to this site. The back call pops with no params. openSharePage first writes the
 * given colours into the business JSON stored in this site's own params. It then clones the
 * business entries into the caller's map, adds a channel tag, and sets the share-link flag on the
 * business resource's share-page data. Finally it opens the AD63 share site with that map.
 */
package cn.garmevio.ad63.site;

import android.content.Context;

import cn.garmevio.ad63.AD63Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.share.site.SharePageSiteAD63;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AD63PageSite extends BaseSite {
    public AD63PageSite() {
        super(88);
    }

    @Override
    public IPage createPage(Context context) {
        return new AD63Page(context, this);
    }

    public void onback(Context context) {
        MyFramework.SITE_Back(context, null, 0);
    }

    public void openSharePage(HashMap<String, Object> params, Context context, Boolean isShareLink, int[] colors) {
        // The colour array is added before CloneBusinessParams runs, so the JSON is already
        // updated when the business params are cloned. With no stored object, the colours are
        // skipped.
        JSONObject object = (JSONObject) this.params.get("business_post_str");
        if (object != null) {
            try {
                JSONArray array = new JSONArray();
                for (int cl : colors) {
                    array.put(cl);
                }
                object.put("color", array);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        HomePageSite.CloneBusinessParams(params, this.params);
        params.put("channelValue", "mac_201709");
        // Both branches set mIsShareLink to the value of isShareLink. Nothing is changed when the
        // map has no business resource or that resource has no SharePageData.
        if (isShareLink == false) {
            AbsChannelAdRes res = (AbsChannelAdRes) params.get("business");
            if (res != null) {
                AbsChannelAdRes.SharePageData data = res.GetPageData(AbsChannelAdRes.SharePageData.class);
                if (data != null) {
                    data.mIsShareLink = false;
                }
            }
        } else {
            AbsChannelAdRes res = (AbsChannelAdRes) params.get("business");
            if (res != null) {
                AbsChannelAdRes.SharePageData data = res.GetPageData(AbsChannelAdRes.SharePageData.class);
                if (data != null) {
                    data.mIsShareLink = true;
                }
            }
        }
        // The share site gets the caller's map, which now holds the cloned business params and the
        // channel tag.
        MyFramework.SITE_Open(context, SharePageSiteAD63.class, params, 0);
    }

}
