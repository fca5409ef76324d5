/*
 * Shows one photo fitted into the frame and, in eyebrow mode, lets the user drag marker bitmaps
 * that stand for six eyebrow key points. The points live in EYEBROW_POSITION as x,y pairs relative
 * to the image, where 0..1 spans its width and height. InitEyebrowUIPos turns them into marker
 * positions on screen through GetEyebrowShowPos, and ResetEyebrowData turns them back through
 * GetFaceLogicPos when a single-finger touch ends. The touch handlers set m_target either to the
 * whole canvas (m_origin) or to one marker. While a marker is dragged, DrawToBmp also fills a
 * magnifier bitmap and hands it to the callback, which must implement AD26View.ControlCallback
 * because it is cast to that type. SetImg must run before InitEyebrowData, and
 * def_fix_eyebrow_son_res must be set before it, or no markers are built.
 */
package cn.garmevio.ad26;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;

import cn.garmevio.display.CoreView2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

public class AD26View extends CoreView2
{
	public static final int MODE_NORMAL = 1;
	public static final int MODE_EYEBROW = 2;
	protected int m_mode = MODE_NORMAL;
	/**
	 * Magnifier half-size: a sixth of the screen width, so the magnifier square is a third of the
	 * screen width on each side.
	 */
	protected int m_sonWinRadius = ShareData.m_screenWidth / 6;
	/**
	 * Created on first use in DrawSonWin at the radius current then, and recycled in ReleaseMem.
	 */
	protected Bitmap m_sonWinBmp;
	protected Canvas temp_canvas2;
	protected Matrix temp_matrix2 = new Matrix();
	protected int m_sonWinX;
	protected int m_sonWinY;
	/**
	 * Marker i takes its position from entries 2i and 2i+1 of EYEBROW_POSITION.
	 */
	public int[] def_fix_eyebrow_son_res;
	/**
	 * Twelve floats: six x,y pairs relative to the image, indices 0-5 for one eyebrow and 6-11 for
	 * the other.
	 */
	public float[] EYEBROW_POSITION;
	protected ArrayList<ShapeEx> m_eyebrowPos;
	/**
	 * When true, markers are drawn even outside MODE_EYEBROW; InitEyebrowData resets it to false.
	 */
	protected boolean m_isShoweyebrowPos;

	public AD26View(Context context, int frW, int frH)
	{
		super(context, frW, frH);
		m_origin.MAX_SCALE = 5.f;
		m_origin.MIN_SCALE = 0.3f;
	}

	public interface ControlCallback extends CoreView2.ControlCallback
	{
		void DrawComplete();
		void OnTouchEyebrowPos(boolean isOperateing);
		void UpdateSonWin(Bitmap bmp, int x, int y);
	}

