/*
 * Receives loaded recommended-topic data from the presenter for display.
 */
package com.velrivex.common.publishpage.topic;

import com.velrivex.common.bean.topic.RecommendTopicData;
import com.velrivex.common.base.MvpView;

public interface RecommendTopicView extends MvpView {

    void showRecommendTopic(RecommendTopicData data);

}
