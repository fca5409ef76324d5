/*
 * Two callbacks that deliver like data, one for a load that includes the header and one for a load
 * without it.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.MineLikeData;

public interface LikeView extends MvpView {
    void onLikeListWithHeaderLoaded(MineLikeData likeData);
    void onLikeListLoaded(MineLikeData likeData);
}
