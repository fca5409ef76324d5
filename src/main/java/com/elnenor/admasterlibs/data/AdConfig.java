package com.elnenor.admasterlibs.data;

/**
 * A campaign's share of a picture or a video (AdResourceLoader): the local files that go up, the
 * campaign's channel and statistic id, its extras, and the address that answers the share link.
 */
public class AdConfig
{
	public String imagePath;
	public String videoPath;
	public String channel;
	public String statisticId;
	public String extend;
	public String requestUrl;
}
