package cn.garmevio.Business;

import android.os.Handler;
import android.os.Looper;

import cn.garmevio.resource.BusinessGroupResMgr;
import cn.garmevio.tianutils.NetCore2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.Utils;

/**
 * The business activities' settings: frame_id_order holds pairs of a frame id and the place that
 * an activity gives it in the frame list; null while no activity places a frame. The oldest home
 * asks here for its campaign logos (getRandomLogo) and hears when they have come (OnDownLogoListener).
 */
public class ActNetCore
{
	public static int[] frame_id_order;

	public interface OnDownLogoListener
	{
		void onDownloaded();
	}

	protected static OnDownLogoListener s_downLogoListener;
	protected static boolean s_configChanged;

	public static void setDownLogoListener(OnDownLogoListener listener)
	{
		s_downLogoListener = listener;
	}

	/** Whether the last getRandomLogo brought other logos than the home had. */
	public static boolean isConfigXmlChanged()
	{
		return s_configChanged;
	}

	/**
	 * Reads the campaigns (BusinessGroupResMgr, whose request carries the app's version, ver) on a
	 * worker: the kept ones, and with getBackup those of the business service too; then tells the
	 * listener on the main thread.
	 */
	public static void getRandomLogo(String ver, final boolean getBackup)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String before = logoKey();
				BusinessGroupResMgr.InitLocalData2();
				if(getBackup && PocoCamera.main != null)
				{
					BusinessGroupResMgr.InitCloudData2(PocoCamera.main);
				}
				final boolean changed = !before.equals(logoKey());
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						s_configChanged = changed;
						OnDownLogoListener listener = s_downLogoListener;
						if(listener != null)
						{
							listener.onDownloaded();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Downloads the picture at url into the business folder (zaldeZo/appdata/business) as name; with
	 * useCache a file that is there already is taken as it is. The file's path, or null when none came.
	 */
	public static String downloadImage(String url, String name, boolean useCache)
	{
		File file = new File(Utils.getSdcardPath() + "/zaldeZo/appdata/business", name);
		if(useCache && file.isFile())
		{
			return file.getAbsolutePath();
		}
		NetCore2.NetMsg msg = url != null && url.length() > 0 ? new NetCore2().HttpGet(url) : null;
		if(msg == null || msg.m_stateCode != 200 || msg.m_data == null)
		{
			return null;
		}
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file))
		{
			out.write(msg.m_data);
			return file.getAbsolutePath();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	protected static String logoKey()
	{
		ActLogoInfo bottom = ActConfigure.getBottomLogo();
		ActLogoInfo top = ActConfigure.getTopLogo();
		return (bottom != null ? bottom.logo : null) + "|" + (top != null ? top.logo : null);
	}
}
