package cn.garmevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture fitted into the view (frW x frH) under a clip frame of a fixed width-to-height scale
 * (SetClipWHScale), first the largest one that the picture holds, centred. A finger drags the frame
 * and two fingers size it, always inside the picture. GetClipBmp cuts the frame's part out of the
 * shown picture, or out of any other size of the same picture: the frame is kept as fractions of
 * the picture, and stays after ClearAll. The picture can be mirrored and turned (AnimFlipH,
 * AnimRotate), and then the shown picture is the one cut.
 */
public class ClipView extends View
{
	/** Makes the picture to show (within frW x frH) and the one of the output from the info. */
	public interface Callback
	{
		Bitmap MakeShowImg(Object info, int frW, int frH);

		Bitmap MakeOutputImg(Object info, int outW, int outH);
	}

	protected int m_frW;
	protected int m_frH;
	protected Callback m_cb;
	protected Bitmap m_img;
	protected float m_whScale = -1;
	/** The picture's place in the view, and the frame as fractions of the picture. */
	protected final RectF m_imgRect = new RectF();
	protected final RectF m_clip = new RectF(0, 0, 1, 1);
	protected final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float m_downX;
	private float m_downY;
	private float m_downDist;
	private boolean m_touched;
	private final RectF m_downClip = new RectF();

	public ClipView(Context context, int frW, int frH, Callback cb)
	{
		super(context);
		m_frW = frW;
		m_frH = frH;
		m_cb = cb;
	}

	/** The picture: bmp, or (when null) the one that the callback makes from the info. */
	public void SetImg(Object info, Bitmap bmp)
	{
		m_img = bmp != null ? bmp : m_cb.MakeShowImg(info, m_frW, m_frH);
		if(m_img != null)
		{
			float s = Math.min((float)m_frW / m_img.getWidth(), (float)m_frH / m_img.getHeight());
			float w = m_img.getWidth() * s;
			float h = m_img.getHeight() * s;
			m_imgRect.set((m_frW - w) / 2, (m_frH - h) / 2, (m_frW + w) / 2, (m_frH + h) / 2);
			SetClipWHScale(m_whScale);
		}
	}

	/** The frame's width to height (0 or less: free, the whole picture). */
	public void SetClipWHScale(float scale)
	{
		m_whScale = scale;
		m_clip.set(0, 0, 1, 1);
		if(scale > 0 && m_img != null)
		{
			float imgScale = (float)m_img.getWidth() / m_img.getHeight();
			if(imgScale > scale)
			{
				float w = scale / imgScale;
				m_clip.set((1 - w) / 2, 0, (1 + w) / 2, 1);
			}
			else
			{
				float h = imgScale / scale;
				m_clip.set(0, (1 - h) / 2, 1, (1 + h) / 2);
			}
		}
		invalidate();
	}

