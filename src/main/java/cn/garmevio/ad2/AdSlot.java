/*
 * Models one ad placement. loadAds applies the groups that the ad master returns at once. A
 * ResourceCallback wrapping AdResultCallback may deliver groups later, and each delivery applies
 * them again and reports shows. Subclasses pick the master in loadAds and the position filter in
 * getAdType. A click reports tracking, submits credits and opens the click target. release drops
 * the listener, context and loader, and after that show and click handling do nothing.
 */
package cn.garmevio.ad2;

import android.content.Context;
import android.os.Handler;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;
import com.elnenor.admasterlibs.data.AdGroup;
import com.elnenor.resourcelibs.ResourceCallback;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.credits.CreditsUtil;

import java.util.ArrayList;

import my.zaldeZo.R;

public class AdSlot {
    public interface AdsCallback {
        void onAdsReady(ArrayList<AbsAdRes> ads);
    }

    protected ArrayList<AbsAdRes> ads;
    /**
     * The same list is passed to every show report of this slot.
     */
    protected ArrayList<String> tracked = new ArrayList<>();
    protected Context context;
    protected ResourceCallback<ArrayList<AdGroup>> loader;
    protected AdsCallback listener;

    public AdSlot(Context context) {
        this.context = context;
        this.loader = new ResourceCallback<>(new AdResultCallback(this));
        // new Handler() binds to the Looper of the thread that builds the slot, so the slot must
        // be built on a thread that has one.
        this.loader.setHandler(new Handler());
    }

    public void loadAds(AdsCallback listener) {
        this.listener = listener;
        // The base slot always loads from ShareAdMaster. Subclasses override this method to use
        // their own master.
        setAds(ShareAdMaster.getInstance(context).getAndRefresh(context, null, this.loader));
    }

    public void onShow() {
        reportShows();
    }

    protected void reportShows() {
        if (ads != null && context != null) {
            for (AbsAdRes ad : ads) {
                AdHelper.reportTjs(context, ad.mShowTjs, tracked);
            }
        }
    }

    protected void setAds(ArrayList<AdGroup> groups) {
        if (groups != null && groups.size() > 0) {
            // Only the first group is used, narrowed by getAdType. For example, a SidebarTxtAds
            // slot keeps only what getAdsByPosition returns for "sidebar_txt".
            ads = groups.get(0).getAdsByPosition(getAdType());
            if (listener != null) {
                listener.onAdsReady(ads);
            }
        } else {
            if (listener != null) {
                listener.onAdsReady(null);
            }
        }
    }

    public void onAdClick(AbsAdRes ad, ClickHandler.ClickListener callback) {
        Context context = this.context;
        if (ad != null && context != null) {
            AdHelper.reportTjs(context, ad.mClickTjs);
            if (ad instanceof AbsClickAdRes) {
                AbsClickAdRes clickAd = ((AbsClickAdRes) ad);
                String click = clickAd.mClick;
                // Credits are submitted before the click string is checked, so submitCredits runs
                // for any AbsClickAdRes, even one whose click is null or empty.
                CreditsUtil.submitCredits(click, context, context.getResources().getInteger(R.integer.积分_看广告));
                if (click != null && click.length() > 0) {
                    ClickHandler.handleClick(this.context, click, callback);
                }
            }
        }
    }

    public void release() {
        // With context null, later reportShows and onAdClick calls skip all work.
        listener = null;
        context = null;
        if (loader != null) {
            loader.clear();
            loader = null;
        }
    }

    protected String getAdType() {
        return "share";
    }
}
