/*
 * Handles taps on a row's follow button. After the login check it sends a statistics report chosen
 * by the holder's list type, disables the button, plays a short press animation and asks the
 * holder's presenter to follow the bound user.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class FollowClickListener implements View.OnClickListener {
    final BaseOpusHolder holder;

    FollowClickListener(BaseOpusHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //被别人访问的页面点击关注，即为Ta的主页
        if (!CircleLoginFacade.checkLoginById(holder.context, cn.garmevio.communitylib.R.integer.被别人访问的主页_关注))
            return;

        // Types 201 to 206 each name a page for the report. Any other type skips reporting but
        // still goes on to follow.
        if (holder.type == 201) {
            CircleShenCeStat.report(holder.context, R.string.秀_秀所在页面_点击关注, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 202) {
            CircleShenCeStat.report(holder.context, R.string.秀_秀所在页面_点击关注, R.string.页面_关心_关心_秀页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.report(holder.context, R.string.秀_秀所在页面_点击关注, R.string.页面_话题主页_话题主页页面);
        } else if (holder.type == 206) {
            CircleShenCeStat.report(holder.context, R.string.秀_秀所在页面_点击关注, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 203) {
            CircleShenCeStat.report(holder.context, R.string.秀_秀所在页面_点击关注, R.string.页面_我的_Ta的作品or我的作品页面);
        } else if (holder.type == 205){
            CircleShenCeStat.report(holder.context, R.string.秀_秀所在页面_点击关注, R.string.页面_活动详情页面_活动详情页面);
        }

        // The button stays disabled until onFollowChanged or resetFollowState enables it again,
        // which blocks repeated taps while the request is pending.
        holder.followLayout.setEnabled(false);

        // Scales to 90% about the centre over 150 ms, then reverses once, so the press lasts 300
        // ms in total and fill-after keeps the final full size. The repeat point is where
        // FollowAnimationListener switches the text to followed.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setAnimationListener(new FollowAnimationListener(this));

        holder.followLayout.startAnimation(scaleAnimation);

        // Follows the userId stored by the last bindUser.
        holder.followHelper.followUser(holder.userId);
    }
}
