package cn.garmevio.LightApp05;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;

/**
 * The big head page's first-time help over the page's background: how the face circles are set;
 * its complete button closes it and tells the page (Callback.onCompleteBtn), which then looks for
 * the faces.
 */
public class BigHeadHelperDlg extends FullScreenDlg
{
	public interface Callback
	{
		void onCompleteBtn();
	}

	protected Callback m_cb;

	public BigHeadHelperDlg(Activity owner, int theme)
	{
		super(owner, theme);
		TextView tip = new TextView(owner);
		tip.setText("拖动圆圈对准头部，双指缩放圆圈大小，点圆圈外添加，点圆圈上的叉删除");
		tip.setTextColor(0xFF333333);
		tip.setGravity(Gravity.CENTER);
		AddView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		TextView complete = new TextView(owner);
		complete.setText("完成");
		complete.setTextColor(0xFFFFFFFF);
		complete.setBackgroundColor(0xFFFF4080);
		complete.setGravity(Gravity.CENTER);
		complete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(m_cb != null)
				{
					m_cb.onCompleteBtn();
				}
			}
		});
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(240), ShareData.PxToDpi_xhdpi(80), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(160);
		AddView(complete, fl);
	}

	public void setCallback(Callback cb)
	{
		m_cb = cb;
	}
}
