/*
 * Handles a tap on a comment in a CommentListView. It runs a CircleLoginFacade login check and
 * opens a reply to that comment on the item only when the check passes.
 */
package com.velrivex.common.threaddetail.threadreply;


import cn.garmevio.communitylib.R;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.ctrls.CommentListView;
import com.garnefen.circle.CircleLoginFacade;

class CommentClickListener implements CommentListView.OnItemClickListener {

    CommentClickListener(ThreadPostAdapter.ThreadPostItem item){
        this.item = item;
    }

    final ThreadPostAdapter.ThreadPostItem item;

    @Override
    public void onItemClick(ArticleCmtInfo info) {
        if(!CircleLoginFacade.checkLoginById(item.getContext(), R.integer.圈子首页_圈子主页_帖子主页_单层楼_点评论)){
            return;
        }
        item.openReplyFromComment(info);
    }

}
