package cn.garmevio.album.sites;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

/**
 * The album that the camera opens: its camera button goes back to the camera that opened it.
 */
public class CameraAlbumSite extends AlbumSite
{
	@Override
	public void openCamera(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}
}
