/*
 * Routes the banner response to the view, and the result passes through the presenter's filterAds
 * first. With isRefresh set it always calls refreshBanner; without it, showBanner is called only
 * when data is present. Any non-success result is shown as a toast of its description.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.HomePageBanner;

class BannerSubscriber extends BaseObserver<HomePageBanner> {

    final SelectPresenter presenter;
    /**
     * Set by loadBanner's caller; it picks refreshBanner over showBanner and lets a missing result
     * reach the view as null.
     */
    final boolean isRefresh;

    BannerSubscriber(SelectPresenter presenter, int viewId, boolean isRefresh) {
        super(viewId);
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void onSuccess(BaseModel<HomePageBanner> t) throws Exception {

        if (isRefresh) {
            // On the refresh path, absent data passes null to refreshBanner.
            if (t.getData() == null) {
                presenter.getView().refreshBanner(null);
            } else {
                HomePageBanner data = presenter.filterAds(t.getData().getResult());
                presenter.getView().refreshBanner(data);
            }
        } else if (t.getData() != null) {
            HomePageBanner data = presenter.filterAds(t.getData().getResult());
            presenter.getView().showBanner(data);
        }
    }

    @Override
    protected void onResult(HomePageBanner validateBean, int code, String desc) {
        presenter.getView().showToast(desc);
    }

}
