/*
 * Drives the credits unlock popup for ResUnlockHelper's locked resource. The left button shares a
 * link or opens the market, depending on the share type, and the right button spends credits.
 * Close and dismiss are passed on to the helper's listener.
 */
package cn.garmevio.MaterialMgr2;

import cn.garmevio.login.LoginChecker;
import cn.garmevio.share.SharePage;

class ShareCallback implements CreditsUnlockPopup.PopupListener
{
	final ResUnlockHelper host;

	ShareCallback(ResUnlockHelper host)
	{
		this.host = host;
	}

	@Override
	public void onClose()
	{
		host.setProgressVisible(true);
		if(host.listener != null)
		{
			host.listener.onClose();
		}
	}

	@Override
	public void onDismiss()
	{
		// The helper is released before it is marked unlocked, and only then is the listener told
		// the flow is complete.
		host.release();
		host.unlocked = true;
		if(host.listener != null)
		{
			host.listener.onComplete();
		}

	}

	@Override
	public void onLeftClick()
	{
		// Share types other than 1 and 2 do nothing, and an empty share link is passed on as null.
		switch(host.lockRes.m_shareType)
		{
			case 1:
			{
				String shareLink = null;
				if(host.lockRes.m_shareLink != null && host.lockRes.m_shareLink.length() > 0)
				{
					shareLink = host.lockRes.m_shareLink;
				}
				SharePage.shareUrl(host.context, host.lockRes.m_name, shareLink, ResUnlockHelper.loadThumb(host.context, host.lockRes.m_shareImg), host.wxCallback);
				break;
			}
			case 2:
			{
				ResUnlockHelper.openMarket(host.context, host.lockRes.m_id);

				if(host.listener != null)
				{
					host.listener.onItemPicked(host.lockRes);
					host.listener.onComplete();
				}
				break;
			}
		}
	}

	@Override
	public void onRightClick(String price)
	{
		// sharing is cleared before anything else, so only one response is handled per share.
		if(host.sharing)
		{
			//返回的积分值
			host.sharing = false;
			int rst = -1;
			// A null or empty price gives -1. For example, "75" pays, "30" shows the toast, and a
			// non-numeric string makes parseInt throw.
			if(price != null && price.length() > 0)
			{
				rst = Integer.parseInt(price);
			}
			if(rst >= 60)
			{
				//兑换资源
				if(host.unlockView != null)
				{
					host.unlockView.payForCredits(host.lockRes.m_id, host.unlockCallback);
				}
			}
			else
			{
				// A negative result while logged out calls onRetry and skips the toast; a
				// logged-in user still gets the toast.
				if(rst < 0)
				{
					//未登录的情况
					if(!LoginChecker.isLoggedIn(host.context, null))
					{
						if(host.listener != null)
						{
							host.listener.onRetry();
						}
						return;
					}
				}

				//显示积分不足的toast
				if(host.unlockView != null)
				{
					host.unlockView.showToast("当前积分余额不足！");
				}
			}
		}
	}
}
