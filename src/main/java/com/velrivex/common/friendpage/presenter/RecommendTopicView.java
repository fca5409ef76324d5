/*
 * View contract that receives the recommended topics as a single RecommendTopicData object.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.topic.RecommendTopicData;

public interface RecommendTopicView extends MvpView {
    void showRecommendTopics(RecommendTopicData result);
}
