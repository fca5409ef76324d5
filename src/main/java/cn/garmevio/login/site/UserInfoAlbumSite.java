package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * The album as the user info page opens it for a head icon (UserInfoSite.openAlbumWithUser): the
 * picked photo ("imgs", its path) goes to the head icon page (UserInfoEditSite, "imgPath"), which
 * frames and uploads it and returns to the user info page.
 */
public class UserInfoAlbumSite extends AlbumSite
{
	@Override
	public void openWithArgs(Context context, Map<String, Object> args)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("imgPath", ((String[])args.get("imgs"))[0]);
		SiteLauncher.openSite(context, UserInfoEditSite.class, data, 0);
	}
}
