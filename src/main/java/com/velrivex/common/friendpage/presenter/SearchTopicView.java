/*
 * View contract that receives one page of topic search results.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.SearchTopicData;

public interface SearchTopicView extends MvpView {
    void showSearchResults(SearchTopicData data);
}
