package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.MineInfo;

/**
 * Own-profile screen contract: initial show, end of refresh, and later info updates.
 */
public interface MineInfoView extends MvpView {

    void showMineInfo(MineInfo mineInfo);

    void onRefreshComplete();

    void onMineInfoUpdated(MineInfo mineInfo);

}
