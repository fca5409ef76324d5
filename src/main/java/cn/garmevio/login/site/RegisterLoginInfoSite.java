package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.RegisterLoginInfoPage;

import java.util.HashMap;

/**
 * Base site for RegisterLoginInfoPage. 44 is passed unchanged to BaseSite.
 */
public class RegisterLoginInfoSite extends BaseSite
{
	public RegisterLoginInfoSite()
	{
		super(44);
	}

	@Override
	public IPage createPage(Context activity)
	{
		return new RegisterLoginInfoPage(activity, this);
	}

	public void openHomeFromRegister(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishToSite(activity, HomeCmd.class, null, 0);
	}

	/**
	 * The picked photo goes on to the head icon page (RegisterInfoAlbumSite). Subclasses swap the
	 * album site for their own but all keep the final argument 4.
	 */
	public void openAlbumPage(HashMap<String, Object> params, Context activity)
	{
		SiteLauncher.openSite(activity, RegisterInfoAlbumSite.class, params, 4);
	}
	
	/**
	 * Hands params back to the previous site as result data.
	 */
	public void openPage(Context activity, HashMap<String, Object> params) {
		SiteLauncher.finishWithData(activity, params, 0);
	}
}
