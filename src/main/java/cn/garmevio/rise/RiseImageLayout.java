/*
 * Splits a bitmap, fitted and centered in a view, into three horizontal bands at two movable
 * boundaries. Each band is kept both in bitmap pixels (the masks) and in view pixels (the
 * regions), along with guide lines and touch strips at the boundaries. setViewSize must come
 * before setBitmap, which fits the image and, on the first layout, places the default bounds.
 * setBounds moves the boundaries, and setDegree stretches or shrinks the middle band measured from
 * the default bounds. createResultBitmap renders the same stretch at full bitmap resolution.
 */
package cn.garmevio.rise;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.garmevio.camera3.util.ScreenAdapter;

/*
 * 负责升高、降低的图片布局与坐标关系
 * */
public class RiseImageLayout
{
	private int viewHeight;
	private int viewWidth;
	Bitmap bitmap;
	private LayoutBounds defaultBounds; //未拉伸时的位置
	private LayoutBounds currentBounds; //当前图块的位置

	/**
	 * Source bands in bitmap pixels: top and center split at the upper boundary, center and bottom
	 * at the lower one.
	 */
	Rect topMask;
	Rect centerMask;
	Rect bottomMask;

	private int bitmapWidth;
	private int bitmapHeight;

	private int scaledWidth;
	int scaledHeight;

	/**
	 * The same three bands in view coordinates, spanning the width of the fitted image.
	 */
	Rect topRegion;
	Rect centerRegion;
	Rect bottomRegion;

	Rect guideRect; //引导线

	/**
	 * Horizontal lines across the full view width at the upper and lower boundary.
	 */
	Path topPath;
	Path bottomPath;

	private int touchSlop;

	private Object tag;
	/**
	 * True only until the first layoutImage, which then derives the default bounds from the view
	 * and image sizes.
	 */
	private boolean needsDefaultBounds;
	/**
	 * Stretch factor: zero means unstretched, positive grows the center band and negative shrinks
	 * it.
	 */
	float degree;

	/**
	 * Strips extending touchSlop on each side of a boundary; both hold -1 until the guides are
	 * first updated.
	 */
	RectF topTouchArea;
	RectF bottomTouchArea;

	/**
	 * Only a layout built with isFirst true computes default bounds on its first bitmap; otherwise
	 * both bounds stay 0 until setBounds is called.
	 */
	RiseImageLayout(boolean isFirst)
	{
		needsDefaultBounds = isFirst;
		defaultBounds = new LayoutBounds();
		currentBounds = new LayoutBounds();
		topPath = new Path();
		bottomPath = new Path();
		// Touch half-height, which is 30 passed through ScreenAdapter.scaleFor720.
		touchSlop = ScreenAdapter.scaleFor720(30);

		initMaskRects();
		initRegionRects();
		initGuideRect();
		initTouchAreas();
	}

