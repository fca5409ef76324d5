/*
 * View contract for the topic page. It receives the topic detail from TopicDetailCallback and the
 * list of works from TopicOpusListCallback.
 */
package com.velrivex.common.topicpage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.topic.TopicDetail;

import java.util.List;

public interface TopicView extends MvpView {
    void showTopicDetail(TopicDetail info);
    void showOpusList(List<OpusListInfo> list);

}
