/*
 * Finishes the add-topic activity and hands the chosen topics back to the caller under the
 * "result" extra with RESULT_OK.
 */
package com.velrivex.common.friendpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class DoneClickListener implements View.OnClickListener
{
    final AddTopicActivity activity;

    DoneClickListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CircleShenCeStat.trackEvent(activity.getActivityContext(),R.string.添加话题_添加话题页面_点击完成);
        Intent intent = new Intent();
        intent.putExtra("result", activity.userTopics);
        // setResult must come before finish so the caller receives the list instead of a cancelled
        // result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
