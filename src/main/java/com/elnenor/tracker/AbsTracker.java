package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import cn.garmevio.image.PocoFace;
import cn.garmevio.image.PocoFaceInfo;

import java.util.ArrayList;

public abstract class AbsTracker
{
	//传入到initTracker的参数；用来在deadline之后重新初始化的时候使用
	protected Context mContext;
	//最大人脸数，超过此数将忽略后面的人脸
	protected int mMaxFaceNum = 1;

	//标志sdk在deadline之前的初始化线程是否已经完成（无论成功与否）
	protected boolean mThreadIsFinish;
	//标志sdk是否初始化成功；如果失败，人脸检测接口将返回null
	protected boolean mInitSuccess;
	//标志sdk的激活信息是否合法；只在线程结束且初始化成功时才可能完成此项检测；如果检测不合法，人脸检测接口将返回null
	protected boolean mSdkIsValid;
	//用来在初始化操作中同步，保证线程安全
	protected static final Object THREAD_LOCK = new Object();
	
	/**
	 * 初始化sdk
	 *
	 * 注意在子类调用此接口时，请加上同步锁：synchronized(THREAD_LOCK)
	 *
	 * @param context   上下文
	 * @param maxFaceNum    最大人脸数
	 */
	public abstract void initTracker(final Context context, final int maxFaceNum);
	/**
	 * 重新初始化sdk
	 */
	public void initTrackerAgain()
	{
		// Reuses the context and face limit stored by the last initTracker call, so that call must
		// have happened first.
		initTracker(mContext, mMaxFaceNum);
	}
	/**
	 * 返回license信息中包含的失效时间点。
	 * 时间点是以 1970-01-01 00:00:00 为基点计起的毫秒数，即标准的 Java 时间戳
	 *
	 * @return 	如果结果值小于0，表示没有失效时间；
	 * 			如果结果值大于0, 则该值表示失效时间点；
	 * 			如果结果值为0, 则表示已失效；
	 */
	public abstract long getSdkDeadLine();
	/**
	 * 返回license信息中的激活码
	 *
	 * @return 	返回空表示校验失败，反之返回sdk中的正常激活码
	 */
	public abstract String getActivationKey();
	/**
	 * 返回此tracker所需要的最低sdk版本号
	 *
	 * 只有当系统sdk版本号不小于此函数返回值时，人脸检测接口才会正常工作
	 */
	public int getMinSdkVersion() {return 0x1;}
	/**
	 * 检测激活信息是否合法；
	 * 依次检测失效时间、激活码以及系统sdk版本号。
	 *
	 * @param time  当前时间，用来检测时间是否合法
	 * @return
	 */
	public boolean checkSdkIsValid(long time)
	{
		// Valid only if all hold: the deadline is negative (no expiry) or positive and later than
		// time, an activation key exists, and the OS API level is at least getMinSdkVersion(). A
		// deadline of 0 means expired and always fails.
		boolean valid = false;
		if((getSdkDeadLine() <= -1 || (getSdkDeadLine() > 0 && time < getSdkDeadLine())) && getActivationKey() != null && Build.VERSION.SDK_INT >= getMinSdkVersion())
		{
			valid = true;
		}

		return valid;
	}
	/**
	 * 人脸检测接口（单张图片）
	 *
	 * 注意此接口耗时较长，调用者应考虐放在子线程中使用
	 *
	 * @param yuvData   yuv格式的人脸图片数据
	 * @param yuvW  传入图片的宽度，不是人脸的宽度
	 * @param yuvH  传入图片的高度，不是人脸的高度
	 * @param yuvRM     图片旋转信息，请检校是否准确
	 * @param front yuv图片的前后摄像头采集状态信息
	 * @param maxFaces  检测的人脸数目
	 * @param rotation  设备当前的方向
	 * @return
	 */
	public abstract PocoFace[] trackFaces(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces, int rotation);
	/**
	 * 人脸检测接口（单张图片），设备方向为0
	 *
	 * @param yuvData   yuv格式的人脸图片数据
	 * @param yuvW  传入图片的宽度，不是人脸的宽度
	 * @param yuvH  传入图片的高度，不是人脸的高度
	 * @param yuvRM     图片旋转信息，请检校是否准确
	 * @param front yuv图片的前后摄像头采集状态信息
	 * @param maxFaces  检测的人脸数目
	 * @return
	 */
	public PocoFace[] trackFaces(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces)
	{
		return trackFaces(yuvData, yuvW, yuvH, yuvRM, front, maxFaces, 0);
	}
	/**
	 * 人脸检测接口（单张图片）
	 *
	 * @param yuvData   yuv格式的人脸图片数据
	 * @param yuvW  传入图片的宽度，不是人脸的宽度
	 * @param yuvH  传入图片的高度，不是人脸的高度
	 * @param yuvRM     图片旋转信息，请检校是否准确
	 * @param front yuv图片的前后摄像头采集状态信息
	 * @param maxFaces  检测的人脸数目
	 * @param rotation  设备当前的方向
	 * @return
	 */
	public ArrayList<PocoFace> trackFaces2(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces, int rotation)
	{
		PocoFace[] pocoList = trackFaces(yuvData, yuvW, yuvH, yuvRM, front, maxFaces, rotation);
		// Goes through arrayToList, so this returns null rather than an empty list when nothing is
		// found.
		return arrayToList(pocoList, maxFaces);
	}
	/**
	 * 人脸检测接口（单张图片），设备方向为0
	 *
	 * @param yuvData   yuv格式的人脸图片数据
	 * @param yuvW  传入图片的宽度，不是人脸的宽度
	 * @param yuvH  传入图片的高度，不是人脸的高度
	 * @param yuvRM     图片旋转信息，请检校是否准确
	 * @param front yuv图片的前后摄像头采集状态信息
	 * @param maxFaces  检测的人脸数目
	 * @return
	 */
	public ArrayList<PocoFace> trackFaces2(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces)
	{
		PocoFace[] pocoList = trackFaces(yuvData, yuvW, yuvH, yuvRM, front, maxFaces);
		return arrayToList(pocoList, maxFaces);
	}
	/**
	 * 人脸检测接口（单张图片）
	 *
	 * 注意此接口耗时较长，调用者应考虐放在子线程中使用
	 * 主要返回获取不到PocoFace中的信息，比如眼睛，脸型等；但包括人的bounds信息
	 *
	 * @param bitmap    人脸图片
	 * @return
	 */
	public abstract PocoFaceInfo[] trackFaces2(Bitmap bitmap, final int maxFaces);
	/**
	 * 人脸检测接口（单张图片）
	 *
	 * @param bitmap    人脸图片
	 * @return
	 */
	public abstract PocoFace[] trackFaces(Bitmap bitmap, final int maxFaces);
	/**
	 * 人脸检测接口（视频）
	 *
	 * @param yuvData   yuv格式的人脸图片数据
	 * @param yuvW  传入图片的宽度，不是人脸的宽度
	 * @param yuvH  传入图片的高度，不是人脸的高度
	 * @param yuvRM     图片旋转信息，请检校是否准确
	 * @param front yuv图片的前后摄像头采集状态信息
	 * @param maxFaces  检测的人脸数目
	 * @param rotation  设备当前的方向
	 * @return
	 */
	public abstract PocoFace[] trackFacesForVideo(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces, int rotation);
	/**
	 * 人脸检测接口（视频）
	 *
	 * @param yuvData   yuv格式的人脸图片数据
	 * @param yuvW  传入图片的宽度，不是人脸的宽度
	 * @param yuvH  传入图片的高度，不是人脸的高度
	 * @param yuvRM     图片旋转信息，请检校是否准确
	 * @param front yuv图片的前后摄像头采集状态信息
	 * @param maxFaces  检测的人脸数目
	 * @param rotation  设备当前的方向
	 * @return
	 */
	public ArrayList<PocoFace> trackFacesForVideo2(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces, int rotation)
	{
		PocoFace[] pocoList = trackFacesForVideo(yuvData, yuvW, yuvH, yuvRM, front, maxFaces, rotation);
		return arrayToList(pocoList, maxFaces);
	}
	/**
	 * 人脸检测接口
	 *
	 * @param bitmap    用来检测人脸的bitmap
	 * @return      true - 在图片上人脸检测成功
	 * 				false - 未在图片上检测到人脸
	 */
	public abstract boolean trackFacesForSocial(Bitmap bitmap);
	/**
	 * 复位人脸检测
	 */
	public abstract void reset(int rotation, int threadId);
	/**
	 * 释放sdk
	 */
	public abstract void release();
	/**
	 * 获取人脸检测器类型
	 * @return
	 */
	public abstract int getTrackerType();

