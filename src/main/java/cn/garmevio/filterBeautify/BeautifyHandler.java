/*
 * Runs beautify and filter work on the looper passed in. handleMessage sends each code to a
 * handler, which takes a BaseMsg subclass from msg.obj, builds bitmaps and posts the result to the
 * UI handler under the same code. The init, filter-resource and restore requests detect faces once
 * and fill two shared caches: mShapeCache from the face-feature pass and mBeautifyCache from
 * colour conversion of it. Adjust and blur/dark requests blend those caches at a new strength
 * instead of recomputing them. Save and advanced requests release the caches, then rebuild the
 * full image through MakeOutUpBmp.
 */
package cn.garmevio.filterBeautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.image.PocoCameraEffect;
import cn.garmevio.image.PocoFaceInfo;
import cn.garmevio.image.filter;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.PhotoMark;
import cn.garmevio.utils.Utils;

public class BeautifyHandler extends Handler
{
	protected Context m_context;
	protected Handler m_UIHandler;
	/**
	 * Set to true after the first detection attempt whether or not a face was found, so later
	 * detectFaceInfoMulti calls reuse pocoFaceInfos; only reDetectFaceInfoMulti sets it back to
	 * false.
	 */
	private boolean isDetectFace = false;
	/**
	 * Result of doFaceFeature1 on a copy of the source; the base layer for each DrawDefaultMask4
	 * blend. Save, advanced, cancel, restore and releaseMem recycle it.
	 */
	public Bitmap mShapeCache;
	/**
	 * Colour-converted copy of mShapeCache. Callers pass DrawDefaultMask4 a copy of it, so the
	 * cache stays usable for the next strength change.
	 */
	public Bitmap mBeautifyCache;
	/**
	 * Null when no face was found; each face step in this class then leaves the bitmap as it is.
	 */
	private PocoFaceInfo[] pocoFaceInfos;

	/* 初始化 */
	public static final int MSG_INIT = 1;
	/**
	 * Each code is used both for the request and for its reply: every handler answers under the
	 * code it received.
	 */
	public static final int MSG_SAVE = 4;
	public static final int MSG_CANCEL = 6;
	public static final int MSG_FAKE_GLASS = 8;
	public static final int MSG_RESTORE = 16;
	public static final int MSG_ADJUST = 18;
	public static final int MSG_BLUR_DARK = 20;
	public static final int MSG_ADVANCED = 32;
	public static final int MSG_FILTER_RES = 36;

	/**
	 * Request and reply in one object: the UI fills the sizes, flags and source, and the handler
	 * clears mOrgBmp and fills the result layers before sending the same object back.
	 */
	public static class BaseMsg
	{
		public int mShoulianSize;
		public int mDayanSize;
		public int mShoubiSize;
		public int mMeiyaSize;
		/**
		 * In doFaceFeature1 and doFaceFeature2, values of 0 or less become 1 and values above the
		 * number of detected faces are lowered to that number.
		 */
		public int mFaceSize = 1;
		public int mBeautifySize;

		/**
		 * MakeOutUpBmp accepts RotationImg2[], ImageFile2, RotationImg2 or Bitmap here; any other
		 * type gives a null output.
		 */
		public Object mImgs;
		public Bitmap mOrgBmp;
		/**
		 * When res is a FilterRes, mTopBmp holds the filtered layer and mBottomBmp holds the
		 * unfiltered layer with blur and dark applied.
		 */
		public Bitmap mTopBmp;
		public Bitmap mBottomBmp;

		public boolean hasDark;
		public boolean hasBlur;
		public Object res;
		public int filterUri;// 资源Id
		public int filterAlpha;// 不透明度
	}

	public static class InitMsg extends BaseMsg
	{
		public int m_frW;
		public int m_frH;
	}

	public static class AdjustMsg extends BaseMsg
	{
		public int adjustValue;
	}

	public static class FilterResMsg extends BaseMsg
	{
	}

	public static class BlurAndDarkMsg extends BaseMsg
	{
		public int adjustValue;
	}

	public static class RestoreMsg extends BaseMsg
	{
		public int adjustValue;
	}