	public void InitEyebrowData()
	{
		m_mode = MODE_NORMAL;
		// Positions are built only once, because a non-null EYEBROW_POSITION is kept on later
		// calls.
		if(m_img != null && EYEBROW_POSITION == null && m_img.m_bmp != null)
		{
			if(FaceDataV2.CHECK_FACE_SUCCESS == false)
			{
				// Without a detected face, fixed fractions are used, mirrored about x = 0.5
				// (0.375/0.625, 0.25/0.75, 0.125/0.875). For example, point 0 sits at 37.5% of the
				// image width and 33% of its height.
				EYEBROW_POSITION = new float[12];
				EYEBROW_POSITION[0] = 0.375f;
				EYEBROW_POSITION[1] = 0.33f;

				EYEBROW_POSITION[2] = 0.25f;
				EYEBROW_POSITION[3] = 0.30f;

				EYEBROW_POSITION[4] = 0.125f;
				EYEBROW_POSITION[5] = 0.33f;

				EYEBROW_POSITION[6] = 0.625f;
				EYEBROW_POSITION[7] = 0.33f;

				EYEBROW_POSITION[8] = 0.75f;
				EYEBROW_POSITION[9] = 0.30f;

				EYEBROW_POSITION[10] = 0.875f;
				EYEBROW_POSITION[11] = 0.33f;
			}
			else
			{
				EYEBROW_POSITION = new float[12];
				float[] temp = PocoMakeUp.GetEyebrowPos(FaceDataV2.RAW_ALL_POS, false);
				EYEBROW_POSITION[0] = temp[0];
				EYEBROW_POSITION[1] = temp[1];

				EYEBROW_POSITION[2] = temp[2];
				EYEBROW_POSITION[3] = temp[3];

				EYEBROW_POSITION[4] = temp[4];
				EYEBROW_POSITION[5] = temp[5];


				// The second call's three points are written into slots 6-11 in reverse of the
				// order returned.
				temp = PocoMakeUp.GetEyebrowPos(FaceDataV2.RAW_ALL_POS, true);

				EYEBROW_POSITION[6] = temp[4];
				EYEBROW_POSITION[7] = temp[5];

				EYEBROW_POSITION[8] = temp[2];
				EYEBROW_POSITION[9] = temp[3];

				EYEBROW_POSITION[10] = temp[0];
				EYEBROW_POSITION[11] = temp[1];
			}

			// Each marker's center is set to its bitmap's middle, so subtracting it from a point
			// places the marker's middle on that point.
			if(m_eyebrowPos == null && def_fix_eyebrow_son_res != null)
			{
				m_eyebrowPos = new ArrayList<ShapeEx>();
				int len = def_fix_eyebrow_son_res.length;
				ShapeEx item;
				for(int i = 0; i < len; i++)
				{
					item = new ShapeEx();
					item.m_bmp = BitmapFactory.decodeResource(getResources(), def_fix_eyebrow_son_res[i]);
					item.m_w = item.m_bmp.getWidth();
					item.m_h = item.m_bmp.getHeight();
					item.m_centerX = item.m_w / 2.0f;
					item.m_centerY = item.m_h / 2.0f;

					m_eyebrowPos.add(item);
				}
			}

			InitEyebrowUIPos();
		}
		m_sonWinRadius = ShareData.m_screenWidth / 6;
		m_isShoweyebrowPos = false;
	}

	/**
	 * For each marker, converts its stored pair to view coordinates and shifts by the marker's
	 * center. It does nothing until both the markers and the positions exist.
	 */
	public void InitEyebrowUIPos()
	{
		if(m_eyebrowPos == null || EYEBROW_POSITION == null)
		{
			return;
		}
		float[] temp1 = new float[2];
		float[] temp2 = new float[2];
		ShapeEx item;
		int i_2;
		int len = m_eyebrowPos.size();
		for(int i = 0; i < len; i++)
		{
			i_2 = i * 2;
			item = m_eyebrowPos.get(i);
			temp1[0] = EYEBROW_POSITION[i_2];
			temp1[1] = EYEBROW_POSITION[i_2 + 1];
			GetEyebrowShowPos(temp2, temp1);
			item.m_x = temp2[0] - item.m_centerX;
			item.m_y = temp2[1] - item.m_centerY;
		}
	}

