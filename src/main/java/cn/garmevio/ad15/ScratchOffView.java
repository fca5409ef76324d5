/*
 * Shows a top image fitted into an m_frW by m_frH frame and lets a single finger paint into an
 * offscreen layer. That layer is kept in the top image's own pixel coordinates and is painted
 * either with round strokes or with randomly chosen, randomly rotated mask bitmaps. Drawing XORs
 * the layer over the top image and then paints the bottom image behind it with DST_OVER, so the
 * bottom image shows where the layer cancels the top. GetOutputBmp repeats this at full
 * resolution. SetTopImg must run before any touch, since it creates the path, paint and transform
 * those use, and SetBottomImg must run before anything is painted into the layer.
 */
package cn.garmevio.ad15;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.ShareData;

public class ScratchOffView extends View
{
	protected Bitmap mTopBmp;
	protected ShapeEx mTopBmpShapeEx;//图片属性
	protected Bitmap mBottomBmp;
	protected ShapeEx mBottomBmpShapeEx;//图片属性
	/**
	 * Painted layer the same size as the top bitmap, created lazily on the first ACTION_DOWN and
	 * discarded by ClearMask; null means nothing has been painted since the last clear.
	 */
	protected Bitmap mScratchOffBitmap;
	protected Canvas mScratchOffCanvas;
	public float m_density = 4;//密度，值越大点越孤立
	protected int mListLocation;
	/**
	 * Mask stamp scale, set to the top bitmap's longer side divided by 1024, so a 2048-pixel-wide
	 * image draws masks at twice their size.
	 */
	protected float m_maskScale;
	protected Bitmap[] m_masks;
	private Canvas mOutCanvas;
	private Bitmap mOutBitmap;
	private PaintFlagsDrawFilter temp_filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Mode used for every stroke and stamp into the layer; setUndoMode swaps it between SRC_OVER,
	 * which adds, and DST_OUT, which erases.
	 */
	PorterDuffXfermode temp_mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
	PorterDuffXfermode compoundMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
	private Matrix temp_matrix = new Matrix();
	private Paint temp_paint = new Paint();
	private Path mPath;
	protected Paint mPaint;
	protected boolean m_isTouch = false;
	protected boolean m_hasMask = false;
	protected int m_frW;
	protected int m_frH;
	protected float old_x;
	protected float old_y;
	protected Callback m_cb;
	
	
	public ScratchOffView(Context context, int frW, int frH, Callback cb)
	{
		super(context);
		m_frW = frW;
		m_frH = frH;
		m_cb = cb;
	}
	
