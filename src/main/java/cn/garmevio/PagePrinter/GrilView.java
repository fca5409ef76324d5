package cn.garmevio.PagePrinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.graphics.ShapeEx;

import java.util.ArrayList;

/**
 * The print pages' edit view: a photo (m_img) under a print frame (m_frame) on a frW x frH view.
 * The photo always covers the frame's window (the frame's margins, FrameItem.m_left ...); in
 * operate mode 4 a finger moves it and two fingers zoom it (and turn it by quarters when turning
 * is wanted); a tap is the page's onClick, a move or zoom its onChange. GetOutputBmp draws the
 * same composition from the page's output pictures at a print size.
 */
public class GrilView extends View
{
	public interface ControlCallback
	{
		Bitmap MakeShowImg(Object ex, int w, int h);

		Bitmap MakeOutputImg(Object ex, int w, int h);

		Bitmap MakeShowFrame(Object ex, int w, int h);

		Bitmap MakeOutputFrame(Object ex, int w, int h);

		Bitmap MakeShowBK(Object ex, int w, int h);

		Bitmap MakeOutputBK(Object ex, int w, int h);

		Bitmap MakeShowPendant(Object ex, int w, int h);

		Bitmap MakeOutputPendant(Object ex, int w, int h);

		void SelectPendant(int index);

		/** The photo file's turn (its orientation), in degrees. */
		int getRotation(Object ex);

		/** The frames that SetFrame's pictures belong to, for their windows. */
		ArrayList<FrameItem> getFrameList();

		void onClick();

		void onChange();
	}

	/** The operate mode in which a finger moves and zooms the photo. */
	public static final int MODE_IMAGE = 4;

	public ShapeEx m_img;
	public ShapeEx m_frame;

	protected int m_frW;
	protected int m_frH;
	protected ControlCallback m_cb;
	protected int m_operateMode;
	protected boolean m_wantRotate = true;
	protected Bitmap m_viewBuffer;

	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final PaintFlagsDrawFilter m_drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float m_downX;
	private float m_downY;
	private float m_lastX;
	private float m_lastY;
	private float m_startDist;
	private float m_startScale;
	private float m_startAngle;
	private boolean m_moved;