	@Override
	public void SetImg(Object res, Bitmap bmp)
	{
		// A null bmp makes the callback build the display bitmap at the frame size.
		m_img = new ShapeEx();
		if(bmp != null)
		{
			m_img.m_bmp = bmp;
		}
		else
		{
			m_img.m_bmp = m_cb.MakeShowImg(res, m_origin.m_w, m_origin.m_h);
		}
		m_img.m_w = m_img.m_bmp.getWidth();
		m_img.m_h = m_img.m_bmp.getHeight();
		//初始化中心点
		m_img.m_centerX = m_img.m_w / 2.0f;
		m_img.m_centerY = m_img.m_h / 2.0f;

		m_img.m_x = m_origin.m_centerX - m_img.m_centerX;

		//初始化缩放比例
		float scale_x = (float)m_origin.m_w / m_img.m_w;
		float scale_y = (float)m_origin.m_h / m_img.m_h;
		// Picks the smaller ratio so the whole image fits. For a 720x960 frame and a 1440x1080
		// image, the ratios are 0.5 and 0.889, so 0.5 is used.
		m_img.m_scaleX = scale_x > scale_y ? scale_y : scale_x;
		m_img.m_scaleY = m_img.m_scaleX;

		// Scaling is about the center, so the top edge is m_y + centerY - centerY*scale, and with
		// this m_y that equals 0: the image is top-aligned.
		m_img.m_y = m_img.m_h * m_img.m_scaleY / 2.0f - m_img.m_centerY;
		m_img.m_ex = res;

		//保存默认缩放值
		m_img.DEF_SCALE = m_img.m_scaleX;

		//初始化最大放大和最小缩小比例
		scale_x = 1.0f * 2 * m_origin.m_w / m_img.m_w;
		scale_y = 1.0f * 2 * m_origin.m_h / m_img.m_h;
		m_img.MAX_SCALE = scale_x > scale_y ? scale_y : scale_x;

		scale_x = 0.3f * m_origin.m_w / m_img.m_w;
		scale_y = 0.3f * m_origin.m_h / m_img.m_h;
		m_img.MIN_SCALE = scale_x > scale_y ? scale_y : scale_x;
		UpdateViewport();
	}

	@Override
	public void UpdateViewport()
	{
		super.UpdateViewport();
		//初始化viewport
		if(m_img != null)
		{
			// The viewport takes the image's size and top, is centered horizontally on its
			// unscaled width, and uses the same fit scale as the image.
			m_viewport.m_w = m_img.m_w;
			m_viewport.m_h = m_img.m_h;
			m_viewport.m_centerX = m_img.m_centerX;
			m_viewport.m_centerY = m_img.m_centerY;
			m_viewport.m_x = (m_origin.m_w - m_viewport.m_w) / 2.0f;
			m_viewport.m_y = m_img.m_y;
			float tempScaleX = (float)m_origin.m_w / m_viewport.m_w;
			float tempScaleY = (float)m_origin.m_h / m_viewport.m_h;
			m_viewport.m_scaleX = tempScaleX > tempScaleY ? tempScaleY : tempScaleX;
			m_viewport.m_scaleY = m_viewport.m_scaleX;
		}
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Tells the callback after every draw.
		if(m_cb != null)
		{
			((ControlCallback)m_cb).DrawComplete();
		}
	}

	protected void DrawToBmp(Bitmap bmp, int fromMask)
	{
		Canvas canvas = new Canvas(bmp);
		canvas.setDrawFilter(temp_filter);
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
//底片
		GetShowMatrix(temp_matrix, m_viewport);
		temp_src[0] = 0;
		temp_src[1] = 0;
		temp_src[2] = m_viewport.m_w;
		temp_src[3] = 0;
		temp_src[4] = m_viewport.m_w;
		temp_src[5] = m_viewport.m_h;
		temp_src[6] = 0;
		temp_src[7] = m_viewport.m_h;
		// Maps the viewport corners to the frame; temp_dst[0..1] is the top-left corner and
		// temp_dst[4..5] the bottom-right.
		temp_matrix.mapPoints(temp_dst, temp_src);
//画图片
		{
			temp_paint.reset();
			temp_paint.setStyle(Paint.Style.FILL);
			temp_paint.setAntiAlias(true);
			temp_paint.setFilterBitmap(true);
			temp_paint.setColor(0xFFFFFFFF);
			temp_paint.setXfermode(temp_xfermode);


			// Left and top are clamped at 0, and fractional values move inward by half a pixel;
			// right and bottom are capped at the frame size, so the image is drawn only inside
			// this clip.
			if(temp_dst[0] < 0)
			{temp_dst[0] = 0;}
			else
			{temp_dst[0] = (int)temp_dst[0] == temp_dst[0] ? temp_dst[0] : temp_dst[0] + 0.5f;}

			if(temp_dst[1] < 0)
			{temp_dst[1] = 0;}
			else
			{temp_dst[1] = (int)temp_dst[1] == temp_dst[1] ? temp_dst[1] : temp_dst[1] + 0.5f;}
			if(temp_dst[4] > m_origin.m_w)
			{temp_dst[4] = m_origin.m_w;}
			if(temp_dst[5] > m_origin.m_h)
			{temp_dst[5] = m_origin.m_h;}
			canvas.clipRect(temp_dst[0], temp_dst[1], temp_dst[4], temp_dst[5]);
			if(m_img != null)
			{
				temp_paint.reset();
				temp_paint.setAntiAlias(true);
				temp_paint.setFilterBitmap(true);
				GetShowMatrix(temp_matrix, m_img);
				canvas.drawBitmap(m_img.m_bmp, temp_matrix, temp_paint);
			}
		}
		// Markers are drawn without scaling, so their size on screen does not change with zoom.
		if((m_mode == MODE_EYEBROW || m_isShoweyebrowPos) && m_eyebrowPos != null)
		{
			ShapeEx temp;
			int len = m_eyebrowPos.size();
			for(int i = 0; i < len; i++)
			{
				temp_paint.reset();
				temp_paint.setAntiAlias(true);
				temp_paint.setFilterBitmap(true);
				temp = m_eyebrowPos.get(i);
				GetShowMatrixNoScale(temp_matrix, temp);
				canvas.drawBitmap(temp.m_bmp, temp_matrix, temp_paint);
			}
			// The magnifier is refreshed only while a marker, not the canvas, is being touched in
			// eyebrow mode.
			if(m_mode == MODE_EYEBROW && m_isTouch && m_target != null && m_target != m_origin)
			{
				DrawSonWin(m_target);
				((ControlCallback)m_cb).UpdateSonWin(m_sonWinBmp, m_sonWinX, m_sonWinY);
			}
		}
	}

