/*
 * View contract for a page of topic works, which OpusListCallback fills on success.
 */
package com.velrivex.common.topicpage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.OpusListInfo;

import java.util.List;

public interface OpusListView extends MvpView {
    void showOpusList(List<OpusListInfo> list);
}
