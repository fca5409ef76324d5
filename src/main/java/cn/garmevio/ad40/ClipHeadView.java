package cn.garmevio.ad40;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The head clip of the campaign: the photo, moved by a finger, shows inside the head model
 * (setBgAndHeadModel: its opaque part) over the background; getOutputBmp gives the photo clipped
 * by the head model, at the model's size.
 */
public class ClipHeadView extends View
{
	protected int m_w;
	protected int m_h;
	protected Bitmap m_img;
	protected Bitmap m_bg;
	protected Bitmap m_head;
	protected Matrix m_matrix = new Matrix();
	protected float m_downX;
	protected float m_downY;
	protected Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	protected Paint m_maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public ClipHeadView(Context context, int w, int h)
	{
		super(context);
		m_w = w;
		m_h = h;
		m_maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	/**
	 * The photo, centred and filling the view.
	 */
	public void setImage(Bitmap bmp)
	{
		m_img = bmp;
		m_matrix.reset();
		if(bmp != null)
		{
			float scale = Math.max((float)m_w / bmp.getWidth(), (float)m_h / bmp.getHeight());
			m_matrix.postScale(scale, scale);
			m_matrix.postTranslate((m_w - bmp.getWidth() * scale) / 2f, (m_h - bmp.getHeight() * scale) / 2f);
		}
		invalidate();
	}

	public void setBgAndHeadModel(int bg, int head)
	{
		m_bg = BitmapFactory.decodeResource(getResources(), bg);
		m_head = BitmapFactory.decodeResource(getResources(), head);
		invalidate();
	}

	public void updateUI()
	{
		invalidate();
	}

	/**
	 * Where the head model stands: in the middle, half the view wide.
	 */
	protected RectF headRect()
	{
		float w = m_w / 2f;
		float h = w * m_head.getHeight() / m_head.getWidth();
		return new RectF((m_w - w) / 2f, (m_h - h) / 2f, (m_w + w) / 2f, (m_h + h) / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_bg != null)
		{
			canvas.drawBitmap(m_bg, null, new RectF(0, 0, m_w, m_h), m_paint);
		}
		if(m_img != null && m_head != null)
		{
			RectF rect = headRect();
			int layer = canvas.saveLayer(rect, null);
			canvas.drawBitmap(m_img, m_matrix, m_paint);
			canvas.drawBitmap(m_head, null, rect, m_maskPaint);
			canvas.restoreToCount(layer);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			m_matrix.postTranslate(event.getX() - m_downX, event.getY() - m_downY);
			invalidate();
		}
		m_downX = event.getX();
		m_downY = event.getY();
		return true;
	}

	/**
	 * The photo inside the head model, as large as the model shows on the view.
	 */
	public Bitmap getOutputBmp()
	{
		RectF rect = headRect();
		Bitmap out = Bitmap.createBitmap(Math.round(rect.width()), Math.round(rect.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Matrix matrix = new Matrix(m_matrix);
		matrix.postTranslate(-rect.left, -rect.top);
		canvas.drawBitmap(m_img, matrix, m_paint);
		canvas.drawBitmap(m_head, null, new RectF(0, 0, out.getWidth(), out.getHeight()), m_maskPaint);
		return out;
	}

	public void releaseMem()
	{
		m_img = null;
		if(m_bg != null)
		{
			m_bg.recycle();
			m_bg = null;
		}
		if(m_head != null)
		{
			m_head.recycle();
			m_head = null;
		}
	}
}
