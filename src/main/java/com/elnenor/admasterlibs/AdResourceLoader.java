/*
 * Prepares an ad's local image or video for sharing. The constructor picks a media type from the
 * config's paths and calls load, which either uploads the local files that still lack a URL
 * through Uploader or sends statistics once URLs exist. Subclasses supply the AdRequest used as
 * the upload token and the user fields. sendStatistics builds a JSON record of the channel, media
 * URLs, user and app details and hands it to ShareLinkTask on a new thread. Progress, success and
 * failure reach a LoadCallback held in a HandlerValue, and the upload listener classes are given
 * this loader.
 */
package com.elnenor.admasterlibs;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.elnenor.admasterlibs.data.AdConfig;
import cn.garmevio.callback.HandlerValue;
import cn.garmevio.storagesystemlibs.TokenProvider;
import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.Uploader;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.HttpRequester;

import java.io.File;

import org.json.JSONObject;

public abstract class AdResourceLoader
{
	protected AdConfig adData;
	protected Context context;
	protected String imageUrl;
	protected String videoUrl;
	/**
	 * 0 when there is no image path, 1 for an image only, 2 when both image and video paths are
	 * set; load fails for 0.
	 */
	protected int mediaType;
	/**
	 * Set once load starts handling a usable file, so later load calls return early instead of
	 * uploading again.
	 */
	protected boolean localReady;
	/**
	 * Percent values that notifyProgress weights into a single figure.
	 */
	protected float imageProgress;
	protected float videoProgress;
	/**
	 * When non-empty, load reports success with this path and does nothing else.
	 */
	protected String resultPath;
	/**
	 * Latched true by load when the matching URL is non-empty.
	 */
	protected boolean hasImageUrl = false;
	protected boolean hasVideoUrl = false;
	protected AdInfoProvider infoProvider;
	protected HandlerValue<LoadCallback> listener;
	
	public AdResourceLoader(Context context, AdConfig data, AdInfoProvider provider, HandlerValue<LoadCallback> listener)
	{
		this.context = context;
		adData = data;
		infoProvider = provider;
		this.listener = listener;
		
		// A video path alone leaves mediaType at 0.
		if(data != null)
		{
			if(data.imagePath != null && data.imagePath.length() > 0)
			{
				if(data.videoPath != null && data.videoPath.length() > 0)
				{
					mediaType = 2;
				}
				else
				{
					mediaType = 1;
				}
			}
		}
		
		// Subclass overrides reached from load run here, before the subclass constructor body.
		load();
	}
	
	protected void reportIfReady()
	{
		// Acts only when both URL flags are set. An empty URL then clears localReady, so load may
		// run again; otherwise statistics are sent.
		if(hasImageUrl && hasVideoUrl)
		{
			if(imageUrl == null || imageUrl.length() <= 0 || videoUrl == null || videoUrl.length() <= 0)
			{
				localReady = false;
				notifyFailure();
			}
			else
			{
				sendStatistics();
			}
		}
	}
	
	protected void notifyFailure()
	{
		if(listener != null)
		{
			LoadCallback callback = listener.getValue();
			if(callback != null) callback.onFailure();
		}
	}
	
	protected void notifyProgress()
	{
		if(listener != null)
		{
			LoadCallback callback = listener.getValue();
			if(callback != null)
			{
				// Video counts for 80% and the image for 20%: video 50 and image 100 give 40 + 20
				// = 60. The cap means both at 100 still report 99.
				int p = (int)(videoProgress* 0.8f + imageProgress * 0.2f);
				if(p >= 100)
				{
					p = 99;
				}
				callback.onProgress(p);
			}
		}

	}
	
