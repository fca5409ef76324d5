package cn.garmevio.bootimg.site;

import android.content.Context;

import cn.garmevio.framework.MyFramework;

/**
 * The boot ad shown again as a page over the app (not at the start): leaving it goes back to
 * where it was opened.
 */
public class BootImgPageSite extends BootImgSite
{
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}

	@Override
	public void startBootImg(Context context, boolean isImg, com.elnenor.admasterlibs.data.AbsBootAdRes boot_img)
	{
		OnBack(context);
	}
}
