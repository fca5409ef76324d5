package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * The lock lists of LockResMgr, as the sticker pages ask for them.
 */
public class LockResMgr2
{
	private static LockResMgr2 s_instance;

	public static synchronized LockResMgr2 getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new LockResMgr2();
		}
		return s_instance;
	}

	public ArrayList<LockRes> getVideoFaceLockArr()
	{
		return LockResMgr.m_videoFaceLockArr;
	}
}
