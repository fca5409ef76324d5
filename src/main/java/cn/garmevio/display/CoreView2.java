/*
 * An Android view that composes a background colour, a tiled background, a picture, an optional
 * frame and a list of pendants, and lets one- and two-finger gestures move, zoom and rotate them.
 * The base class's touch dispatch calls OddDown or EvenDown, which pick m_target by m_operateMode
 * and record start values. Move and MoveScaleRotation then apply the finger's change to those
 * values, and OddUp ends the gesture. UpdateUI sets cacheDirty so that onDraw re-renders
 * everything into m_drawBuffer through DrawToBmp before copying it to the screen. GetOutputBmp
 * renders the same scene again at output size from the callback's bitmaps. InitData must run
 * before any setter that asks m_cb for a bitmap, and CreateViewBuffer must run before anything
 * shows.
 */
package cn.garmevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.graphics.Shape;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

/**
 * Scene editor that draws into m_drawBuffer and redraws the bitmap only after UpdateUI().
 * m_operateMode picks the target: 1 moves and zooms m_origin, 4 moves, rotates and zooms m_img,
 * 8 picks and edits entries of m_pendantArr. Any other mode leaves no active item.
 */
@Deprecated
public class CoreView2 extends BaseView2
{
	/**
	 * Makes the bitmaps that the view shows (within frW x frH, the view's size) and those of the
	 * output (outW x outH) from each shape's m_ex, and hears which pendant is selected (-1 none).
	 */
	public interface ControlCallback
	{
		Bitmap MakeShowImg(Object info, int frW, int frH);

		Bitmap MakeOutputImg(Object info, int outW, int outH);

		Bitmap MakeShowFrame(Object info, int frW, int frH);

		Bitmap MakeOutputFrame(Object info, int outW, int outH);

		Bitmap MakeShowBK(Object info, int frW, int frH);

		Bitmap MakeOutputBK(Object info, int outW, int outH);

		Bitmap MakeShowPendant(Object info, int frW, int frH);

		Bitmap MakeOutputPendant(Object info, int outW, int outH);

		/**
		 * The view calls this with the selected index or -1 from OddDown, EvenDown, SetSelPendant,
		 * DelPendant and DelAllPendant; OddDown and EvenDown call it even when the tapped pendant
		 * was already selected.
		 */
		void SelectPendant(int val);
	}

	/** Drawable ids of the selected pendant's rotate and zoom handles; 0 shows none. Read by InitData. */
	public int def_rotation_res;
	public int def_zoom_res;
	/** How many pendants the view takes. */
	public int def_pendant_max_num = 20;
	/** The width to height of the picture that a page makes for this view (its MakeShowImg). */
	public float def_output_w_h_s = 0.75f;
	/** Which of DoLayout's arrangements is shown. */
	protected int m_layoutIndex;

	/**
	 * True from a finger going down until OddUp or onTouchCancel; DrawToBmp hides the selected
	 * pendant's handles while it is true.
	 */
	protected boolean m_isTouch;
	/**
	 * Set only when a one-finger press lands on a handle; Move then edits the selected pendant
	 * through holdMode instead of dragging it.
	 */
	protected boolean m_isOddCtrl;
	/**
	 * 1 after a press on prevItem (rotate and zoom about the pendant's centre), 2 after a press on
	 * nextItem (updateCropPoint resizing). It is read only while m_isOddCtrl is true.
	 */
	protected int holdMode;

	/**
	 * View-sized ARGB_8888 buffer made by CreateViewBuffer; onDraw draws nothing while it is null.
	 */
	protected Bitmap m_drawBuffer;
	/**
	 * When true, the next onDraw calls DrawToBmp before copying the buffer to the screen;
	 * otherwise the previous render is reused.
	 */
	protected boolean cacheDirty;
	protected int m_operateMode;

	/**
	 * Set by InitData; SetImg, SetFrame, SetBk, AddPendant and the selection code call it without
	 * a null check.
	 */
	protected ControlCallback m_cb;
	/**
	 * Handle shapes drawn at the selected pendant's corners. DrawToBmp moves them on each redraw,
	 * and OddDown hit-tests them at the last drawn place, so a press tests where they were last
	 * shown.
	 */
	protected ShapeEx prevItem;
	protected ShapeEx nextItem;
	protected boolean prevEnabled;
	protected boolean nextEnabled;

	/**
	 * Made on the first recordTouchOffset; maps screen points back into the pendant's own axes for
	 * updateCropPoint.
	 */
	protected Matrix inverseMatrix;

	protected PaintFlagsDrawFilter temp_filter;
	protected Paint temp_paint;
	protected Matrix temp_matrix;
	/**
	 * Scratch arrays shared by the drawing steps. temp_src and temp_dst hold four corners as x,y
	 * pairs in the order top-left, top-right, bottom-right, bottom-left, and each step overwrites
	 * what the one before it left.
	 */
	protected float[] temp_dst;
	protected float[] temp_src;
	protected Path temp_path;
	protected PorterDuffXfermode temp_xfermode;
	protected float[] targetPoint;
	protected float[] tempPoint;
	/**
	 * These hold screen coordinates, as GetShowPos returns them.
	 */
	private float downCenterX; // 记录按下时图片中心点x,非图片左上角pivot
	private float downCenterY; // 记录按下时图片中心点y

	protected float[] localPoint;
	protected float[] localInput;

	public ShapeEx m_img;
	/**
	 * A fraction of the viewport's longer shown side; OddUp turns it into the distance the picture
	 * may pass the viewport's edges.
	 */
	public float def_limit_sacle; // 限制中间图层的移动范围
	public ShapeEx m_bk;
	/**
	 * Filled under the background by DrawToBmp (clipped to the viewport) and across the whole
	 * output by GetOutputBmp.
	 */
	public int m_bkColor;
	public ArrayList<ShapeEx> m_pendantArr;
	/**
	 * -1 means nothing is selected. Otherwise it is an index into m_pendantArr.
	 */
	public int m_pendantCurSel;
	public ShapeEx m_frame;

	public CoreView2(Context context, int frW, int frH)
	{
		super(context, frW, frH);
		// Adds anti-aliasing and bitmap filtering to every draw on a canvas that sets this filter,
		// and clears no flags.
		temp_filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		temp_paint = new Paint();
		temp_matrix = new Matrix();
		temp_dst = new float[8];
		temp_src = new float[8];
		temp_path = new Path();
		temp_xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		targetPoint = new float[2];
		tempPoint = new float[2];
		localPoint = new float[2];
		localInput = new float[2];
		m_pendantArr = new ArrayList<ShapeEx>();
		// No pendant is selected at the start.
		m_pendantCurSel = -1;
		def_limit_sacle = 0.25f;
	}

