/*
 * Opens a user page when a commenter's name is tapped. If the login check passes, it records a
 * click statistic and starts an activity through ActivityLoader with the comment's user_id in the
 * parameter map.
 */
package com.velrivex.common.opusdetailpage;

import android.content.Context;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class CommentUserNameClickListener implements View.OnClickListener {
    final CommentListItem item;
    final Context context;

    CommentUserNameClickListener(CommentListItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!com.garnefen.circle.CircleLoginFacade.checkLoginById(context, R.integer.秀详情_点击评论用户昵称)) {
            return;
        }
        CircleShenCeStat.trackClick(context, R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_秀_秀详情页面);
        HashMap<String, Object> maps = new HashMap<>();
        // item.comment is read at click time, so it is the comment last bound to that row.
        maps.put("user_id", item.comment.user_id);
        ActivityLoader.startActivity(context, "1280175", maps);
    }
}
