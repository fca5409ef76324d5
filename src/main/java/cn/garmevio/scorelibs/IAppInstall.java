package cn.garmevio.scorelibs;

import android.content.Context;

/**
 * Told of an installed app that earns credits, with the app's package and its name.
 */
public interface IAppInstall
{
	void OnInstall(Context context, String pkgName, AppName name);
}