	/**
	 * Only replaces temp_mode; the new mode reaches drawing because each touch draw re-applies
	 * temp_mode to mPaint and DrawMaks applies it to temp_paint.
	 */
	public void setUndoMode(boolean isUndoMode){
		if(isUndoMode){
			temp_mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
		}else{
			temp_mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		}
	}
	 
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(mTopBmp != null && !mTopBmp.isRecycled())
		{
			canvas.save();
			canvas.setDrawFilter(temp_filter);
			temp_matrix.reset();
			// Scale about the bitmap centre, then shift so the unscaled bitmap is centred in the
			// frame; GetX and GetY invert exactly this transform.
			temp_matrix.postScale(mTopBmpShapeEx.m_scaleX, mTopBmpShapeEx.m_scaleY, mTopBmpShapeEx.m_centerX, mTopBmpShapeEx.m_centerY);
			temp_matrix.postTranslate(mTopBmpShapeEx.m_x, mTopBmpShapeEx.m_y);
			temp_paint.reset();
			temp_paint.setFilterBitmap(true);
			temp_paint.setAntiAlias(true);
			canvas.drawBitmap(mTopBmp, temp_matrix, temp_paint);
			
			if(mScratchOffBitmap != null && !mScratchOffBitmap.isRecycled()){
				temp_paint.reset();
				temp_paint.setFilterBitmap(true);
				temp_paint.setAntiAlias(true);
				// The layer reuses the top image's matrix because it holds top-image pixel
				// coordinates; XOR clears pixels where both are opaque.
				temp_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
				canvas.drawBitmap(mScratchOffBitmap, temp_matrix, temp_paint);
				
				temp_matrix.reset();
				temp_matrix.postScale(mBottomBmpShapeEx.m_scaleX, mBottomBmpShapeEx.m_scaleY, mBottomBmpShapeEx.m_centerX, mBottomBmpShapeEx.m_centerY);
				temp_matrix.postTranslate(mBottomBmpShapeEx.m_x, mBottomBmpShapeEx.m_y);
				temp_paint.reset();
				// DST_OVER paints the bottom image only beneath what is already drawn, so it shows
				// through the cleared pixels.
				temp_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
				canvas.drawBitmap(mBottomBmp, temp_matrix, temp_paint);
			}
			
			canvas.restore();
		}
	}

	
	/**
	 * Takes ownership of bmp and recycles the previous top bitmap; a null or recycled argument is
	 * ignored.
	 */
	public void SetTopImg(Bitmap bmp)
	{
		if(bmp != null && !bmp.isRecycled()){
			if(mTopBmp != null && !mTopBmp.isRecycled()){
				mTopBmp.recycle();
				mTopBmp = null;
			}
			mTopBmp = bmp;
			
			mTopBmpShapeEx = new ShapeEx();
			mTopBmpShapeEx.m_w = mTopBmp.getWidth();
			mTopBmpShapeEx.m_h = mTopBmp.getHeight();
			mTopBmpShapeEx.m_centerX = mTopBmpShapeEx.m_w / 2f;
			mTopBmpShapeEx.m_centerY = mTopBmpShapeEx.m_h / 2f;
			mTopBmpShapeEx.m_x = (m_frW - mTopBmpShapeEx.m_w) / 2f;
			mTopBmpShapeEx.m_y = (m_frH - mTopBmpShapeEx.m_h) / 2f;
			
			float scale1 = (float)m_frW / mTopBmpShapeEx.m_w;
			float scale2 = (float)m_frH / mTopBmpShapeEx.m_h;
			// Fit scaling picks the smaller ratio so the whole image stays visible: a 2000x1000
			// bitmap in a 1080x1440 frame gets min(0.54, 1.44) = 0.54.
			mTopBmpShapeEx.m_scaleX = scale1 > scale2 ? scale2 : scale1;
			mTopBmpShapeEx.m_scaleY = mTopBmpShapeEx.m_scaleX;
			
			m_maskScale = ((mTopBmpShapeEx.m_w > mTopBmpShapeEx.m_h) ? mTopBmpShapeEx.m_w : mTopBmpShapeEx.m_h) / 1024f;
			
			// An old layer would not match the new bitmap's size, so it is dropped here, and a
			// fresh path and paint are built for later strokes.
			ClearMask();
			mPath = new Path();
			//画笔
			mPaint = new Paint();
			mPaint.setFilterBitmap(true);
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setColor(0xffff0000);// 设置颜色
			mPaint.setStyle(Paint.Style.STROKE);// 设置空心
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setXfermode(this.temp_mode);
		}
	}
	
	public void SetBottomImg(Bitmap bitmap)
	{
		if(bitmap != null && !bitmap.isRecycled()){
			if(mBottomBmp != null && !mBottomBmp.isRecycled()){
				mBottomBmp.recycle();
				mBottomBmp = null;
			}
			mBottomBmp = bitmap;
			
			mBottomBmpShapeEx = new ShapeEx();
			mBottomBmpShapeEx.m_w = mBottomBmp.getWidth();
			mBottomBmpShapeEx.m_h = mBottomBmp.getHeight();
			mBottomBmpShapeEx.m_centerX = mBottomBmpShapeEx.m_w / 2f;
			mBottomBmpShapeEx.m_centerY = mBottomBmpShapeEx.m_h / 2f;
			mBottomBmpShapeEx.m_x = (m_frW - mBottomBmpShapeEx.m_w) / 2f;
			mBottomBmpShapeEx.m_y = (m_frH - mBottomBmpShapeEx.m_h) / 2f;
			
			float scale1 = (float)m_frW / mBottomBmpShapeEx.m_w;
			float scale2 = (float)m_frH / mBottomBmpShapeEx.m_h;
			// Fill scaling takes the larger ratio so the bottom image covers the whole frame, with
			// any overflow cropped at the edges.
			mBottomBmpShapeEx.m_scaleX = scale1 > scale2 ? scale1 : scale2;
			mBottomBmpShapeEx.m_scaleY = mBottomBmpShapeEx.m_scaleX;
		}
	}
	
	/**
	 * Recycles the layer and reports HasMask(false); the next ACTION_DOWN allocates a fresh layer.
	 */
	public void ClearMask()
	{
		mScratchOffCanvas = null;
		if(mScratchOffBitmap != null){
			mScratchOffBitmap.recycle();
			mScratchOffBitmap = null;
		}
		invalidate();
		m_hasMask = false;
		if(m_cb != null)
		{
			m_cb.HasMask(m_hasMask);
		}
	}

	/**
	 * Stores the array reference as given; a non-null array makes touches stamp masks, while null
	 * switches back to path strokes. ClearAll later recycles these bitmaps.
	 */
	public void SetMask(Bitmap[] arr)
	{
		if(arr != null)
		{
			m_masks = arr;
		}
		else
		{
			m_masks = null;
		}
	}

	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Events with more than one pointer are ignored but still reported as consumed.
		if(event.getPointerCount() == 1)
		{
			// The raw action is compared, so with one pointer ACTION_UP, ACTION_CANCEL and any
			// other action fall into the default branch; case order does not affect matching.
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					if(mScratchOffBitmap == null){
						mScratchOffBitmap = Bitmap.createBitmap(mTopBmpShapeEx.m_w, mTopBmpShapeEx.m_h, Bitmap.Config.ARGB_8888);
						// Dividing by the display scale keeps the on-screen stroke at
						// ShareData.PxToDpi_xhdpi(46) pixels: at scale 0.5 the stroke is twice as
						// wide in bitmap pixels.
						mPaint.setStrokeWidth(ShareData.PxToDpi_xhdpi(46) / mTopBmpShapeEx.m_scaleX);
						mScratchOffCanvas = new Canvas(mScratchOffBitmap);
						mScratchOffCanvas.setDrawFilter(temp_filter);
					}
					
					if(m_masks != null)
					{
						m_isTouch = true;
						// Touch points are converted to top-bitmap pixels before anything is drawn
						// into the layer.
						old_x = GetX(event.getX());
						old_y = GetY(event.getY());
						DrawMaks(old_x, old_y);// 进行绘制
					}
					else
					{
						m_isTouch = true;
						old_x = GetX(event.getX());
						old_y = GetY(event.getY());
						Log.d("ad15debug", "old_x---" + old_x);
						Log.d("ad15debug", "old_y---" + old_y);
						mPath.moveTo(old_x, old_y);
						mPaint.setXfermode(temp_mode);
						mScratchOffCanvas.drawPath(mPath, mPaint);
					}
						
					invalidate();
					// The callback fires only on the first touch after a clear.
					if(m_hasMask == false){
						m_hasMask = true;
						if(m_cb != null)
						{
							m_cb.HasMask(m_hasMask);
						}
					}
					
					break;

				case MotionEvent.ACTION_UP:
				
				default:
					m_isTouch = false;
					
					// Finishing a stroke draws the path once more, then resets it so the next
					// stroke starts a new path.
					if(m_masks == null)
					{
						mPath.lineTo(old_x, old_y);
						mPaint.setXfermode(temp_mode);
						mScratchOffCanvas.drawPath(mPath, mPaint);
						mPath.reset();
					}
					
					mListLocation ++;
					break;

				case MotionEvent.ACTION_MOVE:
					if(m_isTouch)
					{
						if(m_masks != null)
						{
							float x = GetX(event.getX());
							float y = GetY(event.getY());
							// Stamps are spaced about m_density pixels apart: a 20-pixel move with
							// density 4 gives i = 5, so stamps land at j = 1..4 plus the end
							// point.
							float d = ImageUtils.Spacing(x - old_x, y - old_y);
							int i = (int)(d / m_density);
							if(i > 1)
							{
								// A vertical move steps y directly, because GetFunY only returns
								// y1 for a vertical line.
								if(x == old_x){
									float dy = (y - old_y) / i;
									for(int j = 1; j < i; j++)
									{
										DrawMaks(x, j * dy + old_y);
									}
								}else{
									float dx = (x - old_x) / i;
									float temp_x;
									float temp_y;
									for(int j = 1; j < i; j++)
									{
										temp_x = j * dx + old_x;
										temp_y = GetFunY(x, y, old_x, old_y, temp_x);
										DrawMaks(temp_x, temp_y);
									}
								}
							}
							DrawMaks(x, y);// 进行绘制
							old_x = x;
							old_y = y;
						}
						else
						{
							// The previous point is the control and the midpoint to the new point
							// is the end, which smooths the curve; the path keeps growing and is
							// redrawn whole until ACTION_UP.
							mPath.quadTo(old_x, old_y, (old_x + GetX(event.getX())) / 2f, (old_y +  GetY(event.getY())) / 2f);
							old_x = GetX(event.getX());
							old_y = GetY(event.getY());
							Log.d("ad15debug", "old_x---" + old_x);
							Log.d("ad15debug", "old_y---" + old_y);
							mPaint.setXfermode(temp_mode);
							mScratchOffCanvas.drawPath(mPath, mPaint);
						}
						
						invalidate();
					}
					break;
			}
		}
		
		return(true);
	}
	/**
	 * Returns the y of the line through (x1,y1) and (x2,y2) at x; for (10,20) and (0,0), k = 0.5
	 * and x = 5 gives 10. Horizontal and vertical lines return y1.
	 */
	protected static float GetFunY(float x1, float y1, float x2, float y2, float x)
	{
		float out;
		
		if(y1 == y2)
		{
			out = y1;
		}
		else if(x1 == x2)
		{
			out = y1;
		}
		else
		{
			float k = (x1 - x2) / (y1 - y2);
			out = (x - x1) / k + y1;
		}
		return out;
	}
	
	/**
	 * Stamps a random mask centred on (x, y) in layer coordinates. The mask is scaled by
	 * m_maskScale and given a random rotation about its own centre, then moved so that centre
	 * lands on the point; nothing is drawn without masks.
	 */
	protected void DrawMaks(float x, float y)
	{
		Bitmap bmp = GetMask();
		if(bmp != null && !bmp.isRecycled())
		{
			float cx = bmp.getWidth() / 2f;
			float cy = bmp.getHeight() / 2f;
			
			temp_paint.reset();
			temp_paint.setXfermode(temp_mode);
			temp_matrix.reset();
			temp_matrix.postScale(m_maskScale, m_maskScale, cx, cy);
			temp_matrix.postRotate(GetRotation(), cx, cy);
			temp_matrix.postTranslate(x - cx, y - cy);
			mScratchOffCanvas.drawBitmap(bmp, temp_matrix, temp_paint);
		}
	}
	
	/**
	 * Inverts the display transform: with m_x = -540, centre 1080 and scale 0.5, a touch at 540
	 * maps to bitmap x 1080, the image centre.
	 */
	protected float GetX(float x)
	{
		return (x - mTopBmpShapeEx.m_x - mTopBmpShapeEx.m_centerX) / mTopBmpShapeEx.m_scaleX + mTopBmpShapeEx.m_centerX;
	}
	
	protected float GetY(float y)
	{
		return (y - mTopBmpShapeEx.m_y - mTopBmpShapeEx.m_centerY) / mTopBmpShapeEx.m_scaleY + mTopBmpShapeEx.m_centerY;
	}

	protected Bitmap GetMask()
	{
		Bitmap out = null;
		
		if(m_masks != null && m_masks.length > 0)
		{
			// Math.random stays below 1, so index stays within 0..length-1.
			int index = (int)(Math.random() * m_masks.length);
			out = m_masks[index];
		}
		
		return out;
	}

	protected int GetRotation()
	{
		return (int)(Math.random() * 360);
	}

	/**
	 * Recycles every bitmap the view holds, including the mask array passed to SetMask.
	 */
	public void ClearAll(){

		if(m_masks != null){
			for(int i = 0; i < m_masks.length; i++){
				Bitmap temp = m_masks[i];
				if(temp != null){
					temp.recycle();
				}
			}
			m_masks = null;
		}
		
		if(mTopBmp != null){
			mTopBmp.recycle();
			mTopBmp = null;
		}
		
		if(mBottomBmp != null){
			mBottomBmp.recycle();
			mBottomBmp = null;
		}
		
		if(mScratchOffBitmap != null){
			mScratchOffBitmap.recycle();
			mScratchOffBitmap = null;
		}
		
		mScratchOffCanvas = null;
	}
	
	public void UpdateUI(){
		invalidate();
	}
	
	/**
	 * Renders at the top bitmap's own size with identity matrices, so the layer lines up pixel for
	 * pixel; the bottom image is added only when a layer exists.
	 */
	public Bitmap GetOutputBmp(){
		Bitmap mOutBmp = Bitmap.createBitmap(mTopBmpShapeEx.m_w, mTopBmpShapeEx.m_h, Bitmap.Config.ARGB_8888);
		Canvas mOutCanvas = new Canvas(mOutBmp);
		mOutCanvas.setDrawFilter(temp_filter);

		temp_paint.reset();
		temp_paint.setFilterBitmap(true);
		temp_paint.setAntiAlias(true);
		mOutCanvas.drawBitmap(mTopBmp, new Matrix(), temp_paint);
		
		if(mScratchOffBitmap != null && !mScratchOffBitmap.isRecycled()){
			temp_paint.reset();
			temp_paint.setFilterBitmap(true);
			temp_paint.setAntiAlias(true);
			temp_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			mOutCanvas.drawBitmap(mScratchOffBitmap, new Matrix(), temp_paint);
			
			temp_matrix.reset();
			float scale1 = ((float)mTopBmpShapeEx.m_w / mBottomBmpShapeEx.m_w);
			float scale2 = ((float)mTopBmpShapeEx.m_h / mBottomBmpShapeEx.m_h);
			// Fill scale relative to the top bitmap: a 1000x800 top and a 500x500 bottom give
			// max(2, 1.6) = 2. Scaled about its centre and shifted by (250, 150), the bottom spans
			// x 0..1000 and y -100..900, centred on the output.
			scale1 = scale1 > scale2 ? scale1 : scale2;
			temp_matrix.postScale(scale1, scale1, mBottomBmpShapeEx.m_centerX, mBottomBmpShapeEx.m_centerY);
			temp_matrix.postTranslate((mTopBmpShapeEx.m_w - mBottomBmpShapeEx.m_w) / 2f, (mTopBmpShapeEx.m_h - mBottomBmpShapeEx.m_h) / 2f);
			temp_paint.reset();
			temp_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
			mOutCanvas.drawBitmap(mBottomBmp, temp_matrix, temp_paint);
		}
		
		return mOutBmp;
	}
	
	/**
	 * Evaluates one coordinate of a quadratic Bezier at t; t = 0.5 weights start, control and end
	 * by 0.25, 0.5 and 0.25.
	 */
	public static float PB(float start, float control, float end, float extra, float t) {
        //B(t) = (1 - t)^2 * P0 + 2t(1 - t)P1 + t^2 * P2 , t ∈ [0,1]
        return (1 - t) * (1 - t) * start + 2 * t * (1 - t) * control + t * t * end;
    }

    /**
     * Pairs a bitmap with a transfer mode; recycleBitmap frees and clears the bitmap only if it is
     * still live.
     */
    public class BitmapWithPorterDuffXfermode {
        public Bitmap mBitmap;
        public PorterDuffXfermode mMode;

        public BitmapWithPorterDuffXfermode(Bitmap bitmap, PorterDuffXfermode mode) {
            mBitmap = bitmap;
            mMode = mode;
        }

        public void recycleBitmap() {
            if (null != mBitmap && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }
    }
	
	/**
	 * Receives layer state changes; this view calls HasMask with true on the first touch after a
	 * clear and with false from ClearMask.
	 */
	public static interface Callback
	{
		void HasMask(boolean b);
		void IsDown(boolean b);
		void IsUp(boolean b);
	}
}
