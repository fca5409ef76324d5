/*
 * Removes a chosen topic by its position in the user list, logs the removal, then refreshes the
 * empty state and both tag adapters.
 */
package com.velrivex.common.friendpage;

import cn.garmevio.communitylib.R;

import com.velrivex.common.friendpage.tag.TopicTagAdapter;
import com.velrivex.utils.statistics.CircleShenCeStat;

class RemoveTagCallback implements TopicTagAdapter.OnTagDeleteListener
{
    final AddTopicActivity activity;

    RemoveTagCallback(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTagDelete(int position)
    {
        // Only the list being non-empty is checked, so position must be a valid index into
        // userTopics, or remove throws.
        if ( activity.userTopics != null && activity.userTopics.size() > 0 )
        {
            CircleShenCeStat.trackEvent(activity.getActivityContext(),R.string.添加话题_添加话题页面_点击移除话题);
            activity.userTopics.remove(position);
            // Resetting the recommend adapter's selected text color to the normal color lets tags
            // that are no longer chosen lose their highlight.
            activity.recommendAdapter.setSelectedTextColor(activity.context.getResources().getColor(R.color.addtopic_tag_txt_color_normal));
            activity.recommendAdapter.setSelectedTags(activity.userTopics);
        }
        // The refresh runs even when nothing was removed.
        activity.updateEmptyState();
        activity.myTopicsAdapter.notifyDataChanged();
        activity.recommendAdapter.notifyDataChanged();
    }
}