	/**
	 * Fits the bitmap inside the view keeping its aspect ratio, centers it, then splits it at
	 * currentBounds. Example: a 2000x3000 bitmap in a 1080x1920 view gives ratios 0.54 and 0.64,
	 * so the scale is 0.54 and the fitted image is 1080x1620 starting at y 150.
	 */
	private void layoutImage()
	{
		//计算bitmap的真实大小
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		float imageWidthRatio = (viewWidth * 1.0f) / bitmapWidth;
		float imageHeightRatio = (viewHeight * 1.0f) / bitmapHeight;
		float imageRatio = Math.min(imageWidthRatio, imageHeightRatio);
		scaledWidth = (int)(bitmapWidth * imageRatio);
		scaledHeight = (int)(bitmapHeight * imageRatio);

		//首次布局计算高度上 默认centerRegion
		if (needsDefaultBounds)
		{
			computeDefaultBounds();
		}
		// Cleared unconditionally, so later bitmaps keep the bounds already chosen instead of
		// resetting them.
		needsDefaultBounds = false;

		//region
		int left = (viewWidth - scaledWidth) / 2;
		int top = (viewHeight - scaledHeight) / 2;
		int right = left + scaledWidth;

		topRegion.set(left, top, right, currentBounds.top);
		centerRegion.set(left, currentBounds.top, right, currentBounds.bottom);
		bottomRegion.set(left, currentBounds.bottom, right, top + scaledHeight);

		//mask
		int maskTop = currentBounds.top;
		int maskBottom = currentBounds.bottom;
		// A view y becomes a bitmap y by subtracting the image's top offset and scaling by
		// bitmapHeight / scaledHeight. With bounds 960 and 1365 in the example, this gives bitmap
		// rows 1500 and 2250.
		topMask.set(0, 0, bitmapWidth, (int)((maskTop - (viewHeight - scaledHeight) / 2) * bitmapHeight * 1.0f / scaledHeight));
		centerMask.set(0, (int)((maskTop - (viewHeight - scaledHeight) / 2) * bitmapHeight * 1.0f / scaledHeight), bitmapWidth, (int)((maskBottom - (viewHeight - scaledHeight) / 2) * bitmapHeight * 1.0f / scaledHeight));
		bottomMask.set(0, (int)((maskBottom - (viewHeight - scaledHeight) / 2) * bitmapHeight * 1.0f / scaledHeight), bitmapWidth, bitmapHeight);

		//guide rect
		updateGuides(currentBounds.top, currentBounds.bottom);
	}

	private void initMaskRects()
	{
		if (topMask == null) topMask = new Rect();
		if (centerMask == null) centerMask = new Rect();
		if (bottomMask == null) bottomMask = new Rect();

		topMask.setEmpty();
		centerMask.setEmpty();
		bottomMask.setEmpty();
	}

	/**
	 * Upper and lower boundary y values in view coordinates.
	 */
	static class LayoutBounds
	{
		int top;
		int bottom;
	}

	private void initGuideRect()
	{
		if (guideRect == null) guideRect = new Rect();
		guideRect.setEmpty();
	}

	private void initTouchAreas()
	{
		if (topTouchArea == null) topTouchArea = new RectF();
		if (bottomTouchArea == null) bottomTouchArea = new RectF();

		// -1 marks the strips as not yet placed; updateGuides later sets their real position.
		topTouchArea.set(-1, -1, -1, -1);
		bottomTouchArea.set(-1, -1, -1, -1);
	}

