/*
 * Uploads one file to Aliyun OSS in the background and reports progress and outcome on the main
 * thread. The constructor starts a worker thread that fetches upload info from IStorage. It then
 * builds a put request, writes the result URLs back into the StorageStruct and starts an async
 * put. SDK callbacks become Messages that MyHandler turns into Callback calls. Cancel shares the
 * instance lock with the request setup, so a cancel either prevents the task from starting or
 * cancels the running one.
 */
package cn.garmevio.storagesystemlibs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.tianutils.NetCore2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.HashMap;

public class AliyunStorage extends AbsAliyunBase
{
	/**
	 * Message codes for MyHandler; each message carries exactly one, and handleMessage matches
	 * them exactly.
	 */
	public static final int PROGRESS = 0x01;
	public static final int SUCCESS = 0x02;
	public static final int FAILURE = 0x04;
	public static final int OTHER_FAILURE = 0x08;

	/**
	 * When str.mPath is null nothing starts and no callback ever fires; otherwise the work runs on
	 * a new thread and the constructor returns at once.
	 */
	public AliyunStorage(final Context context, StorageStruct str, Callback cb, final IStorage iStorage)
	{
		mStr = str;
		mCb = cb;
		mIStorage = iStorage;

		if(mStr.mPath != null)
		{
			// Bound to the main looper, so every Callback method runs on the main thread,
			// whichever thread the OSS SDK reports from.
			final MyHandler handler = new MyHandler(Looper.getMainLooper(), mCb);
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Called with 1 here and with 0 from GetFederationToken; a null result or a
					// null or empty key array ends with OTHER_FAILURE, which also detaches the
					// callback in MyHandler.
					UploadInfo info = mIStorage.GetUploadInfo(mStr, 1);
					if(info == null || info.mKeys == null || info.mKeys.length <= 0)
					{
						Message msg = handler.obtainMessage();
						msg.what = OTHER_FAILURE;
						msg.obj = mStr;
						handler.sendMessage(msg);
						return;
					}
					// GetOSS is synchronized on this instance and builds the client only once; it
					// is called before this thread takes the lock below.
					OSSClient oss = GetOSS(context);
					// This is the same lock Cancel uses: if Cancel ran first, mIsCancel stops the
					// request here and no callback is sent; if Cancel runs later, it finds mTask
					// and cancels it.
					synchronized(AliyunStorage.this)
					{
						if(oss != null && !mIsCancel)
						{
							String suffix = mStr.mFileSuffix;
							if(suffix == null)
							{
								suffix = NetCore2.GetFileSuffix(mStr.mPath);
							}
							String key = info.mKeys[0] + suffix;

							// 构造上传请求
							PutObjectRequest put = new PutObjectRequest(info.mBucketName, key, mStr.mPath);

							// Both URLs are written into the shared StorageStruct before the put
							// starts, so every message below hands them to the callback through
							// msg.obj.
							mStr.mAliUrl = "http://" + info.mBucketName + "." + ALIYUN_ENDPOINT + "/" + key;
							mStr.mMyUrl = info.mUrls[0] + suffix;
							// Album uploads carry a server callback URL and a body built from the
							// user, folder and photo fields; the map is filled in an instance
							// initializer, and an exception there is only printed, keeping any
							// entries put before it.
							if(mStr.mIsAlbum)
							{
								put.setCallbackParam(new HashMap<String, String>()
								{
									{
										try
										{
											UpdateInfo iii = new UpdateInfo();
											iii.mAccessToken = mStr.mAccessToken;
											iii.mUserId = mStr.mUserId;
											iii.mFolderId = mStr.mFolderId;
											iii.mPhotoPath = mStr.mPath;
											iii.mPhotoUrl = mStr.mMyUrl;
											put("callbackUrl", mIStorage.GetUpdateMyWebUrl());
											put("callbackBody", mIStorage.MakeUpdateMyWebData(iii));
										}
										catch(Throwable e)
										{
											e.printStackTrace();
										}
									}
								});
							}
							put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
							{
								@Override
								public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
								{
									// Each progress event becomes one PROGRESS message with the
									// current and total sizes in arg1 and arg2.
									Message msg = handler.obtainMessage();
									msg.what = PROGRESS;
									msg.arg1 = (int)currentSize;
									msg.arg2 = (int)totalSize;
									msg.obj = mStr;
									handler.sendMessage(msg);
								}
							});
							// 异步上传时可以设置回调
							mTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
							{
								@Override
								public void onSuccess(PutObjectRequest request, PutObjectResult result)
								{
									Message msg = handler.obtainMessage();
									msg.what = SUCCESS;
									msg.obj = mStr;
									handler.sendMessage(msg);
								}

								@Override
								public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
								{
									Message msg = handler.obtainMessage();
									msg.what = FAILURE;
									msg.obj = mStr;
									handler.sendMessage(msg);
								}
							});
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Supplies temporary credentials to the provider built in GetOSS, or null when IStorage
	 * returns no upload info.
	 */
	@Override
	protected OSSFederationToken GetFederationToken()
	{
		UploadInfo info = mIStorage.GetUploadInfo(mStr, 0);
		if(info != null)
		{
			return new OSSFederationToken(info.mAccessKeyId, info.mAccessKeySecret, info.mSecurityToken, info.mExpire);
		}
		return null;
	}

	protected final Callback mCb;
	protected final StorageStruct mStr;
	protected final IStorage mIStorage;
	protected OSSAsyncTask<PutObjectResult> mTask;
	/**
	 * Set by Cancel and read by the upload thread, both under this instance's lock.
	 */
	protected boolean mIsCancel;

	/**
	 * Marks the upload cancelled and cancels any started task; an error from the SDK cancel is
	 * only printed, and mTask is cleared so a second call cancels nothing more.
	 */
	public synchronized void Cancel()
	{
		mIsCancel = true;
		if(mTask != null)
		{
			try
			{
				mTask.cancel();
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
			mTask = null;
		}
	}

	/**
	 * Receives upload events on the main thread via MyHandler; onOtherFailure means upload info
	 * could not be obtained.
	 */
	public interface Callback
	{
		void onSuccess(StorageStruct str);

		void onProgress(int currentSize, int totalSize, StorageStruct str);

		void onFailure(StorageStruct str);

		void onOtherFailure(StorageStruct str);
	}

	/**
	 * Static, so it holds no reference to the AliyunStorage, only the callback.
	 */
	protected static class MyHandler extends Handler
	{
		protected AliyunStorage.Callback m_cb;

		public MyHandler(Looper looper, AliyunStorage.Callback cb)
		{
			super(looper);
			m_cb = cb;
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Messages whose obj is not a StorageStruct, or that arrive after ClearAll, are
			// dropped.
			switch(msg.what)
			{
				case PROGRESS:
				{
					if(m_cb != null)
					{
						if(msg.obj instanceof StorageStruct)
						{
							m_cb.onProgress(msg.arg1, msg.arg2, (StorageStruct)msg.obj);
						}
					}
				}
				break;
				case SUCCESS:
				{
					if(m_cb != null)
					{
						if(msg.obj instanceof StorageStruct)
						{
							m_cb.onSuccess((StorageStruct)msg.obj);
						}
					}
				}
				break;
				case FAILURE:
				{
					if(m_cb != null)
					{
						if(msg.obj instanceof StorageStruct)
						{
							m_cb.onFailure((StorageStruct)msg.obj);
						}
					}
				}
				break;
				case OTHER_FAILURE:
				{
					if(m_cb != null)
					{
						if(msg.obj instanceof StorageStruct)
						{
							m_cb.onOtherFailure((StorageStruct)msg.obj);
							// After an OTHER_FAILURE the callback is detached, so any later
							// message on this handler reaches nobody.
							ClearAll();
						}
					}
				}
				break;
			}
		}

		public void ClearAll()
		{
			m_cb = null;
		}
	}
}
