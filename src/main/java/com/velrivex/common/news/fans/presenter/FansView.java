/*
 * View contract for the fans screen: it receives loaded pages and follow-state results.
 */
package com.velrivex.common.news.fans.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.news.FansBean;

import java.util.List;

public interface FansView extends MvpView {
    void showFans(List<FansBean> fansList);
    void updateFollowState(String userId, String followState);
}
