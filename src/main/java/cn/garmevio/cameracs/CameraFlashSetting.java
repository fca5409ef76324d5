/*
 * Builds a row of four equal flash choices, one per NAMES entry. A tap reports that entry's code,
 * 530 plus its index, to the listener. setCurFlashMode marks an entry by its child index 0 to 3,
 * so the page both learns taps and shows the current mode.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.zaldeZo.Utils;

/**
 * The older camera page's flash pop-up: off (530), on (531), auto (532) and the torch (533); the
 * page's flash mode (0 to 3) is marked.
 */
public class CameraFlashSetting extends LinearLayout
{
	public interface OnFlashSeetingListener
	{
		void onFlashSetting(int mode);
	}

	static final String[] NAMES = {"关闭", "开启", "自动", "常亮"};

	private OnFlashSeetingListener mListener;

	public CameraFlashSetting(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(0xeef2f1ed);
		for(int i = 0; i < NAMES.length; i++)
		{
			// Codes follow NAMES order, so index 2 gives 532.
			final int code = 530 + i;
			TextView item = new TextView(context);
			item.setText(NAMES[i]);
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// With no listener set, a tap does nothing.
					if(mListener != null)
					{
						mListener.onFlashSetting(code);
					}
				}
			});
			addView(item, new LayoutParams(Utils.getRealPixel_720P(100), Utils.getRealPixel_720P(80)));
		}
	}

	/**
	 * The mode is matched against the child index, so 0 marks the first entry; a mode outside 0 to
	 * 3 leaves every entry grey.
	 */
	public void setCurFlashMode(int mode)
	{
		for(int i = 0; i < getChildCount(); i++)
		{
			((TextView)getChildAt(i)).setTextColor(i == mode ? 0xff32bea0 : 0xff333333);
		}
	}

	public void setOnFlashSeetingListener(OnFlashSeetingListener listener)
	{
		mListener = listener;
	}
}
