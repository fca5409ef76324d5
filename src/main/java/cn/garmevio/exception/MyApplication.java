package cn.garmevio.exception;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.resource.protocol.ZaldeZoProtocol;
import cn.garmevio.system.AppConfig;
import my.zaldeZo.Configure;

import com.elnenor.beautymall.BeautyMallConfig;
import com.garnefen.circle.CircleConfig;


/**
 * The application named in the manifest, the page framework's application (MyFramework2App, which
 * registers the session tracker that follows every activity of the app). It keeps the one instance
 * for the static getters.
 */
public class MyApplication extends MyFramework2App
{
	private static MyApplication sInstance;
	private static boolean sInited;

	@Override
	public void onCreate()
	{
		super.onCreate();
		sInstance = this;
		// The settings that an earlier run saved.
		Configure.readConfig(this);
	}

	public static MyApplication getInstance()
	{
		return sInstance;
	}

	public static Application getApp()
	{
		return sInstance;
	}

	public static Context getContext()
	{
		return sInstance != null ? sInstance.getApplicationContext() : null;
	}

	/**
	 * Runs once per process, when the boot screen has its permissions and hands on.
	 */
	public static synchronized void initApp(Context context)
	{
		if(sInited)
		{
			return;
		}
		sInited = true;
		if(sInstance == null && context.getApplicationContext() instanceof MyApplication)
		{
			sInstance = (MyApplication)context.getApplicationContext();
		}
		// The mall takes the host application, its channel and version from the config built here.
		if(sInstance != null)
		{
			new BeautyMallConfig.Builder().setApplication(sInstance).appSource(AppInfo.getChannel(sInstance)).appSourceVersion(AppConfig.getAppVersion(sInstance)).build();
		}
		// The community keeps its files under the app's folder and registers its activities here,
		// before ActivityLoader opens any of them.
		CircleConfig.init(context, CircleConfig.circleType, "/zaldeZo", CircleConfig.appChannel);
		// The music templates' request and folder (app.template.AppConfig).
		app.template.AppConfig.appName = context.getPackageName();
		app.template.AppConfig.version = AppConfig.getAppVersion(context);
		app.template.AppConfig.projectName = ZaldeZoProtocol.getInstance().getModuleName();
		app.template.AppConfig.resourceTag = "zaldeZo/appdata";
	}

	/**
	 * Closes every activity of the task that the given activity belongs to.
	 */
	public static void exit(Context context)
	{
		if(context instanceof Activity)
		{
			((Activity)context).finishAffinity();
		}
	}
}
