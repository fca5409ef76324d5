package cn.garmevio.gifEmoji;

import cn.garmevio.blogcore.WeiboShare;

/**
 * Weibo's answer for a share page whose Weibo account is not bound yet: once Weibo accepts, the
 * GIF goes on to Weibo.
 */
class SsoAuthCallback implements WeiboShare.ShareCallback
{
	final GifEmojiShareClickListener listener;

	SsoAuthCallback(GifEmojiShareClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onResult(boolean reqOk, int respCode)
	{
		if(reqOk && listener.page.sinaShare != null)
		{
			listener.page.shareToSina(listener.page.gifPath);
		}
	}
}
