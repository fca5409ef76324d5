package cn.garmevio.boot;

import android.content.Context;

import com.elnenor.admasterlibs.data.AbsBootAdRes;

import cn.garmevio.ad2.AdSource;

/**
 * The boot ad (boot image): the one that the boot screen handed on to the home last
 * (BootImgSite.startBootImg), else the ad source's (AdSource: the ad service's list of the
 * boot position); null while there is none.
 */
public class BootImgHelper
{
	public static AbsBootAdRes s_bootImg;

	public static AbsBootAdRes getBootImg(Context context)
	{
		return s_bootImg != null ? s_bootImg : AdSource.getInstance(context).getBootAd(context);
	}
}
