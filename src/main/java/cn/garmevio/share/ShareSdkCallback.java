/*
 * Maps a share result type onto SendCallback codes. 1001 calls ShareManager.deductCredits and
 * reports 1 with no toast, and 1002 shows the cancel toast and reports 3.
 */
package cn.garmevio.share;

import android.content.Context;

import cn.garmevio.blogcore.TencentShareHelper;

import my.zaldeZo.R;

class ShareSdkCallback implements TencentShareHelper.ShareCallback{
	final ShareSendUtil util;
	final Context context;
	final ShareSendUtil.SendCallback callback;
	ShareSdkCallback(ShareSendUtil util, Context context, ShareSendUtil.SendCallback callback){
		this.util = util;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(int type){
		if(type == 1001){
			ShareManager.deductCredits(context);
			if(callback != null) callback.onResult(1);
		}
		else if(type == 1002){
			util.showToastRes(context, R.string.share_cancelled, true);
			if(callback != null) callback.onResult(3);
		}
		else{
			// Every other type shows the failure toast and reports 2.
			util.showToastRes(context, R.string.share_failed, true);
			if(callback != null) callback.onResult(2);
		}
	}
}
