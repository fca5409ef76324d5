/*
 * Shows a photo fitted inside the view with a fixed-ratio crop frame centred over it, greyed
 * outside the frame. One finger drags the picture, two fingers enlarge it, and on release the
 * picture is pushed back to cover the frame. setImage decodes the file on a worker thread and
 * then, on the UI thread, sizes the picture and the frame through updateClipRegion, which does
 * nothing until onSizeChanged has set mInitialized. createBitmap frees the preview and decodes the
 * file again. It maps the frame from view coordinates to decoded pixels, renders the crop, and
 * passes it to the listener through mHandler.
 */
package my.MelbeVex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.tianutils.MakeBmp;

import my.zaldeZo.Configure;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class ClipView extends View
{
	protected Bitmap mBitmap;
	/**
	 * Displayed picture rectangle in view coordinates; drag and pinch change it, and onDraw scales
	 * the whole bitmap into it.
	 */
	private int mBmpX;
	private int mBmpY;
	private int mBmpW;
	private int mBmpH;
	/**
	 * Frame width divided by height; updateClipRegion may invert it to match the picture's
	 * orientation.
	 */
	private double mClipRatio = 4.0 / 3.0;
	/**
	 * Crop frame in view coordinates, centred in the view.
	 */
	private int mClipX = 0;
	private int mClipY = 0;
	private int mClipW = 0;
	private int mClipH = 0;
	private float mPreX = 0.0f;
	private float mPreY = 0.0f;
	/**
	 * False at the start of each gesture, so the first two-finger move only records the spread and
	 * does not resize.
	 */
	private boolean mInflating = false;
	private int mPreOffset = 0;
	
	private ClipLayout mParent;
	private String mPic;
	private boolean mInitialized = false;
	/**
	 * Width of the fitted picture, used as the lower limit when pinching.
	 */
	private int mRefBmpW = 0;
	/**
	 * Rotation in degrees applied to the file when decoding; rotateLeft and rotateRight keep it
	 * between -270 and 270.
	 */
	private int mAngle = 0;
	private OnCreateBitmapListener mCreateBitmapListener = null;
	/**
	 * Created on the constructing thread; createBitmap delivers its result there.
	 */
	private Handler mHandler = new Handler();
	
	public ClipView(Context context, ClipLayout parent)
	{
		super(context);
		this.context = context;
		mParent = parent;
	}
	
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setImage(String pic)
	{
		if(pic != null)
		{
			// setImage and createBitmap read mParent, which only the first constructor sets.
			SetWaitUI(true, "载入图片中...", mParent.frameLP);
			mPic = pic;
			
			Thread thread = new Thread()
			{
				public void run()
				{
					mAngle = Utils.getJpgRotation(mPic);
					
					// Preview size, for example 1597 on a 1920-pixel-high screen if
					// getRealPixel(70) gave 100, capped at nPhotoSize.
					int w = (Utils.getScreenH() - Utils.getRealPixel(70) * 2) * 13 / 14;

					if(w > Configure.getConfigInfo().nPhotoSize)
					{
						w = Configure.getConfigInfo().nPhotoSize;
					}
					
					Bitmap bmp = MyBitmapFactoryV2.MyDecodeImage(context, mPic, mAngle, -1, w, w);
					
					mBitmap = MakeBmp.CreateBitmap(bmp, w, w, -1, mAngle, Bitmap.Config.ARGB_8888);
					
					// post moves sizing, hiding the wait dialog and the parent's scale selection
					// onto the UI thread.
					post(new Runnable()
					{
						public void run()
						{
							updateClipRegion();
							SetWaitUI(false, "", mParent.frameLP);
							mParent.selectScale(getBmpScale(mBitmap));
						}
					});
				}
			};
			thread.start();
		}
	}
	
	/**
	 * 首次进入时，根据不同的图片选择对比度(4-3，16-9)自动裁剪出裁剪框最大的图片用于显示。
	 * @param bm 目标图片
	 * @param ratio 显示比例
	 * @return Bitmap
	 */
	public Bitmap clipFirstBitmap(Bitmap bm, int ratio) {
		Bitmap rtn = null;
		
		if(bm != null)
		{
			float scale = 1.0f;
			// Codes 4, 7 and 5 give 4:3, 1:1 and 16:9; any other code leaves 1.0. The choice is
			// also stored in mClipRatio.
			switch(ratio) {
			case 4: {	
				scale = 4.0f / 3.0f;
				break;
			}
			case 7: {	
				scale = 1.0f;
				break;
			}
			case 5: {	
				scale = 16.0f / 9.0f;
				break;
			}
			}
			mClipRatio = scale;	
			int bmWidth = bm.getWidth();
			int bmHeight = bm.getHeight();
			float pRatio = bmWidth/(float)bmHeight;
		
			int clipBm_width;
			int clipBm_height;
			int clipx;
			int clipy;
			// Takes the largest centred crop of that ratio, e.g. 4000x3000 with 16:9 keeps full
			// width, height 2250, and starts at y 375.
			if(scale > pRatio) {	
				clipBm_width = bmWidth;
				clipBm_height = (int)(clipBm_width/scale);
				clipx = 0;
				clipy = (bmHeight-clipBm_height)/2;	
			}else {	
				clipBm_height = bmHeight;
				clipBm_width = (int)(clipBm_height*scale);
				clipy = 0;
				clipx = (bmWidth-clipBm_width)/2;
			}
			rtn = Bitmap.createBitmap(bm, clipx, clipy, clipBm_width, clipBm_height, null, true);
		}

		return rtn;
	}

	public void setClipRatio(double r)
	{
		// Width/height ratio; recomputing resets the picture to its fitted position.
		mClipRatio = r;
		updateClipRegion();
	}
	
	public void createBitmap(final boolean share, OnCreateBitmapListener l)
	{
		SetWaitUI(true, "处理中...", mParent.frameLP);
		mCreateBitmapListener = l;
		
		// The preview is recycled before the full decode; while mBitmap is null, onDraw draws
		// nothing and touches pass straight through.
		synchronized(THREAD_LOCK)
		{
			if(mBitmap != null)
			{
				if(!mBitmap.isRecycled())
				{
					mBitmap.recycle();
					mBitmap = null;
					System.gc();
					invalidate();	
				}
			}
		}
		
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Longest output side is capped at nPhotoSize, or at 640 when share is set.
				int final_size = Configure.getConfigInfo().nPhotoSize;
				if(share) final_size = 640;
				
				if(mPic != null && mPic.length() > 0)
				{
					Bitmap bmp = MyDecodeImage(context, mPic, mAngle, mClipRatio, final_size, final_size);
					
					if(bmp == null)
					{
						synchronized(THREAD_LOCK)
						{
							mBitmap = null;
						}
						
					}else
					{
						if(mRatio != -1) bmp = clipFirstBitmap(bmp, mRatio);
						
						int bmpW, bmpH;
						
						bmpW = bmp.getWidth();
						bmpH = bmp.getHeight();
						
						// Rotates about the centre. For quarter turns it then shifts the image so
						// its corner returns to the origin and swaps the sizes. For example,
						// 400x300 at 90 degrees shifts by (-50, 50) and becomes 300x400.
						Matrix matrix = new Matrix();
						matrix.postRotate(mAngle, (float)bmpW / 2, (float)bmpH / 2);
						
						if(mAngle % 180 != 0)
						{
							matrix.postTranslate((float)bmpH / 2 - (float)bmpW / 2, (float)bmpW / 2 - (float)bmpH / 2);
							bmpW = bmp.getHeight();
							bmpH = bmp.getWidth();
						}
						
						// Converts the frame's offset inside the displayed picture into decoded
						// pixels. With a picture shown 500 wide and decoded 1000 wide, a 50-pixel
						// offset becomes 100.
						float x = (float)(mClipX - mBmpX) / mBmpW * bmpW;
						float y = (float)(mClipY - mBmpY) / mBmpH * bmpH;
			
						matrix.postTranslate(-x, -y);
						
						float w = (float)mClipW / mBmpW * bmpW;
						float h = (float)mClipH / mBmpH * bmpH;
						
						// Shrinks evenly so neither side exceeds final_size, e.g. 1200x900 with
						// 1024 scales by 0.853 to 1024x768.
						if(w > final_size || h > final_size)
						{
							float s_w = (float)final_size / w;
							float s_h = (float)final_size / h;
							float s = s_w;
							if(s_w > s_h) s = s_h;
							matrix.postScale(s, s);
							
							w *= s;
							h *= s;
						}

						//输出宽高至少为1
						int bmp_w = 1;
						int bmp_h = 1;
						if((int)w > 0) bmp_w = (int)w;
						if((int)h > 0) bmp_h = (int)h;
						
						Bitmap output = Bitmap.createBitmap(bmp_w, bmp_h, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(output);
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						canvas.drawBitmap(bmp, matrix, null);
						
						bmp.recycle();
						
						synchronized(THREAD_LOCK)
						{
							mBitmap = output;
						}
					}
				}
				
				if(mCreateBitmapListener != null)
				{
					// The listener runs on the thread that created mHandler. When mPic is null or
					// empty, or the image cannot be decoded, it receives null, because mBitmap was
					// cleared above, and the wait is hidden.
					mHandler.post(new Runnable()
					{
						public void run()
						{
							synchronized(THREAD_LOCK)
							{
								if(mBitmap == null && m_loading != null) m_loading.hide();
								if(mCreateBitmapListener != null) mCreateBitmapListener.onCreateBitmap(mBitmap);
							}								
						}
					});
				}
			}
		}).start();
	}
	
	
	/**
	 * Drops the bitmap reference without recycling it. Clearing the listener makes a pending
	 * createBitmap callback do nothing.
	 */
	public void clear()
	{
		if(mBitmap != null)
		{
			mBitmap = null;
		}
		System.gc();
		
		if(m_loading != null){
			m_loading.dismiss();
			m_loading = null;
		}
		mCreateBitmapListener = null;
	}
	
	private void updateClipRegion()
	{
		// Needs both a known view size and a bitmap; otherwise the previous layout stays.
		if(mInitialized && mBitmap != null)
		{
			int w = this.getWidth();
			int h = this.getHeight();
			int bmpW = mBitmap.getWidth();
			int bmpH = mBitmap.getHeight();
			float r1 = (float)bmpW / (float)bmpH;
			float r2 = (float)w / (float)h;
			double mRotateRatio = 1 / mClipRatio;
			
			// A bitmap smaller than the view in both directions is shown at its own size;
			// otherwise it is fitted by aspect. For example, 1600x1200 in a 1080x1200 view becomes
			// 1080x810 at y 195.
			if(bmpW < w && bmpH < h)
			{
				mBmpW = bmpW;
				mBmpH = bmpH;
			}
			else
			{
				if(r1 > r2)
				{
					mBmpW = w;
					mBmpH = (int)((float)w / r1);
				}
				else
				{
					mBmpH = h;
					mBmpW = (int)((float)h * r1);
				}
			}
			
			mBmpX = (w - mBmpW) / 2;
			mBmpY = (h - mBmpH) / 2;
			
			mRefBmpW = mBmpW;
			
			// These steps orient the ratio to the picture: a 4:3 request stays 1.333 on a
			// landscape picture and becomes 0.75 on a portrait one.
			if(mClipRatio < 1.0)
			{
				mClipRatio = mRotateRatio;
			}
			
			if(mBmpW == mBmpH)
			{
				if(mAngle % 180 != 0) mClipRatio = mRotateRatio;
			}
			
			if(r1 < 1.0f) mClipRatio = 1.0 / mClipRatio;
			
			// Makes the largest frame that fits inside the displayed picture. The frame and
			// picture share a centre, so the frame starts inside it.
			if(r1 < (float)mClipRatio)
			{
				mClipW = mBmpW;
				mClipH = (int)((float)mBmpW / (float)mClipRatio);
			}
			else
			{
				mClipH = mBmpH;
				mClipW = (int)((float)mBmpH * (float)mClipRatio);	
			}
			
			mClipX = (w - mClipW) / 2;
			mClipY = (h - mClipH) / 2;
			
			this.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(mBitmap == null) return;
		
		int sh = this.getHeight();
		int sw = this.getWidth();
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		if(mBitmap != null)
		{
			if(!mBitmap.isRecycled())
			{
				Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
				Rect dst = new Rect(mBmpX, mBmpY, mBmpX + mBmpW, mBmpY + mBmpH);
				canvas.drawBitmap(mBitmap, src, dst, p);
			}
		}
		
		/*
		 * 裁剪框外的白色半透明蒙板
		 */
		p.setColor(0xc0f5f3f1);
		
		Paint paint_white = new Paint();
		paint_white.setStyle(Paint.Style.STROKE);
		paint_white.setColor(0xff519816);
		
		RectF rect5 = new RectF(mClipX, mClipY, mClipX + mClipW, mClipY + mClipH);
				
		// The left and right strips cover the full height; the top and bottom strips fill only the
		// span between them.
		RectF rect1 = new RectF(0, 0, mClipX, sh);
		RectF rect2 = new RectF(mClipX + mClipW, 0, sw, sh);
		RectF rect3 = new RectF(mClipX, 0, mClipX + mClipW, mClipY);
		RectF rect4 = new RectF(mClipX, mClipY + mClipH, mClipX + mClipW, sh);		
		
		
		canvas.drawRect(rect1, p);
		canvas.drawRect(rect2, p);
		canvas.drawRect(rect3, p);
		canvas.drawRect(rect4, p);
		canvas.drawRect(rect5, paint_white);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if(mBitmap == null)
		{
			return super.dispatchTouchEvent(event);
		}
		else
		{
			int act = event.getAction();
			float x = event.getX();
			float y = event.getY();
			
			if(act == MotionEvent.ACTION_DOWN)
			{
				// Starts a new gesture, so a pinch measures its spread afresh.
				mInflating = false;
			}
			
			if(act == MotionEvent.ACTION_UP)
			{
				// Clamps the picture so it covers the frame. With the frame at x 100, 800 wide,
				// and the picture 1000 wide, mBmpX stays within -100 to 100.
				if(mBmpX > mClipX) mBmpX = mClipX;
				if(mBmpX < mClipX - mBmpW + mClipW) mBmpX = mClipX - mBmpW + mClipW;
				if(mBmpY > mClipY) mBmpY = mClipY;
				if(mBmpY < mClipY - mBmpH + mClipH) mBmpY = mClipY - mBmpH + mClipH;
				
				this.invalidate();
			}
			
			if(act == MotionEvent.ACTION_MOVE)
			{
				int pcount = event.getPointerCount();
				
				if(pcount == 1)
				{
					// Uses the distance moved since the previous event, truncated to whole pixels.
					int ox = (int)(x - mPreX);
					int oy = (int)(y - mPreY);
					mBmpX += ox;
					mBmpY += oy;
					
					if(mBmpX > mClipX) mBmpX = mClipX;
					if(mBmpX < mClipX - mBmpW + mClipW) mBmpX = mClipX - mBmpW + mClipW;
					if(mBmpY > mClipY) mBmpY = mClipY;
					if(mBmpY < mClipY - mBmpH + mClipH) mBmpY = mClipY - mBmpH + mClipH;
				}
				else
				{
					int x1 = (int)event.getX(0);
					int y1 = (int)event.getY(0);
					int x2 = (int)event.getX(1);
					int y2 = (int)event.getY(1);
					
					// The spread is the larger of the horizontal and vertical finger distances.
					int xoffset = Math.abs(x1 - x2);
					int yoffset = Math.abs(y1 - y2);
					
					int offset;
					
					if(xoffset > yoffset)
					{
						offset = xoffset;
					}
					else
					{
						offset = yoffset;
					}
					
					if(mInflating)
					{
						// Width grows by the change in spread, and the picture shifts by half of
						// it so it grows around its centre. A spread going from 300 to 340 adds 40
						// and moves mBmpX left by 20. It never shrinks below the fitted width.
						int inc = offset - mPreOffset;
						int bmpW = mBmpW + inc;
						
						if(bmpW < mRefBmpW)
						{
							bmpW = mRefBmpW;
						}
						else
						{
							mBmpX -= inc / 2;
							mBmpY -= mBitmap.getHeight() * inc / mBitmap.getWidth() / 2;
						}
						
						// Height follows the bitmap's aspect. During a pinch the picture is not
						// clamped; that happens on release.
						mBmpH = mBitmap.getHeight() * bmpW / mBitmap.getWidth();
						mBmpW = bmpW;
					}
					
					if(!mInflating) mInflating = true;
					mPreOffset = offset;
				}
				
				this.invalidate();
			}
			
			// Recorded on every event, so a one-finger drag uses the change since the previous
			// event. When a finger lifts, the position of a finger that stays is recorded.
			if((act & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP)
			{
				int up = (act & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int keep = (up == 0) ? 1 : 0;
				x = event.getX(keep);
				y = event.getY(keep);
			}
			mPreX = x;
			mPreY = y;
			
			return super.dispatchTouchEvent(event);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Marks the size as known, so a sizing skipped before layout happens here.
		mInitialized = true;
		this.setClickable(true);
		
		if(mBitmap != null)
		{
			if(w != 0 && h != 0)
			{
				updateClipRegion();
			}
		}
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void rotateLeft()
	{
		if(mBitmap != null)
		{
			int x = mBitmap.getWidth();
			int y = mBitmap.getHeight();
			
			Matrix matrix = new Matrix();
			matrix.postRotate(-90);
			
			// Java's remainder keeps the sign, so left turns from 0 give -90, -180, -270, then 0.
			// createBitmap uses mAngle so the output matches the preview.
			mAngle -= 90;
			mAngle %= 360;
			
			// Replaces the preview with a rotated copy, then re-fits and resets the frame.
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, x, y, matrix, true);
			updateClipRegion();
			System.gc();
		}
	}
	
	public void rotateRight()
	{
		if(mBitmap != null)
		{
			int x = mBitmap.getWidth();
			int y = mBitmap.getHeight();
			
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			
			mAngle += 90;
			mAngle %= 360;
			
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, x, y, matrix, true);
			updateClipRegion();
			System.gc();
		}
	}
	
	/**
	 * Receives the cropped bitmap, or null, on mHandler's thread.
	 */
	public interface OnCreateBitmapListener
	{
		void onCreateBitmap(Bitmap bmp);
	}
	


	private Context context;

	public void SetWaitUI(boolean flag, String str, FrameLayout.LayoutParams fl) {
		// The dialog is created on first use and needs an Activity context; hiding keeps it for
		// reuse.
		if (m_loading == null) {
			m_loading = new LoadingDialogV2((Activity) getContext());
		}
		if (flag == true) {
			m_loading.SetText(str);
			m_loading.SetLayout(fl);
			m_loading.show();
		} else {
			m_loading.hide();
		}
	}
	
	
	private Object THREAD_LOCK = new Object();
	private int mRatio = -1;

	private int getBmpScale(Bitmap bmp) {
		int ret = 0;
		
		if(bmp != null)
		{
			float bmpRatio;
						
			bmpRatio = bmp.getWidth()/(float)bmp.getHeight();
						
			// Picks the nearest of 1, 4/3 and 3/4, returning 1 only for the square. A 1200x1000
			// image (1.2) is nearer 4/3 and gives 0; ties favour 1.
			float delA = Math.abs(bmpRatio - 1);
			float delB = Math.abs(bmpRatio - 4f / 3f);
			float delC = Math.abs(bmpRatio - 3f / 4f);
						
			float minRatio = Math.min(Math.min(delA, delB), delC);
						
			if(delA == minRatio) ret = 1;
			else if(delB == minRatio) ret = 0;
			else ret = 0;
		}
		
		return ret;
	}
	
	

	private LoadingDialogV2 m_loading;

	private Bitmap MyDecodeImage(Context context, String img, int rotation, double ratio, int maxW, int maxH) {
		// Rounds toward zero to a multiple of 90.
		rotation = rotation / 90 * 90;
		Bitmap rtnB = null;
		
		if (img != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(img, opts);
			int w = opts.outWidth;
			int h = opts.outHeight;
			if (rotation%180 != 0) {
				// For quarter turns, swaps width and height with XOR, so sizes are in the
				// displayed orientation.
				w ^= h;
				h ^= w;
				w ^= h;
			}
			
			//未指定比例时，按原图宽高比解析
			if(ratio <= 0) {
				ratio = (double)w/(double)h;
			}
			//竖图时宽高比取倒数
			if(w < h) {
				ratio = 1d / ratio;
			}
			
			// Target box: full maxH height, narrowed if too wide. For example, 4000x3000 at 4/3
			// with 1024 gives 1024x768 and sample size 3. The smaller quotient keeps the decode at
			// least that large.
			int newW = (int) (maxH * ratio);
			int newH = maxH;
			if(newW > maxW) {
				newW = maxW;
				newH = (int)(maxW/ratio);
			}
			if(newW <= 0) { 
				newW = 1;
			}
			if(newH <= 0) { 
				newH = 1;
			}
			int c1 = (w / newW);
			int c2 = (h / newH);
			opts.inSampleSize = (c1 < c2) ? c1 : c2;
			if (opts.inSampleSize < 1)
				opts.inSampleSize = 1;

			long memory = (long) (MyBitmapFactoryV2.MEM_SCALE * Runtime
					.getRuntime().maxMemory());
			int bpp = 4;
			long imgMem = w / opts.inSampleSize * h / opts.inSampleSize * bpp;
			// If the estimated four-byte-per-pixel size exceeds a MEM_SCALE fraction of the heap,
			// the sample size becomes ceil(sqrt(bytes / limit)).
			if (imgMem > memory) {
				opts.inSampleSize = (int) Math.ceil(Math.sqrt((((double) ((long) w
						* h * bpp))) / memory));
			}
			if (opts.inSampleSize < 1) {
				opts.inSampleSize = 1;
			}
			opts.inJustDecodeBounds = false;

			boolean bRun = true;
			// Each OutOfMemoryError raises the sample size by one and retries until a decode
			// succeeds.
			while (bRun) {
				bRun = false;
				try {
					rtnB = Utils.decodeAlphaBitmap(img, opts.inSampleSize);
				} catch (OutOfMemoryError ex) {
					bRun = true;
					opts.inSampleSize++;
				}
			}
		}
		return rtnB;
	}
	

}
