/*
 * Carries thread posts through a background image upload and a final create-post request. publish
 * stores the listener and hands the item to a three-thread pool as a PublishTask. The task and its
 * upload callback call postProgress and postFinish, which wrap values in notifier runnables posted
 * to a Handler. They end with send, which builds the HTML body and runs the request synchronously
 * on the calling thread. Items are kept in a list, and removal matches them by timestamp. A single
 * shared instance comes from getInstance, and every publish call replaces the one callback field.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;
import android.os.Handler;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PublishManager 
{
	
	
	/**
	 * Created lazily by getInstance; managers made through the public constructor are separate and
	 * are not stored here.
	 */
	private static PublishManager instance = null;
	
	/**
	 * Null until the first addItem; after that it is never set back to null, though removeItem can
	 * leave it empty.
	 */
	private ArrayList<PublishItem> items;
	
	
	
	
	
	// 发布进度, 用于通知UI
	int maxProgress = 100;
	
	Context context;
	
	private String content = null;
	
	private ExecutorService executor;
	
	// 处理UI交互
	private Handler handler;
	
	/**
	 * Listener for the current publish; each publish call replaces it, and progress or finish
	 * posts are dropped while it is null.
	 */
	PublishListener callback;

	
	public PublishManager(Context context)
	{
		this.context = context;
	
		// The Handler binds to the looper of the thread that runs the constructor, so notifier
		// runnables and listener calls run on that thread.
		if(handler == null) handler = new Handler();
		
		// At most three PublishTask runs proceed at once; further ones wait in the pool's queue.
		if(executor == null) executor = Executors.newFixedThreadPool(3);
	}
	
	public void addItem(PublishItem item)
	{
		if(items == null)
		{
			items = new ArrayList<PublishManager.PublishItem>();
		}
		
		items.add(item);
	}
	

	

	/** The manager if one was made, else null. */
	public static PublishManager peekInstance()
	{
		return instance;
	}

	/**
	 * Not synchronized; the first context given is kept, and later ones are ignored.
	 */
	public static PublishManager getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new PublishManager(context);
		}
		
		return instance;
	}
	
	
	public static interface PublishListener
	{
		void onProgress(int maxProgress, int curProgress, PublishItem item);
		void onFinish(PublishItem item, int status, String message);
	}
	
	
	/**
	 * Mutable state for one post, written by the task and the upload callback on worker threads
	 * and read by listeners; timestamp is what removeItem matches on.
	 */
	public static class PublishItem 
	{
		public long timestamp;
		
		public int threadId;
		
		public int quanId;
		
		public String text;
		
		public int status = 0;
		
		public String statusMessage = "正在发送";
		
		public AliyunUploadManager.MultiUploadData uploadData;
		
		public String firstImageUrl;
		
		public boolean cancelled = false;
		
		public boolean uploading = false;
		
		public boolean started = false;
		
		public boolean resend = false; // 用于重发
		
		public int displayProgress = 5; // 显示进度
		
		public int progress = 0;
		
		public boolean finished = false;
		
		public int imageCount = 0; // 图片数量
		
		public int progressStep = 0; // 进度增量
		
		public int totalBytes = 0;
		
		public int sentBytes = 0;
		
		public boolean showImages = true; // 进度条缩略图只显示一次
		
		public boolean hideImages = false;
	}
	
	/**
	 * Posting through the Handler moves the listener call off the worker thread; nothing is queued
	 * when no listener is set.
	 */
	void postProgress(int progress, PublishItem item)
	{
		if(callback != null)
		{
			handler.post(new LoadingNotifier(this, progress, item));
		}
	}
	
	void postFinish(PublishItem item, int status, String message)
	{
		if(callback != null)
		{
			handler.post(new FinishNotifier(this, item, status, message));
		}
	}
	
	private void submit(Context context, PublishItem item)
	{
		executor.submit(new PublishTask(this, item, context));
	}
	
	/**
	 * Runs synchronously on the caller's thread, which is a pool worker or the upload callback,
	 * and every path ends with one postFinish. A body status code of 0 counts as success and sets
	 * progress to maxProgress. A body that has a status passes its code and message on. No
	 * response, or no status, gives code 101.
	 */
	final void send(Context context, PublishItem item, JSONArray thumbUrls, ArrayList<ImageRect> rectArray, JSONArray imageUrls)
	{
		
		String content = null;
		try
		{
			// content is local to this send. If building throws, null is
			// sent.
			content = CommonUtils.buildArticleHtml(item.text, thumbUrls, rectArray);
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		
		
		// If a put throws, the keys after it are left out of the request.
		JSONObject map = new JSONObject();
		
		try
		{
			map.put("quan_id", item.quanId);
			map.put("thread_id", item.threadId);
			map.put("content", content);
			map.put("imgs", imageUrls);
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		Call<BaseModel<Object>> modelCall = ApiClient.getInstance().getApi().createPost(RequestBuilder.buildMultipartBody(context, map));
		
		Response<BaseModel<Object>> response = null;
		
		try
		{
			// A network or parsing exception leaves response null, which falls through to code
			// 101.
			response = modelCall.execute();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if(response != null && response.code() == 200 && response.body() != null && response.body().getData() != null && response.body().getData().getStatus() != null && response.body().getData().getStatus().getCode() == 0)
		{
		
			// 发布成功
			
			item.progress = maxProgress;
			item.displayProgress = item.progress;
			
			postProgress(item.displayProgress, item);
			
			postFinish(item, 0, "发布成功");
			
		}
		else if(response != null && response.body() != null && response.body().getData() != null && response.body().getData().getStatus() != null)
		{
			postProgress(item.displayProgress, item);
			postFinish(item, response.body().getData().getStatus().getCode(), response.body().getData().getStatus().getMsg());
		}
		else
		{
			postProgress(item.displayProgress, item);
			postFinish(item, 101, "发布失败");
		}
	}
	
	
	public ArrayList<PublishItem> getItems()
	{
		return items;
	}
	

	/**
	 * Returns null, not an empty list, when nothing is stored; otherwise it returns a new list
	 * that may be empty.
	 */
	public ArrayList<PublishItem> getItemsByThread(int thread)
	{
		ArrayList<PublishItem> collect = null;
		
		if(items != null && items.size() > 0)
		{
			collect = new ArrayList<PublishItem>();
			
			for(PublishItem item : items)
			{
				if(item.threadId == thread)
				{
					collect.add(item);
				}
			}
		}
		
		return collect;
	}
	
	public boolean removeItem(PublishItem item)
	{
		boolean varify = false;
		
		if(items != null && items.size() > 0)
		{
			// Decrementing i after a removal rechecks the same index, so every entry with that
			// timestamp is removed, including a copy added again by a resend.
			for(int i=0; i<items.size(); ++i)
			{
				if(item.timestamp == items.get(i).timestamp)
				{
					items.remove(i);
					--i;
					varify = true;
				}
			}
		}
		
		if(items != null && items.size() <= 0)
		{
			items.clear();
		}
		
		return varify;
	}
	
	
	/**
	 * The listener is stored before the task is submitted, so this run's callbacks reach it,
	 * unless a later publish call replaces it first.
	 */
	public void publish(Context context, PublishItem item, PublishListener listener)
	{
		callback = listener;
		
		submit(context, item);
	}
	
}
