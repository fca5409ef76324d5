/*
 * Handles message 17, which PostOpusUploadCallback posts when compression finishes, on the given
 * looper. A compState of 0 or no network marks the entry as state 3 and reports an error to its
 * listeners. Otherwise the entry's uploadData is uploaded with a PostOpusUploadListener.
 */
package com.velrivex.common.publishpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.utils.CommonUtils;

class PublishMessageHandler extends Handler {
	final PostOpusManagerV2 manager;
	final Context context;

	PublishMessageHandler(PostOpusManagerV2 manager, Looper looper, Context context) {
		super(looper);
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 17) {
			PostOpusManagerV2.PostOpusInfo info = (PostOpusManagerV2.PostOpusInfo) msg.obj;
			// Messages without an info or uploadData are dropped without changing any state.
			if (info == null || info.uploadData == null) {
				return;
			}
			if (info.compState == 0) {
				info.mState = 3;
				// Cancelled entries still move to state 3, but their listeners are not notified.
				if (!info.cancelled && info.mListenerList != null) {
					for (int i = 0; i < info.mListenerList.size(); i++) {
						info.mListenerList.get(i).onError();
					}
				}
			} else {
				if (!CommonUtils.isNetworkAvailable(context)) {
					info.mState = 3;
					if (!info.cancelled && info.mListenerList != null) {
						for (int i = 0; i < info.mListenerList.size(); i++) {
							info.mListenerList.get(i).onError();
						}
					}
					return;
				}
				AliyunUploadManager.uploadFiles(manager.context, info.uploadData, new PostOpusUploadListener(this, info));
			}
		}
	}
}
