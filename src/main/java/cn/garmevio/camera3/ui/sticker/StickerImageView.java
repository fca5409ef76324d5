/*
 * Draws sticker decorations on top of the ImageView's own image. While progress lies strictly
 * between -1 and 1 it draws a bitmap overlay, for progress 1 to 100 it draws a progress arc over a
 * faint ring, and it draws a full ring when selected. The bitmap, matrix and stroke width come
 * from StickerImageViewConfig only after loadResources, so until then the overlay is skipped and
 * strokes have width zero. One Paint and one Path are reset and reused by each draw step, and the
 * selection ring is drawn last so it lies on top.
 */
package cn.garmevio.camera3.ui.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.widget.ImageView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.config.StickerImageViewConfig;

public class StickerImageView extends ImageView
{
	private boolean selected;//默认 false
	private int styleType;
	private Paint paint;//画笔
	private Path path;//描边的 路径 动态绘制
	private int ringColor;
	private int progressColor;
	private Matrix matrix;
	private Bitmap bitmap;
	private int strokeWidth;
	private float progress;

	public StickerImageView(Context context)
	{
		this(context, 20000);
	}

	private void initPaints()
	{
		path = new Path();
		paint = new Paint();
		// The 0x4d alpha makes the unfilled ring about 30% opaque; setRingHighlight swaps only the
		// colour and keeps that alpha.
		ringColor = 0x4dffffff;
		progressColor = ImageUtils2.getThemeColor();
	}

	private boolean isMakeup()
	{
		// Only style 10000 counts as makeup here, and it changes the arc's rotation and drops the
		// background ring.
		return styleType == 10000;
	}

	public void clearResources()
	{
		bitmap = null;
		matrix = null;
	}

	public void loadResources()
	{
		if(bitmap == null)
		{
			bitmap = StickerImageViewConfig.getBitmap();
		}
		if(matrix == null)
		{
			matrix = StickerImageViewConfig.getMatrix();
		}
		strokeWidth = StickerImageViewConfig.getBorderWidth();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawProgress(canvas);
		drawSelectionRing(canvas);
	}

	public void setProgress(float progress)
	{
		this.progress = progress;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// 153 out of 255 is 60% alpha, so the image is dimmed while progress is in (-1, 1),
			// for example at 0, and shown fully opaque at 1 or above.
			setImageAlpha(this.progress > -1 && this.progress < 1 ? 153 : 255);
		}
		else
		{
			setAlpha(this.progress > -1 && this.progress < 1 ? 153 : 255);
		}
	}

	public void setSelectedBmp(boolean selected)
	{
		this.selected = selected;
	}

	public StickerImageView(Context context, int styleType)
	{
		super(context);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		this.styleType = styleType;
		initPaints();
	}


	public void setRingHighlight(boolean bool)
	{
		ringColor = (bool) ? 0x4D999999 : 0x4dffffff;
	}

	private void drawProgress(Canvas canvas)
	{
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		// Values at or below -1 or above 100 fall through both branches and draw no progress at
		// all.
		if(progress > -1 && progress < 1 && bitmap != null && !bitmap.isRecycled())
		{
			canvas.save();
			canvas.drawBitmap(bitmap, matrix, paint);
			canvas.restore();
		}
		else if(progress >= 1 && progress <= 100)
		{
			// Before Lollipop the overlay bitmap is drawn in place of the arc.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && bitmap != null && !bitmap.isRecycled())
			{
				canvas.save();
				canvas.drawBitmap(bitmap, matrix, paint);
				canvas.restore();
			}
			else
			{
				paint.setStrokeWidth(strokeWidth);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setStrokeJoin(Paint.Join.ROUND);
				canvas.save();
				if(!isMakeup())
				{
					// The canvas is turned about the view centre so the segments from
					// StickerImageViewConfig start at a different point: a quarter turn clockwise
					// for normal stickers and anticlockwise for makeup.
					canvas.rotate(90, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
				}
				else
				{
					canvas.rotate(-90, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
				}
				//绘制静态的圆底
				if(!isMakeup())
				{
					paint.setColor(ringColor);
					path.reset();
					StickerImageViewConfig.getFullSegment(path, isMakeup());
					canvas.drawPath(path, paint);
				}
				//绘制进度的弧形
				paint.setColor(progressColor);
				path.reset();
				StickerImageViewConfig.getSegment(progress, path, isMakeup());
				canvas.drawPath(path, paint);
				canvas.restore();
			}
		}
	}

	private void drawSelectionRing(Canvas canvas)
	{
		//绘制选中状态的圆圈
		if(selected)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			// The selection ring is drawn unrotated, using the same full segment as the background
			// ring but in the theme colour.
			canvas.save();
			paint.setColor(progressColor);
			if(path != null)
			{
				path.reset();
				StickerImageViewConfig.getFullSegment(path, isMakeup());
				canvas.drawPath(path, paint);
			}
			canvas.restore();
		}
	}
}
