/*
 * Callback that receives each recognized installed package with its matching AppName value.
 */
package cn.garmevio.scorelibs;

import android.content.Context;

public interface AppInstallListener
{
	void onAppInstalled(Context context, String packageName, AppName app);
}
