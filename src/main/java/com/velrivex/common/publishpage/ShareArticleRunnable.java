/*
 * Shows a share popup for an article over the activity's content view, with the share-more option
 * hidden.
 */
package com.velrivex.common.publishpage;

import android.app.Activity;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.share.SharePopup;

final class ShareArticleRunnable implements Runnable {
	final Activity activity;
	final ArticleDetailInfo articleInfo;

	ShareArticleRunnable(Activity activity, ArticleDetailInfo articleInfo) {
		this.activity = activity;
		this.articleInfo = articleInfo;
	}

	@Override
	public void run() {
		SharePopup popup = new SharePopup(activity);
		popup.setShareInfo(articleInfo);
		popup.setContentVisibility(true, false);
		// The popup is anchored to the activity's root content view, so the activity must already
		// have its layout set.
		popup.show(activity.findViewById(android.R.id.content));
		popup.hideShareMore();
	}
}
