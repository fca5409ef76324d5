/*
 * Still-image face detection built on the native tracker that STTracker owns, with its own
 * singleton and a picture model. initTracker does its setup on a background thread: it checks the
 * license, creates the native tracker and loads the model. Until that thread sets mThreadIsFinish,
 * mInitSuccess and mSdkIsValid, the detection methods return null or false. Bitmaps whose shorter
 * side exceeds 720 are scaled down, copied into a byte array and passed to the inherited detect.
 * The native tracker is reset after each still-image detection.
 */
package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.garmevio.image.FaceDataUtils;
import cn.garmevio.image.PocoFace;
import cn.garmevio.image.PocoFaceInfo;

import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;
import java.util.Date;

public class STImageDetector extends STTracker
{
	/**
	 * This field is separate from STTracker's own instance field, so the two getInstance methods
	 * hand out different objects.
	 */
	private static STImageDetector instance;
	//模型加载配置
	private static int config = 327744;
	/**
	 * Passed as the config argument of every detect call in this class.
	 */
	private static long frameId = 1;

	/**
	 * Double-checked creation locked on STTracker.class, so the first caller on any thread builds
	 * the one object.
	 */
	public static STImageDetector getInstance() {
		if (null == instance) {
			synchronized (STTracker.class) {
				if (null == instance) {
					instance = new STImageDetector();
				}
			}
		}
		return instance;
	}

	private STImageDetector() {
	}

