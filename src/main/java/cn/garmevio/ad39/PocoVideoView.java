/*
 * Wraps a video page class that ships in a separate jar, loading it through a DexClassLoader and
 * driving it only by reflection. The constructor loads the class, builds an instance with the
 * Context and hands it the frames and paths through setData. After that, Start, Stop, Save,
 * ClearAll and ClearLocalCache each call a single method on that instance. Reflection failures are
 * printed and swallowed, so callers see null or false rather than exceptions.
 */
package cn.garmevio.ad39;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.garmevio.imagecore.ImageUtils;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PocoVideoView
{
	/**
	 * Appended to resPath to locate the plugin jar; TEMPLATE_NAME is appended the same way to form
	 * the template path passed to setData.
	 */
	private static String JAR_NAME = "/video_plugin.jar";
	private static String TEMPLATE_NAME = "/Template";
	/**
	 * Shared by all instances and created only by the first constructor call, so later instances
	 * load from that call's resPath and libPath.
	 */
	private static ClassLoader dexLoader = null;
	private Class<?> mClassPage;
	private Object mVideoPageObj;
	
	/**
	 * Message codes reported by the plugin, copied from the first two entries of
	 * getHandlerMsgWhat; being static, the most recently constructed instance sets them for all.
	 */
	public static int MSG_RATE;
	public static int MSG_STOPVIDEO;

	static
	{
		// Runs once when the class is first loaded, before any constructor.
		ImageUtils.Init();
	}
	
	public PocoVideoView(Handler progress, Context context, String libPath, String resPath, String tempPicPath, int width, String[] pics)
	{
		if (dexLoader == null) {
			dexLoader = new DexClassLoader(resPath + JAR_NAME, libPath, libPath, context.getClassLoader());
		}
			
		try {
			mClassPage = dexLoader.loadClass("cn.garmevio.video.BusinessVideoPage");
			Constructor<?> jarConstructor = mClassPage.getConstructor(new Class[] { Context.class });
			mVideoPageObj = jarConstructor.newInstance(new Object[] { context });
			Method methodSetData = mClassPage.getMethod("setData", new Class[] { Handler.class, int.class, String[].class, 
									String.class, String.class });
			methodSetData.invoke(mVideoPageObj, new Object[] {progress, width, pics, resPath + TEMPLATE_NAME, tempPicPath });
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		// If construction failed, mVideoPageObj is still null and the query is skipped, leaving
		// earlier message codes in place.
		int[] mMsg = mVideoPageObj == null ? null : GetHandlerMsgWhat();
		if (mMsg != null) {
			MSG_RATE = mMsg[0];
			MSG_STOPVIDEO = mMsg[1];
		}
	}
	
	public View GetPocoVideoView()
	{
		// Returns null after ClearLocalCache or a failed construction.
		return mVideoPageObj == null ? null : (View) mVideoPageObj;
	}
	
	public void Start()
	{
		invokeMethod(mVideoPageObj, mClassPage, "startVideo");
	}
	
	public void Stop() 
	{
		invokeMethod(mVideoPageObj, mClassPage, "stopVideo");
	}

	public int[] GetHandlerMsgWhat()
	{
		return (int[])invokeMethod(mVideoPageObj, mClassPage, "getHandlerMsgWhat");
	}
	
	public boolean Save(String savePath)
	{
		boolean out = false;
		try {
			Method methodSetVideo = mClassPage.getMethod("saveVideo", new Class[] {String.class});
			// An exception thrown inside saveVideo arrives as InvocationTargetException and leaves
			// out false, so true only means the call returned.
			methodSetVideo.invoke(mVideoPageObj, savePath);
			out = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return out;
	}

	public void ClearAll()
	{
		invokeMethod(mVideoPageObj, mClassPage, "release");
	}

	public void ClearLocalCache()
	{
		invokeMethod(mVideoPageObj, mClassPage, "clearLocalCache");
		// Dropping the instance makes GetPocoVideoView return null from here on.
		mVideoPageObj = null;
	}
	

	/**
	 * Looks up a public no-argument method by name and returns its result, or null for a void
	 * method or any reflective failure.
	 */
	private Object invokeMethod(Object receiver, Class<?> clasz, String method)
	{
		Object o = null;
		try
		{

			Method operateMethod = clasz.getMethod(new String(method));
			o = operateMethod.invoke(receiver);
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		return o;
	}

}