	/**
	 *
	 * @param bytes
	 * @param maxFaces --检测的人脸数目，-1表示不限制
	 * @return
	 */
	protected ArrayList<PocoFace> arrayToList(PocoFace[] bytes, int maxFaces)
	{
		// Returns null, not an empty list, when the array is null, empty or maxFaces is 0. Null
		// entries are skipped, so the list can be shorter than the limit.
		ArrayList<PocoFace> pocoList = null;
		if(bytes != null)
		{
			int max = bytes.length;
			// -1 means no limit. Otherwise the count is capped: 3 faces with maxFaces 1 give only
			// the first face.
			if(maxFaces != -1 && maxFaces < max) max = maxFaces;
			if(max > 0) pocoList = new ArrayList<PocoFace>();
			if(pocoList != null)
			{
				for(int i = 0; i < max; i++)
				{
					if(bytes[i] != null)
					{
						pocoList.add(bytes[i]);
					}
				}
			}
		}
		return pocoList;
	}
	/**
	 * 输出某段代码所耗费时间
	 *
	 * 此接口仅供调试时统计速度使用
	 *
	 * @param key
	 * @param start
	 */
	public void printTime(String key, long start)
	{
		// A null key falls back to a fixed label so the line still prints. The value is elapsed
		// milliseconds since start.
		if(key == null) key = "tracker";
		System.out.println(key + ":" + (System.currentTimeMillis() - start));
	}
}
