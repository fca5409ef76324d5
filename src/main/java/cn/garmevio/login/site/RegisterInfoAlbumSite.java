package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * The album as the register's details page opens it for a head icon (RegisterLoginInfoSite.openAlbumPage):
 * the picked photo ("imgs", its path) goes to the head icon page (EditHeadIconImgSite, "imgPath") with
 * what the details page gave the album (the phone's "info", or the account's "userId" and "tocken").
 */
public class RegisterInfoAlbumSite extends AlbumSite
{
	@Override
	public void openWithArgs(Context context, Map<String, Object> args)
	{
		HashMap<String, Object> data = new HashMap<>(params);
		data.put("imgPath", ((String[])args.get("imgs"))[0]);
		SiteLauncher.openSite(context, EditHeadIconImgSite.class, data, 0);
	}
}