	protected void DrawSonWin(ShapeEx item)
	{
		// The magnifier copies pixels from m_drawBuffer, so it is skipped when that buffer is
		// missing or recycled.
		if(m_drawBuffer == null || m_drawBuffer.isRecycled())
		{
			return;
		}

		// The bitmap size is fixed when it is created; a new m_sonWinRadius takes effect only
		// after ReleaseMem clears it.
		if(m_sonWinBmp == null)
		{
			m_sonWinBmp = Bitmap.createBitmap(m_sonWinRadius * 2, m_sonWinRadius * 2, Bitmap.Config.ARGB_8888);
			temp_canvas2 = new Canvas(m_sonWinBmp);
			temp_canvas2.setDrawFilter(temp_filter);
		}
		float[] srcPos = {item.m_x + item.m_centerX, item.m_y + item.m_centerY};
		float[] dstPos = new float[2];
		GetShowPos(dstPos, srcPos);
//画背景
		temp_canvas2.drawColor(0xffffffff);
		temp_matrix2.reset();
		// Shifts the buffer so the marker center lands in the square's middle. With radius 120 and
		// the marker at (300,500), the offset is (-180,-380).
		temp_matrix2.postTranslate(m_sonWinRadius - dstPos[0], m_sonWinRadius - dstPos[1]);
		temp_paint.reset();
		temp_paint.setAntiAlias(true);
		temp_paint.setFilterBitmap(true);
		temp_canvas2.drawBitmap(m_drawBuffer, temp_matrix2, temp_paint);

//画外框
		temp_paint.reset();
		temp_paint.setStyle(Paint.Style.FILL);
		temp_paint.setColor(0x80ffffff);

		temp_path.reset();
		// Even-odd filling of the outer rectangle and an inset rectangle paints only a
		// half-transparent white border.
		temp_path.setFillType(Path.FillType.EVEN_ODD);
		temp_path.addRect(0, 0, m_sonWinRadius * 2, m_sonWinRadius * 2, Path.Direction.CW);
		temp_path.addRect(ShareData.PxToDpi(8), ShareData.PxToDpi(8), m_sonWinRadius * 2 - ShareData.PxToDpi(8), m_sonWinRadius * 2 - ShareData.PxToDpi(8), Path.Direction.CW);
		temp_canvas2.drawPath(temp_path, temp_paint);
	}

