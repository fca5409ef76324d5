package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.utils.Utils;

/**
 * The older campaign pages' editing view (ad5, ad10, ad24, ad28 to ad31, ad33, ad34, ad36; from
 * ad24 on they name it advanced.BeautifyViewV3, the ad editor's view of the same name with another
 * callback): a display.CoreView2 whose callback also hears when a finger goes down on the picture
 * and when it is lifted (TouchImage). The older photo editor (advanced.AdvancedPage) also gives the
 * selected pendant a delete handle (def_delete_res, at its top-left corner: the callback's
 * DeletePendant) and a flip handle (def_flip_res, bottom-left: mirrors it), and keeps pendants
 * below def_pendant_max_scale of the picture's size.
 */
public class BeautifyViewV3 extends CoreView2
{
	public interface ControlCallback extends CoreView2.ControlCallback
	{
		void TouchImage(boolean isTouch);

		/** The delete handle of this pendant was tapped; the pages that show it take it off. */
		default void DeletePendant(ShapeEx pendant)
		{
		}
	}

	/** The largest a pendant grows, as a share of the size that fits it into the viewport; 0 keeps the view's own. */
	public float def_pendant_max_scale;
	public int def_flip_res;
	public int def_delete_res;
	protected ShapeEx m_flipItem;
	protected ShapeEx m_deleteItem;

	public BeautifyViewV3(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}

	@Override
	public void InitData(CoreView2.ControlCallback cb)
	{
		super.InitData(cb);
		m_flipItem = MakeHandle(def_flip_res);
		m_deleteItem = MakeHandle(def_delete_res);
	}

	@Override
	public int AddPendant(Object info, Bitmap bmp)
	{
		int index = super.AddPendant(info, bmp);
		if(index >= 0 && def_pendant_max_scale > 0)
		{
			ShapeEx pendant = m_pendantArr.get(index);
			pendant.MAX_SCALE = def_pendant_max_scale * Math.min(m_viewport.m_w * m_viewport.m_scaleX / pendant.m_w, m_viewport.m_h * m_viewport.m_scaleY / pendant.m_h);
		}
		return index;
	}

	/** The frame again (the text of a card changed), the picture left where the user put it. */
	public void SetFrame3(Object info, Bitmap bmp)
	{
		SetFrame(info, bmp);
	}

	/** The background tiled under the frame: bmp, or the picture that info names. */
	public void SetBkBmp(Object info, Bitmap bmp)
	{
		SetBk(info, bmp != null ? bmp : Utils.DecodeImage(getContext(), info, 0, -1, -1, -1));
	}

	@Override
	protected void DrawToBmp(Bitmap target, int mode)
	{
		super.DrawToBmp(target, mode);
		if(m_operateMode == 8 && !m_isTouch && m_pendantCurSel >= 0 && m_pendantCurSel < m_pendantArr.size())
		{
			ShapeEx item = m_pendantArr.get(m_pendantCurSel);
			GetShowMatrix(temp_matrix, item);
			float[] corners = {0, 0, 0, item.m_h};
			temp_matrix.mapPoints(corners);
			Canvas canvas = new Canvas(target);
			PlaceHandle(canvas, m_deleteItem, corners[0], corners[1]);
			PlaceHandle(canvas, m_flipItem, corners[2], corners[3]);
		}
	}

	/** Draws the handle centred on the view point x, y, where a tap finds it (its m_x, m_y in view pixels). */
	protected void PlaceHandle(Canvas canvas, ShapeEx handle, float x, float y)
	{
		if(handle != null)
		{
			handle.m_x = x - handle.m_centerX;
			handle.m_y = y - handle.m_centerY;
			canvas.drawBitmap(handle.m_bmp, handle.m_x, handle.m_y, null);
		}
	}

	protected boolean OnHandle(ShapeEx handle, float x, float y)
	{
		return handle != null && x >= handle.m_x && x < handle.m_x + handle.m_w && y >= handle.m_y && y < handle.m_y + handle.m_h;
	}

	@Override
	protected void OddDown(MotionEvent event)
	{
		if(m_operateMode == 8 && m_pendantCurSel >= 0 && m_pendantCurSel < m_pendantArr.size())
		{
			ShapeEx pendant = m_pendantArr.get(m_pendantCurSel);
			if(OnHandle(m_deleteItem, m_downX, m_downY))
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).DeletePendant(pendant);
				return;
			}
			if(OnHandle(m_flipItem, m_downX, m_downY))
			{
				pendant.m_flip = pendant.m_flip == Shape.Flip.HORIZONTAL ? Shape.Flip.NONE : Shape.Flip.HORIZONTAL;
				UpdateUI();
				return;
			}
		}
		super.OddDown(event);
		if(m_cb instanceof ControlCallback)
		{
			((ControlCallback)m_cb).TouchImage(true);
		}
	}

	@Override
	protected void OddUp(MotionEvent event)
	{
		super.OddUp(event);
		if(m_cb instanceof ControlCallback)
		{
			((ControlCallback)m_cb).TouchImage(false);
		}
	}

	/**
	 * The output at the picture's own size (its longer side).
	 */
	public Bitmap GetOutputBmp()
	{
		return GetOutputBmp(Math.max(m_img.m_w, m_img.m_h));
	}

	/**
	 * Selects the pendant at index (-1 for none) and tells the callback.
	 */
	public void SetSelPendant(int index)
	{
		m_pendantCurSel = index;
		m_cb.SelectPendant(m_pendantCurSel);
	}

	/** Frees the buffer that the view draws into (CreateViewBuffer makes it again). */
	public void ClearViewBuffer()
	{
		ReleaseMem();
	}

	/** Deletes the selected pendant. */
	public void DelPendant()
	{
		if(m_pendantCurSel >= 0 && m_pendantCurSel < m_pendantArr.size())
		{
			m_pendantArr.remove(m_pendantCurSel);
			SetSelPendant(-1);
		}
	}
}
