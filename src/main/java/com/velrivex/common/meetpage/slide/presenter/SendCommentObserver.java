/*
 * Turns a successful send reply into a comment entry that is inserted into the view without
 * reloading the list. The server reply supplies only the new cmt_id and background. The text, type
 * and reply target come from values captured when the request was made, and the author fields come
 * from the current user's stored preferences. Error replies only toast a message.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.Action;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.UserIdents;
import com.garnefen.circle.UserPrefs;

class SendCommentObserver extends BaseObserver<ArticleCmtInfo> {

    /**
     * Captured with the request, because SendCommentListener clears the input text and replyTo
     * right after sending.
     */
    final CommentPresenter presenter;
    final String artId;
    final String content;
    final String type;
    final ArticleCmtInfo replyTo;

    SendCommentObserver(CommentPresenter presenter, int hash, String artId, String content, String type, ArticleCmtInfo replyTo) {
        super(hash);
        this.presenter = presenter;
        this.artId = artId;
        this.content = content;
        this.type = type;
        this.replyTo = replyTo;
    }

    @Override
    protected void onSuccess(BaseModel<ArticleCmtInfo> model) throws Exception {

        // 用当前用户信息在本地构造新评论
        ArticleCmtInfo cmtInfo = new ArticleCmtInfo();
        cmtInfo.art_id = artId;
        cmtInfo.cmt_id = model.getData().getResult().cmt_id;
        // add_time is a fixed display string, not a server timestamp.
        cmtInfo.add_time = "刚刚";
        cmtInfo.content = content;
        cmtInfo.avatar = UserPrefs.getUserIcon(presenter.getContext());
        cmtInfo.nickname = UserPrefs.getNickname(presenter.getContext());
        cmtInfo.type = type;
        cmtInfo.user_id = UserPrefs.getUserId(presenter.getContext());
        cmtInfo.user_idents = new UserIdents();
        // Integer.parseInt throws NumberFormatException when the stored value is not a whole
        // number, and that exception leaves onSuccess before addComment runs.
        cmtInfo.user_idents.kol = Integer.parseInt(UserPrefs.getKol(presenter.getContext()));
        cmtInfo.background = model.getData().getResult().background;

        // This is the same condition as in sendComment, so the local entry shows a reply target
        // exactly when the request carried one.
        if (replyTo != null && !TextUtils.isEmpty(replyTo.cmt_id)) {
            // Only the target's id and nickname are copied.
            cmtInfo.to_cmt_info = new ArticleCmtInfo();
            cmtInfo.to_cmt_info.cmt_id = replyTo.cmt_id;
            cmtInfo.to_cmt_info.nickname = replyTo.nickname;
        }

        cmtInfo.action = new Action();
        cmtInfo.action.del = "1";

        presenter.getView().addComment(cmtInfo);
    }

    @Override
    protected void onResult(ArticleCmtInfo objBeanBase, int errno, String error) {
        if (TextUtils.isEmpty(error)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(error);
        }

    }
}
