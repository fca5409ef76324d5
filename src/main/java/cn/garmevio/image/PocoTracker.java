/*
 * Wraps one static UlsMultiTracker shared by every instance, created either on a background thread
 * by preinitULSTracker or synchronously by the constructor. Both paths hold the class lock and
 * build the tracker only when PocoDetector.isReadFaceSdkValid accepts the current date. track
 * feeds each NV21 frame to the tracker's update. When fewer faces than the limit are tracked, it
 * also starts a background findFacesAndAdd pass, with at most one pass running and, while faces
 * are tracked, at least 200 ms between passes. Each tracked face index is wrapped in a PocoFace.
 */
package cn.garmevio.image;

import android.content.Context;

import com.uls.multifacetrackerlib.UlsMultiTracker;
import com.uls.multifacetrackerlib.UlsTrackerMode;

import java.util.Date;

public class PocoTracker
{
	private static final String ACTIVATION_KEY = "YOUR_ULS_ACTIVATION_KEY";

	/**
	 * Shared by all instances and both init paths; track returns null while it is still null.
	 */
	public static UlsMultiTracker mTracker = null;
	/**
	 * Set true only by the preinitULSTracker path, after activation and initialise; the
	 * constructor never changes it.
	 */
	public static boolean initSuccess = false;
	
	private int mOri = -1;
	/**
	 * Time the last detection pass finished, written by the detection thread and read by track,
	 * hence volatile.
	 */
	private volatile long mTimeDoFaceDet = 0;//分开跟踪与检测
	/**
	 * Set before a detection thread starts and cleared when it ends, so track starts a new pass
	 * only once the previous one is done.
	 */
	private volatile boolean mbFaceDetectionThreadRunning = false;
	  
	/**
	 * The outer check skips spawning a thread once init has succeeded. The check is repeated under
	 * the class lock because another thread may have finished init in between.
	 */
	public static synchronized void preinitULSTracker(final Context context, final int limitSize){
		if(initSuccess == false){
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					synchronized(PocoTracker.class){
					if(initSuccess){
						return;
					}
					// An already existing tracker also takes the else branch, so this path never
					// activates a tracker the constructor created.
					if(PocoDetector.isReadFaceSdkValid(new Date()) && mTracker == null){
			    		mTracker = new UlsMultiTracker(context, limitSize, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
			    	}else{
			    		initSuccess = false;
			    		return;
			    	}
					boolean activatation = mTracker.activate(ACTIVATION_KEY);
			    	if(!activatation){    		
			    		System.out.println("Activation key failed.");
			    	    initSuccess = false;
			    	} else {
			    		mTracker.initialise();
			    		initSuccess = true;
			    		System.out.println("Activation key success.");
			    		//初始化
			    		mTracker.setTrackMode(UlsTrackerMode.TRACK_FACE);
			    		mTracker.setTrackerConfidenceThreshold(0.35f, 0.2f);
			    	}
					}
				}
			}).start();
		}
	}

    /**
     * Creates the shared tracker only when none exists; later instances reuse it unchanged. Unlike
     * the preinit path, mode and precision are set before activation, and the thresholds are set
     * even when activation fails.
     */
    public PocoTracker(Context context,int limitSize){
    	synchronized(PocoTracker.class){
    	if(PocoDetector.isReadFaceSdkValid(new Date()) && mTracker == null){
    		mTracker = new UlsMultiTracker(context, limitSize, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
    		mTracker.setTrackMode(UlsTrackerMode.TRACK_FACE);
    		mTracker.setHighPrecision(false);
            boolean activatation = mTracker.activate(ACTIVATION_KEY);
        	if(!activatation){    		
        		System.out.println("Activation key failed.");
        	} else {
        		mTracker.initialise();
        		System.out.println("Activation key success.");
        	}
        	mTracker.setTrackerConfidenceThreshold(0.35f, 0.2f);
    	}else{
    		System.out.println("---------------read face detector init failed!-----------------------");
    	}
    	}
    }
    
    public void destroyTracker(){
    }
    
    /**
     * 人脸跟踪
     * @param data 原始nv21图像数据
     * @param width 原始图像宽度
     * @param height 原始图像高度
     * @param orientation 屏幕方向角
     * @param isFront 是否为前置摄像头
     * @param limitSize 允许检测到的最大人脸数量
     * @return 返回人脸跟踪结果
     */
    public PocoFace[] track(final byte[] data, final int width, final int height, int orientation, boolean isFront, final int limitSize){
    	if(mTracker == null){
    		return null;
    	}
    	// Orientation values outside 0..3 keep this default of 90 degrees.
    	int ori = 90;
    	
    	// Maps screen orientation to a rotation in degrees. Orientation 0 gives 0 with the front
    	// camera and 180 with the back camera; 2 is the reverse; 1 gives 270 and 3 gives 90 for
    	// both cameras.
    	switch(orientation) {
            case 0:
                ori = 0;
            	if(!isFront){
            		ori = 180;
            	}
                break;
            case 1:
                ori = 270;
                break;
            case 2:
                ori = 180;
            	if(!isFront){
            		ori = 0;
            	}
                break;
            case 3:
                ori = 90;
                break;
        }
    	
    	// A final copy is needed because the anonymous Runnable below captures it.
    	final int detectDegree = ori;
    	PocoFace[] pfaces = null;
  	
		int faceCount = mTracker.update(data, width, height, UlsMultiTracker.ImageDataType.NV21);
		
		// Example with limitSize 3 and one tracked face: 150 ms after the last pass no detection
		// starts; at 200 ms one does. With zero faces the time check is skipped, so detection
		// restarts as soon as the previous thread clears the flag.
		if(faceCount < limitSize && (faceCount == 0 || (System.currentTimeMillis() - mTimeDoFaceDet >= 200)) && !mbFaceDetectionThreadRunning){
			mbFaceDetectionThreadRunning = true;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					mTracker.findFacesAndAdd(data, width, height, detectDegree, UlsMultiTracker.ImageDataType.NV21);
					// Stamped after the pass completes, so the 200 ms gap is measured from the end
					// of detection, not its start.
					mTimeDoFaceDet = System.currentTimeMillis();
					mbFaceDetectionThreadRunning = false;
				}
			}).start();
		}

		if(faceCount > 0) {
        	pfaces = new PocoFace[faceCount];
        	for(int i = 0; i < faceCount; i++){
        		
        		// Each PocoFace reads face i from the shared tracker using the same rotation and
        		// camera side as this frame.
        		pfaces[i] = new PocoFace(mTracker, i, width, height, ori, isFront);
        	}
        	return pfaces;
        } else {
        	// No faces yields null rather than an empty array.
        	return null;
        }
    }
}