	public void load()
	{
		// The second check answers at once with the known result path.
		if(localReady) return;
		if(resultPath != null && resultPath.length() > 0)
		{
			if(listener != null)
			{
				LoadCallback callback = listener.getValue();
				if(callback != null) callback.onSuccess(resultPath);
			}
			return;
		}
		
		if(imageUrl != null && imageUrl.length() > 0) hasImageUrl = true;
		if(videoUrl != null && videoUrl.length() > 0) hasVideoUrl = true;
		
		switch(mediaType)
		{
			case 1://直接分享图片
				// An existing image URL skips the upload. Otherwise the local image is uploaded
				// with ShareDownloadListener, and a missing file reports failure.
				if(hasImageUrl)
				{
					localReady = true;
					sendStatistics();
				}
				else if(adData.imagePath != null && new File(adData.imagePath).exists())
				{
					localReady = true;
					downloadToStorage(context, adData.imagePath, createAd(context, adData), new ShareDownloadListener(this));
				}
				else
				{
					notifyFailure();
				}
				break;
			case 2://小视频
				// Both local files must exist. Statistics go out if both URLs are known; otherwise
				// each file without a URL is uploaded separately.
				if(adData.imagePath == null || !new File(adData.imagePath).exists() || adData.videoPath == null || !new File(adData.videoPath).exists())
				{
					notifyFailure();
				}
				else
				{
					localReady = true;
					if(hasImageUrl && hasVideoUrl)
					{
						sendStatistics();
					}
					else
					{
						if(!hasImageUrl) downloadToStorage(context, adData.imagePath, createAd(context, adData), new VideoDownloadListener(this));
						if(!hasVideoUrl) downloadToStorage(context, adData.videoPath, createAd(context, adData), new ImageDownloadListener(this));
					}
				}
				break;
			// Reached for mediaType 0.
			default:
				notifyFailure();
				break;
		}

	}
	
	protected void sendStatistics()
	{
		try
		{
			// Null user fields are left out of the record, and is_video is 1 only for mediaType 2.
			JSONObject json = new JSONObject();
			json.put("channel", adData.channel);
			json.put("statistic_id", adData.statisticId);
			json.put("img", imageUrl);
			
			String val = getUserId(context);
			if(val != null) json.put("user_id", val);
			
			val = getUserName(context);
			if(val != null) json.put("name", val);
			
			val = getSex(context);
			if(val != null) json.put("sex", val);
			
			val = getPhone(context);
			if(val != null) json.put("phone", val);
			
			json.put("ip", BitmapUtils.getIp());
			json.put("app_name", infoProvider.getAppName());
			json.put("video_url", videoUrl);
			json.put("is_video", mediaType == 2 ? 1 : 0);
			
			if(adData.extend != null)
			{
				json.put("extend", adData.extend);
			}
			
			// Any exception while the record is built is printed, and no thread starts.
			Thread thread = new Thread(new ShareLinkTask(this, json));
			thread.start();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps the path in UploadData and hands it, the token and the listener to a new Uploader.
	 */
	protected static void downloadToStorage(Context context, String imagePath, TokenProvider token, Uploader.UploadListener listener)
	{
		UploadData info = new UploadData();
		info.filePath = imagePath;
		String ext = HttpRequester.getExtension(info.filePath);
		// With no extension in the path, only the bounds are decoded (no pixels) to read the MIME
		// type: jpeg gives .jpg, png gives .png and gif gives .gif.
		if(ext == null || ext.length() <= 0)
		{
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, ops);
			if(ops.outMimeType != null && ops.outMimeType.length() > 0)
			{
				if(ops.outMimeType.contains("jpeg")) info.fileExt = ".jpg";
				else if(ops.outMimeType.contains("png")) info.fileExt = ".png";
				else if(ops.outMimeType.contains("gif")) info.fileExt = ".gif";
			}
			if(info.fileExt == null) info.fileExt = ".mp4"; //假如还是没找到，默认后缀为mp4
		}
		new Uploader(context, info, listener, token);
	}
	
	/**
	 * The AdRequest it returns is passed to Uploader as the TokenProvider.
	 */
	protected abstract AdRequest createAd(Context context, AdConfig adData);
	protected abstract String getUserId(Context context);
	protected abstract String getUserName(Context context);
	protected abstract String getPhone(Context context);
	protected abstract String getSex(Context context);
	
	/**
	 * onProgress values come from notifyProgress and never exceed 99; onSuccess carries resultPath
	 * from load.
	 */
	public interface LoadCallback
	{
		void onProgress(int progress);
		void onSuccess(String path);
		void onFailure();
	}
}
