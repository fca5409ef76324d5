package cn.garmevio.beautify;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import my.zaldeZo.R;

/**
 * The older beautify page's filter list: the blur and dark corner toggles (m_blurBtn, m_darkBtn)
 * ahead of the filters. The page's callback watches the touches that reach the list and takes
 * the toggles' taps.
 */
public class MyFastHSV extends FastHSV
{
	public interface Callback extends FastHSV100.Callback, View.OnClickListener
	{
	}

	/** A toggle that shows its "over" art while on. */
	public static class SwitchBtn extends ImageView
	{
		protected int m_outRes;
		protected int m_overRes;

		public SwitchBtn(Context context, int outRes, int overRes)
		{
			super(context);
			m_outRes = outRes;
			m_overRes = overRes;
			SetOut();
		}

		public void SetOver()
		{
			setImageResource(m_overRes);
		}

		public void SetOut()
		{
			setImageResource(m_outRes);
		}
	}

	public SwitchBtn m_blurBtn;
	public SwitchBtn m_darkBtn;
	protected LinearLayout m_fr;

	public MyFastHSV(Context context)
	{
		super(context);
		m_blurBtn = new SwitchBtn(context, R.drawable.beautify_blur_btn_out, R.drawable.beautify_blur_btn_over);
		m_darkBtn = new SwitchBtn(context, R.drawable.beautify_dark_btn_out, R.drawable.beautify_dark_btn_over);
	}

	@Override
	public void SetShowCore(FastItemList core)
	{
		if(m_fr != null)
		{
			m_fr.removeAllViews();
		}
		super.SetShowCore(core);
		removeAllViews();
		m_fr = new LinearLayout(getContext());
		m_fr.setOrientation(LinearLayout.HORIZONTAL);
		int size = ShareData.PxToDpi_xhdpi(120);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(size, size);
		ll.leftMargin = ShareData.PxToDpi_xhdpi(12);
		m_fr.addView(m_blurBtn, ll);
		ll = new LinearLayout.LayoutParams(size, size);
		ll.leftMargin = ShareData.PxToDpi_xhdpi(12);
		m_fr.addView(m_darkBtn, ll);
		if(core != null)
		{
			m_fr.addView(core);
		}
		addView(m_fr);
	}

	/** The toggles' taps and the touches on the list go to the callback. */
	public void AddDispatchTouchListener(Callback cb)
	{
		super.AddDispatchTouchListener(cb);
		m_blurBtn.setOnClickListener(cb);
		m_darkBtn.setOnClickListener(cb);
	}

	public void ScrollToCenter(boolean hasAnim)
	{
		ScrollToCenter(getWidth(), hasAnim);
	}
}