	/** Mirrors the picture left to right, the frame with it. */
	public void AnimFlipH()
	{
		if(m_img != null)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(-1, 1);
			m_img = Bitmap.createBitmap(m_img, 0, 0, m_img.getWidth(), m_img.getHeight(), matrix, true);
			m_clip.set(1 - m_clip.right, m_clip.top, 1 - m_clip.left, m_clip.bottom);
			invalidate();
		}
	}

	/** Turns the picture clockwise by degree (a right angle), fitted again with a new frame of the same scale. */
	public void AnimRotate(int degree)
	{
		if(m_img != null)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			SetImg(null, Bitmap.createBitmap(m_img, 0, 0, m_img.getWidth(), m_img.getHeight(), matrix, true));
		}
	}

	public Bitmap GetClipBmp()
	{
		return GetClipBmp(m_img);
	}

	/** The frame's part of bmp (the shown picture at any size). */
	public Bitmap GetClipBmp(Bitmap bmp)
	{
		if(bmp == null)
		{
			return null;
		}
		int x = Math.round(m_clip.left * bmp.getWidth());
		int y = Math.round(m_clip.top * bmp.getHeight());
		int w = Math.max(1, Math.min(bmp.getWidth() - x, Math.round(m_clip.width() * bmp.getWidth())));
		int h = Math.max(1, Math.min(bmp.getHeight() - y, Math.round(m_clip.height() * bmp.getHeight())));
		Bitmap out = Bitmap.createBitmap(bmp, x, y, w, h);
		return out != bmp ? out : bmp.copy(Bitmap.Config.ARGB_8888, true);
	}

	public void ClearAll()
	{
		m_img = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_img == null)
		{
			return;
		}
		canvas.translate((getWidth() - m_frW) / 2f, (getHeight() - m_frH) / 2f);
		canvas.drawBitmap(m_img, null, m_imgRect, m_paint);
		RectF frame = ShownClip();
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setColor(0x99000000);
		canvas.drawRect(m_imgRect.left, m_imgRect.top, m_imgRect.right, frame.top, m_paint);
		canvas.drawRect(m_imgRect.left, frame.bottom, m_imgRect.right, m_imgRect.bottom, m_paint);
		canvas.drawRect(m_imgRect.left, frame.top, frame.left, frame.bottom, m_paint);
		canvas.drawRect(frame.right, frame.top, m_imgRect.right, frame.bottom, m_paint);
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(3);
		m_paint.setColor(0xffffffff);
		// Each side from its start and each corner with the canvas moved there; showBg while a finger is on it.
		canvas.translate(frame.left, frame.top);
		drawTopEdge(canvas, m_touched);
		drawTopLeftCorner(canvas, m_touched);
		canvas.translate(frame.width(), 0);
		drawRightEdge(canvas, m_touched);
		drawTopRightCorner(canvas, m_touched);
		canvas.translate(0, frame.height());
		drawBottomRightCorner(canvas, m_touched);
		canvas.translate(-frame.width(), 0);
		drawBottomEdge(canvas, m_touched);
		drawLeftEdge(canvas, m_touched);
		drawBottomLeftCorner(canvas, m_touched);
	}

	public void drawTopEdge(Canvas canvas, boolean showBg)
	{
		canvas.drawLine(0, 0, ShownClip().width(), 0, m_paint);
	}

	public void drawRightEdge(Canvas canvas, boolean showBg)
	{
		canvas.drawLine(0, 0, 0, ShownClip().height(), m_paint);
	}

	public void drawBottomEdge(Canvas canvas, boolean showBg)
	{
		canvas.drawLine(0, 0, ShownClip().width(), 0, m_paint);
	}

	public void drawLeftEdge(Canvas canvas, boolean showBg)
	{
		canvas.drawLine(0, 0, 0, -ShownClip().height(), m_paint);
	}

	/** The plain frame's corners are its sides' joints. */
	public void drawTopLeftCorner(Canvas canvas, boolean showBg)
	{
		canvas.drawPoint(0, 0, m_paint);
	}

	public void drawTopRightCorner(Canvas canvas, boolean showBg)
	{
		canvas.drawPoint(0, 0, m_paint);
	}

	public void drawBottomRightCorner(Canvas canvas, boolean showBg)
	{
		canvas.drawPoint(0, 0, m_paint);
	}

	public void drawBottomLeftCorner(Canvas canvas, boolean showBg)
	{
		canvas.drawPoint(0, 0, m_paint);
	}

	/** The picture (bmp, or made from info) under a frame of the width-to-height ratio; anim: none here. */
	public void setImage(Object info, Bitmap bmp, boolean anim)
	{
		SetImg(info, bmp);
	}

	public void setRatio(float ratio)
	{
		SetClipWHScale(ratio);
	}

	protected RectF ShownClip()
	{
		float w = m_imgRect.width();
		float h = m_imgRect.height();
		return new RectF(m_imgRect.left + m_clip.left * w, m_imgRect.top + m_clip.top * h, m_imgRect.left + m_clip.right * w, m_imgRect.top + m_clip.bottom * h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(m_img == null || m_imgRect.width() <= 0)
		{
			return false;
		}
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				m_touched = false;
				invalidate();
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				int idx = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
				m_downX = event.getX(idx);
				m_downY = event.getY(idx);
				m_downDist = event.getPointerCount() > 1 ? Math.max(1, (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))) : 0;
				m_downClip.set(m_clip);
				m_touched = true;
				break;
			case MotionEvent.ACTION_MOVE:
				float cx = m_downClip.centerX() + (event.getX() - m_downX) / m_imgRect.width();
				float cy = m_downClip.centerY() + (event.getY() - m_downY) / m_imgRect.height();
				float s = 1;
				if(m_downDist > 0 && event.getPointerCount() > 1)
				{
					s = (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) / m_downDist;
					cx = m_downClip.centerX();
					cy = m_downClip.centerY();
				}
				// Kept inside the picture and no smaller than a tenth of it.
				s = Math.max(0.1f / Math.min(m_downClip.width(), m_downClip.height()), Math.min(s, 1 / Math.max(m_downClip.width(), m_downClip.height())));
				float hw = m_downClip.width() * s / 2;
				float hh = m_downClip.height() * s / 2;
				cx = Math.max(hw, Math.min(1 - hw, cx));
				cy = Math.max(hh, Math.min(1 - hh, cy));
				m_clip.set(cx - hw, cy - hh, cx + hw, cy + hh);
				invalidate();
				break;
		}
		return true;
	}
}
