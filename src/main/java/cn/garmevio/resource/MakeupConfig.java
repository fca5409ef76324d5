package cn.garmevio.resource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnenor.resourcelibs.DataFilter;

import java.util.ArrayList;

/**
 * The lock configuration of the materials as the pages read it: the theme locks (aList), the
 * sticker locks (yList) and the limited stickers (zList) of LockResMgr's list. load reads the kept
 * list and then the server's, and hands the lists over on the main thread.
 */
public class MakeupConfig
{
	private static MakeupConfig s_instance;

	ArrayList aList = new ArrayList();
	ArrayList yList = new ArrayList();
	ArrayList zList = new ArrayList();

	public static synchronized MakeupConfig getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new MakeupConfig();
		}
		return s_instance;
	}

	/**
	 * isFromInit: called from the start, where it runs off the main thread.
	 */
	public void load(Context context, DataFilter filter, boolean isFromInit)
	{
		LockResMgr.InitLocalData();
		LockResMgr.InitCloudData(context);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new SetAListTask(this, LockResMgr.m_themeLockArr));
		handler.post(new SetYListTask(this, LockResMgr.m_videoFaceLockArr));
		handler.post(new SetZListTask(this, LimitResMgr.m_videoFaceLimitArr));
	}

	public ArrayList<LockRes> getLockList()
	{
		return aList;
	}

	public ArrayList<LockRes> getLockResList()
	{
		return yList;
	}
}
