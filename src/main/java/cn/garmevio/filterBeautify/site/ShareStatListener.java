/*
 * Send callback that records a share-success statistic only when the result status is 1. The
 * wechatFriend flag picks which of the two blog types is reported.
 */
package cn.garmevio.filterBeautify.site;

import cn.garmevio.share.ShareSendUtil;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class ShareStatListener implements ShareSendUtil.SendCallback
{
	final FilterBeautifyPageV3 page;

	final boolean wechatFriend;


	ShareStatListener(FilterBeautifyPageV3 page, boolean wechatFriend)
	{
		this.page = page;
		this.wechatFriend = wechatFriend;
	}


	@Override
	public void onResult(int status)
	{
		if (status == 1)
		{
			MyBeautyStat.BlogType t = wechatFriend ? MyBeautyStat.BlogType.微信好友 : MyBeautyStat.BlogType.朋友圈;

			MyBeautyStat.onShareSuccess(t, R.string.当天内该模板成功分享的次数);
		}
	}
}
