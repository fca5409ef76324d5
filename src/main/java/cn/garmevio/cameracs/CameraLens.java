/*
 * Builds a vertical list of three mode entries, one per MODES entry, with the NAMES label at the
 * same index. A tap hands that entry's mode number to the listener. onFouseChange colours the
 * entry whose tag equals the page's mode.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.zaldeZo.Utils;

/**
 * The older camera page's mode list (its lens button's pop-up): the plain camera (1), the puzzle
 * (5) and the selfie with the voice guide (6); the page's mode is marked.
 */
public class CameraLens extends LinearLayout
{
	public interface OnCameraSwitchClickListener
	{
		void onClickCameraMode(int changeMode);
	}

	/**
	 * MODES and NAMES are paired by index and must stay the same length, since the loop indexes
	 * NAMES by MODES' positions.
	 */
	static final int[] MODES = {1, 5, 6};
	static final String[] NAMES = {"普通", "拼图", "自拍"};

	private OnCameraSwitchClickListener mListener;

	public CameraLens(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xeef2f1ed);
		for(int i = 0; i < MODES.length; i++)
		{
			final int mode = MODES[i];
			TextView item = new TextView(context);
			item.setText(NAMES[i]);
			// The mode is stored as the tag so that onFouseChange can match by value rather than
			// by position.
			item.setTag(mode);
			item.setGravity(Gravity.CENTER);
			item.setPadding(Utils.getRealPixel_720P(40), 0, Utils.getRealPixel_720P(40), 0);
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mListener != null)
					{
						mListener.onClickCameraMode(mode);
					}
				}
			});
			addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel_720P(100)));
		}
	}

	public void setOnLensClickListener(OnCameraSwitchClickListener listener)
	{
		mListener = listener;
	}

	/** Marks the page's mode. */
	public void onFouseChange(int mode)
	{
		for(int i = 0; i < getChildCount(); i++)
		{
			TextView item = (TextView)getChildAt(i);
			// Boxing the mode lets equals compare it with the Integer tag; a mode not in MODES,
			// such as 2, leaves every entry grey.
			item.setTextColor(Integer.valueOf(mode).equals(item.getTag()) ? 0xff32bea0 : 0xff333333);
		}
	}
}