	/**
	 * A null bitmap is stored with no layout; a non-null one is laid out at once, so the view size
	 * must already be set.
	 */
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		if (hasBitmap())
		{
			layoutImage();
		}
	}

	boolean hasBitmap()
	{
		return bitmap != null;
	}

	private void initRegionRects()
	{
		//Region
		if (topRegion == null) topRegion = new Rect();
		if (centerRegion == null) centerRegion = new Rect();
		if (bottomRegion == null) bottomRegion = new Rect();

		topRegion.setEmpty();
		centerRegion.setEmpty();
		bottomRegion.setEmpty();
	}

	private void computeDefaultBounds()
	{
		// Puts the upper boundary at the view's vertical middle and the lower one a quarter of the
		// fitted image height below it: 960 and 960 + 1620 * 0.25 = 1365 in the example.
		defaultBounds.top = viewHeight / 2;
		defaultBounds.bottom = (int)(defaultBounds.top + scaledHeight * 0.25f);

		currentBounds.top = defaultBounds.top;
		currentBounds.bottom = defaultBounds.bottom;
	}

	void applyDefaultBounds()
	{
		setBounds(defaultBounds.top, defaultBounds.bottom);
	}

	// 设置当前上下边界，未拉伸时同时作为默认边界
	void setBounds(int top, int bottom)
	{
		// Only the boundary values, guides and touch strips change here; regions and masks keep
		// their old values until the next layoutImage or setDegree.
		currentBounds.top = top;
		currentBounds.bottom = bottom;
		// While unstretched, the new bounds also become the defaults that setDegree and
		// createResultBitmap measure the stretch from.
		if (degree == 0)
		{
			defaultBounds.top = top;
			defaultBounds.bottom = bottom;
		}
		updateGuides(top, bottom);
	}

	//更新引导线
	private void updateGuides(int top, int bottom)
	{
		//top
		initGuideRect();
		topPath.reset();
		topPath.moveTo(0, top);
		topPath.lineTo(viewWidth, top);

		//bottom
		bottomPath.reset();
		bottomPath.moveTo(0, bottom);
		bottomPath.lineTo(viewWidth, bottom);

		guideRect.set(0, top, viewWidth, bottom);

		// Each touch strip spans touchSlop above and below its boundary across the full view
		// width.
		topTouchArea.set(0, top - touchSlop, viewWidth, top + touchSlop);
		bottomTouchArea.set(0, bottom - touchSlop, viewWidth, bottom + touchSlop);
	}

	/**
	 * Recomputes everything from defaultBounds rather than currentBounds, so repeated calls do not
	 * compound.
	 */
	void setDegree(float degree)
	{
		this.degree = degree;
		layoutWithDegree();
	}

	/**
	 * Measures the unstretched bands in bitmap pixels from defaultBounds. It then adds
	 * centerHeight * |degree| rows to the bitmap height, or removes them for a negative degree,
	 * and refits that image to the view. Finally it places the boundaries where the unchanged top
	 * and bottom bands end.
	 */
	private void layoutWithDegree()
	{
		//首先根据宽与高确定遮罩的高
		int maskTop = (int)((defaultBounds.top - (viewHeight - scaledHeight) / 2) * bitmapHeight * 1.0f / scaledHeight);
		// Height of the bottom band in bitmap pixels, from the default lower boundary to the image
		// bottom: 405 view pixels / 0.54 gives 750 in the example.
		int maskBottom = (int)(((viewHeight + scaledHeight) / 2 - defaultBounds.bottom) * bitmapHeight * 1.0f / scaledHeight);
		topMask.set(0, 0, bitmapWidth, maskTop);
		centerMask.set(0, maskTop, bitmapWidth, bitmapHeight - maskBottom);
		bottomMask.set(0, bitmapHeight - maskBottom, bitmapWidth, bitmapHeight);

		int centerHeight = bitmapHeight - maskTop - maskBottom;
		// Capped at 400 bitmap rows, so a stretch adds at most 400 * |degree| rows. In the example
		// the 750-row center is capped to 400, and degree 0.5 adds 200 rows for a height of 3200.
		centerHeight = centerHeight < 400 ? centerHeight : 400;

		//新的图片高度与遮罩mask避免，用以缩放
		int bitmapOffsetHeight = (int)Math.ceil(Math.abs(centerHeight * degree));
		int scaleBitmapHeight = bitmapHeight + bitmapOffsetHeight * (degree > 0 ? 1 : -1);
		// The refit uses min(1080/2000, 1920/3200) = 0.54, giving 1080x1728 on screen.
		float ratio = Math.min(viewWidth * 1.0f / bitmapWidth, viewHeight * 1.0f / scaleBitmapHeight);
		int newScaledWitdh = (int)(bitmapWidth * ratio);
		int newScaledHeight = (int)(scaleBitmapHeight * ratio);

		// The top band keeps its bitmap height scaled by the new width ratio: 96 + 1500 * 0.54 =
		// 906. The lower boundary becomes 1824 - 750 * 0.54 = 1419, so the middle band grows from
		// 405 to 513 view pixels.
		int newTop = (viewHeight - newScaledHeight) / 2 + (int)(maskTop * newScaledWitdh * 1.0f / bitmapWidth);
		int newBottom = (viewHeight + newScaledHeight) / 2 - (int)(maskBottom * newScaledWitdh * 1.0f / bitmapWidth);

		currentBounds.top = newTop;
		currentBounds.bottom = newBottom;

		//region
		int left = (viewWidth - newScaledWitdh) / 2;
		int top = (viewHeight - newScaledHeight) / 2;
		int right = left + newScaledWitdh;

		topRegion.set(left, top, right, newTop);
		centerRegion.set(left, newTop, right, newBottom);
		bottomRegion.set(left, newBottom, right, top + newScaledHeight);

		updateGuides(newTop, newBottom);
	}

	void setViewSize(int width, int height)
	{
		this.viewHeight = height;
		this.viewWidth = width;
	}

	/*
	 * @param top true 返回上边界，false 返回下边界
	 * */
	int getBoundary(boolean top)
	{
		// Stretched layouts report the moved current bounds; unstretched ones report the defaults.
		if(degree != 0)
		{
			return top ? currentBounds.top : currentBounds.bottom;
		}
		return top ? defaultBounds.top : defaultBounds.bottom;
	}

	/**
	 * Builds a new ARGB_8888 bitmap at the source width and the stretched height. The top band is
	 * copied in place, the center band is scaled into the gap between the top and bottom bands,
	 * and the bottom band is moved to the end. For the example's 3200 rows, center rows 1500..2250
	 * are drawn into 1500..2450. Masks are recomputed from defaultBounds and degree just as in
	 * layoutWithDegree.
	 */
	public Bitmap createResultBitmap()
	{
		//首先根据宽与高确定遮罩的高
		int maskTop = (int)((defaultBounds.top - (viewHeight - scaledHeight) / 2) * bitmapHeight * 1.0f / scaledHeight);
		int maskBottom = (int)(((viewHeight + scaledHeight) / 2 - defaultBounds.bottom) * bitmapHeight * 1.0f / scaledHeight);
		topMask.set(0, 0, bitmapWidth, maskTop);
		centerMask.set(0, maskTop, bitmapWidth, bitmapHeight - maskBottom);
		bottomMask.set(0, bitmapHeight - maskBottom, bitmapWidth, bitmapHeight);

		//根据遮罩得到中间长度的高度
		int centerHeight = bitmapHeight - maskTop - maskBottom;
		centerHeight = centerHeight < 400 ? centerHeight : 400;

		//新的图片高度与遮罩mask避免，用以缩放
		int bitmapOffsetHeight = (int)Math.ceil(Math.abs(centerHeight * degree));
		int scaleBitmapHeight = bitmapHeight + bitmapOffsetHeight * (degree > 0 ? 1 : -1);
		Bitmap result = Bitmap.createBitmap(bitmapWidth, scaleBitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);

		Rect centerRect = new Rect(0, topMask.height(), bitmapWidth, scaleBitmapHeight - bottomMask.height());
		Rect bottomRect = new Rect(0, scaleBitmapHeight - bottomMask.height(), bitmapWidth,
			scaleBitmapHeight);

		canvas.save();
		// Same source and destination rectangle, so the top band stays in place.
		canvas.drawBitmap(bitmap, topMask, topMask, paint);
		canvas.drawBitmap(bitmap, centerMask, centerRect, paint);
		canvas.drawBitmap(bitmap, bottomMask, bottomRect, paint);
		canvas.restore();
		return result;
	}

	public int getTopEdge()
	{
		// Top of the fitted image in view coordinates; getBottomEdge gives its bottom.
		return topRegion != null ? topRegion.top : 0;
	}

	public int getBottomEdge()
	{
		return bottomRegion != null ? bottomRegion.bottom : 0;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}

	public Object getTag()
	{
		return tag;
	}

	/**
	 * True for any y from touchSlop above the upper boundary to touchSlop below the lower one, the
	 * guide band included. Before any guide update both strips are -1, so only a y of -1 matches.
	 */
	public boolean isInTouchArea(float y)
	{
		float topMin = 0;
		float bottomMax = 0;

		if (topTouchArea != null)
		{
			topMin = topTouchArea.top;
		}
		if (bottomTouchArea != null)
		{
			bottomMax = bottomTouchArea.bottom;
		}

		return y >= topMin && y <= bottomMax;
	}
}
