/*
 * Entry points that start a new post or a resend through the shared PublishManager; each one does
 * nothing while inProgress is true. New posts report through SilentPublishCallback, and resends
 * report through ToastPublishCallback; both callbacks clear inProgress when they finish.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.threaddetail.PublishManager.PublishItem;

import java.util.ArrayList;

public class ThreadPublisher
{
	
	/**
	 * Read as a guard by publish and resend, and cleared by both callbacks' onFinish.
	 */
	static boolean inProgress = false;
	
	
	
	public static void publish(Context context, int threadId, int quanId, String content, AliyunUploadManager.MultiUploadData uploadData)
	{
		if(!inProgress)
		{
			
			PublishItem item = new PublishItem();
			
			
			// The timestamp becomes the item's identity, which removeItem matches on.
			item.timestamp = System.currentTimeMillis();
			item.threadId = threadId;
			item.quanId = quanId;
			item.text = content;
			item.uploadData = uploadData;
			
			// 保存到发布管理器
			PublishManager manager = PublishManager.getInstance(context.getApplicationContext());
			manager.addItem(item);
			
			ArrayList<PublishItem> items = manager.getItems();
			if(items != null && items.size() > 0)
			{
				manager.publish(context.getApplicationContext(), item, new SilentPublishCallback());
			}
		}
	}
	
	public static void resend(Context context, PublishItem item)
	{
		if(!inProgress)
		{
			// Resetting these flags makes the task treat the item as a resend and lets listeners
			// see it as active again.
			item.resend = true;
			item.cancelled = false;
			item.finished = false;
			
			PublishManager manager = PublishManager.getInstance(context.getApplicationContext());
			// addItem appends the item again, so the list can hold it twice; removeItem drops
			// every copy by timestamp.
			manager.addItem(item);
			
			ArrayList<PublishItem> items = manager.getItems();
			if(items != null && items.size() > 0)
			{
				manager.publish(context.getApplicationContext(), item, new ToastPublishCallback(context));
			}
		}
	}
	
	
	
}
