package cn.garmevio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import cn.garmevio.view.material.VerFilterViewEx;

/**
 * The picture of the photo pages (BeautyPhotoPage, FilterBeautifyPageV3): the picture fitted to the
 * view's width from its top margin (setRatioTopMargin), over the back colour, with the chosen
 * watermark in its bottom-left corner. When the page's panel opens (setPanelOpen) the view shrinks
 * from the show area's full height to its open height and the picture is fitted into what is left.
 * A page that draws the picture itself (GL) turns the picture off (setDrawImg(false)) and keeps the
 * watermark.
 */
public class PictureView extends VerFilterViewEx
{
	private Bitmap orgImage;
	private boolean drawImg = true;
	private boolean compare;
	private int backColor;
	private int ratioTopMargin;
	private boolean doRatioTopMarginAnim;
	private int maxHeight;
	private int openHeight;
	boolean syncSmallBmp;
	private int smallBmpOffset;
	private boolean panelOpen;
	private Bitmap watermark;
	private boolean watermarkIsNone;
	private boolean drawWaterMark;
	private boolean showWatermarkBmp;
	private ValueAnimator heightAnimator;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RectF imageRect = new RectF();
	private final RectF markRect = new RectF();

	public PictureView(Context context)
	{
		super(context);
	}

	public void setOrgImage(Bitmap bmp)
	{
		orgImage = bmp;
		invalidate();
	}

	public Bitmap getOrgImage()
	{
		return orgImage;
	}

	/** Shows another picture (compare: the one before the edit) in place of the picture. */
	public void setCompare(Bitmap bmp, boolean compare)
	{
		this.compare = compare;
		setOrgImage(bmp);
	}

	/** Whether the picture before the edit shows (setCompare). */
	public boolean getIsCompare()
	{
		return compare;
	}

	/** Whether a picture is there to show. */
	public boolean isImageReady()
	{
		return orgImage != null && !orgImage.isRecycled();
	}

	public void setDrawImg(boolean draw)
	{
		drawImg = draw;
		invalidate();
	}

	public void setBackColor(int color)
	{
		backColor = color;
		invalidate();
	}

	/** The picture's distance from the view's top while the panel is closed. */
	public void setRatioTopMargin(int margin)
	{
		ratioTopMargin = margin;
		invalidate();
	}

	/** Whether the top margin goes away as the panel opens (the picture moves up with the area). */
	public void setDoRatioTopMarginAnim(boolean anim)
	{
		doRatioTopMarginAnim = anim;
	}

	/**
	 * The view's height with the panel closed (max) and open; sync lets the picture's top margin follow
	 * the height while it changes.
	 */
	public void setShowArea(int max, int open, boolean sync)
	{
		maxHeight = max;
		openHeight = open;
		syncSmallBmp = sync;
	}

	int getMaxHeight()
	{
		return maxHeight;
	}

	/** How far (of the max height) the area has gone towards open. */
	void smallBmpOffsetX(int offset)
	{
		smallBmpOffset = offset;
		invalidate();
	}

	/** Shrinks the view to the open height (true) or back to the max height, in 300 ms. */
	public void setPanelOpen(boolean open)
	{
		if(open == panelOpen || maxHeight <= 0 || openHeight <= 0 || !(getLayoutParams() instanceof FrameLayout.LayoutParams))
		{
			panelOpen = open;
			return;
		}
		panelOpen = open;
		if(heightAnimator != null)
		{
			heightAnimator.cancel();
		}
		int start = open ? maxHeight : openHeight;
		int end = open ? openHeight : maxHeight;
		heightAnimator = ValueAnimator.ofFloat(0, 1);
		heightAnimator.setDuration(300);
		heightAnimator.addUpdateListener(new PictureHeightAnimator(this, start, end - start, !open));
		heightAnimator.start();
	}

	public void setDrawWaterMark(boolean draw)
	{
		drawWaterMark = draw;
		invalidate();
	}

	/** Whether the "none" watermark's own mark shows too (an editor shows it, a result page doesn't). */
	public void setShowWatermarkBmp(boolean show)
	{
		showWatermarkBmp = show;
		invalidate();
	}

	/** The first watermark; isNone: it is the "none" watermark, which a saved picture doesn't get. */
	public void setWatermarkBmp(Bitmap bmp, boolean isNone)
	{
		watermark = bmp;
		watermarkIsNone = isNone;
		invalidate();
	}

	/** Another watermark in place of the one shown. */
	public void replaceWatermarkBmp(Bitmap bmp, boolean isNone)
	{
		setWatermarkBmp(bmp, isNone);
	}

	/** Lets go of the bitmaps (the page made them and frees them) and stops the animation. */
	public void release()
	{
		if(heightAnimator != null)
		{
			heightAnimator.cancel();
			heightAnimator = null;
		}
		orgImage = null;
		watermark = null;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(backColor);
		if(!isImageReady())
		{
			return;
		}
		int w = getWidth();
		int h = getHeight();
		float top = ratioTopMargin;
		if(doRatioTopMarginAnim && syncSmallBmp && maxHeight > 0)
		{
			top = ratioTopMargin * (1 - Math.min(1f, (float)smallBmpOffset / maxHeight));
		}
		float scale = Math.min((float)w / orgImage.getWidth(), (h - top) / orgImage.getHeight());
		if(scale <= 0)
		{
			return;
		}
		float iw = orgImage.getWidth() * scale;
		float ih = orgImage.getHeight() * scale;
		imageRect.set((w - iw) / 2, top, (w + iw) / 2, top + ih);
		imageRect.offset(0, getShownOffset());
		if(drawImg)
		{
			canvas.drawBitmap(orgImage, null, imageRect, paint);
		}
		if(drawWaterMark && watermark != null && !watermark.isRecycled() && (!watermarkIsNone || showWatermarkBmp))
		{
			float mw = imageRect.width() / 4;
			float mh = mw * watermark.getHeight() / watermark.getWidth();
			float pad = imageRect.width() / 40;
			markRect.set(imageRect.left + pad, imageRect.bottom - pad - mh, imageRect.left + pad + mw, imageRect.bottom - pad);
			canvas.drawBitmap(watermark, null, markRect, paint);
		}
	}
}
