/*
 * Video face tracker over the native human-action detector, held as a singleton. initTracker
 * checks the license through STLicenseCheck, creates the native tracker and loads the video model
 * on a background thread. It then adds optional sub-models found in the asset root, widening the
 * detect flags. YUV frames go through trackInternal, which adjusts orientation for the rear
 * camera, runs detection and converts the result to PocoFace. The Bitmap methods here return null
 * or false; STImageDetector overrides them.
 */
package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceDataUtils;
import cn.garmevio.image.PocoFace;
import cn.garmevio.image.PocoFaceInfo;

import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

import java.util.Date;

public class STTracker extends AbsTracker
{
	/**
	 * Any non-null key passes the activation check in AbsTracker, so this marker only signals that
	 * the license was accepted.
	 */
	private static final String validKey = "valid";
	private static STTracker instance;
	//模型加载配置
	private int modelConfig = 131152;

	//检测配置，加载子模型后会追加对应的检测项
	private long flags = 0x00000001;
	
	//实际使用的人脸检测器（真正的人脸检测接口）
	protected STMobileHumanActionNative mTracker;
	//检测状态
	private int detectMode = 0;

	public static STTracker getInstance()
	{
		if(null == instance){
			synchronized(STTracker.class) {
				if(null == instance) {
					instance = new STTracker();
				}
			}
		}
		return instance;
	}
	protected STTracker(){}