	/**
	 * Context and face limit are stored before the early return, so initTrackerAgain can reuse
	 * them. The caller gets control back at once, before the model is loaded.
	 */
	@Override
	public void initTracker(final Context context, final int maxFaceNum)
	{
		mContext = context;
		mMaxFaceNum = maxFaceNum;

		if(mInitSuccess) return;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// THREAD_LOCK is static in AbsTracker, so this block runs one at a time with
				// STTracker's init and release. The inner mInitSuccess check skips a thread that
				// queued behind one that already succeeded.
				synchronized(THREAD_LOCK) {
					if (!mInitSuccess) {
						boolean checkIsValid = false;
						try
						{
							// A null mContext makes STLicenseCheck throw a RuntimeException. It is
							// caught here and checkIsValid stays false.
							checkIsValid = checkSdkIsValid(new Date().getTime());
						}
						catch(RuntimeException e)
						{
							e.printStackTrace();
							mThreadIsFinish = true;
						}

						if (checkIsValid && mTracker == null) {
							try
							{
								mTracker = new STMobileHumanActionNative();
							}
							catch(RuntimeException e)
							{
								e.printStackTrace();
								mTracker = null;
							}
							// The success flags are set only after the model loads. setMaxFaceNum
							// comes after tracker creation because it does nothing while mTracker
							// is null.
							if (mTracker != null && loadModelFromAssets("M_SenseME_Face_Picture_5.3.3.model", config))
							{
								mInitSuccess = true;
								setMaxFaceNum(maxFaceNum);
								mSdkIsValid = true;
							}
							mThreadIsFinish = true;
						}
					}
				}
			}
		}, "initSTImageTracker").start();
	}

	/**
	 * 调用此接口检测一次人脸
	 *
	 * front为检测使用的图片方向，限制在0~3之间
	 */
	private PocoFace[] detectFaces(Bitmap bmp, int front)
	{
		PocoFace[] result = null;

		if (bmp == null)
		{
			return null;
		}
		// Clamps the orientation into 0..3, so -1 becomes 0 and 5 becomes 3.
		if (front < 0)
		{
			front = 0;
		}
		else if (front > 3)
		{
			front = 3;
		}

		//读取数据
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// The buffer is rowBytes times height, enough for every pixel row including row padding.
		// array() returns the backing array of this heap buffer.
		int size = bmp.getRowBytes() * bmp.getHeight();
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		bmp.copyPixelsToBuffer(byteBuffer);
		byte[] bytes = byteBuffer.array();

		STHumanAction humanAction = detect(bytes, 6, frameId, front, width, height);
		if (humanAction != null && humanAction.faceCount > 0)
		{
			result = FaceDataUtils.STconvert2PocoFace(humanAction, false, width, height, front, 2, 0);
		}
		// Resets tracking state after every image, so the next call starts fresh.
		mTracker.reset();
		return result;
	}

	/**
	 * 人脸检测接口（单张图片）
	 *
	 * 注意此接口耗时较长，调用者应考虐放在子线程中使用
	 *
	 * @param bmp		图片
	 * @param front	检测使用的图片方向（0~3）
	 * @return
	 */
	@Override
	public PocoFace[] trackFaces(Bitmap bmp, final int front) {
		if (bmp == null)
		{
			return null;
		}
		PocoFace[] detectResult = null;

		if(mThreadIsFinish && mInitSuccess && mSdkIsValid && mTracker != null)
		{

			//范围缩放
			int sourceWidth = bmp.getWidth();
			int sourceHeight = bmp.getHeight();
			int sourceMin = Math.min(sourceWidth, sourceHeight);
			int maxSize = 720;
			// For example, a 1440x1080 bitmap has sourceMin 1080 > 720, so scale is 0.667 and the
			// copy is 960x720. Smaller images are used as they are.
			if(sourceMin > maxSize)
			{
				float scale = ((float)maxSize / (float)sourceMin);
				Bitmap temp = null;
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				temp = Bitmap.createBitmap(bmp, 0, 0, sourceWidth, sourceHeight, matrix, true);
				if (temp != null)
				{
					detectResult = detectFaces(temp, front);
					// Only the scaled copy is recycled; the caller's bitmap is left intact.
					temp.recycle();
				}
			}
			else
			{
				detectResult = detectFaces(bmp, front);
			}
		}
		return detectResult;
	}
	@Override
	public PocoFaceInfo[] trackFaces2(Bitmap bitmap, final int maxFaces)
	{
		if (bitmap == null)
		{
			return null;
		}
		PocoFaceInfo[] result = null;

		// Detects at orientation 0 and wraps each face's faceInfo, so the result has one entry per
		// detected face, or null when there are none.
		PocoFace[] res = trackFaces(bitmap, 0);
		if(res != null && res.length > 0)
		{
			result = new PocoFaceInfo[res.length];
			for(int i = 0; i < result.length; i++)
			{
				result[i] = new PocoFaceInfo(res[i].faceInfo);
			}
		}
		return result;
	}

	/**
	 * Resets the tracker after each try. A non-null action can only come back when mTracker is
	 * set, because detect returns null otherwise.
	 */
	private boolean hasFace(byte[] bytes, int pixelFormat, long config, int front, int width, int height)
	{
		STHumanAction action = detect(bytes, pixelFormat, config, front, width, height);
		if(action != null && action.faceCount > 0)
		{
			mTracker.reset();
			return true;
		}
		else
		{
			if(mTracker != null)
			{
				mTracker.reset();
			}
			return false;
		}
	}
	@Override
	public boolean trackFacesForSocial(Bitmap bitmap)
	{
		// A recycled bitmap can no longer have its pixels copied, so it counts as no face.
		if (bitmap == null || bitmap.isRecycled()) return false;

		boolean result = false;

		if(mThreadIsFinish && mInitSuccess && mSdkIsValid && mTracker != null)
		{
			//范围缩放
			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();
			int sourceMin = Math.min(sourceWidth, sourceHeight);
			int maxSize = 720;
			if(sourceMin > maxSize)
			{
				float scale = ((float)maxSize / (float)sourceMin);
				Bitmap temp = null;
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				temp = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
				if (temp != null)
				{
					int width = temp.getWidth();
					int height = temp.getHeight();
					int size = temp.getRowBytes() * temp.getHeight();
					ByteBuffer byteBuffer = ByteBuffer.allocate(size);
					temp.copyPixelsToBuffer(byteBuffer);
					byte[] imageBytes = byteBuffer.array();

					//依次尝试方向 0、3、1、2
					result = hasFace(imageBytes, 6, frameId, 0, width, height);
					if (!result) {
						result = hasFace(imageBytes, 6, frameId, 3, width, height);
					}
					if (!result) {
						result = hasFace(imageBytes, 6, frameId, 1, width, height);
					}
					if (!result) {
						result = hasFace(imageBytes, 6, frameId, 2, width, height);
					}
					temp.recycle();
				}
			}
			else
			{
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int size = bitmap.getRowBytes() * bitmap.getHeight();
				ByteBuffer byteBuffer = ByteBuffer.allocate(size);
				bitmap.copyPixelsToBuffer(byteBuffer);
				byte[] imageBytes = byteBuffer.array();

				result = hasFace(imageBytes, 6, frameId, 0, width, height);
				if (!result) {
					result = hasFace(imageBytes, 6, frameId, 3, width, height);
				}
				if (!result) {
					result = hasFace(imageBytes, 6, frameId, 1, width, height);
				}
				if (!result) {
					result = hasFace(imageBytes, 6, frameId, 2, width, height);
				}
			}
		}
		return result;
	}
}
