/*
 * Maps a WxResultDispatcher result to a toast and a SendCallback code. 0 calls
 * ShareManager.deductCredits and reports 1, -4 reports 5, and -2 reports 3.
 */
package cn.garmevio.share;

import android.content.Context;

import my.zaldeZo.R;

import my.zaldeZo.wxapi.WxResultDispatcher;

class ShareWxCallback implements WxResultDispatcher.WxResultListener{
	final ShareSendUtil util;
	final Context context;
	final ShareSendUtil.SendCallback callback;
	ShareWxCallback(ShareSendUtil util, Context context, ShareSendUtil.SendCallback callback){
		this.util = util;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(int result){
		// Any other value shows nothing and calls no callback, but the listener is still removed
		// below.
		switch(result){
			case 0:
				ShareManager.deductCredits(context);
				util.showToastRes(context, R.string.share_succeeded, true);
				if(callback != null){
					callback.onResult(1);
				}
				break;
			case -4:
				util.showToastRes(context, R.string.share_failed, true);
				if(callback != null){
					callback.onResult(5);
				}
				break;
			case -2:
				util.showToastRes(context, R.string.share_cancelled, true);
				if(callback != null){
					callback.onResult(3);
				}
				break;
		}
		// Removing itself makes the listener one-shot, so a later result never reaches this
		// instance.
		WxResultDispatcher.removeListener(this);
	}
}
