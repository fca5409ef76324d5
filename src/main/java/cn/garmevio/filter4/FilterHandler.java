package cn.garmevio.filter4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.Utils;

/**
 * Filter4Page's image thread. The preview is drawn in two layers, the photo with its blur and dark
 * corners below and the same with the filter on top (FilterView shows the top at the filter's
 * strength). Each answer goes to the page's handler under the code it came with: 1 the first
 * preview (then code 2, a thumb for each of the page's filters), 8 a filter, 20 blur or dark,
 * 4 save (the output photo in obj), 6 cancel.
 */
public class FilterHandler extends Handler
{
	public static class FilterMsg
	{
		public Object mImgs;
		public Bitmap mOrgBmp;
		public int type;
		public int filterType;
		public int filterAlpha;
		public Bitmap mBottomBmp;
		public Bitmap mTopBmp;
		public Bitmap mThumb;
	}

	public static class BlurDarkMsg
	{
		public Bitmap mOrgBmp;
		public int filterType;
		public int filterAlpha;
		public boolean hasBlur;
		public boolean hasDark;
		public Bitmap mBottomBmp;
		public Bitmap mTopBmp;
	}

	public static class SaveMsg
	{
		public Object mImgs;
		public int outSize;
		public int filterType;
		public int filterAlpha;
		public boolean hasBlur;
		public boolean hasDark;
	}

	private Handler mUIHandler;
	private Context mContext;
	private Bitmap mOrgBmp;
	private boolean mBlur;
	private boolean mDark;

	public FilterHandler(Looper looper, Handler uiHandler, Context context)
	{
		super(looper);
		mUIHandler = uiHandler;
		mContext = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
			{
				FilterMsg params = (FilterMsg)msg.obj;
				mOrgBmp = params.mOrgBmp;
				params.mBottomBmp = layer(0);
				params.mTopBmp = layer(params.filterType);
				params.mThumb = thumb(0);
				answer(1, params);
				// The page's filters, 1066300 to 1066309.
				for(int type = 1066300; type <= 1066309; type++)
				{
					FilterMsg thumb = new FilterMsg();
					thumb.type = type;
					thumb.mThumb = thumb(type);
					answer(2, thumb);
				}
				break;
			}
			case 8:
			{
				FilterMsg params = (FilterMsg)msg.obj;
				params.mBottomBmp = layer(0);
				params.mTopBmp = layer(params.filterType);
				answer(8, params);
				break;
			}
			case 20:
			{
				BlurDarkMsg params = (BlurDarkMsg)msg.obj;
				mBlur = params.hasBlur;
				mDark = params.hasDark;
				params.mBottomBmp = layer(0);
				params.mTopBmp = layer(params.filterType);
				answer(20, params);
				break;
			}
			case 4:
			{
				SaveMsg params = (SaveMsg)msg.obj;
				Bitmap org;
				if(params.mImgs instanceof RotationImg2[])
				{
					RotationImg2 img = ((RotationImg2[])params.mImgs)[0];
					org = Utils.DecodeFinalImage(mContext, img.m_img, img.m_degree, -1, img.m_flip, params.outSize, params.outSize);
				}
				else
				{
					org = ((Bitmap)params.mImgs).copy(Bitmap.Config.ARGB_8888, true);
				}
				Bitmap top = ImageProcessor.ConversionImgFilter(mContext, org.copy(Bitmap.Config.ARGB_8888, true), params.filterType);
				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				paint.setAlpha(params.filterAlpha * 255 / 100);
				new Canvas(org).drawBitmap(top, 0, 0, paint);
				answer(4, blurDark(org, params.hasBlur, params.hasDark));
				break;
			}
			case 6:
				answer(6, null);
				break;
		}
	}

	/** The preview with this filter (0 none) and the blur and dark corners that are on. */
	private Bitmap layer(int type)
	{
		Bitmap out = ImageProcessor.ConversionImgFilter(mContext, mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), type);
		return blurDark(out, mBlur, mDark);
	}

	private Bitmap blurDark(Bitmap bmp, boolean blur, boolean dark)
	{
		if(blur) bmp = filter.circleBlur_v2(bmp, mContext, null);
		if(dark) bmp = filter.darkCorner_v2(bmp, mContext);
		return bmp;
	}

	private Bitmap thumb(int type)
	{
		int w = 140;
		Bitmap small = Bitmap.createScaledBitmap(mOrgBmp, w, Math.max(1, w * mOrgBmp.getHeight() / mOrgBmp.getWidth()), true);
		return ImageProcessor.ConversionImgFilter(mContext, small, type);
	}

	private void answer(int what, Object obj)
	{
		if(mUIHandler != null)
		{
			mUIHandler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/** The page has quit the thread: no answer goes out any more. */
	public void ReleaseMem()
	{
		mUIHandler = null;
		mOrgBmp = null;
	}
}
