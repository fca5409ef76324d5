/*
 * Background run for one PublishItem. It sets the starting progress and, on a resend, counts
 * images that already have remote urls. It then sends the text at once when there are no images;
 * otherwise it prepares local files and starts an upload whose UploadCallback collects the urls
 * and calls send. Non-GIF images are decoded through BitmapLoader with a 2048 by 2048 bound and
 * saved again before upload, while GIF paths are used as they are. Preparation is skipped when
 * firstImageUrl is already set, so a resend reuses the earlier uploadData.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.threaddetail.PublishManager.PublishItem;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

class PublishTask implements Runnable 
{
	final PublishManager manager;
	final PublishItem item;
	final Context context;
	
	PublishTask(PublishManager mgr, PublishItem i, Context ctx)
	{
		manager = mgr;
		item = i;
		context = ctx;
	}
	
	@Override
	public void run()
	{
		// These flags are written on the pool thread and read by listeners on other threads.
		item.uploading = true;
		item.started = true;
		
		// 初始进度
		item.progress = 5;
		
		JSONArray imageUrls = new JSONArray();
		JSONArray thumbUrls = new JSONArray();
		ArrayList<ImageRect> rects = new ArrayList<ImageRect>();
		try
		{
			// On a resend, files whose url starts with http count as already done; for example, 3
			// files with 2 http urls give a step of 100/5 = 20, so progress becomes 5 + 2*20 = 45.
			if(item.resend && item.uploadData != null && item.uploadData.files != null && item.uploadData.files.size() > 0)
			{
				// 重发的情况下, 这个值已经是原图url了
				item.imageCount = item.uploadData.files.size();
				item.progressStep = 100 / (item.imageCount + 2);
				
				int originCount = 0;
				for(int i=0; i<item.imageCount; ++i)
				{
					if(!TextUtils.isEmpty(item.uploadData.files.get(i).url))
					{
						if(item.uploadData.files.get(i).url.startsWith("http")) originCount++;
					}
				}
				
				item.progress += item.progressStep * originCount;
			}
			
			// The first progress post comes before any image work, so the listener sees the start
			// value even if preparation later fails.
			item.displayProgress = item.progress;
			manager.postProgress(item.displayProgress, item);
			
			if(item.uploadData != null && item.uploadData.files != null && item.uploadData.files.size() > 0)
			{
				item.imageCount = item.uploadData.files.size();
				item.progressStep = 100 / (item.imageCount + 2);
				
				
				// Preparation sets firstImageUrl to each prepared path in turn, so a non-empty
				// value means uploadData already holds prepared files.
				if(TextUtils.isEmpty(item.firstImageUrl))
				{
					// 原图不为空就不用重复压缩上传了
					AliyunUploadManager.MultiUploadData uploadData = new AliyunUploadManager.MultiUploadData();
					
					uploadData.files = new ArrayList<UploadFile>();
					
					for(int i=0; i<item.imageCount; ++i)
					{
						UploadFile file = new UploadFile();
	
						
						if(!item.uploadData.files.get(i).path.toLowerCase().endsWith("gif"))
						{
							// If decoding returns null, the file keeps a null path but is still
							// added to the list.
							Bitmap bitmap = BitmapLoader.decodeBitmap(context, item.uploadData.files.get(i).path, 2048, 2048);
							if(bitmap != null)
							{
								
								file.path = CommonUtils.saveImgToDefault(bitmap);
								
								item.firstImageUrl = file.path;
								
								Log.e("bitmapW&bitmapH","W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
								
								// The bitmap is recycled once it is saved; only the saved path is
								// carried on.
								bitmap.recycle();
							}
						}
						else
						{
							file.path = item.uploadData.files.get(i).path;
							
							item.firstImageUrl = file.path;
						}
						
						uploadData.files.add(file);
					}
					
					// The prepared list replaces the caller's data, so a later resend uploads the
					// prepared paths.
					item.uploadData = uploadData;
				}
				
				// UploadCallback fills these three collections from the upload results and then
				// calls send.
				AliyunUploadManager.uploadFiles(manager.context, item.uploadData, new UploadCallback(PublishTask.this, imageUrls, thumbUrls, rects));
			}
			else{
				// With no images, the three collections stay empty and the post is sent straight
				// away.
				manager.send(context, item, thumbUrls, rects, imageUrls);
			}
		}catch(Exception e)
		{
			// An exception here is printed, and this method posts no finish notice.
			e.printStackTrace();
		}	
	}
}
