/*
 * Reports a long press on a reply's content to the item's content long click listener. It passes
 * the thread id, the text, whether deletion is allowed (can_del equal to 1) and whether the author
 * differs from the current user.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import com.garnefen.circle.UserPrefs;

class ThreadPostLongClickListener implements View.OnLongClickListener {

    ThreadPostLongClickListener(ThreadPostAdapter.ThreadPostItem item){
        this.item = item;
    }
    final ThreadPostAdapter.ThreadPostItem item;

    @Override
    public boolean onLongClick(View v) {
        if(item.info == null){
            return false;
        }
        if(item.contentLongClickListener != null){
            item.contentLongClickListener.onContentLongClick(item.info.thread_id,item.info.content_text,item.info.actions.can_del == 1,
                    !item.info.user_info.user_id.equals(UserPrefs.getUserId(item.getContext()))
                    );
        }
        // Returns false in every case, so the long press is never reported as consumed.
        return false;
    }
}
