package com.sina.weibo.sdk.api;

import android.net.Uri;

/** Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: the video of a share. */
public class VideoSourceObject
{
	public Uri videoPath;
}
