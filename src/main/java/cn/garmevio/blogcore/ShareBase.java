package cn.garmevio.blogcore;

import android.content.Context;

/**
 * Base of the share platforms (QQ, Weibo, Twitter): the context, the platform's type and the
 * status code of the last failed step.
 */
public class ShareBase
{
	protected Context context;
	protected int shareType;
	public int status = 0;

	public ShareBase(Context context)
	{
		this.context = context;
	}
}
