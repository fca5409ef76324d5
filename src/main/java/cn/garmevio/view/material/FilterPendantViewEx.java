package cn.garmevio.view.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The frosted-glass page's canvas: the photo fitted in the view, and over it up to two glasses, each
 * a pendant that the finger moves and two fingers scale: the grey glass (glass type 1: the photo
 * frosted, tinted with its colour) and the colour glass (type 0: its colour, or its picture tinted
 * with it, at the glass's alpha). Each glass shows through its mask (inside it, or outside it in
 * reverse mode). The selected pendant is outlined, with a delete corner at its top right.
 */
public class FilterPendantViewEx extends View
{
	public interface OnPendantListener
	{
		/** A pendant was tapped: its index (below 0: none). */
		void onPendantSelected(int index);

		/** A tap where no pendant stands. */
		void onBlankClick();

		/** The glass of this type (0 colour, 1 grey) was deleted; id is the pendant now selected (below 0: none). */
		void onGlassRemoved(int p, int id);
	}

	/** One glass on the photo: its type, its material and its mask, centred at x, y of the photo at scale. */
	public static class PendantInfo
	{
		public int type;
		public GlassRes res;
		public Bitmap mask;
		public Bitmap texture;
		public float x;
		public float y;
		public float scale = 1f;

		/** The mask's bounds on the photo. */
		RectF bounds(Bitmap img)
		{
			if(mask == null)
			{
				return new RectF(0, 0, img.getWidth(), img.getHeight());
			}
			float hw = mask.getWidth() * scale / 2f, hh = mask.getHeight() * scale / 2f;
			return new RectF(x - hw, y - hh, x + hw, y + hh);
		}
	}

	/** The colour glass's alpha when it goes on (of 100). */
	public static final int DEFAULT_ALPHA = 80;

	protected Bitmap image;
	protected Bitmap frosted;
	protected final ArrayList<PendantInfo> pendants = new ArrayList<>();
	protected int selected = -1;
	protected int colorGlassColor = Color.WHITE;
	protected int grayGlassColor = Color.WHITE;
	protected int glassAlpha = DEFAULT_ALPHA;
	protected boolean reverseMode;
	protected OnPendantListener listener;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float corner = ScreenUtils.toPx(30);
	private float fitScale = 1f, offX, offY;
	private float lastX, lastY, downX, downY, lastSpan;
	private boolean moved;