	/** Takes the callback and makes the selected pendant's handles from def_rotation_res and def_zoom_res. */
	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
		prevItem = MakeHandle(def_rotation_res);
		// A zero resource id or a failed decode leaves the handle null and disabled, and DrawToBmp
		// and OddDown then skip it.
		prevEnabled = prevItem != null;
		nextItem = MakeHandle(def_zoom_res);
		nextEnabled = nextItem != null;
	}

	protected ShapeEx MakeHandle(int res)
	{
		// A handle's centre is half its size, so a point minus m_centerX and m_centerY puts the
		// handle's middle on that point.
		Bitmap bmp = res != 0 ? BitmapFactory.decodeResource(getResources(), res) : null;
		if(bmp == null)
		{
			return null;
		}
		ShapeEx handle = new ShapeEx();
		handle.m_bmp = bmp;
		handle.m_w = bmp.getWidth();
		handle.m_h = bmp.getHeight();
		handle.m_centerX = handle.m_w / 2f;
		handle.m_centerY = handle.m_h / 2f;
		return handle;
	}

	/** 1 moves and zooms the whole view, 4 the picture, 8 the pendants; any other mode moves nothing. */
	public void SetOperateMode(int mode)
	{
		m_operateMode = mode;
	}

	/** The picture (bmp, or the callback's from info), fitted into the view and centred in it. */
	public void SetImg(Object info, Bitmap bmp)
	{
		// A bitmap passed in wins over info. The callback is asked at the view's size, so m_origin
		// must already be sized. The viewport is updated afterwards so that it follows the picture
		// when there is no frame.
		m_img = MakeFitShape(info, bmp != null ? bmp : m_cb.MakeShowImg(info, m_origin.m_w, m_origin.m_h));
		UpdateViewport();
	}

	/** The frame over the picture, fitted and centred as the picture; null for none. */
	public void SetFrame(Object info, Bitmap bmp)
	{
		// With both arguments null the frame is removed, and UpdateViewport then falls back to the
		// picture.
		if(info == null && bmp == null)
		{
			m_frame = null;
		}
		else
		{
			m_frame = MakeFitShape(info, bmp != null ? bmp : m_cb.MakeShowFrame(info, m_origin.m_w, m_origin.m_h));
		}
		UpdateViewport();
	}

	/** A picture shape made by the caller. */
	public void SetImg2(ShapeEx img)
	{
		m_img = img;
		UpdateViewport();
	}

	/** A frame shape made by the caller; null removes the frame. */
	public void SetFrame2(ShapeEx frame)
	{
		m_frame = frame;
		UpdateViewport();
	}

	/** The background tiled under the frame; null for none. */
	public void SetBk(Object info, Bitmap bmp)
	{
		// The background does not change the viewport, and this does not set cacheDirty; the new
		// background shows at the next UpdateUI or CreateViewBuffer. Its shape has no position or
		// scale, because only its bitmap is tiled.
		m_bk = null;
		if(bmp == null && info != null)
		{
			bmp = m_cb.MakeShowBK(info, m_origin.m_w, m_origin.m_h);
		}
		if(bmp != null)
		{
			m_bk = new ShapeEx();
			m_bk.m_bmp = bmp;
			m_bk.m_w = bmp.getWidth();
			m_bk.m_h = bmp.getHeight();
			m_bk.m_ex = info;
		}
	}

	public void SetBkColor(int color)
	{
		m_bkColor = color;
	}

	/**
	 * Fits the bitmap inside the view and centres it there. Example: view 1080x1440 and bitmap
	 * 2000x2000 give min(0.54, 0.72) = 0.54, so MAX_SCALE 1.08 and MIN_SCALE 0.162. bmp must not
	 * be null, because its size is read at once.
	 */
	protected ShapeEx MakeFitShape(Object info, Bitmap bmp)
	{
		ShapeEx shape = new ShapeEx();
		shape.m_bmp = bmp;
		shape.m_w = bmp.getWidth();
		shape.m_h = bmp.getHeight();
		shape.m_centerX = shape.m_w / 2f;
		shape.m_centerY = shape.m_h / 2f;
		shape.m_x = m_origin.m_centerX - shape.m_centerX;
		shape.m_y = m_origin.m_centerY - shape.m_centerY;
		float scale = Math.min((float)m_origin.m_w / shape.m_w, (float)m_origin.m_h / shape.m_h);
		shape.MAX_SCALE = scale * 2;
		shape.MIN_SCALE = scale * 0.3f;
		shape.DEF_SCALE = scale;
		shape.m_scaleX = scale;
		shape.m_scaleY = scale;
		shape.m_ex = info;
		return shape;
	}

	/** The viewport (what is output) is where the frame shows, or without one the picture. */
	public void UpdateViewport()
	{
		// The geometry is copied, not shared, so later moves of m_img or m_frame leave the
		// viewport in place until this runs again. With neither shape set, the viewport keeps its
		// old values.
		ShapeEx src = m_frame != null ? m_frame : m_img;
		if(src != null)
		{
			m_viewport.m_w = src.m_w;
			m_viewport.m_h = src.m_h;
			m_viewport.m_centerX = src.m_centerX;
			m_viewport.m_centerY = src.m_centerY;
			m_viewport.m_x = src.m_x;
			m_viewport.m_y = src.m_y;
			m_viewport.m_scaleX = src.m_scaleX;
			m_viewport.m_scaleY = src.m_scaleY;
		}
	}

	/** A pendant in the middle of the viewport at a third of its size; -1 when the view holds no more. */
	public int AddPendant(Object info, Bitmap bmp)
	{
		// This does not change the selection or redraw.
		if(GetPendantIdleNum() <= 0)
		{
			return -1;
		}
		ShapeEx pendant = new ShapeEx();
		pendant.m_bmp = bmp != null ? bmp : m_cb.MakeShowPendant(info, m_origin.m_w, m_origin.m_h);
		pendant.m_w = pendant.m_bmp.getWidth();
		pendant.m_h = pendant.m_bmp.getHeight();
		pendant.m_centerX = pendant.m_w / 2f;
		pendant.m_centerY = pendant.m_h / 2f;
		pendant.m_x = m_viewport.m_x + m_viewport.m_centerX - pendant.m_centerX;
		pendant.m_y = m_viewport.m_y + m_viewport.m_centerY - pendant.m_centerY;
		// scale fits the pendant inside the viewport's shown size. Example: viewport 1000x1000 at
		// 0.5 shows 500x500; a 250x100 pendant gets min(2, 5) = 2, so DEF_SCALE about 0.667 and
		// MAX_SCALE 4.
		float scale = Math.min(m_viewport.m_w * m_viewport.m_scaleX / pendant.m_w, m_viewport.m_h * m_viewport.m_scaleY / pendant.m_h);
		pendant.MAX_SCALE = scale * 2;
		// At MIN_SCALE the pendant's longer side is 10 units; for 250x100 that is min(0.04, 0.1) =
		// 0.04.
		pendant.MIN_SCALE = Math.min(10f / pendant.m_w, 10f / pendant.m_h);
		pendant.DEF_SCALE = scale / 3;
		pendant.m_scaleX = pendant.DEF_SCALE;
		pendant.m_scaleY = pendant.DEF_SCALE;
		pendant.m_ex = info;
		m_pendantArr.add(pendant);
		return m_pendantArr.size() - 1;
	}

	/** A pendant shape made by the caller; its index, -1 when the view holds no more. */
	public int AddPendant2(ShapeEx pendant)
	{
		if(GetPendantIdleNum() <= 0)
		{
			return -1;
		}
		m_pendantArr.add(pendant);
		return m_pendantArr.size() - 1;
	}

	public int GetPendantIdleNum()
	{
		// Negative when def_pendant_max_num is lowered below the current count; the add methods
		// refuse anything at or below 0.
		return def_pendant_max_num - m_pendantArr.size();
	}

	public void DelAllPendant()
	{
		m_pendantArr.clear();
		// The callback hears -1 only when something was selected.
		if(m_pendantCurSel >= 0)
		{
			m_pendantCurSel = -1;
			m_cb.SelectPendant(m_pendantCurSel);
		}
	}

	/** The buffer that the view draws into, of the view's size. */
	public void CreateViewBuffer()
	{
		// The old buffer is recycled first. Bitmap.createBitmap throws when either size is 0 or
		// less, so m_origin must be sized before this call.
		ReleaseMem();
		m_drawBuffer = Bitmap.createBitmap(m_origin.m_w, m_origin.m_h, Bitmap.Config.ARGB_8888);
		cacheDirty = true;
	}

	public void ReleaseMem()
	{
		if(m_drawBuffer != null)
		{
			m_drawBuffer.recycle();
			m_drawBuffer = null;
		}
	}

	/** Frees the buffer that the view draws into (CreateViewBuffer makes it again). */
	public void ClearViewBuffer()
	{
		ReleaseMem();
	}

	/**
	 * The viewport drawn anew at size (its longer side), each layer from the callback's output
	 * bitmap (or the shown one when it makes none): colour, background, picture, frame, pendants.
	 */
	public Bitmap GetOutputBmp(int size)
	{
		// The output keeps the viewport's shown aspect with its longer side equal to size.
		// Example: a 600x800 viewport at scale 1 and size 2048 give outScale 2.56 and a 1536x2048
		// bitmap.
		float vw = m_viewport.m_w * m_viewport.m_scaleX;
		float vh = m_viewport.m_h * m_viewport.m_scaleY;
		float outScale = size / Math.max(vw, vh);
		int outW = Math.max(1, Math.round(vw * outScale));
		int outH = Math.max(1, Math.round(vh * outScale));
		Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.setDrawFilter(temp_filter);
		canvas.drawColor(m_bkColor);
		Matrix toOut = new Matrix();
		// Moves the viewport's shown top-left (its centre minus half its shown size) to 0,0 and
		// then scales to output pixels.
		toOut.postTranslate(-(m_viewport.m_x + m_viewport.m_centerX - vw / 2f), -(m_viewport.m_y + m_viewport.m_centerY - vh / 2f));
		toOut.postScale(outScale, outScale);
		if(m_bk != null)
		{
			// The tile is drawn in output pixels from the output's corner; outScale does not scale
			// it. The selection outline and handles are not drawn here.
			Bitmap bk = m_cb.MakeOutputBK(m_bk.m_ex, outW, outH);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setShader(new BitmapShader(bk != null ? bk : m_bk.m_bmp, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
			canvas.drawRect(0, 0, outW, outH, paint);
		}
		if(m_img != null)
		{
			DrawOutput(canvas, m_img, m_cb.MakeOutputImg(m_img.m_ex, outW, outH), toOut);
		}
		if(m_frame != null)
		{
			DrawOutput(canvas, m_frame, m_cb.MakeOutputFrame(m_frame.m_ex, outW, outH), toOut);
		}
		for(ShapeEx pendant : m_pendantArr)
		{
			DrawOutput(canvas, pendant, m_cb.MakeOutputPendant(pendant.m_ex, outW, outH), toOut);
		}
		return out;
	}

	/**
	 * The first scale maps the given bitmap's pixels onto the shape's own m_w x m_h, so a larger
	 * output bitmap takes the place of the shown one without moving it. Example: m_w 500 and an
	 * output bitmap 2000 wide give 0.25. After that come the flip, scale and rotation about the
	 * centre, translation by m_x,m_y, and toOut.
	 */
	protected void DrawOutput(Canvas canvas, ShapeEx item, Bitmap bmp, Matrix toOut)
	{
		if(bmp == null)
		{
			bmp = item.m_bmp;
		}
		if(bmp == null || bmp.isRecycled())
		{
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postScale((float)item.m_w / bmp.getWidth(), (float)item.m_h / bmp.getHeight());
		// Only one flip axis is applied, with horizontal tested first.
		if(item.m_flip == Shape.Flip.HORIZONTAL)
		{
			matrix.postScale(-1, 1, item.m_w / 2f, 0);
		}
		else if(item.m_flip == Shape.Flip.VERTICAL)
		{
			matrix.postScale(1, -1, 0, item.m_h / 2f);
		}
		matrix.postScale(item.m_scaleX, item.m_scaleY, item.m_centerX, item.m_centerY);
		matrix.postRotate(item.m_degree, item.m_centerX, item.m_centerY);
		matrix.postTranslate(item.m_x, item.m_y);
		matrix.postConcat(toOut);
		canvas.drawBitmap(bmp, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	protected void DrawToBmp(Bitmap target, int mode)
	{
		Canvas canvas = new Canvas(target);
		canvas.setDrawFilter(temp_filter);
		// Clearing the whole buffer leaves everything outside the viewport clip transparent.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// 调整clip rect,使其不超出画布范围
		this.GetShowMatrix(temp_matrix, this.m_viewport);
		// The viewport's four corners in logic units, mapped to buffer pixels through the base
		// class's show matrix.
		temp_src[0] = 0;
		temp_src[1] = 0;
		temp_src[2] = this.m_viewport.m_w;
		temp_src[3] = 0;
		temp_src[4] = this.m_viewport.m_w;
		temp_src[5] = this.m_viewport.m_h;
		temp_src[6] = 0;
		temp_src[7] = this.m_viewport.m_h;

		temp_matrix.mapPoints(this.temp_dst, this.temp_src);
		temp_paint.reset();
		temp_paint.setStyle(Paint.Style.FILL);
		temp_paint.setAntiAlias(true);
		temp_paint.setFilterBitmap(true);
		temp_paint.setColor(0xFFFFFFFF);
		temp_paint.setXfermode(this.temp_xfermode);
		// Only corners 0 and 2 are used as the clip's left-top and right-bottom. Left and top are
		// clamped at 0 or nudged inward by half a pixel. Right and bottom are truncated, then
		// capped at m_origin's size. Example: 10.3..200.7 becomes 10.8..200.0, so partly covered
		// edge pixels stay cleared.
		if(temp_dst[0] < 0.0f)
		{
			temp_dst[0] = 0.0f;
		}
		else if(temp_dst[0] != (int)temp_dst[0])
		{
			temp_dst[0] += 0.5f;
		}
		if(temp_dst[1] < 0.0f)
		{
			temp_dst[1] = 0.0f;
		}
		else if(temp_dst[1] != (int)temp_dst[1])
		{
			temp_dst[1] += 0.5f;
		}
		temp_dst[4] = (int)temp_dst[4];
		temp_dst[5] = (int)temp_dst[5];
		if(temp_dst[4] > m_origin.m_w)
		{
			temp_dst[4] = m_origin.m_w;
		}
		if(temp_dst[5] > m_origin.m_h)
		{
			temp_dst[5] = m_origin.m_h;
		}
		canvas.clipRect(temp_dst[0], temp_dst[1], temp_dst[4], temp_dst[5]);
		// The clip set above is never restored, so the colour, background, picture, frame,
		// pendants and handles are all cut to the viewport.
		canvas.drawColor(this.m_bkColor);

		if(this.m_bk != null)
		{
			// 获取画布的中点坐标
			this.targetPoint[0] = this.m_viewport.m_x + this.m_viewport.m_centerX;
			// The viewport's centre in logic units; with halfWidth and halfHeight it gives the
			// viewport's shown rectangle in buffer pixels.
			this.targetPoint[1] = this.m_viewport.m_y + this.m_viewport.m_centerY;
			// 转换为显示坐标
			this.GetShowPos(this.tempPoint, this.targetPoint);
			float halfWidth = this.m_viewport.m_centerX * this.m_viewport.m_scaleX * this.m_origin.m_scaleX;
			float halfHeight = this.m_viewport.m_centerY * this.m_viewport.m_scaleY * this.m_origin.m_scaleY;
			float left = this.tempPoint[0] - halfWidth;
			float top = this.tempPoint[1] - halfHeight;
			// 剔除边界
			float clipLeft = left < 0 ? 0 : left;
			float clipTop = top < 0 ? 0 : top;
			float right = this.tempPoint[0] + halfWidth;
			if(right > target.getWidth())
			{
				right = target.getWidth();
			}
			float bottom = this.tempPoint[1] + halfHeight;
			if(bottom > target.getHeight())
			{
				bottom = target.getHeight();
			}

			if(clipLeft < target.getWidth() && clipTop < target.getHeight() && right > 0 && bottom > 0)
			{
				BitmapShader shader = null;
				canvas.save();
				// Translating to the viewport's top-left anchors the tile pattern to the viewport,
				// so the pattern moves with the view when it is panned or zoomed.
				canvas.translate(left, top);
				temp_paint.reset();
				temp_paint.setAntiAlias(true);
				temp_paint.setFilterBitmap(true);
				shader = new BitmapShader(this.m_bk.m_bmp, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
				temp_paint.setShader(shader);
				// 去掉可能存在超出画布边界区域的部分
				canvas.drawRect(clipLeft - left, clipTop - top, right - left, bottom - top, temp_paint);
				canvas.restore();
			}
		}
		if(this.m_img != null)
		{
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			this.GetShowMatrix(temp_matrix, this.m_img);
			// The picture may reach past the viewport; the clip hides the excess.
			canvas.drawBitmap(this.m_img.m_bmp, temp_matrix, temp_paint);
		}
		if(this.m_frame != null)
		{
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			this.GetShowMatrix(temp_matrix, this.m_frame);
			canvas.drawBitmap(this.m_frame.m_bmp, temp_matrix, temp_paint);
		}
		// Pendants are drawn in list order, so the last entry is on top; the selection code moves
		// the selected one to the end.
		for(int i = 0, count = this.m_pendantArr.size(); i < count; ++i)
		{
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			ShapeEx item = this.m_pendantArr.get(i);
			this.GetShowMatrix(temp_matrix, item);
			canvas.drawBitmap(item.m_bmp, temp_matrix, temp_paint);
		}
		if(this.m_pendantCurSel >= 0 && this.m_pendantCurSel < this.m_pendantArr.size())
		{

			ShapeEx item = this.m_pendantArr.get(this.m_pendantCurSel);
			this.GetShowMatrix(temp_matrix, item);
			temp_src[0] = 0;
			temp_src[1] = 0;
			temp_src[2] = item.m_w;
			temp_src[3] = 0;
			temp_src[4] = item.m_w;
			temp_src[5] = item.m_h;
			temp_src[6] = 0;
			temp_src[7] = item.m_h;

			// The outline follows the pendant's rotation and scale, because its corners go through
			// the same show matrix as its bitmap; it is semi-transparent white and 2 px wide.
			temp_matrix.mapPoints(this.temp_dst, this.temp_src);
			temp_paint.reset();
			temp_paint.setStyle(Paint.Style.STROKE);
			temp_paint.setColor(0xA0FFFFFF);
			temp_paint.setStrokeCap(Paint.Cap.SQUARE);
			temp_paint.setStrokeJoin(Paint.Join.MITER);
			temp_paint.setStrokeWidth(2);
			this.temp_path.reset();
			this.temp_path.moveTo(this.temp_dst[0], this.temp_dst[1]);
			this.temp_path.lineTo(this.temp_dst[2], this.temp_dst[3]);
			this.temp_path.lineTo(this.temp_dst[4], this.temp_dst[5]);
			this.temp_path.lineTo(this.temp_dst[6], this.temp_dst[7]);
			this.temp_path.close();
			canvas.drawPath(this.temp_path, temp_paint);

			if(!this.m_isTouch)
			{
				temp_matrix.reset();
				this.targetPoint[0] = item.m_x + item.m_centerX;
				this.targetPoint[1] = item.m_y + item.m_centerY;
				float[] centerPoint = new float[2];
				this.GetShowPos(centerPoint, this.targetPoint);
				// The matrix has no rotation: it puts the pendant's centre on its screen centre
				// and scales about it, so temp_dst gets the unrotated screen rectangle. Handle
				// offsets are added before rotating, so they stay along the pendant's own axes.
				temp_matrix.postTranslate(centerPoint[0] - item.m_centerX, centerPoint[1] - item.m_centerY);
				temp_matrix.postScale(item.m_scaleX * this.m_origin.m_scaleX, item.m_scaleY * this.m_origin.m_scaleY, centerPoint[0], centerPoint[1]);

				this.temp_src[0] = 0;
				this.temp_src[1] = 0;
				this.temp_src[2] = item.m_w;
				this.temp_src[3] = 0;
				this.temp_src[4] = item.m_w;
				this.temp_src[5] = item.m_h;
				this.temp_src[6] = 0;
				this.temp_src[7] = item.m_h;
				temp_matrix.mapPoints(this.temp_dst, this.temp_src);

				if(this.prevItem != null && this.prevEnabled)
				{
					float[] rotatedPoints = new float[8];
					// Each corner is pushed diagonally outward by half a handle: top-left by
					// (-cx,-cy), top-right (+cx,-cy), bottom-right (+,+) and bottom-left (-,+).
					this.temp_src[0] = this.temp_dst[0] - this.prevItem.m_centerX;
					this.temp_src[1] = this.temp_dst[1] - this.prevItem.m_centerY;
					this.temp_src[2] = this.temp_dst[2] + this.prevItem.m_centerX;
					this.temp_src[3] = this.temp_dst[3] - this.prevItem.m_centerY;
					this.temp_src[4] = this.temp_dst[4] + this.prevItem.m_centerX;
					this.temp_src[5] = this.temp_dst[5] + this.prevItem.m_centerY;
					this.temp_src[6] = this.temp_dst[6] - this.prevItem.m_centerX;
					this.temp_src[7] = this.temp_dst[7] + this.prevItem.m_centerY;
					Matrix rotateMatrix = new Matrix();
					rotateMatrix.postRotate(item.m_degree, centerPoint[0], centerPoint[1]);
					rotateMatrix.mapPoints(rotatedPoints, this.temp_src);
					float[] bounds = new float[8];
					this.temp_src[0] = 0;
					this.temp_src[1] = 0;
					this.temp_src[2] = this.m_viewport.m_w;
					this.temp_src[3] = 0;
					this.temp_src[4] = this.m_viewport.m_w;
					this.temp_src[5] = this.m_viewport.m_h;
					this.temp_src[6] = 0;
					this.temp_src[7] = this.m_viewport.m_h;
					// rotateMatrix is reused here and now maps the viewport's corners; the visible
					// area is the viewport cut to the buffer.
					this.GetShowMatrix(rotateMatrix, this.m_viewport);
					rotateMatrix.mapPoints(bounds, this.temp_src);
					if(bounds[0] < this.m_origin.m_w && bounds[1] < this.m_origin.m_h && bounds[4] > 0 && bounds[5] > 0)
					{
						float left = bounds[0] < 0 ? 0 : bounds[0];
						float top = bounds[1] < 0 ? 0 : bounds[1];
						float right = bounds[4] > this.m_origin.m_w ? this.m_origin.m_w : bounds[4];
						float bottom = bounds[5] > this.m_origin.m_h ? this.m_origin.m_h : bounds[5];
						// The area shrinks by half a handle per side only when it is wider than
						// the handle, so a chosen corner leaves the whole handle visible. Example:
						// visible 0..1000 and a handle 60 wide give 30..970.
						if(right - left > this.prevItem.m_w)
						{
							left += this.prevItem.m_centerX;
							right -= this.prevItem.m_centerX;
						}
						if(bottom - top > this.prevItem.m_h)
						{
							top += this.prevItem.m_centerY;
							bottom -= this.prevItem.m_centerY;
						}
						float centerX = (left + right) / 2.0f;
						float centerY = (top + bottom) / 2.0f;
						// Corners are tried in the order bottom-right, bottom-left, top-left, then
						// top-right; top-right is tried only when nextItem is not shown, because
						// that corner is nextItem's.
						if(rotatedPoints[4] > left && rotatedPoints[4] < right && rotatedPoints[5] > top && rotatedPoints[5] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[4];
							this.targetPoint[1] = rotatedPoints[5];
						}
						else if(rotatedPoints[6] > left && rotatedPoints[6] < right && rotatedPoints[7] > top && rotatedPoints[7] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[6];
							this.targetPoint[1] = rotatedPoints[7];
						}
						else if(rotatedPoints[0] > left && rotatedPoints[0] < right && rotatedPoints[1] > top && rotatedPoints[1] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[0];
							this.targetPoint[1] = rotatedPoints[1];
						}
						else if((this.nextItem == null || !this.nextEnabled) && rotatedPoints[2] > left && rotatedPoints[2] < right && rotatedPoints[3] > top && rotatedPoints[3] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[2];
							this.targetPoint[1] = rotatedPoints[3];
						}
						else
						{
							// 取离可见区域中心最近的角
							float prevDist = MathUtils.distance(centerX - rotatedPoints[0], centerY - rotatedPoints[1]);
							// 999999 keeps the top-right corner out of the nearest-corner choice
							// while nextItem is shown. On ties the order is bottom-right,
							// top-right, bottom-left, top-left.
							float nextDist = this.nextItem != null && this.nextEnabled ? 999999.0f : MathUtils.distance(centerX - rotatedPoints[2], centerY - rotatedPoints[3]);
							float currentDist = MathUtils.distance(centerX - rotatedPoints[4], centerY - rotatedPoints[5]);
							float prevDist2 = MathUtils.distance(centerX - rotatedPoints[6], centerY - rotatedPoints[7]);
							float minDist = Math.min(Math.min(Math.min(prevDist, nextDist), currentDist), prevDist2);
							if(minDist == currentDist)
							{
								this.targetPoint[0] = rotatedPoints[4];
								this.targetPoint[1] = rotatedPoints[5];
							}
							else if(minDist == nextDist)
							{
								this.targetPoint[0] = rotatedPoints[2];
								this.targetPoint[1] = rotatedPoints[3];
							}
							else if(minDist == prevDist2)
							{
								this.targetPoint[0] = rotatedPoints[6];
								this.targetPoint[1] = rotatedPoints[7];
							}
							else
							{
								this.targetPoint[0] = rotatedPoints[0];
								this.targetPoint[1] = rotatedPoints[1];
							}
						}
						// The chosen screen point goes back to logic units, so prevItem shares the
						// pendants' coordinates and isSelectTarget can test it later.
						this.GetLogicPos(this.tempPoint, this.targetPoint);
						this.prevItem.m_x = this.tempPoint[0] - this.prevItem.m_centerX;
						this.prevItem.m_y = this.tempPoint[1] - this.prevItem.m_centerY;
						temp_paint.reset();
						temp_paint.setAntiAlias(true);
						temp_paint.setFilterBitmap(true);
						this.GetShowMatrixNoScale(temp_matrix, this.prevItem);
						canvas.drawBitmap(this.prevItem.m_bmp, temp_matrix, temp_paint);
					}
				}
				if(this.nextItem != null && this.nextEnabled)
				{
					// nextItem always goes at the rotated top-right corner and is never kept
					// inside the visible area. temp_dst is overwritten here.
					this.temp_src[0] = this.temp_dst[0] - this.nextItem.m_centerX;
					this.temp_src[1] = this.temp_dst[1] - this.nextItem.m_centerY;
					this.temp_src[2] = this.temp_dst[2] + this.nextItem.m_centerX;
					this.temp_src[3] = this.temp_dst[3] - this.nextItem.m_centerY;
					this.temp_src[4] = this.temp_dst[4] + this.nextItem.m_centerX;
					this.temp_src[5] = this.temp_dst[5] + this.nextItem.m_centerY;
					this.temp_src[6] = this.temp_dst[6] - this.nextItem.m_centerX;
					this.temp_src[7] = this.temp_dst[7] + this.nextItem.m_centerY;
					temp_matrix.reset();
					temp_matrix.postRotate(item.m_degree, centerPoint[0], centerPoint[1]);
					temp_matrix.mapPoints(this.temp_dst, this.temp_src);
					this.targetPoint[0] = this.temp_dst[2];
					this.targetPoint[1] = this.temp_dst[3];
					this.GetLogicPos(this.tempPoint, this.targetPoint);
					this.nextItem.m_x = this.tempPoint[0] - this.nextItem.m_centerX;
					this.nextItem.m_y = this.tempPoint[1] - this.nextItem.m_centerY;
					temp_paint.reset();
					temp_paint.setAntiAlias(true);
					temp_paint.setFilterBitmap(true);
					this.GetShowMatrixNoScale(temp_matrix, this.nextItem);
					canvas.drawBitmap(this.nextItem.m_bmp, temp_matrix, temp_paint);
				}

			}

		}
	}

	/**
	 * Draws a shape at its bitmap's own pixel size, centred on its screen position and rotated by
	 * m_degree, ignoring both its scale and the view's. Handles therefore keep one size at any
	 * zoom.
	 */
	protected void GetShowMatrixNoScale(Matrix matrix, ShapeEx item)
	{
		float[] target = new float[2];
		target[0] = item.m_x + item.m_centerX;
		target[1] = item.m_y + item.m_centerY;
		float[] result = new float[2];
		this.GetShowPos(result, target);
		matrix.reset();

		// A vertical flip maps y to height - y, so the flipped bitmap still spans 0..m_h before
		// translation. Only one flip axis is applied.
		if(item.m_flip == Shape.Flip.VERTICAL)
		{
			// A vertical flip maps y to height - y, so the flipped bitmap still spans 0..m_h
			// before translation. Only one flip axis is applied.
			matrix.setValues(new float[] {1, 0, 0, 0, -1, item.m_h, 0, 0, 1});
		}
		else if(item.m_flip == Shape.Flip.HORIZONTAL)
		{
			// The horizontal flip maps x to m_w - x, which keeps the bitmap within 0..m_w.
			matrix.setValues(new float[] {-1, 0, item.m_w, 0, 1, 0, 0, 0, 1});
		}

		// The translation comes after the flip, and the rotation turns about the screen centre
		// reached by that translation.
		matrix.postTranslate(result[0] - item.m_centerX, result[1] - item.m_centerY);
		matrix.postRotate(item.m_degree, result[0], result[1]);
	}

	@Override
	protected void onTouchEnd(MotionEvent e)
	{
		// A lifted last finger ends the gesture the same way a one-finger up does.
		this.OddUp(e);
	}

	@Override
	protected void Move(MotionEvent e)
	{
		if(this.m_target != null)
		{
			switch(this.m_operateMode)
			{
				case 1:
				{
					// The view itself (m_origin) moves by the finger's delta in screen pixels,
					// unlike pictures and pendants, whose delta Run_M divides by the view's scale.
					this.Run_M2(e.getX(), e.getY());
					this.UpdateUI();
				}
				break;
				case 4:
				{
					this.Run_M(e.getX(), e.getY());
					this.UpdateUI();
				}
				break;
				case 8:
				{
					if(m_isOddCtrl)
					{
						switch(holdMode)
						{
							case 1:
								// Rotation and zoom are measured between the pendant's screen
								// centre recorded at the press and the finger, so circling the
								// handle turns the pendant and moving toward or away from the
								// centre scales it.
								this.updateRotation(downCenterX, downCenterY, e.getX(), e.getY());
								break;
							case 2:
								this.updateCropPoint(e.getX(), e.getY());
						}
					}
					else
					{
						// A press that missed the handles drags the pendant.
						this.Run_M(e.getX(), e.getY());
					}
					this.UpdateUI();
				}
				break;
			}
		}
	}

	@Override
	protected void MoveScaleRotation(MotionEvent e)
	{
		if(this.m_target != null)
		{
			switch(this.m_operateMode)
			{
				case 1:
				{
					// The view pans with the two fingers' midpoint and zooms with their spread; it
					// does not rotate.
					this.Run_ZM2(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
					this.UpdateUI();
				}
				break;
				case 4:
				case 8:
				{
					// Each two-finger move re-applies a drag to the midpoint, rotation and zoom
					// against the values recorded in Init_MRZ_Data.
					this.onPinchStart(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
					this.UpdateUI();
				}
				break;
			}
		}
	}

	@Override
	protected void OddDown(MotionEvent event)
	{
		this.m_isTouch = true;
		switch(this.m_operateMode)
		{
			case 1:
			{
				// In mode 1 the gesture moves m_origin, the view's own transform.
				this.m_target = this.m_origin;
				this.Init_M_Data(this.m_downX, this.m_downY);
			}
			break;
			case 4:
			{
				// m_img may be null; Move and MoveScaleRotation then do nothing, because they
				// check m_target.
				this.m_target = this.m_img;
				if(this.m_target != null)
				{
					this.Init_M_Data(this.m_downX, this.m_downY);
				}
			}
			break;
			case 8:
			{
				// Handles are tested before m_pendantArr, so a tap on a handle that overlaps an item
				// edits the selected item instead of picking a new one.
				if(m_pendantCurSel >= 0 && prevItem != null && isSelectTarget(prevItem, this.m_downX, this.m_downY))
				{
					this.m_target = this.m_pendantArr.get(m_pendantCurSel);
					m_isOddCtrl = true;
					holdMode = 1;
					// The pendant's centre is taken to screen coordinates and kept in downCenterX
					// and downCenterY, so each later Move measures from the same pivot as the
					// press.
					float[] center = new float[2];
					center[0] = this.m_target.m_x + this.m_target.m_centerX;
					center[1] = this.m_target.m_y + this.m_target.m_centerY;
					float[] result = new float[2];
					this.GetShowPos(result, center);
					this.downCenterX = result[0];
					this.downCenterY = result[1];
					this.beginRotateZoom(result[0], result[1], this.m_downX, this.m_downY);
				}
				else if(m_pendantCurSel >= 0 && nextItem != null && isSelectTarget(nextItem, this.m_downX, this.m_downY))
				{
					this.m_target = this.m_pendantArr.get(m_pendantCurSel);
					m_isOddCtrl = true;
					holdMode = 2;
					// Records where the finger sits relative to the pendant's top-right corner,
					// along with the inverse mapping that updateCropPoint uses.
					this.recordTouchOffset(this.m_downX, this.m_downY);
				}
				else
				{
					int index = this.GetSelectIndex(this.m_pendantArr, this.m_downX, this.m_downY);
					if(index >= 0)
					{
						this.m_target = this.m_pendantArr.get(index);
						// Moving the hit entry to the end of the list draws it on top and makes
						// m_pendantCurSel always the last index. listener must be set, because it is
						// called without a null check.
						this.m_pendantArr.remove(index);
						this.m_pendantArr.add(this.m_target);
						this.m_pendantCurSel = this.m_pendantArr.size() - 1;
						m_isOddCtrl = false;

						this.Init_M_Data(this.m_downX, this.m_downY);
						// The callback fires even when the pendant hit was already selected.
						this.m_cb.SelectPendant(this.m_pendantCurSel);

						this.UpdateUI();
					}
					else
					{
						// A press on empty space clears any selection and leaves no target, so the
						// rest of the gesture moves nothing.
						if(this.m_pendantCurSel >= 0)
						{
							this.m_pendantCurSel = -1;
							this.m_cb.SelectPendant(this.m_pendantCurSel);
							this.UpdateUI();
						}
						m_isOddCtrl = false;
						this.m_target = null;
					}
				}
			}
			break;
			default:
				this.m_target = null;
				break;
		}
	}

	@Override
	protected void OddUp(MotionEvent event)
	{
		this.m_isTouch = false;
		m_isOddCtrl = false;
		// Only a picture drag in mode 4 is clamped; pendants and the view may be left anywhere.
		if(this.m_operateMode == 4)
		{
			// 限制中间图层的位置不超出范围
			if(this.m_img != null && this.m_img == this.m_target)
			{
				float limit;
				if(this.m_viewport.m_w > this.m_viewport.m_h)
				{
					// The limit comes from the viewport's longer side. Example: a 1000x800
					// viewport at scale 1 with 0.25 gives 250.
					limit = this.def_limit_sacle * this.m_viewport.m_w * this.m_viewport.m_scaleX;
				}
				else
				{
					limit = this.def_limit_sacle * this.m_viewport.m_h * this.m_viewport.m_scaleY;
				}
				// minX..maxX and minY..maxY begin as the viewport's shown rectangle, and the
				// picture's centre is kept inside it.
				float halfW = this.m_viewport.m_scaleX * this.m_viewport.m_centerX;
				float halfH = this.m_viewport.m_scaleY * this.m_viewport.m_centerY;
				float minX = this.m_viewport.m_x + this.m_viewport.m_centerX - halfW;
				float minY = this.m_viewport.m_y + this.m_viewport.m_centerY - halfH;
				float maxX = this.m_viewport.m_x + this.m_viewport.m_centerX + halfW;
				float maxY = this.m_viewport.m_y + this.m_viewport.m_centerY + halfH;
				float w = this.m_img.m_centerX * this.m_img.m_scaleX;
				float h = this.m_img.m_centerY * this.m_img.m_scaleY;
				// When m_img's scaled half-size exceeds limit, its centre may travel beyond
				// the canvas edge by the excess. Example: limit 500 and w 800 widen minX and maxX
				// by 300 each.
				if(w > limit)
				{
					minX -= w - limit;
					maxX += w - limit;
				}
				if(h > limit)
				{
					minY -= h - limit;
					maxY += h - limit;
				}
				// Example: viewport x range 0..1000, limit 250 and half-width 400 allow centres in
				// -150..1150; a centre dropped at 1300 is moved back to 1150, with m_x set to 1150
				// - m_centerX.
				float left = this.m_img.m_x + this.m_img.m_centerX;
				float top = this.m_img.m_y + this.m_img.m_centerY;
				if(left < minX)
				{
					this.m_img.m_x = minX - this.m_img.m_centerX;
				}
				else if(left > maxX)
				{
					this.m_img.m_x = maxX - this.m_img.m_centerX;
				}
				if(top < minY)
				{
					this.m_img.m_y = minY - this.m_img.m_centerY;
				}
				else if(top > maxY)
				{
					this.m_img.m_y = maxY - this.m_img.m_centerY;
				}
			}
		}
		this.m_target = null;
		// Redraws the view so that the handles, hidden while m_isTouch was true, come back.
		this.UpdateUI();
	}

	@Override
	protected void onTouchCancel(MotionEvent e)
	{
		// Unlike OddUp, this neither clamps m_img nor marks the cache dirty.
		this.m_isTouch = false;
		m_isOddCtrl = false;
		this.m_target = null;
	}

	protected void updateZoom(float x1, float y1, float x2, float y2)
	{
		// The new scale is the start scale times the ratio of the fingers' current distance to
		// pinchDistance. Example: 200 at the start and 300 now turn a scale of 0.5 into 0.75.
		// Distances of 10 px or less leave the scale unchanged.
		float distance = MathUtils.distance(x1 - x2, y1 - y2);
		if(distance > 10)
		{
			float percent = distance / pinchDistance;
			float sx = this.startScaleX * percent;
			float sy = this.startScaleY * percent;
			this.m_target.SetScaleXY(sx, sy);
		}
	}

	protected void Run_ZM2(float x1, float y1, float x2, float y2)
	{
		float cx = (x1 + x2) / 2.0f;
		float cy = (y1 + y2) / 2.0f;
		this.Run_M2(cx, cy);
		this.updateZoom(x1, y1, x2, y2);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A viewport of zero size (no picture or frame yet) draws nothing.
		if(this.m_drawBuffer != null && this.m_viewport.m_w > 0 && this.m_viewport.m_h > 0)
		{
			if(this.cacheDirty)
			{
				this.DrawToBmp(this.m_drawBuffer, this.m_operateMode);
				this.cacheDirty = false;
			}
			canvas.save();
			canvas.setDrawFilter(this.temp_filter);
			temp_paint.reset();
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			canvas.drawBitmap(this.m_drawBuffer, 0, 0, temp_paint);
			canvas.restore();
		}
	}

	protected void updateAngle(float x1, float y1, float x2, float y2)
	{
		if(y1 - y2 != 0)
		{
			// Direction in degrees of the vector (x1-x2, y1-y2), in the range -90..270. Example:
			// (-10, 10) gives atan(-1) = -45 plus 180 = 135.
			this.startAngle = (float)Math.toDegrees(Math.atan((double)(y1 - y2) / (x1 - x2)));
			if(x1 < x2)
			{
				this.startAngle += 180;
			}
		}
		else if(x1 >= x2)
		{
			this.startAngle = 0;
		}
		else
		{
			this.startAngle = 180;
		}
		// When the x values are equal the result is ±90 whatever the branch above set.
		if(x1 - x2 == 0)
		{
			if(y1 >= y2)
			{
				this.startAngle = 90;
			}
			else
			{
				this.startAngle = -90;
			}
		}
		// The current rotation is kept, so rotateToAngle adds only the change in angle.
		this.startRotation = this.m_target.m_degree;
	}

	protected void updateRotation(float x1, float y1, float x2, float y2)
	{
		// x1,y1 is the fixed pivot and x2,y2 the finger, as beginRotateZoom recorded them.
		this.rotateToAngle(x1, y1, x2, y2);
		this.updateZoom(x1, y1, x2, y2);
	}

	protected void recordScale(float x1, float y1, float x2, float y2)
	{
		// Baseline for updateZoom; each scale is taken from the target at the moment of the call.
		this.pinchDistance = MathUtils.distance(x1 - x2, y1 - y2);
		this.startScaleX = this.m_target.m_scaleX;
		this.startScaleY = this.m_target.m_scaleY;
	}

	protected void Run_M(float x, float y)
	{
		// A screen delta is divided by m_origin's scale to get logic units. Example: base scale 2
		// and a 100 px move shift the item by 50.
		this.m_target.m_x = (x - this.grabOffsetX) / this.m_origin.m_scaleX + this.startX;
		this.m_target.m_y = (y - this.grabOffsetY) / this.m_origin.m_scaleY + this.startY;
	}

	protected void updateCropPoint(float x, float y)
	{
		// The finger plus the grab offset gives where the top-right corner should now be; the
		// inverse matrix takes that point into the pendant's own axes, so rotation does not
		// matter.
		this.localInput[0] = x + this.grabOffsetX;
		this.localInput[1] = y + this.grabOffsetY;
		this.inverseMatrix.mapPoints(this.localPoint, this.localInput);
		// The clamps keep the corner to the right of and above the centre, so neither scale goes
		// negative.
		if(this.localPoint[0] < this.m_target.m_centerX)
		{
			this.localPoint[0] = this.m_target.m_centerX;
		}
		if(this.localPoint[1] > this.m_target.m_centerY)
		{
			this.localPoint[1] = this.m_target.m_centerY;
		}
		// Each axis scales on its own, so this handle can stretch a pendant unevenly. Example:
		// centre at w/2 and the corner moved from w*s/2 to 0.75w*s past the centre give a scale of
		// 1.5s on x.
		this.m_target.SetScaleXY((this.localPoint[0] - this.m_target.m_centerX) * 2 / this.m_target.m_w, (this.m_target.m_centerY - this.localPoint[1]) * 2 / this.m_target.m_h);
	}

	@Override
	protected void onTouchBegin(MotionEvent e)
	{
		// Routes through onTouchEnd to OddUp. This ends any drag, clamps m_img in mode 4
		// and redraws.
		this.onTouchEnd(e);
	}

	protected void Init_ZM_Data(float x1, float y1, float x2, float y2)
	{
		// The midpoint is the drag baseline and the finger distance the zoom baseline.
		this.Init_M_Data((x1 + x2) / 2.0f, (y1 + y2) / 2.0f);
		this.recordScale(x1, y1, x2, y2);
	}

	protected void beginRotateZoom(float x1, float y1, float x2, float y2)
	{
		// The angle and the distance are both taken from the pivot (x1,y1) to the finger (x2,y2).
		this.updateAngle(x1, y1, x2, y2);
		this.recordScale(x1, y1, x2, y2);
	}

	protected void Run_M2(float x, float y)
	{
		// Unlike Run_M, the finger delta is applied without dividing by the view's scale; mode 1
		// uses this on m_origin.
		this.m_target.m_x = x - this.grabOffsetX + this.startX;
		this.m_target.m_y = y - this.grabOffsetY + this.startY;
	}

	protected void recordTouchOffset(float x, float y)
	{
		Matrix matrix = new Matrix();
		float[] point = new float[2];
		point[0] = this.m_target.m_x + this.m_target.m_centerX;
		point[1] = this.m_target.m_y + this.m_target.m_centerY;
		float[] result = new float[2];
		this.GetShowPos(result, point);
		// Builds the pendant's screen transform: centre on its screen position, scale by its own
		// and the view's scale, then rotate about that centre.
		matrix.postTranslate(result[0] - this.m_target.m_centerX, result[1] - this.m_target.m_centerY);
		matrix.postScale(this.m_target.m_scaleX * this.m_origin.m_scaleX, this.m_target.m_scaleY * this.m_origin.m_scaleY, result[0], result[1]);
		matrix.postRotate(this.m_target.m_degree, result[0], result[1]);
		this.localInput[0] = this.m_target.m_w;
		this.localInput[1] = 0;
		matrix.mapPoints(this.localPoint, this.localInput);
		// Grab offset = top-right corner on screen minus the finger, so the corner follows the
		// finger exactly even when the press hit the handle off its middle.
		this.grabOffsetX = this.localPoint[0] - x;
		this.grabOffsetY = this.localPoint[1] - y;
		if(this.inverseMatrix == null)
		{
			this.inverseMatrix = new Matrix();
		}
		this.inverseMatrix.reset();
		matrix.invert(this.inverseMatrix);
		// The post-scale by the start scale about the centre makes an unmoved finger give back the
		// start scale in updateCropPoint.
		this.inverseMatrix.postScale(this.m_target.m_scaleX, this.m_target.m_scaleY, this.m_target.m_centerX, this.m_target.m_centerY);
		this.startScaleX = this.m_target.m_scaleX;
		this.startScaleY = this.m_target.m_scaleY;
	}

	protected void rotateToAngle(float x1, float y1, float x2, float y2)
	{
		float toAngle = 0;
		if(y1 - y2 != 0)
		{
			toAngle = (float)Math.toDegrees(Math.atan((double)(y1 - y2) / (x1 - x2)));
			if(x1 < x2)
			{
				toAngle += 180;
			}
		}
		else if(x1 >= x2)
		{
			toAngle = 0;
		}
		else
		{
			toAngle = 180;
		}
		if(x1 - x2 == 0)
		{
			if(y1 >= y2)
			{
				toAngle = 90;
			}
			else
			{
				toAngle = -90;
			}
		}
		// The target turns by the change in angle since the baseline. Example: startAngle 0,
		// startRotation 30 and a current angle of 90 give 120. Crossing between -90 and 270 jumps
		// 360 degrees, which is the same turn on screen.
		this.m_target.m_degree = this.startRotation + toAngle - this.startAngle;
	}

	protected void onPinchStart(float x1, float y1, float x2, float y2)
	{
		// Uses the baselines from Init_MRZ_Data: the midpoint drags through Run_M, and the angle
		// and spread turn and scale the target.
		this.Run_M((x1 + x2) / 2.0f, (y1 + y2) / 2.0f);
		this.rotateToAngle(x1, y1, x2, y2);
		this.updateZoom(x1, y1, x2, y2);
	}

	protected boolean isSelectTarget(ShapeEx shape, float nx, float ny)
	{
		float[] m = new float[9];
		Matrix matrix = new Matrix();
		// The hit test gets the same unscaled matrix values that GetShowMatrixNoScale draws the
		// shape with, so a press matches what is on screen.
		this.GetShowMatrixNoScale(matrix, shape);
		matrix.getValues(m);
		return ProcessorV2.IsSelectTarget(m, shape.m_w, shape.m_h, nx, ny);
	}

	@Override
	protected void EvenDown(MotionEvent e)
	{
		this.m_isTouch = true;
		// A second finger ends any handle edit; two-finger gestures never use holdMode.
		m_isOddCtrl = false;
		switch(this.m_operateMode)
		{
			case 1:
			{
				this.m_target = this.m_origin;
				this.Init_ZM_Data(this.m_downX1, this.m_downY1, this.m_downX2, this.m_downY2);
			}
			break;
			case 4:
			{
				this.m_target = this.m_img;
				if(this.m_target != null)
				{
					this.Init_MRZ_Data(this.m_downX1, this.m_downY1, this.m_downX2, this.m_downY2);
				}
			}
			break;
			case 8:
			{
				// A pendant is picked at the two fingers' midpoint. Example: fingers at (100,200)
				// and (300,400) test (200,300).
				float sx = (this.m_downX1 + this.m_downX2) / 2.0f;
				float sy = (this.m_downY1 + this.m_downY2) / 2.0f;
				int index = this.GetSelectIndex(this.m_pendantArr, sx, sy);
				if(index >= 0)
				{
					this.m_target = this.m_pendantArr.get(index);
					this.m_pendantArr.remove(index);
					this.m_pendantArr.add(this.m_target);
					this.m_pendantCurSel = this.m_pendantArr.size() - 1;

					this.Init_MRZ_Data(this.m_downX1, this.m_downY1, this.m_downX2, this.m_downY2);
					this.m_cb.SelectPendant(this.m_pendantCurSel);

					this.UpdateUI();
				}
				else
				{
					// 没有找到目标
					if(this.m_pendantCurSel >= 0)
					{
						// 如果当前有选中装扮
						if(this.m_pendantCurSel >= 0)
						{
							this.m_pendantCurSel = -1;
							this.m_cb.SelectPendant(this.m_pendantCurSel);
							this.UpdateUI();
						}
						this.m_target = null;
					}
				}
			}
			break;
			default:
				this.m_target = null;
				break;
		}
	}

	protected void Init_MRZ_Data(float x0, float y0, float x1, float y1)
	{
		// m_target must already be set: Init_M_Data reads its position and updateAngle reads its
		// rotation.
		this.Init_M_Data((x0 + x1) / 2.0f, (y0 + y1) / 2.0f);
		this.updateAngle(x0, y0, x1, y1);
		this.recordScale(x0, y0, x1, y1);
	}

	protected void Init_M_Data(float x, float y)
	{
		// The finger position kept here is subtracted by Run_M and Run_M2 on each move; m_target
		// must not be null.
		this.grabOffsetX = x;
		this.grabOffsetY = y;
		// Run_M2 and Run_M add the finger's movement since this point to these start
		// translations.
		this.startX = this.m_target.m_x;
		this.startY = this.m_target.m_y;
	}

	/**
	 * 设置cacheDirty为true，并添加到重绘队列
	 */
	public void UpdateUI()
	{
		this.cacheDirty = true;
		this.invalidate();
	}

	/** Selects the pendant at index (-1 none), as a tap on it does: it is drawn on top. */
	public void SetSelPendant(int index)
	{
		if(index >= 0 && index < m_pendantArr.size())
		{
			if(index != m_pendantCurSel)
			{
				// The pendant being moved takes the last index, which may equal the old
				// selection's; resetting to -1 first makes the check below still see a change and
				// call the callback.
				m_pendantCurSel = -1;
			}
			// Example: [A,B,C] with C selected and index 0 gives [B,C,A] and selects 2. Choosing
			// the pendant already selected keeps it last and fires no callback.
			m_pendantArr.add(m_pendantArr.remove(index));
			index = m_pendantArr.size() - 1;
		}
		else
		{
			index = -1;
		}
		if(index != m_pendantCurSel)
		{
			m_pendantCurSel = index;
			m_cb.SelectPendant(m_pendantCurSel);
		}
	}

	/** Deletes the selected pendant. */
	public void DelPendant()
	{
		if(m_pendantCurSel >= 0 && m_pendantCurSel < m_pendantArr.size())
		{
			// Only the selected entry is removed; later entries shift down one index.
			m_pendantArr.remove(m_pendantCurSel);
			m_pendantCurSel = -1;
			m_cb.SelectPendant(m_pendantCurSel);
		}
	}

	/**
	 * Lays the pendants out over the viewport in the next (or the previous) arrangement: 1 to n
	 * columns, each pendant fitted upright in its cell.
	 */
	public void DoLayout(boolean next)
	{
		int n = m_pendantArr.size();
		if(n <= 0)
		{
			return;
		}
		m_layoutIndex += next ? 1 : -1;
		// m_layoutIndex steps one way or the other, and the double modulo keeps the result in 1..n
		// even when it is negative. Example: n 5 and m_layoutIndex -1 give ((-1 % 5) + 5) % 5 = 4,
		// so 5 columns and 1 row.
		int cols = 1 + ((m_layoutIndex % n) + n) % n;
		int rows = (n + cols - 1) / cols;
		// The grid fills the viewport's shown size, centred on its centre; the last row may be
		// partly empty.
		float cellW = m_viewport.m_w * m_viewport.m_scaleX / cols;
		float cellH = m_viewport.m_h * m_viewport.m_scaleY / rows;
		float left = m_viewport.m_x + m_viewport.m_centerX - cellW * cols / 2f;
		float top = m_viewport.m_y + m_viewport.m_centerY - cellH * rows / 2f;
		for(int i = 0; i < n; i++)
		{
			ShapeEx item = m_pendantArr.get(i);
			// Each pendant fits 90% of its cell upright, whatever its size or rotation before.
			float scale = Math.min(cellW / item.m_w, cellH / item.m_h) * 0.9f;
			item.m_scaleX = scale;
			item.m_scaleY = scale;
			item.m_degree = 0;
			// i % cols gives the column and i / cols the row. Example: cellW 200, cols 2 and i 3
			// give column 1, a centre at left + 300.
			item.m_x = left + cellW * (i % cols + 0.5f) - item.m_centerX;
			item.m_y = top + cellH * (i / cols + 0.5f) - item.m_centerY;
		}
	}
}
