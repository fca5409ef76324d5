package cn.garmevio.camera.site;

import android.content.Context;

import cn.garmevio.camera.CameraPage;
import cn.garmevio.framework.IPage;

/**
 * The site of the oldest camera page camera.CameraPage, in the older framework's form; its
 * routes (the shot to the editor, the album, the video's preview, a limited sticker's page, the
 * login) are CameraPageSite1's, the site of the next version of that page. CameraPageSiteAD79 is
 * its business edition.
 */
public class CameraPageSite extends CameraPageSite1
{
	@Override
	public IPage MakePage(Context context)
	{
		return new CameraPage(context, this);
	}
}
