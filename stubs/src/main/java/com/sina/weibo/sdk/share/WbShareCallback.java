package com.sina.weibo.sdk.share;

/**
 * Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: the outcome of a share that
 * WbShareHandler.doResultIntent reads from the Weibo client's answer.
 */
public interface WbShareCallback
{
	void onWbShareSuccess();

	void onWbShareCancel();

	void onWbShareFail();
}
