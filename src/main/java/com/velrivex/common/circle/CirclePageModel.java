package com.velrivex.common.circle;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.threaddetail.PublishManager;
import com.velrivex.common.threaddetail.ThreadPublisher;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;

import java.util.ArrayList;

/**
 * What the circle pages do beside their views: reply to a thread, report a thread or an article,
 * the bounce of the guide bubbles, and marking replies still sending when the app starts as failed.
 */
public class CirclePageModel {
	/** The web page's id in PageLoader. */
	private static final int WEB_VIEW_PAGE = 1280188;

	/** Sends a reply (text and the images in uploadData) to a thread of a circle. */
	public static void speakThread(Context context, int threadId, int circleId, String text,
			AliyunUploadManager.MultiUploadData uploadData) {
		ThreadPublisher.publish(context, threadId, circleId, text, uploadData);
	}

	/** Opens the report page for an object (type: "thread_complain", "article_complain" ...). */
	public static void complain(String objectId, String type, Context context) {
		IPage page = PageLoader.loadPage(WEB_VIEW_PAGE, context);
		CommunityLayout.main.popupPage(page, true);
		page.callMethod("loadUrl", ReqData.complain(type, objectId), "举报");
	}

	/**
	 * Replies still sending when the app (re)starts can't finish any more: they show as failed, to
	 * be sent again.
	 */
	public static void setThreadFail() {
		PublishManager manager = PublishManager.peekInstance();
		ArrayList<PublishManager.PublishItem> items = manager == null ? null : manager.getItems();
		if (items == null) {
			return;
		}
		for (PublishManager.PublishItem item : items) {
			if (!item.finished) {
				item.status = -1;
				item.uploading = false;
			}
		}
	}

	/** A guide bubble bobs up and back down over and over. */
	public static void translateUpAnimationView(View view) {
		bounce(view, -0.15f);
	}

	/** A guide bubble bobs down and back up over and over. */
	public static void translateDownAnimationView(View view) {
		bounce(view, 0.15f);
	}

	private static void bounce(View view, float toY) {
		if (view == null) {
			return;
		}
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(600);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}
}
