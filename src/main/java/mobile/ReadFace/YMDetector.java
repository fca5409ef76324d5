/*
 * Wraps a shared native face-analysis instance to track or detect faces in raw frames and bitmaps.
 * The stored orientation and resize scale are passed to every native call, so set them through
 * initDetect or the setters before detecting. Each detection method first checks that the analyzer
 * exists and its init flag is set, and returns null otherwise. The native call fills a YMFace or
 * list created here, and only a return code of 0 yields that result; any other code yields null.
 * onRelease drops the analyzer, so later calls return null until initDetect runs again.
 */
package mobile.ReadFace;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class YMDetector {

    /** 调用成功 */
    private final int RETRUN_OK = 0;
    /** 调用失败 */
    private final int RETRUN_ERROR = -1;

	/** 输入图像格式：GRAY8 */
	public static final int FA_FORMAT_GRAY8 = 0;
	/** 输入图像格式：NV21 */
	public static final int FA_FORMAT_NV21 = 1;
	/** 输入图像格式：BGRA8888 */
	public static final int FA_FORMAT_BGRA8888 = 2;
	/** 输入图像格式：BGR888 */
	public static final int FA_FORMAT_BGR888 = 3;
	
	/** 输入图像角度：0度 */
	public static final int FACE_0 = 0;
	/** 输入图像角度：90度 */
	public static final int FACE_90 = 90;
	/** 输入图像角度：180度 */
	public static final int FACE_180 = 180;
	/** 输入图像角度：270度 */
	public static final int FACE_270 = 270;
	
	/** 跟踪过程中图像缩放类型： 不缩放 */
	public static final int RESIZE_WIDTH_NONE = 0;
	/** 跟踪过程中图像缩放类型： 160像素 */
    public static final int RESIZE_WIDTH_160 = 160;
	/** 跟踪过程中图像缩放类型： 240像素 */
    public static final int RESIZE_WIDTH_240 = 240;
	/** 跟踪过程中图像缩放类型： 320像素 */
    public static final int RESIZE_WIDTH_320 = 320;
	/** 跟踪过程中图像缩放类型： 480像素 */
    public static final int RESIZE_WIDTH_480 = 480;
	/** 跟踪过程中图像缩放类型： 640像素 */
    public static final int RESIZE_WIDTH_640 = 640;
	/** 跟踪过程中图像缩放类型： 1080像素 */
    public static final int RESIZE_WIDTH_1080 = 1080;
    
    private static final String TAG = "YMDetector";
    private int orientation;
    private int resizeScale;
    private FaceAnalyze mFaceAnalyze;

    public YMDetector() {
        mFaceAnalyze = FaceAnalyze.getInstance();
    }
    
    public void setOrientation(int ori){
        this.orientation = ori;
    }
    
	public void setResizeScale(int Scale){
		resizeScale = Scale;
	}
	/**
	 * Stores orientation and scale, gets the analyzer again if onRelease cleared it, and returns
	 * the native library's init result.
	 */
	public boolean initDetect(Context mContext,int Ori,int Scale){
		orientation = Ori;
		resizeScale = Scale;
		if(mFaceAnalyze == null)
			mFaceAnalyze = FaceAnalyze.getInstance();
		return mFaceAnalyze.initJniLib(mContext,"appid","appsecret");
	}

	/**
	 * Logs and returns false when the analyzer was released or its init flag is unset; every
	 * detection method calls this first.
	 */
	private boolean checkInit()
	{
		if(mFaceAnalyze == null ||  !mFaceAnalyze.init)
		{
		       YMUtil.i(TAG, "检测器未启动，请检查并重新启动");
               return false;			
		}else return true;
	}
	
    public YMFace onDetector(byte[] data, int iw, int ih) {
    	if(!checkInit()) return null;
    	YMFace yface = new YMFace();
    	
    	// The native call writes its result into yface in place.
    	long ret = mFaceAnalyze.nativeFaceTrack(data, iw, ih, resizeScale, orientation, yface);
    	if(ret == 0)
    		return yface;
    	else 
    		return null;
    }

    public List<YMFace> onDetectorMultiFace(byte[] data, int iw, int ih) {
    	if(!checkInit()) return null;
    	List<YMFace> faces = new ArrayList<YMFace>();
    	
    	long ret = mFaceAnalyze.nativeMultiFaceTrack(data, iw, ih, resizeScale, orientation, faces);
    	
    	if(ret == 0)
    		return faces;
    	else
    	{
    		// Empties any partial results before returning null.
    		faces.clear();
    		return null;
    	}
    }    
    
    public YMFace trackBitmap(Bitmap imgbit) {
    	if(!checkInit()) return null;
    	// The bitmap first goes through cv_size_image, so iw and ih come from that result rather
    	// than imgbit; the multi-face methods below use the bitmap's own size.
    	Bitmap b = YMUtil.cv_size_image(imgbit);
        int iw = b.getWidth();
        int ih = b.getHeight();
    	int resizeData[] = YMUtil.getBGRAImageByte(b);
        YMFace yface = new YMFace();
    	// The pixel ints are tagged as BGRA8888 to match getBGRAImageByte.
    	long ret = mFaceAnalyze.nativeFaceTrack2(resizeData, FA_FORMAT_BGRA8888, iw, ih, resizeScale, orientation,yface);
    	
    	if(ret == 0)
    		return yface;
    	else
    		return null;
    }
    
    public List<YMFace> trackMultiBitmap(Bitmap imgbit) {
    	if(!checkInit()) return null;
        int iw = imgbit.getWidth();
        int ih = imgbit.getHeight();
    	int resizeData[] = YMUtil.getBGRAImageByte(imgbit);
    	ArrayList<YMFace> facesTmp = new ArrayList<YMFace>();
    	long ret = mFaceAnalyze.nativeMultiFaceTrack2(resizeData,FA_FORMAT_BGRA8888, iw, ih, resizeScale, orientation, facesTmp);
    	
    	if(ret == 0)
    		return facesTmp;
    	else
    		return null;
    }    

    public List<YMFace> detectMultiBitmap(Bitmap imgbit) {
    	if(!checkInit()) return null;
        int iw = imgbit.getWidth();
        int ih = imgbit.getHeight();
    	int resizeData[] = YMUtil.getBGRAImageByte(imgbit);
    	ArrayList<YMFace> facesTmp = new ArrayList<YMFace>();
    	// Takes the same inputs as trackMultiBitmap but calls the native detect entry point
    	// instead of the track one.
    	long ret = mFaceAnalyze.nativeFaceDetect2(resizeData,FA_FORMAT_BGRA8888, iw, ih, resizeScale, orientation, facesTmp);

    	if(ret == 0)
    		return facesTmp;
    	else
    		return null;
    }
    /**
     * After release, initDetect gets the analyzer again on its next call.
     */
    public void onRelease() {
    	if(mFaceAnalyze != null)
    	{
    		mFaceAnalyze.release();
    		mFaceAnalyze = null;
    	}
    }

}
