/*
 * Opens the author's profile for a grid card when the login check passes, taking the user id from
 * the article for content type 1 or from the thread's user_info for type 3; any other type or a
 * missing item does nothing.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleLoginFacade;

class AvatarClickListener implements View.OnClickListener {
    final StaggeredGridViewHolder holder;

    AvatarClickListener(StaggeredGridViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(CircleLoginFacade.checkLoginById(this.holder.context, R.integer.遇见页_用户秀_点击发布人的头像)) {
            if(this.holder.contentType == 1 && this.holder.articleInfo != null) {
                this.holder.openUserProfile(this.holder.articleInfo.user_id);
            } else if(this.holder.contentType == 3 && this.holder.threadInfo != null) {
                this.holder.openUserProfile(this.holder.threadInfo.user_info.user_id);
            }

        }
    }
}
