package cn.garmevio.share;

import android.content.Context;

import cn.garmevio.blogcore.WeiboShare;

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
		// On success, 0 reports 1 and deducts credits, -10086 and 2 report 2, and 1 reports 3.
		// 20482 only shows a toast.
		if(success){
			switch(code){
				case 0:
					ShareManager.deductCredits(context);
					util.showToastRes(context, 2131822126, true);
					if(callback != null) callback.onResult(1);
					break;
				case -10086:
				case 2:
					util.showToastRes(context, 2131822125, true);
					if(callback != null) callback.onResult(2);
					break;
				case 1:
					util.showToastRes(context, 2131822124, true);
					if(callback != null) callback.onResult(3);
					break;
				case 20482:
					util.showToastRes(context, 2131822105, true);
					break;
			}
		}
		else{
			// A failure shows the same toast as codes 2 and -10086 but never calls the callback.
			util.showToastRes(context, 2131822125, true);
		}
	}
}
