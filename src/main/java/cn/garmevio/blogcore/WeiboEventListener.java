/*
 * Forwards event 10241 from EventBus2 to the WeiboShare share listener, using params[0] as the
 * success flag and params[1] as the result code.
 */
package cn.garmevio.blogcore;

import cn.garmevio.framework.EventBus2;

class WeiboEventListener implements EventBus2.Listener
{
	final WeiboShare weibo;

	WeiboEventListener(WeiboShare weibo)
	{
		this.weibo = weibo;
	}

	@Override
	public void onEvent(int type, Object[] params)
	{
		if(type == 10241)
		{
			if(weibo.shareListener != null)
			{
				// With fewer than two params the result is reported as success with code 1.
				if(params != null && params.length > 1)
				{
					boolean isSuc = (Boolean)params[0];
					int resultCode = (Integer)params[1];
					weibo.shareListener.onResult(isSuc, resultCode);
				}
				else
				{
					weibo.shareListener.onResult(true, 1);
				}
			}
		}
	}
}
