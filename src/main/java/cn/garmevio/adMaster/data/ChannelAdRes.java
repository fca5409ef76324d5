package cn.garmevio.adMaster.data;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

/**
 * A channel (business) ad of the app's ad source: its images and the steps it leads through, as
 * the ad service sends it.
 */
public class ChannelAdRes extends AbsChannelAdRes
{
	public ChannelAdRes()
	{
		super(0);
	}
}
