/*
 * Handles a tap on the ad banner. A fixed ad uses fixedTrackUrl and fixedLinkUrl, a loaded ad list
 * passes the tapped ad to adSlot.onAdClick, and an empty list opens a fixed in-app link through
 * ClickHandler with clickExtra.
 */
package cn.garmevio.share;

import android.view.View;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.utils.MediaUtils;

class AdvBannerClickListener implements View.OnClickListener
{
    final AdvBannerViewPager pager;
    AdvBannerClickListener(AdvBannerViewPager tar)
    {
        pager = tar;
    }

    @Override
    public void onClick(View v)
    {
        if (v != null) {

            if (pager.isFixedAd) {
                // Each URL is used only when it is non-null and non-empty, so a fixed ad with
                // neither set does nothing.
                if (pager.fixedTrackUrl != null && pager.fixedTrackUrl.length() > 0) {
                    MediaUtils.scanFile(pager.getContext(), pager.fixedTrackUrl);
                }
                if (pager.fixedLinkUrl != null && pager.fixedLinkUrl.length() > 0) {
                    ClickHandler.handleClick(pager.getContext(), pager.fixedLinkUrl, pager.clickExtra);

                }
            } else {

                if (pager.adList != null && pager.adList.size() > 0) {
                    // The tapped view's tag must be an Integer index into adList; for example, tag
                    // 1 selects the second ad.
                    int pos = (Integer) v.getTag();

                    AbsAdRes data = pager.adList.get(pos);
                    // Ads that are not AbsClickAdRes are ignored, so the tap has no effect for
                    // them.
                    if (data instanceof AbsClickAdRes) {
                        AbsClickAdRes ad_data = (AbsClickAdRes) data;
                        pager.adSlot.onAdClick(ad_data, pager.clickExtra);
                    }
                } else {

                    ClickHandler.handleClick(pager.getContext(),"zaldeZo://open=34",pager.clickExtra);
                }

            }
        }
    }
}
