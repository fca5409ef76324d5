/*
 * Closes the blog-sending activity as soon as sharing reports a result; the result object itself
 * is ignored.
 */
package cn.garmevio.taskCenter;

import cn.garmevio.share.ShareManager;

class SendBlogFinishListener implements ShareManager.ShareCallback
{
	final SendBlogActivity activity;

	SendBlogFinishListener(SendBlogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj)
	{
		activity.finish();
	}
}
