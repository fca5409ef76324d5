/*
 * View contract for OpusListPresenter, which delivers each loaded feed page through
 * showOpusListPage.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

public interface OpusListView extends MvpView {

    void showOpusListPage(ArrayList<OpusListInfo> opusListInfos);

}
