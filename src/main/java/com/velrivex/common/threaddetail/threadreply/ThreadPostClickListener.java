/*
 * Dispatches taps on one reply row by comparing the clicked view with the item's views. The
 * comment entry or icon opens the reply flow, the avatar opens the author's profile, and the like
 * icon toggles the like. Each action passes a CircleLoginFacade login check first and does nothing
 * further when the check fails.
 */
package com.velrivex.common.threaddetail.threadreply;

import cn.garmevio.communitylib.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;


import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class ThreadPostClickListener implements View.OnClickListener {

    ThreadPostClickListener(ThreadPostAdapter.ThreadPostItem item){
        this.item = item;
    }

    final ThreadPostAdapter.ThreadPostItem item;

    @Override
    public void onClick(View v) {
        // The click is tracked and the keyboard hidden before the login check, so both happen even
        // when the check fails.
        if(v == item.gotoCommentView || v == item.commentIcon){
            CircleShenCeStat.trackClick(item.getContext(), R.string.帖子_帖子详情页面_点击查看全部评论);
            CommonUtils.hideSoftKeyboard(item.getContext());
            if(CircleLoginFacade.checkLoginById(item.getContext(),R.integer.圈子首页_圈子主页_帖子主页_单层楼_点评论)){
                // Nothing further happens without a reply listener on the adapter or without reply
                // info.
                if(item.adapter.replyClickListener != null && item.info != null){
                    item.adapter.replyClickListener.onReplyClick(item.info);
                }
            }

        }
        else if(v == item.avatar){
            if(!CircleLoginFacade.checkLoginById(item.getContext(),R.integer.圈子首页_圈子主页_帖子主页_单层楼_点头像)){
                return;
            }
            if(item.info != null){
                CircleShenCeStat.trackClick(item.getContext(), R.string.帖子_帖子详情页面_点击评论用户头像_昵称);
                item.openUserProfile(item.info.user_info.user_id);
            }
        }
        else if(v == item.likeIcon){
            // item.liked picks the action: not liked sends a like, liked sends an unlike.
            // item.info must be set, since its thread_id is read without a check.
            if(!item.liked){
                if(!CircleLoginFacade.checkLoginById(item.getContext(),R.integer.圈子首页_圈子主页_帖子主页_单层楼_点赞)){
                    return;
                }
                // likeEnabled is cleared and the icon switched to liked before the request runs,
                // so the view changes at once without waiting for the result.
                item.likeEnabled = false;
                item.updateLikeView(true);
                item.runBackgroundTask(item.info.thread_id);
                // Pulses the icon around its centre, scaling from 1 to 1.2 over 300 ms and back
                // once in reverse, 600 ms in total.
                ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                animation.setDuration(300);
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new LinearInterpolator());
                item.likeIcon.startAnimation(animation);

            }else{
                if (!CircleLoginFacade.checkLoginById(item.getContext(),R.integer.圈子首页_圈子主页_帖子主页_单层楼_点赞)) {
                    return;
                }
                // Mirrors the like branch, with the icon switched to unliked and the request
                // started through runBackgroundJob.
                item.likeEnabled = false;
                item.updateLikeView(false);
                item.runBackgroundJob(item.info.thread_id);
                ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                animation.setDuration(300);
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new LinearInterpolator());
                item.likeIcon.startAnimation(animation);
            }
        }
    }
}
