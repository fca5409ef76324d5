package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * The album as the register's details page opens it for a head icon (RegisterLoginInfoSite.openAlbumPage):
 * the picked photo ("imgs", its path) goes to the head icon page ("imgPath"; on the site that the register's
 * flow names as "headSite", which returns to it, else EditHeadIconImgSite) with what the details page
 * gave the album (the phone's "info", or the account's "userId" and "tocken").
 */
public class RegisterInfoAlbumSite extends AlbumSite
{
	@Override
	public void openWithArgs(Context context, Map<String, Object> args)
	{
		HashMap<String, Object> data = new HashMap<>(params);
		data.put("imgPath", ((String[])args.get("imgs"))[0]);
		Object head = params.get("headSite");
		SiteLauncher.openSite(context, head != null ? (Class<? extends BaseSite>)head : EditHeadIconImgSite.class, data, 0);
	}
}