	public GrilView(Context context, int frW, int frH)
	{
		super(context);
		m_frW = frW;
		m_frH = frH;
	}

	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
	}

	public void SetOperateMode(int mode)
	{
		m_operateMode = mode;
	}

	public void setWantRotate(boolean want)
	{
		m_wantRotate = want;
	}

	/** The picture that the view is drawn into (frW x frH). */
	public void CreateViewBuffer()
	{
		if(m_viewBuffer == null || m_viewBuffer.isRecycled())
		{
			m_viewBuffer = Bitmap.createBitmap(Math.max(1, m_frW), Math.max(1, m_frH), Bitmap.Config.ARGB_8888);
		}
	}

	/** A new photo (a path or resource) fitted into the frame's window, turned as its file says. */
	public void SetImg(Object ex, Object params)
	{
		Bitmap bmp = m_cb.MakeShowImg(ex, m_frW, m_frH);
		if(bmp == null)
		{
			return;
		}
		ShapeEx img = new ShapeEx();
		img.m_ex = ex;
		img.m_bmp = bmp;
		img.m_w = bmp.getWidth();
		img.m_h = bmp.getHeight();
		img.m_centerX = img.m_w / 2f;
		img.m_centerY = img.m_h / 2f;
		img.m_x = m_frW / 2f - img.m_centerX;
		img.m_y = m_frH / 2f - img.m_centerY;
		img.m_scaleX = 0;
		img.m_scaleY = 0;
		int rotation = ex instanceof String ? m_cb.getRotation(ex) : 0;
		m_img = img;
		ResetImgData(m_img, m_frW, m_frH, rotation, m_frame, m_cb.getFrameList());
	}

	/** A photo placed before (its bitmap, place, zoom and turn kept). */
	public void SetImg2(ShapeEx item)
	{
		if(item.m_bmp == null || item.m_bmp.isRecycled())
		{
			item.m_bmp = m_cb.MakeShowImg(item.m_ex, item.m_w, item.m_h);
		}
		m_img = item;
	}

	/** The frame's picture over the whole view; the photo is fitted into its window again. */
	public void SetFrame(Object ex, Object params)
	{
		ShapeEx frame = new ShapeEx();
		frame.m_ex = ex;
		frame.m_bmp = m_cb.MakeShowFrame(ex, m_frW, m_frH);
		if(frame.m_bmp != null)
		{
			frame.m_w = frame.m_bmp.getWidth();
			frame.m_h = frame.m_bmp.getHeight();
		}
		if(m_frame != null && m_frame.m_bmp != null && m_frame.m_bmp != frame.m_bmp)
		{
			m_frame.m_bmp.recycle();
		}
		m_frame = frame;
		if(m_img != null)
		{
			ResetImgData(m_img, m_frW, m_frH, 0, m_frame, m_cb.getFrameList());
		}
	}

	/**
	 * Turns img by degree and keeps it covering the frame's window: its zoom at least the one that
	 * covers the window (a zoom of 0 takes that one), at most four times it, and its place such
	 * that no edge of the window shows past it.
	 */
	public static void ResetImgData(ShapeEx img, int frW, int frH, int degree, ShapeEx frame, ArrayList<FrameItem> frames)
	{
		if(img == null || img.m_w <= 0 || img.m_h <= 0)
		{
			return;
		}
		img.m_degree = ((img.m_degree + degree) % 360 + 360) % 360;
		RectF win = GetWindow(frW, frH, frame, frames);
		boolean turned = Math.round(img.m_degree / 90f) % 2 == 1;
		float w = turned ? img.m_h : img.m_w;
		float h = turned ? img.m_w : img.m_h;
		float cover = Math.max(win.width() / w, win.height() / h);
		img.MIN_SCALE = cover;
		img.DEF_SCALE = cover;
		img.MAX_SCALE = cover * 4;
		float scale = Math.max(cover, Math.min(cover * 4, img.m_scaleX));
		img.m_scaleX = scale;
		img.m_scaleY = scale;
		float halfW = w * scale / 2f;
		float halfH = h * scale / 2f;
		float cx = img.m_x + img.m_centerX;
		float cy = img.m_y + img.m_centerY;
		cx = Math.max(win.right - halfW, Math.min(win.left + halfW, cx));
		cy = Math.max(win.bottom - halfH, Math.min(win.top + halfH, cy));
		img.m_x = cx - img.m_centerX;
		img.m_y = cy - img.m_centerY;
	}

	/** The frame's window on a frW x frH view: the margins of its FrameItem, or the whole view. */
	static RectF GetWindow(int frW, int frH, ShapeEx frame, ArrayList<FrameItem> frames)
	{
		RectF win = new RectF(0, 0, frW, frH);
		if(frame != null && frames != null)
		{
			for(FrameItem item : frames)
			{
				if(item.m_ex != null && item.m_ex.equals(frame.m_ex))
				{
					win.set(item.m_left * frW, item.m_top * frH, frW - item.m_right * frW, frH - item.m_bottom * frH);
					break;
				}
			}
		}
		return win;
	}

	public void UpdateUI()
	{
		if(m_viewBuffer != null && !m_viewBuffer.isRecycled())
		{
			m_viewBuffer.eraseColor(0);
			Canvas canvas = new Canvas(m_viewBuffer);
			DrawTo(canvas, m_img != null ? m_img.m_bmp : null, m_frame != null ? m_frame.m_bmp : null, 1f);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_viewBuffer != null && !m_viewBuffer.isRecycled())
		{
			canvas.drawBitmap(m_viewBuffer, 0, 0, m_paint);
		}
		else
		{
			DrawTo(canvas, m_img != null ? m_img.m_bmp : null, m_frame != null ? m_frame.m_bmp : null, 1f);
		}
	}

	/** The photo at its place and the frame over the view, everything scaled by k. */
	private void DrawTo(Canvas canvas, Bitmap img, Bitmap frame, float k)
	{
		canvas.setDrawFilter(m_drawFilter);
		if(img != null && !img.isRecycled() && m_img != null)
		{
			canvas.drawBitmap(img, GetImgMatrix(m_img, img, k), m_paint);
		}
		if(frame != null && !frame.isRecycled())
		{
			Matrix m = new Matrix();
			m.setScale(m_frW * k / frame.getWidth(), m_frH * k / frame.getHeight());
			canvas.drawBitmap(frame, m, m_paint);
		}
	}

	/** Places bmp (a picture of img at any size) as img stands on the view, scaled by k. */
	private static Matrix GetImgMatrix(ShapeEx img, Bitmap bmp, float k)
	{
		Matrix m = new Matrix();
		m.setScale(img.m_w / (float)bmp.getWidth(), img.m_h / (float)bmp.getHeight());
		m.postTranslate(-img.m_centerX, -img.m_centerY);
		m.postScale(img.m_scaleX * (img.m_flip == ShapeEx.Flip.HORIZONTAL ? -1 : 1), img.m_scaleY * (img.m_flip == ShapeEx.Flip.VERTICAL ? -1 : 1));
		m.postRotate(img.m_degree);
		m.postTranslate(img.m_x + img.m_centerX, img.m_y + img.m_centerY);
		m.postScale(k, k);
		return m;
	}

	public Bitmap GetOutputBmp(int size)
	{
		return GetOutputBmp(size, false);
	}

	/**
	 * The composition size pixels high (and as wide as the view's ratio gives), from the page's
	 * output pictures; without the frame when noFrame.
	 */
	public Bitmap GetOutputBmp(int size, boolean noFrame)
	{
		float k = size / (float)m_frH;
		int w = Math.max(1, Math.round(m_frW * k));
		Bitmap out = Bitmap.createBitmap(w, Math.max(1, size), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Bitmap img = null;
		if(m_img != null)
		{
			img = m_cb.MakeOutputImg(m_img.m_ex, Math.round(m_img.m_w * m_img.m_scaleX * k), Math.round(m_img.m_h * m_img.m_scaleY * k));
		}
		Bitmap frame = null;
		if(!noFrame && m_frame != null)
		{
			frame = m_cb.MakeOutputFrame(m_frame.m_ex, w, size);
		}
		DrawTo(canvas, img, frame, k);
		if(img != null && (m_img == null || img != m_img.m_bmp))
		{
			img.recycle();
		}
		if(frame != null && (m_frame == null || frame != m_frame.m_bmp))
		{
			frame.recycle();
		}
		return out;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		switch(e.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_downX = m_lastX = e.getX();
				m_downY = m_lastY = e.getY();
				m_moved = false;
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				if(e.getPointerCount() == 2 && m_img != null)
				{
					m_startDist = Distance(e);
					m_startScale = m_img.m_scaleX;
					m_startAngle = Angle(e);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if(m_operateMode != MODE_IMAGE || m_img == null)
				{
					return true;
				}
				if(e.getPointerCount() >= 2 && m_startDist > 0)
				{
					float scale = m_startScale * Distance(e) / m_startDist;
					m_img.m_scaleX = scale;
					m_img.m_scaleY = scale;
					int turn = 0;
					float angle = ((Angle(e) - m_startAngle) % 360 + 540) % 360 - 180;
					if(m_wantRotate && Math.abs(angle) > 45)
					{
						turn = angle > 0 ? 90 : -90;
						m_startAngle = Angle(e);
					}
					ResetImgData(m_img, m_frW, m_frH, turn, m_frame, m_cb.getFrameList());
					m_moved = true;
				}
				else if(e.getPointerCount() == 1)
				{
					float dx = e.getX() - m_lastX;
					float dy = e.getY() - m_lastY;
					if(m_moved || Math.abs(e.getX() - m_downX) + Math.abs(e.getY() - m_downY) > 10)
					{
						m_img.m_x += dx;
						m_img.m_y += dy;
						ResetImgData(m_img, m_frW, m_frH, 0, m_frame, m_cb.getFrameList());
						m_moved = true;
					}
				}
				m_lastX = e.getX();
				m_lastY = e.getY();
				UpdateUI();
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				m_startDist = 0;
				// The finger that stays moves the photo on from where it is.
				int stay = e.getActionIndex() == 0 ? 1 : 0;
				m_lastX = e.getX(stay);
				m_lastY = e.getY(stay);
				return true;
			case MotionEvent.ACTION_UP:
				if(m_moved)
				{
					m_cb.onChange();
				}
				else
				{
					m_cb.onClick();
					performClick();
				}
				return true;
			default:
				return true;
		}
	}

	private static float Distance(MotionEvent e)
	{
		return (float)Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	private static float Angle(MotionEvent e)
	{
		return (float)Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
	}

	public void ReleaseMem()
	{
		if(m_viewBuffer != null)
		{
			m_viewBuffer.recycle();
			m_viewBuffer = null;
		}
		if(m_frame != null && m_frame.m_bmp != null)
		{
			m_frame.m_bmp.recycle();
			m_frame.m_bmp = null;
		}
		m_img = null;
		m_frame = null;
	}
}
