/*
 * SlideAdapter hands the same listener to every SlideVideoItemView it binds, so one implementation
 * handles taps from all pages; each method carries only the ids or objects its action needs.
 */
package com.velrivex.common.someinterface;

import com.velrivex.common.serverapi.PageDataInfo;

/** Told what the user taps on a slide item. */
public interface SlideItemClickListener
{
	void onItemClick();

	void onImageItemClick(boolean isClick);

	void onAvatarClick(String uid);

	void onFollow(String follow_state, String uid);

	void onCmtClick(PageDataInfo.OpusArticleInfo opusArticleInfo);

	void onShareClick(PageDataInfo.ShareInfo2 shareInfo2, String artId, String uid);

	void onLikeAnim();

	void onTemplateClick(String template);

	void onTopicClick(String topic);
}
