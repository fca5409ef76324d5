/*
 * Listener for first-time posts that reports only through EventBus: progress as SPEAK_LOADING,
 * success as REFRESH_CIRCLE_SPEAKING, and failure or a null item as SPEAK_FINISH. Every finish
 * clears ThreadPublisher.inProgress.
 */
package com.velrivex.common.threaddetail;

import com.velrivex.common.event.EventPayload;
import com.velrivex.common.threaddetail.PublishManager.PublishItem;
import com.velrivex.common.threaddetail.PublishManager.PublishListener;
import com.velrivex.framework.EventId;

import org.greenrobot.eventbus.EventBus;

final class SilentPublishCallback implements PublishListener 
{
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
			if(status == 0)
			{
				// On success the item stops uploading but is not marked finished; on failure
				// finished is set, and uploading is left as it was.
				item.uploading = false;
				item.status = status;
				item.statusMessage = message;
				EventBus.getDefault().post(new EventPayload(EventId.REFRESH_CIRCLE_SPEAKING, item));
			}
			else
			{
				item.finished = true;
				item.status = status;
				item.statusMessage = message;
				EventBus.getDefault().post(new EventPayload(EventId.SPEAK_FINISH, item));
			}
		}
		else
		{
			EventBus.getDefault().post(new EventPayload(EventId.SPEAK_FINISH, item));
		}
		
		
		ThreadPublisher.inProgress = false;
	}
}
