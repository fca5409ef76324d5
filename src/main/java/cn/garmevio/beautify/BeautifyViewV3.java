package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.garmevio.display.CoreView2;

/**
 * The older campaign pages' editing view (ad5, ad10, ad24, ad28 to ad31, ad33, ad34, ad36; from
 * ad24 on they name it advanced.BeautifyViewV3, the ad editor's view of the same name with another
 * callback): a display.CoreView2 whose callback also hears when a finger goes down on the picture
 * and when it is lifted (TouchImage).
 */
public class BeautifyViewV3 extends CoreView2
{
	public interface ControlCallback extends CoreView2.ControlCallback
	{
		void TouchImage(boolean isTouch);
	}

	public BeautifyViewV3(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}

	@Override
	protected void OddDown(MotionEvent event)
	{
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
		return GetOutputBmp((int)Math.max(m_img.m_w, m_img.m_h));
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
