package com.velrivex.common.circle;

import android.content.Context;
import android.view.ViewGroup;

import com.velrivex.common.event.EventPayload;
import com.velrivex.common.threaddetail.threadreply.ReplyListPage;
import com.velrivex.framework.BasePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The replies of a thread as a page of the community's page stack (the thread detail page pops it
 * up): the reply list view (ReplyListPage) that ThreadReplyActivity shows, with the page's back,
 * resume and close handed on to it and the publish events passed to it while the page is open.
 */
public class ReplyListPageV175 extends BasePage {
	private final ReplyListPage mReplyList;

	public ReplyListPageV175(Context context) {
		super(context);
		mReplyList = new ReplyListPage(context);
		addView(mReplyList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		EventBus.getDefault().register(this);
	}

	public void setThreadId(String threadId, String circleId, boolean showInput) {
		mReplyList.setThreadId(threadId, circleId, showInput);
	}

	public void setPostPermission(int postPermission) {
		mReplyList.setPostPermission(postPermission);
	}

	@Subscribe
	public void Event(EventPayload event) {
		mReplyList.onEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		mReplyList.refreshIfNeeded();
	}

	@Override
	public boolean onBack() {
		return mReplyList.handleBackPressed() || super.onBack();
	}

	@Override
	public void onClose() {
		EventBus.getDefault().unregister(this);
		mReplyList.release();
		super.onClose();
	}
}
