package cn.garmevio.boot;

import android.content.Context;

import com.elnenor.admasterlibs.data.AbsBootAdRes;

/**
 * The boot ad (boot image) for the pages that show it again after the start: the one that the
 * boot screen handed on to the home last (BootImgSite.startBootImg), null while there is none.
 */
public class BootImgHelper
{
	public static AbsBootAdRes s_bootImg;

	public static AbsBootAdRes getBootImg(Context context)
	{
		return s_bootImg;
	}
}
