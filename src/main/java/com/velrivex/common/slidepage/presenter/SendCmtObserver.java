/*
 * Rebuilds the sent comment so the view can show it at once without loading the list again. The
 * art_id, content and type come from the request, the author fields from UserPrefs, and the reply
 * target from the comment passed in. Only cmt_id and background come from the server.
 */
package com.velrivex.common.slidepage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.Action;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.UserIdents;
import com.garnefen.circle.UserPrefs;

/**
 * On success builds the new comment from the request and the signed-in user (the server answers
 * only its cmt_id and background) and hands it to the view; the sender may delete it.
 */
class SendCmtObserver extends BaseObserver<ArticleCmtInfo> {
    final ArticleCommentPagePresenter presenter;
    final String artId;
    final String content;
    final String type;
    final ArticleCmtInfo replyTo;

    SendCmtObserver(ArticleCommentPagePresenter presenter, int hCode, String artId, String content, String type, ArticleCmtInfo replyTo) {
        super(hCode);
        this.presenter = presenter;
        this.artId = artId;
        this.content = content;
        this.type = type;
        this.replyTo = replyTo;
    }

    @Override
    protected void onSuccess(BaseModel<ArticleCmtInfo> data) throws Exception {
        ArticleCmtInfo result = data.getData().getResult();
        ArticleCmtInfo cmtInfo = new ArticleCmtInfo();
        cmtInfo.art_id = artId;
        // If the answer has no result, cmt_id and background stay null and the comment is still
        // shown.
        cmtInfo.cmt_id = result != null ? result.cmt_id : null;
        cmtInfo.background = result != null ? result.background : null;
        // A fixed display string stands in for the time, because the answer carries no add_time.
        cmtInfo.add_time = "刚刚";
        cmtInfo.content = content;
        cmtInfo.type = type;
        cmtInfo.avatar = UserPrefs.getUserIcon(presenter.getContext());
        cmtInfo.nickname = UserPrefs.getNickname(presenter.getContext());
        cmtInfo.user_id = UserPrefs.getUserId(presenter.getContext());
        cmtInfo.user_idents = new UserIdents();
        // Integer.parseInt throws NumberFormatException if the stored kol value is not a whole
        // number, and that exception leaves onSuccess before the view is told.
        cmtInfo.user_idents.kol = Integer.parseInt(UserPrefs.getKol(presenter.getContext()));
        cmtInfo.action = new Action();
        // del "1" lets the sender delete the comment just made.
        cmtInfo.action.del = "1";
        if (replyTo != null) {
            // Only the answered comment's id, user_id and nickname are copied, which is all the
            // reply line needs.
            cmtInfo.to_cmt_info = new ArticleCmtInfo();
            cmtInfo.to_cmt_info.cmt_id = replyTo.cmt_id;
            cmtInfo.to_cmt_info.user_id = replyTo.user_id;
            cmtInfo.to_cmt_info.nickname = replyTo.nickname;
        }
        presenter.getView().onResponseComment(cmtInfo);
    }

    @Override
    protected void onResult(ArticleCmtInfo response, int hCode, String msg) {
        presenter.getView().showToast(msg);
    }
}
