package com.velrivex.common.callbacks;

import android.graphics.drawable.Drawable;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;

/**
 * One listener covers every item action, each with its own method and arguments.
 */
public interface ItemClickListener {
    void onClose();
    void onIconChanged(Drawable drawable);
    void onArticleClick(ArticleDetailInfo info);
    void onShare(ShareInfo shareInfo, String type, String msgId, int isVideo);
    void onTopicClick(String topicTxt);
    void onMemberClick(String uid, String ruid);
    void onAction();
    void onRemove(String uid);
}
