/*
 * Turns a blog share result into a toast and a SendCallback code. Code 1 is success, which also
 * calls ShareManager.deductCredits; code 2 is failure and code 3 is cancel.
 */
package cn.garmevio.share;

import android.content.Context;

import cn.garmevio.blogcore.WeiboShare;

import my.zaldeZo.R;

class ShareBlogCallback implements WeiboShare.ShareCallback{
	final ShareSendUtil util;
	final Context context;
	final ShareSendUtil.SendCallback callback;
	ShareBlogCallback(ShareSendUtil util, Context context, ShareSendUtil.SendCallback callback){
		this.util = util;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, int code){
		if(success){
			// Codes not listed here show nothing. 20482 shows the image-size toast but never calls
			// the callback.
			switch(code){
				case 0:
					ShareManager.deductCredits(context);
					util.showToastRes(context, R.string.share_succeeded, true);
					if(callback != null) callback.onResult(1);
					break;
				case -10086:
				case 2:
					util.showToastRes(context, R.string.share_failed, true);
					if(callback != null) callback.onResult(2);
					break;
				case 1:
					util.showToastRes(context, R.string.share_cancelled, true);
					if(callback != null) callback.onResult(3);
					break;
				case 20482:
					util.showToastRes(context, R.string.share_error_image_too_large, true);
					break;
			}
		}
		else{
			// A result without success shows the failure toast but leaves the callback uncalled.
			util.showToastRes(context, R.string.share_failed, true);
		}
	}
}