	public void SetMode(int mode)
	{
		switch(mode)
		{
			// Value 2 equals MODE_EYEBROW. Entering it clears any pendant selection, reports -1 to
			// the callback and moves the markers to their stored points.
			case 2:
				m_mode = MODE_EYEBROW;
				if(m_pendantCurSel >= 0)
				{
					m_pendantCurSel = -1;
					m_cb.SelectPendant(m_pendantCurSel);
				}
				InitEyebrowUIPos();
				break;
			default:
				m_mode = MODE_NORMAL;
				break;
		}
		UpdateUI();
	}

	@Override
	public void ReleaseMem()
	{
		// Cleared so the next DrawSonWin rebuilds the bitmap at the current radius.
		if(m_sonWinBmp != null)
		{
			m_sonWinBmp.recycle();
			m_sonWinBmp = null;
		}
		super.ReleaseMem();
	}


	@Override
	protected void OddDown(MotionEvent ev)
	{
		m_isTouch = true;
		if(m_mode == MODE_EYEBROW)
		{
			// Picks the nearest marker within the touch threshold; otherwise the touch pans the
			// canvas.
			int pos = IsClickEyebrowPos(m_eyebrowPos, m_downX, m_downY);
			if(pos >= 0)
			{
				m_target = m_eyebrowPos.get(pos);
				if(m_cb != null)
				{
					((ControlCallback)m_cb).OnTouchEyebrowPos(true);
				}
				RefreshSonWinPos(m_downX, m_downY);
				UpdateUI();
			}
			else
			{
				if(m_pendantCurSel >= 0)
				{
					m_pendantCurSel = -1;
					m_cb.SelectPendant(m_pendantCurSel);
					UpdateUI();
				}
				m_isOddCtrl = false;
				m_target = m_origin;
			}
			Init_M_Data(m_downX, m_downY);
		}
		else
		{
			if(m_pendantCurSel >= 0)
			{
				m_pendantCurSel = -1;
				m_cb.SelectPendant(m_pendantCurSel);
				UpdateUI();
			}
			m_isOddCtrl = false;
			m_target = m_origin;
			Init_M_Data(m_downX, m_downY);
		}
	}

	@Override
	protected void EvenDown(MotionEvent ev)
	{
		m_isTouch = true;
		m_isOddCtrl = false;
		// A two-finger touch always moves the canvas, even in eyebrow mode.
		m_target = m_origin;
		Init_ZM_Data(m_downX1, m_downY1, m_downX2, m_downY2);
	}

	@Override
	protected void Move(MotionEvent ev)
	{
		if(m_target != null)
		{
			// The canvas moves through Run_M2 and a marker through Run_M.
			if(m_target == m_origin)
			{Run_M2(ev.getX(), ev.getY());}
			else
			{Run_M(ev.getX(), ev.getY());}
			if(m_target != m_origin && !m_isOddCtrl)
			{
				RefreshSonWinPos(ev.getX(), ev.getY());
			}
			if(m_mode == MODE_EYEBROW && m_target != m_origin && m_img != null)
			{
				//计算边界
				float[] srcBounds = new float[5];
				// Keeps the marker's center inside the scaled image. The image's left edge is m_x
				// + centerX - centerX*scaleX, minus the marker's centerX because m_x is its
				// corner. For example, with image m_x 0, centerX 500, scale 0.5 and marker centerX
				// 20, m_x stays in [230, 730].
				srcBounds[0] = m_img.m_x + m_img.m_centerX - m_img.m_centerX * m_img.m_scaleX - m_target.m_centerX;
				srcBounds[1] = m_img.m_y + m_img.m_centerY - m_img.m_centerY * m_img.m_scaleY - m_target.m_centerY;
				srcBounds[2] = m_img.m_x + m_img.m_centerX + m_img.m_centerX * m_img.m_scaleX - m_target.m_centerX;
				srcBounds[3] = m_img.m_y + m_img.m_centerY + m_img.m_centerY * m_img.m_scaleY - m_target.m_centerY;

				if(m_target.m_x < srcBounds[0])
				{m_target.m_x = srcBounds[0];}
				else if(m_target.m_x > srcBounds[2])
				{m_target.m_x = srcBounds[2];}
				if(m_target.m_y < srcBounds[1])
				{m_target.m_y = srcBounds[1];}
				else if(m_target.m_y > srcBounds[3])
				{m_target.m_y = srcBounds[3];}
			}
			UpdateUI();
		}
	}

