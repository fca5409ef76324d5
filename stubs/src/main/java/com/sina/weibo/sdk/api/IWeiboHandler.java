package com.sina.weibo.sdk.api;

/** Stand-in for the older Sina Weibo SDK's answer handler (not served, not rebuilt). */
public interface IWeiboHandler
{
	interface Response
	{
		void onResponse(BaseResponse response);
	}
}
