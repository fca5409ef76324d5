/*
 * Handles a tap on a topic tag in the add-topic screen. It appends the tag to the activity's
 * userTopics when the tag is new and fewer than 6 are chosen, and logs a different analytics event
 * depending on which tab is active. It then refreshes the empty-state view and both tag adapters.
 */
package com.velrivex.common.friendpage;

import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.friendpage.tag.TopicTagAdapter;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

class AddTagCallback implements TopicTagAdapter.OnTagClickListener
{
    final AddTopicActivity activity;

    AddTagCallback(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String item)
    {
        // Duplicates are rejected first, so a tag already in the list gets the "only once" tip
        // even when the list is full.
        if ( !activity.userTopics.contains(item))
        {
            // The limit is 6: with 5 topics the tap adds a sixth, and with 6 topics the next new
            // tag only shows the limit tip.
            if ( activity.userTopics.size() < 6)
            {
                // recommendMode is set by TabCheckedListener, so the event reflects the tab the
                // tag was tapped in.
                if ( activity.recommendMode )
                {
                    CircleShenCeStat.trackEvent(activity.getActivityContext(),R.string.添加话题_添加话题页面_添加推荐话题);
                }else
                {
                    CircleShenCeStat.trackEvent(activity.getActivityContext(),R.string.添加话题_添加话题页面_添加参与过的话题);
                }
                activity.userTopics.add(item);
                activity.recommendAdapter.setSelectedTags(activity.userTopics);
            }else
            {
                DialogUtils.showTipsWithDuration(activity.context,"最多添加6个话题",Toast.LENGTH_SHORT);
            }
        } else
        {
            DialogUtils.showTipsWithDuration(activity.context,"同一话题只能添加一次",Toast.LENGTH_SHORT);
        }
        // The refresh runs in every branch, including rejected taps.
        activity.updateEmptyState();
        activity.myTopicsAdapter.notifyDataChanged();
        activity.recommendAdapter.notifyDataChanged();
    }
}
