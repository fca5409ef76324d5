/*
 * Gathers every interaction an article item can raise into one listener, so a single implementer
 * handles them all. These are like, image, comment, share, template link, follow change, tap and
 * avatar.
 */
package com.velrivex.common.callbacks;

import android.graphics.drawable.Drawable;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;

public interface ItemClickListener {
    void onLike();
    void onImageClick(Drawable drawable);
    void onCommentClick(ArticleDetailInfo info);
    void onShareClick(ShareInfo shareInfo, String artId, String userId, int type);
    void onTemplateClick(String url);
    void onFollowStateChanged(String followState, String userId);
    void onItemTap();
    void onAvatarClick(String userId);
}