	public static class SaveMsg extends BaseMsg
	{
		/**
		 * Passed to DecodeFinalImage as both the width and the height bound.
		 */
		public int outSize;
		/**
		 * When true, MakeOutUpBmp drops the cached face data and detects again on the image
		 * decoded at output size.
		 */
		public boolean needDetectFace;
		public boolean hasWaterMark;
		/**
		 * -1 means no watermark, even when hasWaterMark is true.
		 */
		public int waterMarkId;
		public boolean hasDateMark;
		public int adjustValue;
	}

	public static class AdvancedMsg extends SaveMsg
	{
		/**
		 * Set only when the image file was written; otherwise it keeps whatever value it had.
		 */
		public String mTempPath;
	}

	/**
	 * The looper decides which thread runs the bitmap work; ui receives every reply.
	 */
	public BeautifyHandler(Looper looper, Context context, Handler ui)
	{
		super(looper);
		m_context = context;
		m_UIHandler = ui;
	}

	/**
	 * Codes with no case here are ignored and get no reply.
	 */
	@Override
	public void handleMessage(Message msgs)
	{
		switch(msgs.what)
		{
			case MSG_INIT:
				handlerInit(msgs);
				break;
			case MSG_SAVE:
				handlerSave(msgs);
				break;
			case MSG_ADVANCED:
				handlerAdvanced(msgs);
				break;
			case MSG_CANCEL:
				handlerCancel();
				break;
			case MSG_FAKE_GLASS:
				handlerFakeGlass(msgs);
				break;
			case MSG_RESTORE:
				handlerRestore(msgs);
				break;
			case MSG_BLUR_DARK:
				handlerBlurDark(msgs);
				break;
			case MSG_ADJUST:
				handlerAdjust(msgs);
				break;
			case MSG_FILTER_RES:
				handlerFilterRes(msgs);
				break;
		}
	}

	/**
	 * A non-Bitmap obj, or a null result from MakeBkBmp, produces no reply. Example: if
	 * PxToDpi_xhdpi(320) returned 480 on a 1080-wide screen, scale is 2.25, so a 1080-wide dest
	 * gives h = 480. h is kept at 1 or more so CreateFixBitmap never gets a zero height.
	 */
	private void handlerFakeGlass(Message msg)
	{
		if(msg.obj != null && msg.obj instanceof Bitmap)
		{
			Bitmap dest = (Bitmap)msg.obj;
			dest = BeautifyResMgr2.MakeBkBmp(dest, ShareData.m_screenRealWidth, ShareData.m_screenRealHeight, 0xfff0f0f0);
			if(dest != null)
			{
				float scale = (float)ShareData.m_screenRealWidth / (float)ShareData.PxToDpi_xhdpi(320);
				int h = (int)(dest.getWidth() / scale);
				if(h < 1)
				{
					h = 1;
				}
				Bitmap temp = MakeBmp.CreateFixBitmap(dest, dest.getWidth(), h, 0x3, 0x0, Bitmap.Config.ARGB_8888);
				sendUIMessage(MSG_FAKE_GLASS, temp);
			}
		}
	}

