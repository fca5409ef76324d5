/*
 * Handles the reply to a create-comment request made by OpusDetailPresenterImpl.addComment. On
 * success it builds a local comment from the sent text and the stored user profile, hands it to
 * the view through onCommentAdded, then toasts the server's status message; on the onResult path
 * it tells the view the add failed and toasts the message.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.bean.Action;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.UserIdents;
import com.velrivex.common.base.BaseObserver;
import com.garnefen.circle.UserPrefs;

class AddCmtObserver extends BaseObserver<ArticleCmtInfo> {
    final OpusDetailPresenterImpl presenter;
    final String artId;
    final String content;
    final String type;
    final String toCmtId;
    final String toNickname;

    AddCmtObserver(OpusDetailPresenterImpl presenter, int hCode, String artId, String content, String type, String toCmtId, String toNickname) {
        super(hCode);
        this.presenter = presenter;
        this.artId = artId;
        this.content = content;
        this.type = type;
        this.toCmtId = toCmtId;
        this.toNickname = toNickname;
    }

    @Override
    protected void onSuccess(BaseModel<ArticleCmtInfo> data) throws Exception {
        // Only cmt_id comes from the reply; every other field comes from this observer's
        // arguments, a fixed time string or UserPrefs.
        ArticleCmtInfo tmpCmtInfo = new ArticleCmtInfo();
        tmpCmtInfo.art_id = artId;
        tmpCmtInfo.cmt_id = data.getData().getResult().cmt_id;
        tmpCmtInfo.add_time = "刚刚";
        tmpCmtInfo.content = content;
        tmpCmtInfo.avatar = UserPrefs.getUserIcon(presenter.getContext());
        tmpCmtInfo.nickname = UserPrefs.getNickname(presenter.getContext());
        tmpCmtInfo.type = type;
        tmpCmtInfo.user_id = UserPrefs.getUserId(presenter.getContext());
        tmpCmtInfo.user_idents = new UserIdents();
        // Integer.parseInt throws NumberFormatException when the stored kol value is not a whole
        // number, and the exception leaves onSuccess before onCommentAdded is called.
        tmpCmtInfo.user_idents.kol = Integer.parseInt(UserPrefs.getKol(presenter.getContext()));
        tmpCmtInfo.action = new Action();
        tmpCmtInfo.action.del = "1";
        tmpCmtInfo.action.is_del = "1";
        // A reply target is attached only when toCmtId is set; for example, CopyClickListener
        // reposts with null and gets a plain comment.
        if (toCmtId != null) {
            tmpCmtInfo.to_cmt_info = new ArticleCmtInfo();
            tmpCmtInfo.to_cmt_info.cmt_id = toCmtId;
            tmpCmtInfo.to_cmt_info.nickname = toNickname;
        }
        presenter.getView().onCommentAdded(tmpCmtInfo);

        presenter.getView().showToast(data.getData().getStatus().getMsg());
    }

    @Override
    protected void onResult(ArticleCmtInfo response, int hCode, String msg) {
        presenter.getView().onAddCmtFailed();
        presenter.getView().showToast(msg);
    }
}