	@Override
	protected void MoveScaleRotation(MotionEvent ev)
	{
		if(m_target != null)
		{
			Run_ZM2(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
			UpdateUI();
		}
	}

	@Override
	protected void OddUp(MotionEvent ev)
	{
		m_isTouch = false;
		m_isOddCtrl = false;
		//处理照片错位问题
		if(m_origin == m_target)
		{
			float limitSpace;
			if(m_origin.m_w > m_origin.m_h)
			{limitSpace = def_limit_sacle * m_origin.m_w;}
			else
			{limitSpace = def_limit_sacle * m_origin.m_h;}
			float newStartX = limitSpace - m_origin.m_scaleX * m_viewport.m_centerX * m_viewport.m_scaleX;
			float newStartY = limitSpace - m_origin.m_scaleY * m_viewport.m_centerY * m_viewport.m_scaleY;
			float newEndX = m_origin.m_w - limitSpace + m_origin.m_scaleX * m_viewport.m_centerX * m_viewport.m_scaleX;
			float newEndY = m_origin.m_h - limitSpace + m_origin.m_scaleY * m_viewport.m_centerY * m_viewport.m_scaleY;
			float[] src = new float[2];
			src[0] = m_viewport.m_x + m_viewport.m_centerX;
			src[1] = m_viewport.m_y + m_viewport.m_centerY;
			float[] dst = new float[2];
			GetShowPos(dst, src);
			{
				boolean isRestore = false;
				if(dst[0] < newStartX)
				{
					isRestore = true;
					dst[0] = newStartX;
				}
				else if(dst[0] > newEndX)
				{
					isRestore = true;
					dst[0] = newEndX;
				}
				if(isRestore)
				{m_origin.m_x = dst[0] - (m_viewport.m_x + m_viewport.m_centerX - m_origin.m_centerX) * m_origin.m_scaleX - m_origin.m_centerX;}
			}
			{
				boolean isRestore = false;
				if(dst[1] < newStartY)
				{
					isRestore = true;
					dst[1] = newStartY;
				}
				else if(dst[1] > newEndY)
				{
					isRestore = true;
					dst[1] = newEndY;
				}
				if(isRestore)
				{m_origin.m_y = dst[1] - (m_viewport.m_y + m_viewport.m_centerY - m_origin.m_centerY) * m_origin.m_scaleY - m_origin.m_centerY;}
			}
		}
		if(m_mode == MODE_EYEBROW)
		{
			// Writes the marker positions back to image-relative values on every single-finger
			// release in eyebrow mode.
			ResetEyebrowData();
			if(m_target != m_origin)
			{
				if(m_cb != null)
				{
					((ControlCallback)m_cb).OnTouchEyebrowPos(false);
				}
			}
		}
		// Sending a null bitmap lets the callback hide the magnifier.
		m_sonWinX = 0;
		m_sonWinY = 0;
		((AD26View.ControlCallback)m_cb).UpdateSonWin(null, m_sonWinX, m_sonWinY);
		// Cleared so Move and MoveScaleRotation ignore events until the next down.
		m_target = null;
		UpdateUI();
	}

	public Bitmap GetOutputBmp(int longSide)
	{
		// The callback renders with longSide for both limits. An immutable result is copied to a
		// mutable ARGB_8888 bitmap and the original is recycled, so the caller gets a bitmap it
		// can draw on.
		Bitmap out = m_cb.MakeOutputImg(m_img.m_ex, longSide, longSide);
		if(!out.isMutable())
		{
			Bitmap temp = out.copy(Bitmap.Config.ARGB_8888, true);
			out.recycle();
			out = temp;
		}
		return out;
	}

	protected void RefreshSonWinPos(float x, float y)
	{
		// Both x and y are compared with half the frame width. A touch at top-left puts the
		// magnifier in the top-right corner, a touch right of that line puts it at top-left, and
		// any other touch keeps its last place. With a 720-wide frame and radius 120, a touch at
		// (100,200) gives x = 480.
		if(x < m_origin.m_w / 2 && y < m_origin.m_w / 2)
		{
			m_sonWinX = m_origin.m_w - m_sonWinRadius * 2;
			m_sonWinY = 0;
		}
		else if(x > m_origin.m_w / 2 && y < m_origin.m_w / 2)
		{
			m_sonWinX = 0;
			m_sonWinY = 0;
		}
	}

	public void ResetEyebrowData()
	{
		// Reverses InitEyebrowUIPos. It expects EYEBROW_POSITION to exist and to hold a pair for
		// each marker.
		if(m_eyebrowPos != null)
		{
			float[] temp1 = new float[2];
			float[] temp2 = new float[2];
			ShapeEx item;
			int i_2;
			int len = m_eyebrowPos.size();
			for(int i = 0; i < len; i++)
			{
				i_2 = i * 2;
				item = m_eyebrowPos.get(i);
				temp1[0] = item.m_x + item.m_centerX;
				temp1[1] = item.m_y + item.m_centerY;
				GetFaceLogicPos(temp2, temp1);

				EYEBROW_POSITION[i_2] = temp2[0];
				EYEBROW_POSITION[i_2 + 1] = temp2[1];
			}
		}
	}

	protected boolean GetEyebrowShowPos(float[] dst, float[] src)
	{
		boolean out = true;
		if(m_img != null)
		{
			// A value of 0.5 maps to the image center. With width 1000, scale 0.5 and m_x +
			// centerX = 360, an x of 0.375 gives -0.125*500 + 360 = 297.5. Without an image, dst
			// is left as it was and false is returned.
			dst[0] = (src[0] - 0.5f) * m_img.m_w * m_img.m_scaleX + m_img.m_x + m_img.m_centerX;
			dst[1] = (src[1] - 0.5f) * m_img.m_h * m_img.m_scaleY + m_img.m_y + m_img.m_centerY;
		}
		else
		{
			out = false;
		}
		return out;
	}

	protected boolean GetFaceLogicPos(float[] dst, float[] src)
	{
		boolean out = true;
		if(m_img != null)
		{
			// The exact inverse of GetEyebrowShowPos: 297.5 maps back to 0.375 with the same
			// numbers.
			dst[0] = (src[0] - m_img.m_x - m_img.m_centerX) / (m_img.m_w * m_img.m_scaleX) + 0.5f;
			dst[1] = (src[1] - m_img.m_y - m_img.m_centerY) / (m_img.m_h * m_img.m_scaleY) + 0.5f;
		}
		else
		{
			out = false;
		}
		return out;
	}

	protected int IsClickEyebrowPos(ArrayList<ShapeEx> items, float x, float y)
	{
		// Returns the index of the marker whose center on screen is nearest the touch; ties keep
		// the lower index. It returns -1 for a null or empty list, or when the nearest marker is
		// farther than ShareData.PxToDpi(30).
		int tar = -1;
		if(items != null)
		{
			ShapeEx temp;
			float minSpace = 0f;
			float[] src = new float[2];
			float[] dst = new float[2];
			float space;
			for(int i = 0; i < items.size(); i++)
			{
				temp = items.get(i);
				src[0] = temp.m_x + temp.m_centerX;
				src[1] = temp.m_y + temp.m_centerY;
				GetShowPos(dst, src);
				space = Math.abs(ImageUtils.Spacing(dst[0] - x, dst[1] - y));
				if(i == 0)
				{
					minSpace = space;
					tar = i;
				}
				else
				{
					if(minSpace > space)
					{
						minSpace = space;
						tar = i;
					}
				}
			}
			if(minSpace > ShareData.PxToDpi(30))
			{
				tar = -1;
			}
		}
		return tar;
	}

}
