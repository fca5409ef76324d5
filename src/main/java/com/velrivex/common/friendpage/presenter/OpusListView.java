/*
 * View contract for the opus list, with one method per kind of load; each receives rows already
 * wrapped as OpusListInfo.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

public interface OpusListView extends MvpView{
    void showNewer(ArrayList<OpusListInfo> data);

    void showMore(ArrayList<OpusListInfo> data);

    void showLatest(ArrayList<OpusListInfo> data);
}
