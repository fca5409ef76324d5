/*
 * Receives the image upload events for one PublishTask and drives the rest of the publish. Each
 * progress event copies the cancel flag into the upload data and, unless cancelled, adds one
 * progressStep. On success it puts each file's url into both URL arrays and reads each file's size
 * into rects, then adds a final step and calls send. A missing url or an upload error finishes the
 * item with status -1.
 */
package com.velrivex.common.threaddetail;

import android.text.TextUtils;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.utils.ShareCardRenderer;

import java.util.ArrayList;

import org.json.JSONArray;

class UploadCallback implements AliyunUploadManager.UploadCallback 
{
	
	final PublishTask task;
	final JSONArray imageUrls;
	final JSONArray thumbUrls;
	final ArrayList rects;
	
	UploadCallback(PublishTask t, JSONArray imgUrls, JSONArray tUrls, ArrayList r)
	{
		task = t;
		imageUrls = imgUrls;
		thumbUrls = tUrls;
		rects = r;
	}
	
	@Override
	public void onProgress(long percent, long bytesComplete, int bytesWritten, int totalSize)
	{
		// The cancel flag is pushed into the upload data on every progress event, so a cancel set
		// on the item reaches the upload at its next event.
		task.item.uploadData.setCanceled(task.item.cancelled);
		
		if(!task.item.cancelled)
		{
			// For example, with 3 images the step is 20: starting from 5, three events reach 65,
			// and onSuccess adds 20 more to reach 85 before send.
			task.item.progress += task.item.progressStep;
			
			task.item.displayProgress = task.item.progress;
			
			task.item.totalBytes = totalSize;
			task.item.sentBytes = bytesWritten;
			
			task.manager.postProgress(task.item.displayProgress, task.item);
		}
	}
	
	@Override
	public void onSuccess() 
	{
		
		if(!task.item.cancelled)
		{
			for(int i=0; i<task.item.uploadData.files.size(); ++i)
			{
				// The first file without a url ends the loop with a failure notice, and urls
				// already put into the arrays stay there.
				if(TextUtils.isEmpty(task.item.uploadData.files.get(i).url))
				{
					// 上传失败
					task.manager.postFinish(task.item, -1, "上传失败");
					task.item.finished = true;
					return;
				}
				else
				{
					imageUrls.put(task.item.uploadData.files.get(i).url);
					thumbUrls.put(task.item.uploadData.files.get(i).url);
					
					ImageRect rect = ShareCardRenderer.readImageSize(task.item.uploadData.files.get(i).path);
					rects.add(rect);
				}
			}
			
			task.item.progress += task.item.progressStep;
			
			task.item.displayProgress = task.item.progress;
			task.item.sentBytes = task.item.totalBytes;
			task.manager.postProgress(task.item.displayProgress, task.item);
			
			task.manager.send(task.context, task.item, thumbUrls, rects, imageUrls);
		}
	}
	
	@Override
	public void onError() 
	{
		if(!task.item.cancelled)
		{
			// finished is set before the failure is posted, so the listener already sees it when
			// onFinish runs.
			task.item.finished = true;
			
			task.manager.postFinish(task.item, -1, "网络不给力");
		}
	}
}
