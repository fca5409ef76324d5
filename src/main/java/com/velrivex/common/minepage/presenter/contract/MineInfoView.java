/*
 * Callbacks for the user's own profile data: the first load, later updates, and ending the refresh
 * indicator.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.MineInfo;

public interface MineInfoView extends MvpView {

    void onMineInfoLoaded(MineInfo mineInfo);
    void stopRefreshing();
    void onMineInfoUpdated(MineInfo mineInfo);

}
