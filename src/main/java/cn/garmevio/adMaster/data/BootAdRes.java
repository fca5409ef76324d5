package cn.garmevio.adMaster.data;

import com.elnenor.admasterlibs.data.AbsBootAdRes;

/**
 * A boot ad of the app's ad source (an image or video shown over the whole screen at the start,
 * with its link, show time and statistics), as the ad service sends it.
 */
public class BootAdRes extends AbsBootAdRes
{
	public BootAdRes()
	{
		super(0);
	}
}