	private void handlerRestore(Message msg)
	{
		RestoreMsg params = (RestoreMsg)msg.obj;
		// Clears the Message's reference, so the pooled Message no longer holds the request.
		msg.obj = null;
		Bitmap tempBmp = params.mOrgBmp;
		params.mOrgBmp = null;

		if(tempBmp == null)
		{
			sendUIMessage(MSG_RESTORE, params);
		}
		else
		{
			recycleBmp(mShapeCache);
			recycleBmp(mBeautifyCache);
			detectFaceInfoMulti(m_context, tempBmp);
			// A copy is passed because doFaceFeature1 can return the bitmap it was given; the copy
			// keeps tempBmp itself out of the cache.
			mShapeCache = doFaceFeature1(m_context, tempBmp.copy(Bitmap.Config.ARGB_8888, true), pocoFaceInfos, params.mShoulianSize, params.mDayanSize, params.mShoubiSize, params.mMeiyaSize, params.mFaceSize);
			mBeautifyCache = ImageProcessor.ConversionImgColorNew(m_context, true, mShapeCache.copy(Bitmap.Config.ARGB_8888, true), 8341);
			Bitmap adjustBmp = ImageProcessor.DrawDefaultMask4(mShapeCache, mBeautifyCache.copy(Bitmap.Config.ARGB_8888, true), params.adjustValue, true);
			if(adjustBmp == null)
			{
				sendUIMessage(MSG_RESTORE, params);
			}
			else
			{
				// processBlurDark changes its argument and returns it, or null if it was recycled,
				// so mBottomBmp is this copy with blur and dark applied.
				params.mBottomBmp = processBlurDark(m_context, adjustBmp.copy(Bitmap.Config.ARGB_8888, true), params.hasBlur, params.hasDark, pocoFaceInfos);
				if(params.res != null && params.res instanceof FilterRes)
				{
					// adjustBmp itself goes to processFilterRes, so it is recycled only in the
					// branch without a filter.
					params.mTopBmp = processFilterRes(m_context, adjustBmp, (FilterRes)params.res, params.hasBlur, params.hasDark, pocoFaceInfos);
				}
				else
				{
					recycleBmp(adjustBmp);
					params.mTopBmp = params.mBottomBmp.copy(Bitmap.Config.ARGB_8888, true);
				}
				sendUIMessage(MSG_RESTORE, params);
			}
		}
	}

	/**
	 * Renders the full pipeline, writes it to FileCacheMgr.GetLinePath() at quality 100, and
	 * replaces mImgs with a RotationImg2 for that file. A reply is sent even on failure. Because
	 * MakeOutUpBmp sets mImgs to null, a failed render or write leaves mImgs null and mTempPath
	 * unchanged.
	 */
	private void handlerAdvanced(Message msg)
	{
		recycleBmp(mShapeCache);
		recycleBmp(mBeautifyCache);

		AdvancedMsg params = (AdvancedMsg)msg.obj;
		msg.obj = null;

		Bitmap out = MakeOutUpBmp(m_context, params);
		if(out != null && !out.isRecycled())
		{
			String path = FileCacheMgr.GetLinePath();
			if(Utils.SaveImg(m_context, out, path, 100, false) != null)
			{
				params.mTempPath = path;
				RotationImg2 img = Utils.Path2ImgObj(path);
				if(img != null)
				{
					params.mImgs = img;
				}
			}
			// Only the file path goes back to the UI, so the bitmap is recycled here whether or
			// not the write succeeded.
			out.recycle();
		}
		sendUIMessage(MSG_ADVANCED, params);
	}

	/**
	 * The reply carries the rendered bitmap, or null, and the receiver takes it over.
	 */
	private void handlerSave(Message msg)
	{
		recycleBmp(mShapeCache);
		recycleBmp(mBeautifyCache);

		SaveMsg params = (SaveMsg)msg.obj;
		msg.obj = null;

		Bitmap out = MakeOutUpBmp(m_context, params);
		sendUIMessage(MSG_SAVE, out);
	}

	private void handlerCancel()
	{
		recycleBmp(mShapeCache);
		recycleBmp(mBeautifyCache);
		sendUIMessage(MSG_CANCEL, null);
	}

	/**
	 * If either cache is missing, params goes back without mBottomBmp or mTopBmp being set.
	 */
	private void handlerBlurDark(Message msg)
	{
		BlurAndDarkMsg params = (BlurAndDarkMsg)msg.obj;
		msg.obj = null;

		if(!isRecycledBmp(mShapeCache) && !isRecycledBmp(mBeautifyCache))
		{
			Bitmap tempBmp = ImageProcessor.DrawDefaultMask4(mShapeCache, mBeautifyCache.copy(Bitmap.Config.ARGB_8888, true), params.adjustValue, true);
			// mBottomBmp gets a copy because tempBmp is passed to processFilterRes separately.
			params.mBottomBmp = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
			processBlurDark(m_context, params.mBottomBmp, params.hasBlur, params.hasDark, pocoFaceInfos);

			if(params.res != null && params.res instanceof FilterRes)
			{
				params.mTopBmp = processFilterRes(m_context, tempBmp, (FilterRes)params.res, params.hasBlur, params.hasDark, pocoFaceInfos);
			}
			else
			{
				params.mTopBmp = params.mBottomBmp.copy(Bitmap.Config.ARGB_8888, true);
			}
		}
		sendUIMessage(MSG_BLUR_DARK, params);
	}

