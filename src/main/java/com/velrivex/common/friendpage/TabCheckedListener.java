/*
 * Switches the add-topic screen between its recommended and joined-topics tabs. The checked tab
 * shows its underline and gets the theme color, or the normal color when no theme color is set.
 * The other tab gets the press color and loses its underline. recommendMode follows the tab and is
 * read by AddTagCallback to pick its analytics event.
 */
package com.velrivex.common.friendpage;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final AddTopicActivity activity;

    TabCheckedListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
    {
        if ( checkedId == R.id.rb_recommend_topic )
        {
            activity.recommendLine.setVisibility(View.VISIBLE);
            activity.partOfLine.setVisibility(View.GONE);
            // tip3View is hidden only here; the joined-topics branch leaves it as it is.
            activity.tip3View.setVisibility(View.GONE);
            activity.recommendMode = true;
            // getDefaultColor returning 0 means no theme color, so the underline keeps its own
            // tint and the tab text uses the normal color.
            if ( CommonUtils.getDefaultColor() != 0 )
            {
                activity.recommendTab.setTextColor(CommonUtils.getDefaultColor());
                CommonUtils.applyDefaultFilter(activity.context, activity.recommendLine);
            }else
            {
                activity.recommendTab.setTextColor(activity.context.getResources().getColor(R.color.addtopic_tab_normal));
            }
            activity.partOfTab.setTextColor(activity.context.getResources().getColor(R.color.addtopic_tab_press));
        } else if ( checkedId == R.id.rb_partof_topic )
        {
            activity.recommendLine.setVisibility(View.GONE);
            activity.partOfLine.setVisibility(View.VISIBLE);
            activity.recommendMode = false;
            if ( CommonUtils.getDefaultColor() != 0 )
            {
                activity.partOfTab.setTextColor(CommonUtils.getDefaultColor());
                CommonUtils.applyDefaultFilter(activity.context, activity.partOfLine);
            }else
            {
                activity.partOfTab.setTextColor(activity.context.getResources().getColor(R.color.addtopic_tab_normal));
            }
            activity.recommendTab.setTextColor(activity.context.getResources().getColor(R.color.addtopic_tab_press));
        }
        // Topics are reloaded after every change, including for a checkedId that matches neither
        // tab.
        activity.presenter.loadRecommendTopics();
    }
}
