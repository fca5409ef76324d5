/*
 * Registered with WxResultDispatcher for one share. It maps the response code to a share stat, a
 * credit deduction and a toast, then removes itself from the dispatcher.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class WeChatShareCallback implements WxResultDispatcher.WxResultListener
{
	final BeautyVideoSharePage page;
	final boolean sendToFriend;

	WeChatShareCallback(BeautyVideoSharePage page, boolean sendToFriend)
	{
		this.page = page;
		this.sendToFriend = sendToFriend;
	}

	@Override
	public void onResult(int respCode)
	{
		// Only codes 0, -2 and -4 have cases; any other code gives no toast, stat or deduction,
		// but the listener is still removed afterwards.
		switch(respCode)
		{
			case 0: //发送成功
				// sendToFriend picks which share type the stat records.
				if(sendToFriend)
				{
					MyBeautyStat.trackShare(MyBeautyStat.BlogType.微信好友, 2131822901);
				}
				else
				{
					MyBeautyStat.trackShare(MyBeautyStat.BlogType.朋友圈, 2131822901);
				}

				//分享成功后减少次数
				ShareManager.deductCredits(page.getContext());
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_share_sucess), Toast.LENGTH_LONG).show();
				break;
			case -2: //发送取消
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_share_cancel), Toast.LENGTH_LONG).show();
				break;
			case -4: //发送被拒绝
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_share_fail), Toast.LENGTH_LONG).show();
				break;
		}

		//删除注册
		WxResultDispatcher.removeListener(this);
	}
}
