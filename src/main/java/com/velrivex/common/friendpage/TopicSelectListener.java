/*
 * Adds a topic picked in the search page to the activity's chosen list. It uses the same limit of
 * 6 and the same duplicate rule as AddTagCallback.
 */
package com.velrivex.common.friendpage;

import android.widget.Toast;

import com.velrivex.common.bean.SearchTopicData;
import com.velrivex.utils.DialogUtils;

class TopicSelectListener implements SearchTopicPage.OnTopicSelectedListener
{
    final AddTopicActivity activity;

    TopicSelectListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTopicSelected(int position, SearchTopicData.Topic data)
    {
        // Topics are matched by title, so two results with the same title count as the same topic.
        if ( !activity.userTopics.contains( data.title ))
        {
            if ( activity.userTopics.size() < 6)
            {
                activity.userTopics.add(data.title);
            }else
            {
                DialogUtils.showTipsWithDuration(activity.context,"最多添加6个话题",Toast.LENGTH_SHORT);
            }
        } else
        {
            DialogUtils.showTips(activity.getActivityContext(),"同一话题只能添加一次", 0,0);
            // A duplicate returns before the refresh, while a full list still refreshes the empty
            // state and adapter.
            return;
        }
        activity.updateEmptyState();
        // Only myTopicsAdapter is refreshed here; the recommend adapter is not updated.
        activity.myTopicsAdapter.notifyDataChanged();
    }
}