	/**
	 * Chooses the base in this order: both caches present blends mShapeCache with a copy of
	 * mBeautifyCache. With no usable mShapeCache but mBeautifyCache present, it blends mOrgBmp
	 * instead. Any other case falls back to a plain copy of mOrgBmp, which must then be non-null.
	 */
	private void handlerAdjust(Message msg)
	{
		AdjustMsg params = (AdjustMsg)msg.obj;
		msg.obj = null;
		Bitmap adjustBmp = null;

		if(!isRecycledBmp(mShapeCache))
		{
			if(!isRecycledBmp(mBeautifyCache))
			{
				adjustBmp = ImageProcessor.DrawDefaultMask4(mShapeCache, mBeautifyCache.copy(Bitmap.Config.ARGB_8888, true), params.adjustValue, true);
			}
		}
		else
		{
			if(!isRecycledBmp(mBeautifyCache))
			{
				adjustBmp = ImageProcessor.DrawDefaultMask4(params.mOrgBmp, mBeautifyCache.copy(Bitmap.Config.ARGB_8888, true), params.adjustValue, true);
			}
		}

		if(adjustBmp == null)
		{
			adjustBmp = params.mOrgBmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		params.mBottomBmp = adjustBmp.copy(Bitmap.Config.ARGB_8888, true);
		processBlurDark(m_context, params.mBottomBmp, params.hasBlur, params.hasDark, pocoFaceInfos);
		if(params.res != null && params.res instanceof FilterRes)
		{
			params.mTopBmp = processFilterRes(m_context, adjustBmp, (FilterRes)params.res, params.hasBlur, params.hasDark, pocoFaceInfos);
		}
		else
		{
			// Not needed without a filter, since mTopBmp is copied from mBottomBmp.
			recycleBmp(adjustBmp);
			params.mTopBmp = params.mBottomBmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		sendUIMessage(MSG_ADJUST, params);
	}

	/**
	 * Works like handlerInit but replaces existing caches. It recycles the old mShapeCache and
	 * mBeautifyCache before assigning new ones, and it only builds the shape pass while tempBmp is
	 * still unrecycled.
	 */
	private void handlerFilterRes(Message msg)
	{
		FilterResMsg params = (FilterResMsg)msg.obj;
		msg.obj = null;

		if(params.mImgs instanceof ImageFile2)
		{
			((ImageFile2)params.mImgs).SaveImg2(m_context);
		}
		Bitmap tempBmp = params.mOrgBmp;
		params.mOrgBmp = null;

		if(tempBmp == null)
		{
			sendUIMessage(MSG_FILTER_RES, params);
		}
		else
		{
			detectFaceInfoMulti(m_context, tempBmp);
			if(!isRecycledBmp(tempBmp))
			{
				recycleBmp(mShapeCache);
				mShapeCache = doFaceFeature1(m_context, tempBmp.copy(Bitmap.Config.ARGB_8888, true), pocoFaceInfos, params.mShoulianSize, params.mDayanSize, params.mShoubiSize, params.mMeiyaSize, params.mFaceSize);
			}
			// Without a shape cache, params goes back with no result layers.
			if(isRecycledBmp(mShapeCache))
			{
				sendUIMessage(MSG_FILTER_RES, params);
			}
			else
			{
				recycleBmp(mBeautifyCache);
				mBeautifyCache = ImageProcessor.ConversionImgColorCache(m_context, true, mShapeCache.copy(Bitmap.Config.ARGB_8888, true), 8341);
				// mBeautifySize sets the blend strength here, while the adjust, blur/dark and
				// restore handlers use adjustValue.
				Bitmap tempBeautifyBmp = ImageProcessor.DrawDefaultMask4(mShapeCache, mBeautifyCache.copy(Bitmap.Config.ARGB_8888, true), params.mBeautifySize, true);
				params.mBottomBmp = processBlurDark(m_context, tempBeautifyBmp.copy(Bitmap.Config.ARGB_8888, true), params.hasBlur, params.hasDark, pocoFaceInfos);
				if(params.res != null && params.res instanceof FilterRes)
				{
					params.mTopBmp = processFilterRes(m_context, tempBeautifyBmp, (FilterRes)params.res, params.hasBlur, params.hasDark, pocoFaceInfos);
				}
				else
				{
					recycleBmp(tempBeautifyBmp);
					params.mTopBmp = params.mBottomBmp.copy(Bitmap.Config.ARGB_8888, true);
				}
				sendUIMessage(MSG_FILTER_RES, params);
			}
		}
	}

	/**
	 * First build of the caches. A null or recycled source produces a reply with no result layers,
	 * and so does a recycled source.
	 */
	private void handlerInit(Message msg)
	{
		InitMsg params = (InitMsg)msg.obj;
		msg.obj = null;

		if(params.mImgs instanceof ImageFile2)
		{
			((ImageFile2)params.mImgs).SaveImg2(m_context);
		}

		Bitmap tempBmp = params.mOrgBmp;
		params.mOrgBmp = null;

		if(tempBmp == null || tempBmp.isRecycled())
		{
			sendUIMessage(MSG_INIT, params);
		}
		else
		{
			detectFaceInfoMulti(m_context, tempBmp);
			mShapeCache = doFaceFeature1(m_context, tempBmp.copy(Bitmap.Config.ARGB_8888, true), pocoFaceInfos, params.mShoulianSize, params.mDayanSize, params.mShoubiSize, params.mMeiyaSize, params.mFaceSize);
			mBeautifyCache = ImageProcessor.ConversionImgColorCache(m_context, true, mShapeCache.copy(Bitmap.Config.ARGB_8888, true), 8341);
			Bitmap tempBeautifyBmp = ImageProcessor.DrawDefaultMask4(mShapeCache, mBeautifyCache.copy(Bitmap.Config.ARGB_8888, true), params.mBeautifySize, true);
			params.mBottomBmp = processBlurDark(m_context, tempBeautifyBmp.copy(Bitmap.Config.ARGB_8888, true), params.hasBlur, params.hasDark, pocoFaceInfos);
			if(params.res != null && params.res instanceof FilterRes)
			{
				params.mTopBmp = processFilterRes(m_context, tempBeautifyBmp, (FilterRes)params.res, params.hasBlur, params.hasDark, pocoFaceInfos);
			}
			else
			{
				// Without a filter, mTopBmp is the blended bitmap itself, with no blur or dark,
				// while mBottomBmp is a copy with them applied.
				params.mTopBmp = tempBeautifyBmp;
			}
			sendUIMessage(MSG_INIT, params);
		}
	}

	/**
	 * Face results live in the static FaceDataV2 state. CheckFace runs only if no earlier check
	 * succeeded and a bitmap is given, and pocoFaceInfos takes RAW_POS_MULTI only on success.
	 */
	private void detectFaceInfoMulti(Context context, Bitmap out)
	{
		if(!isDetectFace)
		{
			if(!FaceDataV2.CHECK_FACE_SUCCESS && out != null)
			{
				FaceDataV2.CheckFace(context, out);
			}
			if(FaceDataV2.CHECK_FACE_SUCCESS)
			{
				pocoFaceInfos = FaceDataV2.RAW_POS_MULTI;
			}
			else
			{
				pocoFaceInfos = null;
			}
			isDetectFace = true;
		}
	}

	/**
	 * Clears both the shared FaceDataV2 state and the local flag, so detection really runs again
	 * on out.
	 */
	private void reDetectFaceInfoMulti(Context context, Bitmap out)
	{
		FaceDataV2.ResetData();
		pocoFaceInfos = null;
		isDetectFace = false;
		detectFaceInfoMulti(context, out);
	}

	/**
	 * The same face clamp as doFaceFeature1. Example: faceSize 5 with 2 detected faces loops
	 * twice, and faceSize 0 loops once. Each effect's result feeds the next, and strengths of 0 or
	 * less are skipped.
	 */
	private Bitmap doFaceFeature2(Bitmap dest, PocoFaceInfo[] pocoFaceInfos, int liangyanSize, int quyandaiSize, int faceSize)
	{
		Bitmap out = dest;
		if(out != null && !out.isRecycled() && pocoFaceInfos != null && pocoFaceInfos.length >= 1)
		{
			if(faceSize <= 0)
			{
				faceSize = 1;
			}
			else if(pocoFaceInfos.length < faceSize)
			{
				faceSize = pocoFaceInfos.length;
			}
			for(int i = 0; i < faceSize; i++)
			{
				PocoFaceInfo info = pocoFaceInfos[i];
				if(liangyanSize > 0)
				{
					out = PocoCameraEffect.brightEye(out, info, liangyanSize);
				}
				if(quyandaiSize > 0)
				{
					out = PocoCameraEffect.remove_circle(out, info, quyandaiSize);
				}
			}
		}
		return out;
	}

	/**
	 * Applies up to four effects per face in a fixed order, each taking the previous result. With
	 * no bitmap or no faces it returns dest unchanged.
	 */
	private Bitmap doFaceFeature1(Context context, Bitmap dest, PocoFaceInfo[] pocoFaceInfos, int shoulianSize, int dayanSize, int shoubiSize, int meiyaSize, int faceSize)
	{
		Bitmap out = dest;
		if(out != null && !out.isRecycled() && pocoFaceInfos != null && pocoFaceInfos.length >= 1)
		{
			if(faceSize <= 0)
			{
				faceSize = 1;
			}
			else if(pocoFaceInfos.length < faceSize)
			{
				faceSize = pocoFaceInfos.length;
			}
			for(int i = 0; i < faceSize; i++)
			{
				PocoFaceInfo info = pocoFaceInfos[i];
				if(shoulianSize > 0)
				{
					out = PocoCameraEffect.RealtimeSmallFace(out, info, shoulianSize);
				}
				if(dayanSize > 0)
				{
					out = PocoCameraEffect.RealtimeBigEye(out, info, dayanSize);
				}
				if(shoubiSize > 0)
				{
					out = PocoCameraEffect.ShinkNose(out, info, shoubiSize);
				}
				if(meiyaSize > 0)
				{
					out = PocoCameraEffect.TeethWhiten(out, context, info, meiyaSize);
				}
			}
		}
		return out;
	}

	/**
	 * Only the first element of an array or ImageFile2 is used. A RotationImg2 source is decoded
	 * here and recycled after copying, while a Bitmap passed in mImgs is copied and left to its
	 * owner. The steps are face features, micro-adjust, filter blended by filterAlpha, blur/dark
	 * once, then the watermark.
	 */
	public Bitmap MakeOutUpBmp(Context context, SaveMsg params)
	{
		RotationImg2 info = null;
		Bitmap orgBmp = null;

		if(params.mImgs instanceof RotationImg2[])
		{
			info = ((RotationImg2[])params.mImgs)[0];
		}
		else if(params.mImgs instanceof ImageFile2)
		{
			info = ((ImageFile2)params.mImgs).GetRawImg()[0];
		}
		else if(params.mImgs instanceof RotationImg2)
		{
			info = ((RotationImg2)params.mImgs);
		}
		else if(params.mImgs instanceof Bitmap)
        {
            orgBmp = (Bitmap)params.mImgs;
        }
		if(info != null)
		{
			orgBmp = cn.garmevio.imagecore.Utils.DecodeFinalImage(context, info.m_img, info.m_degree, -1, info.m_flip, params.outSize, params.outSize);
		}
		// Drops the reference to the source once it has been decoded.
		params.mImgs = null;

		Bitmap out = null;
		if(orgBmp == null)
		{
			out = null;
		}
		else
		{
			if(params.needDetectFace)
			{
				reDetectFaceInfoMulti(context, orgBmp);
			}
			else
			{
				detectFaceInfoMulti(m_context, orgBmp);
			}
			Bitmap tempShape = orgBmp.copy(Bitmap.Config.ARGB_8888, true);
			if(info != null)
			{
				recycleBmp(orgBmp);
			}
			tempShape = doFaceFeature1(m_context, tempShape, pocoFaceInfos, params.mShoulianSize, params.mDayanSize, params.mShoubiSize, params.mMeiyaSize, params.mFaceSize);
			out = tempShape;
			// tempShape is the same object as out, and any return value of this call is ignored.
			PocoCameraEffect.realtimeBeautyMicroAdjust(tempShape, pocoFaceInfos, params.adjustValue);

			Bitmap filterBmp;
			if(params.res != null && params.res instanceof FilterRes)
			{
				filterBmp = out.copy(Bitmap.Config.ARGB_8888, true);
				// isSave is true, so blur and dark are skipped here and applied once, at the end,
				// to the blended result.
				filterBmp = processFilterRes(context, filterBmp, (FilterRes)params.res, params.hasBlur, params.hasDark, pocoFaceInfos, true);
			}
			else
			{
				filterBmp = out;
			}

			Bitmap base = out;
			// filterAlpha 0 keeps the unfiltered image, 100 takes the filtered one, and 1 to 99
			// blends them (for example 60 calls DrawMask2(out, filterBmp, 60)). Values below 0 or
			// above 100 also keep the unfiltered image.
			if(out != null && !out.isRecycled() && filterBmp != null && !filterBmp.isRecycled() && params.filterAlpha != 0)
			{
				if(params.filterAlpha == 100)
				{
					out = filterBmp;
				}
				else if(params.filterAlpha > 0 && params.filterAlpha < 100)
				{
					out = ImageProcessor.DrawMask2(out, filterBmp, params.filterAlpha);
				}
			}
			// Recycles whichever of the two inputs did not become out. Without a FilterRes, base,
			// filterBmp and out are the same object, so nothing is recycled.
			if(base != out)
			{
				recycleBmp(base);
			}
			if(filterBmp != out)
			{
				recycleBmp(filterBmp);
			}

			processBlurDark(context, out, params.hasBlur, params.hasDark, pocoFaceInfos);
			if(params.hasWaterMark && params.waterMarkId != -1)
			{
				// Errors here are caught, so the image is returned without a watermark rather than
				// lost.
				try
				{
					WatermarkItem watermarkItem = WatermarkResManager.getInstance().findCachedById(params.waterMarkId);
					if(watermarkItem != null && watermarkItem.res != null && watermarkItem.mID != -1)
					{
						Bitmap watermark = MakeBmpV2.DecodeImage(context, watermarkItem.res, 0, -1, -1, -1, Bitmap.Config.ARGB_8888);
						PhotoMark.drawWaterMarkLeft(out, watermark, params.hasDateMark);
					}
				}
				catch(Throwable t)
				{
					t.printStackTrace();
				}
			}
		}
		return out; // 最终的处理成功的图
	}

	/**
	 * isDetectFace is left as it is, so after this detectFaceInfoMulti keeps pocoFaceInfos null
	 * until reDetectFaceInfoMulti runs.
	 */
	public void releaseMem()
	{
		recycleBmp(mShapeCache);
		recycleBmp(mBeautifyCache);
		pocoFaceInfos = null;
	}

	private boolean isRecycledBmp(Bitmap in)
	{
		return in == null || in.isRecycled();
	}

	private void recycleBmp(Bitmap bmp)
	{
		if(bmp != null && !bmp.isRecycled())
		{
			bmp.recycle();
		}
	}

	/**
	 * Takes a Message from the UI handler's pool and queues it on that handler's thread.
	 */
	private void sendUIMessage(int what, Object obj)
	{
		Message msg = m_UIHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		m_UIHandler.sendMessage(msg);
	}

	/**
	 * Changes dest itself and returns it, or returns null for a null or recycled input.
	 */
	private Bitmap processBlurDark(Context context, Bitmap dest, boolean blur, boolean dark, PocoFaceInfo[] pocoFaceInfos)
	{
		if(dest == null || dest.isRecycled())
		{
			dest = null;
		}
		else
		{
			if(blur)
			{
				filter.circleBlur_v2(dest, context, pocoFaceInfos);
			}
			if(dark)
			{
				filter.darkCorner_v2(dest, context);
			}
		}

		return dest;
	}

	/**
	 * Also applies blur and dark, because isSave is false.
	 */
	public Bitmap processFilterRes(Context context, Bitmap destBmp, FilterRes filterRes, boolean isBlur, boolean isDark, PocoFaceInfo[] pocoFaceInfos)
	{
		return processFilterRes(context, destBmp, filterRes, isBlur, isDark, pocoFaceInfos, false);
	}

	/**
	 * m_datas[0] gives the colour bitmap and the skip-face flag, and each later entry gives one
	 * mask with a composite op and an opacity. Example: 3 entries give 2 masks. All decoded
	 * bitmaps are recycled after loadFilterV2_rs. The flag is also written back to
	 * filterRes.m_isSkipFace.
	 */
	public Bitmap processFilterRes(Context context, Bitmap destBmp, FilterRes filterRes, boolean isBlur, boolean isDark, PocoFaceInfo[] pocoFaceInfos, boolean isSave)
	{
		Bitmap out = destBmp;
		if(out != null && filterRes != null)
		{
			if(filterRes.m_datas != null && filterRes.m_datas.length > 0)
			{
				Bitmap colorBmp = null;
				Bitmap[] mask = null;
				int[] comop = null;
				int[] opacity = null;
				boolean isHollow = false;

				FilterRes.FilterData[] m_datas = filterRes.m_datas;
				int size = m_datas.length;
				if(size > 1)
				{
					int maskSize = size - 1;
					mask = new Bitmap[maskSize];
					comop = new int[maskSize];
					opacity = new int[maskSize];
				}

				FilterRes.FilterData data;
				for(int i = 0; i < size; i++)
				{
					data = m_datas[i];
					if(data != null && data.m_res != null && data.m_params != null)
					{
						if(i == 0)
						{
							isHollow = data.m_isSkipFace;
							filterRes.m_isSkipFace = isHollow;
							try
							{
								if(data.m_res instanceof String)
								{
									colorBmp = BitmapFactory.decodeFile((String)data.m_res);
								}
								else if(data.m_res instanceof Integer)
								{
									colorBmp = BitmapFactory.decodeResource(context.getResources(), (Integer)data.m_res);
								}
							}
							catch(Throwable t)
							{
								t.printStackTrace();
							}
						}
						else if(mask != null && mask.length > i - 1)
						{
							try
							{
								if(data.m_res instanceof String)
								{
									mask[i - 1] = BitmapFactory.decodeFile((String)data.m_res);
								}
								else if(data.m_res instanceof Integer)
								{
									mask[i - 1] = BitmapFactory.decodeResource(context.getResources(), (Integer)data.m_res);
								}
							}
							catch(Throwable t)
							{
								t.printStackTrace();
							}

							// Only two-value params are read; otherwise that mask keeps op 0 and
							// opacity 0.
							if(data != null && data.m_params != null && data.m_params.length == 2)
							{
								comop[i - 1] = data.m_params[0];
								opacity[i - 1] = data.m_params[1];
							}
						}
					}
					else
					{
						// The first incomplete entry ends the scan, leaving later mask slots null.
						break;
					}
				}
				out = filter.loadFilterV2_rs(context, out, colorBmp, mask, comop, opacity, pocoFaceInfos, isHollow);

				if(mask != null)
				{
					for(Bitmap bitmap : mask)
					{
						recycleBmp(bitmap);
					}
				}
				recycleBmp(colorBmp);
			}
			// During a save, blur and dark are left to the caller so they are applied only once.
			if(!isSave)
			{
				processBlurDark(context, out, isBlur, isDark, pocoFaceInfos);
			}
		}
		return out;
	}
}