	@Override
	public long getSdkDeadLine() {
		return STLicenseCheck.getLicenseDeadLine(mContext);
	}
	@Override
	public String getActivationKey() {
		boolean check = STLicenseCheck.checkLicense(mContext);
		return check ? validKey : null;
	}
	@Override
	public void initTracker(final Context context, final int maxFaceNum)
	{
		mContext = context;
		mMaxFaceNum = maxFaceNum;

		// Once init has succeeded, later calls only refresh the stored context and face limit.
		if(mInitSuccess) return;

		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized(THREAD_LOCK) {
					if (!mInitSuccess) {
						boolean needExtra = false;
						boolean checkIsValid = false;
						try
						{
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
							if (mTracker != null && loadModelFromAssets("M_SenseME_Face_Video_5.3.3.model", modelConfig))
							{
								mInitSuccess = true;
								String[] subModels = null;
								try {
									// Lists the asset root so optional sub-models are added only
									// when their files ship with the app.
									subModels = mContext.getAssets().list("");
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (subModels != null) {
									// The extra model's flag bit is added only if adding it
									// returned 0. needExtra then turns on point smoothing after
									// the face limit is set.
									if (containsAsset(subModels, "M_SenseME_Face_Extra_5.5.0.model") && AddModelFromAssets("M_SenseME_Face_Extra_5.5.0.model")) {
										flags |= 0x1000000L;
										needExtra = true;
									}
									if (containsAsset(subModels, "M_SenseME_Iris_1.10.1.model") && AddModelFromAssets("M_SenseME_Iris_1.10.1.model")) {
										flags |= 0x6000000L;
									}
								}
								setMaxFaceNum(maxFaceNum);
								if (needExtra) {
									setPointsSmooth(1f);
								}
								mSdkIsValid = true;
							}
							mThreadIsFinish = true;
						}
					}
				}
			}
		}, "initSTTracker").start();
	}

	private boolean containsAsset(String[] subModels, String assetName) {
		if (subModels == null || subModels.length == 0 || assetName == null) {
			return false;
		} else {
			for (int i=0; i<subModels.length; i++) {
				if (assetName.equals(subModels[i])) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 设置最大检测人脸个数
	 * @param value：最大人脸检测的个数，如果设置为1，则只检测1个人脸
	 */
	public boolean setMaxFaceNum(int value)
	{
		boolean ret = false;
		if(mTracker != null) {
			// A parameter counts as applied only when the native call returns 0.
			ret = mTracker.setParam(3, value) == 0;
		}
		return ret;
	}

	/**
	 * 设置人脸关键点平滑参数
	 * @param value：人脸关键点的平滑的参数
	 */
	public boolean setPointsSmooth(float value)
	{
		boolean ret = false;
		if(mTracker != null) {
			ret = mTracker.setParam(5, value) == 0;
		}
		return ret;
	}

	public boolean loadModel(String licenseName, int config) {
		boolean ret = false;
		if (null != mTracker) {
			ret = 0 == mTracker.createInstance(licenseName,config);
		}
		return ret;
	}

	public boolean loadModelFromAssets(String licenseName, int config) {
		boolean ret = false;
		if (null != mTracker) {
			// Needs mContext, which initTracker sets before starting its thread.
			ret = 0 == mTracker.createInstanceFromAssetFile(licenseName, config,  mContext.getAssets());
		}
		return ret;
	}

	public boolean AddModelFromAssets(String licenseName) {
		boolean ret = false;
		if (null != mTracker) {
			ret = 0 == mTracker.addSubModelFromAssetFile(licenseName, mContext.getAssets());
		}
		return ret;
	}

	/**
	 * 复位人脸检测
	 */
	@Override
	public void reset(int rotation, int threadId)
	{
		if(mTracker != null)
			mTracker.reset();
	}
	
	protected STHumanAction detect(byte[] data, int pixelFormat, long config, int orientation, int width, int height) {
		if (mTracker != null) {
			return mTracker.humanActionDetect(data, pixelFormat, config, orientation, width, height);
		}
		return null;
	}
	
	private PocoFace[] trackInternal(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int type, int rotation)
	{
		PocoFace[] pocoface = null;

		//状态处理：非前置摄像头时方向0和2互换
		detectMode = yuvRM;
		// Example: a rear-camera frame with yuvRM 0 is detected as 2, and 2 as 0; 1 and 3 are
		// unchanged. The converter still receives the original yuvRM.
		if ( ! front ) {
			if (yuvRM == 0) {
				detectMode = 2;
			} else if (yuvRM == 2) {
				detectMode = 0;
			}
		}
		//坐标数据读取并转换
		STHumanAction humanAction = detect(yuvData, 3, flags, detectMode, yuvW, yuvH);
		if(humanAction != null) {
			//检测到人脸
			if(humanAction.faceCount > 0) {
				pocoface = FaceDataUtils.STconvert2PocoFace(humanAction, front, yuvW, yuvH, yuvRM, type, rotation);
			} else {
				// Clears the converter's face-action state whenever a frame has no face.
				FaceDataUtils.resetFaceAction(true);
			}
		} else {
			FaceDataUtils.resetFaceAction(true);
		}
		return pocoface;
	}

	@Override
	public PocoFace[] trackFaces(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces, int rotation)
	{
		//参数处理
		if(yuvData == null || yuvData.length != yuvW * yuvH * 1.5f)
		{
			return null;
		}

		PocoFace[] tmp = null;
		if(mThreadIsFinish && mInitSuccess && mSdkIsValid && mTracker != null)
		{
			tmp = trackInternal(yuvData, yuvW, yuvH, yuvRM, front, 0, rotation);
		}
		return tmp;
	}
	@Override
	public PocoFace[] trackFacesForVideo(byte[] yuvData, int yuvW, int yuvH, int yuvRM, boolean front, int maxFaces, int rotation)
	{
		//参数处理
		if(yuvData == null || yuvData.length != yuvW * yuvH * 1.5f)
		{
			return null;
		}
		PocoFace[] tmp = null;
		if(mThreadIsFinish && mInitSuccess && mSdkIsValid && mTracker != null)
		{
			tmp = trackInternal(yuvData, yuvW, yuvH, yuvRM, front, 1, rotation);
			// Replaces each face with its updateRotateFace(rotation) result, so video faces match
			// the device rotation.
			if (tmp != null && tmp.length > 0) {
				for (int i = 0; i < tmp.length; i++) {
					PocoFace pFace = (PocoFace) tmp[i].updateRotateFace(rotation);
					tmp[i] = pFace;
				}
			}
		}
		return tmp;
	}

	@Override
	public void release()
	{
		// Takes the init lock so release cannot interleave with an init thread. It clears every
		// flag, destroys the native tracker and, when this object is the STTracker singleton,
		// drops it, so the next getInstance builds a new one.
		synchronized(THREAD_LOCK) {
			mThreadIsFinish = false;
			mInitSuccess = false;
			mSdkIsValid = false;
			if(this.mTracker != null)
				this.mTracker.destroyInstance();
			this.mTracker = null;
			this.mContext = null;
			if (instance == this)
				instance = null;
		}
	}
	@Override
	public int getTrackerType() {
		// Fixed type code reported for this tracker.
		return 1;
	}
	@Override
	public PocoFace[] trackFaces(Bitmap bitmap, int maxFaces) {
		// This class handles YUV frames only; the Bitmap entry points give no faces.
		return null;
	}
	@Override
	public PocoFaceInfo[] trackFaces2(Bitmap bitmap, int maxFaces) {
		return null;
	}
	@Override
	public boolean trackFacesForSocial(Bitmap bitmap) {
		return false;
	}
}
