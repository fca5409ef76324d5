/*
 * Listener for resends that posts the same EventBus events as SilentPublishCallback. On failure it
 * also shows a tip in the given context, using a fixed network message for status -1 and the
 * server's message for any other status. Every finish clears ThreadPublisher.inProgress.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;

import com.velrivex.common.event.EventPayload;
import com.velrivex.common.threaddetail.PublishManager.PublishItem;
import com.velrivex.common.threaddetail.PublishManager.PublishListener;
import com.velrivex.framework.EventId;
import com.velrivex.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

final class ToastPublishCallback implements PublishListener 
{
	
	/**
	 * The caller's context, not the application context; it is used only to show tips.
	 */
	final Context context;
	
	ToastPublishCallback(Context ctx)
	{
		context = ctx;
	}
	
	@Override
	public void onProgress(int max, int progress, PublishItem item)
	{
		EventBus.getDefault().post(new EventPayload(EventId.SPEAK_LOADING, progress, item));
	}
	
	@Override
	public void onFinish(PublishItem item, int status, String message)
	{
		if(item != null)
		{
			// Status and message are recorded before the branch, so both outcomes keep them.
			item.status = status;
			item.statusMessage = message;
			if(status == 0)
			{
				item.uploading = false;
				EventBus.getDefault().post(new EventPayload(EventId.REFRESH_CIRCLE_SPEAKING, item));
			}
			else
			{
				item.finished = true;
				DialogUtils.showTips(context, item.status == -1 ? "网络不给力，请稍后再试" : message, 0, 0);
				EventBus.getDefault().post(new EventPayload(EventId.SPEAK_FINISH, item));
			}
		}
		else
		{
			DialogUtils.showTips(context, "发布失败", 0, 0);
			EventBus.getDefault().post(new EventPayload(EventId.SPEAK_FINISH, item));
		}
		
		
		ThreadPublisher.inProgress = false;
	}
}