	public FilterPendantViewEx(Context context)
	{
		super(context);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3);
		linePaint.setColor(Color.WHITE);
	}

	public void setOnPendantListener(OnPendantListener listener)
	{
		this.listener = listener;
	}

	/** The photo that the glasses go on; its frosted copy is made once. */
	public void setImage(Bitmap bmp)
	{
		image = bmp;
		frosted = bmp != null ? frost(bmp) : null;
		invalidate();
	}

	static Bitmap frost(Bitmap bmp)
	{
		Bitmap small = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 12), Math.max(1, bmp.getHeight() / 12), true);
		return Bitmap.createScaledBitmap(small, bmp.getWidth(), bmp.getHeight(), true);
	}

	public PendantInfo getPendant(int index)
	{
		return index >= 0 && index < pendants.size() ? pendants.get(index) : null;
	}

	int indexOfType(int type)
	{
		for(int i = 0; i < pendants.size(); i++)
		{
			if(pendants.get(i).type == type)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Puts this glass on in place of the one of its type, in the middle of the photo, its mask
	 * fitted to three fifths of the photo's shorter side; nothing is selected. Returns the alpha
	 * that it starts at.
	 */
	public int setGlass(GlassRes res)
	{
		if(image == null || res == null)
		{
			return glassAlpha;
		}
		int old = indexOfType(res.m_glassType);
		if(old >= 0)
		{
			pendants.remove(old);
		}
		PendantInfo info = new PendantInfo();
		info.type = res.m_glassType;
		info.res = res;
		info.mask = res.m_mask != null ? Utils.DecodeImage(getContext(), res.m_mask, 0, -1, -1, -1) : null;
		info.texture = res.m_img != null ? Utils.DecodeImage(getContext(), res.m_img, 0, -1, -1, -1) : null;
		info.x = image.getWidth() / 2f;
		info.y = image.getHeight() / 2f;
		if(info.mask != null)
		{
			info.scale = Math.min(image.getWidth(), image.getHeight()) * 0.6f / Math.max(info.mask.getWidth(), info.mask.getHeight());
		}
		pendants.add(info);
		selected = -1;
		if(info.type == 0)
		{
			glassAlpha = DEFAULT_ALPHA;
		}
		invalidate();
		return glassAlpha;
	}

	/** Takes the glass of this type off. */
	public void clearGlass(int type)
	{
		int i = indexOfType(type);
		if(i >= 0)
		{
			pendants.remove(i);
			selected = -1;
			invalidate();
		}
	}

	public void setGlassColor(int colorGlass, int grayGlass)
	{
		colorGlassColor = colorGlass;
		grayGlassColor = grayGlass;
		invalidate();
	}

	/** The colour glass's alpha, of 100. */
	public void setGlassAlpha(int alpha)
	{
		glassAlpha = alpha;
		invalidate();
	}

	public void setReverseMode(boolean reverse)
	{
		reverseMode = reverse;
		invalidate();
	}

	/** The photo at its own size with its glasses. */
	public Bitmap getOutPutBmp()
	{
		if(image == null)
		{
			return null;
		}
		Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
		drawGlasses(new Canvas(out), new Matrix());
		return out;
	}

	/** Each glass through its mask, the photo's coordinates mapped by m. */
	protected void drawGlasses(Canvas canvas, Matrix m)
	{
		RectF all = new RectF(0, 0, image.getWidth(), image.getHeight());
		m.mapRect(all);
		for(PendantInfo p : pendants)
		{
			Paint layerPaint = new Paint();
			layerPaint.setAlpha(p.type == 0 ? glassAlpha * 255 / 100 : 255);
			int save = canvas.saveLayer(all, layerPaint);
			canvas.clipRect(all);
			if(p.mask != null && !reverseMode)
			{
				RectF maskRect = p.bounds(image);
				m.mapRect(maskRect);
				canvas.clipRect(maskRect);
			}
			if(p.type == 0)
			{
				if(p.texture != null)
				{
					canvas.drawBitmap(p.texture, null, all, null);
					canvas.drawColor(colorGlassColor, PorterDuff.Mode.MULTIPLY);
				}
				else
				{
					canvas.drawColor(colorGlassColor);
				}
			}
			else
			{
				canvas.drawBitmap(frosted, m, null);
				canvas.drawColor((grayGlassColor & 0xFFFFFF) | 0x4D000000);
			}
			Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
			if(p.mask != null)
			{
				maskPaint.setXfermode(new PorterDuffXfermode(reverseMode ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN));
				Matrix mm = new Matrix();
				mm.setScale(p.scale, p.scale);
				mm.postTranslate(p.x - p.mask.getWidth() * p.scale / 2f, p.y - p.mask.getHeight() * p.scale / 2f);
				mm.postConcat(m);
				canvas.drawBitmap(p.mask, mm, maskPaint);
			}
			else if(reverseMode)
			{
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			canvas.restoreToCount(save);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(image == null || getWidth() == 0)
		{
			return;
		}
		fit();
		Matrix m = new Matrix();
		m.setScale(fitScale, fitScale);
		m.postTranslate(offX, offY);
		canvas.drawBitmap(image, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		drawGlasses(canvas, m);
		PendantInfo sel = getPendant(selected);
		if(sel != null)
		{
			RectF r = sel.bounds(image);
			m.mapRect(r);
			canvas.drawRect(r, linePaint);
			canvas.drawCircle(r.right, r.top, corner / 2f, linePaint);
			canvas.drawLine(r.right - corner / 4f, r.top - corner / 4f, r.right + corner / 4f, r.top + corner / 4f, linePaint);
			canvas.drawLine(r.right - corner / 4f, r.top + corner / 4f, r.right + corner / 4f, r.top - corner / 4f, linePaint);
		}
	}

	/** The photo fitted in the middle of the view. */
	void fit()
	{
		fitScale = Math.min((float)getWidth() / image.getWidth(), (float)getHeight() / image.getHeight());
		offX = (getWidth() - image.getWidth() * fitScale) / 2f;
		offY = (getHeight() - image.getHeight() * fitScale) / 2f;
	}

	/** The topmost pendant under this point of the view, or -1. */
	int pendantAt(float vx, float vy)
	{
		float ix = (vx - offX) / fitScale, iy = (vy - offY) / fitScale;
		for(int i = pendants.size() - 1; i >= 0; i--)
		{
			if(pendants.get(i).bounds(image).contains(ix, iy))
			{
				return i;
			}
		}
		return -1;
	}

	/** The selected pendant's delete corner holds this point of the view. */
	boolean onDeleteCorner(float vx, float vy)
	{
		PendantInfo sel = getPendant(selected);
		if(sel == null)
		{
			return false;
		}
		RectF r = sel.bounds(image);
		float cx = offX + r.right * fitScale, cy = offY + r.top * fitScale;
		return Math.abs(vx - cx) <= corner / 2f && Math.abs(vy - cy) <= corner / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(image == null || getWidth() == 0)
		{
			return false;
		}
		fit();
		PendantInfo sel = getPendant(selected);
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				moved = false;
				if(onDeleteCorner(downX, downY))
				{
					int type = sel.type;
					pendants.remove(selected);
					selected = pendants.isEmpty() ? -1 : pendants.size() - 1;
					invalidate();
					if(listener != null)
					{
						listener.onGlassRemoved(type, selected);
					}
					return false;
				}
				int hit = pendantAt(downX, downY);
				if(hit >= 0 && hit != selected)
				{
					selected = hit;
					invalidate();
					if(listener != null)
					{
						listener.onPendantSelected(hit);
					}
				}
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				if(event.getPointerCount() == 2)
				{
					lastSpan = (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if(Math.hypot(event.getX() - downX, event.getY() - downY) > 10)
				{
					moved = true;
				}
				if(sel != null && event.getPointerCount() >= 2)
				{
					float span = (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
					if(lastSpan > 0 && span > 0)
					{
						sel.scale *= span / lastSpan;
					}
					lastSpan = span;
					moved = true;
				}
				else if(sel != null)
				{
					sel.x += (event.getX() - lastX) / fitScale;
					sel.y += (event.getY() - lastY) / fitScale;
				}
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger that stays goes on moving from where it is.
				int stay = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(stay);
				lastY = event.getY(stay);
				return true;
			case MotionEvent.ACTION_UP:
				if(!moved && pendantAt(downX, downY) < 0 && listener != null)
				{
					listener.onBlankClick();
				}
				return true;
			default:
				return true;
		}
	}
}
