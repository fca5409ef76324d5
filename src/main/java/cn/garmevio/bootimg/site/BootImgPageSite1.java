/*
 * Goes back by calling MyFramework.SITE_Back with no params and the value 16.
 */
package cn.garmevio.bootimg.site;

import android.content.Context;

import cn.garmevio.framework.MyFramework;

public class BootImgPageSite1 extends BootImgPageSite
{
	@Override
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 16);
	}
}
