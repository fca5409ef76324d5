/*
 * Builds a vertical list of six settings from a camera mode object: a timer entry that cycles
 * through TIMERS, a touch-shot toggle, three filter toggles, and a more-settings entry. The filter
 * toggles are shown only when the mode is a ModeSmart. One shared click handler tells the listener
 * what was tapped. The touch toggle marks itself, while the filter entries leave their marking to
 * the setters, and saveFilterConfig writes those marks back into the ModeSmart.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cameraconfig.ModeAbstract;
import cn.garmevio.cameraconfig.ModeSmart;

import my.zaldeZo.Utils;

/**
 * The older camera page's quick settings (its setting button's pop-up in the old layout): the
 * timer (manual, 1, 2, 10 s in turn), the touch shot, the selfie mode's three filters (acne,
 * pouches, bright eyes; kept in the mode by saveFilterConfig) and more settings.
 */
public class CameraLensSetting extends LinearLayout
{
	public interface OnQuickSettingClickListener
	{
		void onQuicSettingCaptureTimer(int iMode);

		void onQuicSettingMore();

		void onQuicSettingClickFilterAutoRemoveAcne(boolean isOn);

		void onQuicSettingFilterAutoRemovePouch(boolean isOn);

		void onQuicSettingFilterLightEye(boolean isOn);

		void onQuicSettingTouchCaptureMode(boolean isTouchCapture);
	}

	static final String[] TIMERS = {"手动", "定时1秒", "定时2秒", "定时10秒"};

	/**
	 * Read on each timer tap and by saveFilterConfig; this view never assigns its fields.
	 */
	private final ModeAbstract mMode;
	private final TextView mTimer;
	private final TextView mTouch;
	private final TextView mAcne;
	private final TextView mPouch;
	private final TextView mEye;
	private OnQuickSettingClickListener mListener;

	public CameraLensSetting(Context context, ModeAbstract mode)
	{
		super(context);
		mMode = mode;
		setOrientation(VERTICAL);
		setBackgroundColor(0xeef2f1ed);
		// The modulo keeps any captureMode inside TIMERS, e.g. 5 shows index 1.
		mTimer = item(TIMERS[mode.captureMode % TIMERS.length]);
		mTouch = item("触屏拍照");
		mAcne = item("祛痘");
		mPouch = item("去眼袋");
		mEye = item("亮眼");
		TextView more = item("更多设置");
		setState(mTouch, mode.sceenShooterMode == 1);
		// Only a ModeSmart carries the filter fields; for other modes the three filters start off
		// and are GONE, so they take no space.
		boolean smart = mode instanceof ModeSmart;
		setRemoveAcneState(smart && ((ModeSmart)mode).filter_auto_removeacne == 1);
		setRemovePouchState(smart && ((ModeSmart)mode).filter_auto_removepouch == 1);
		setLightEyeState(smart && ((ModeSmart)mode).filter_lighteye == 1);
		int filters = smart ? View.VISIBLE : View.GONE;
		mAcne.setVisibility(filters);
		mPouch.setVisibility(filters);
		mEye.setVisibility(filters);
		OnClickListener click = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener == null)
				{
					return;
				}
				boolean on = !v.isSelected();
				if(v == mTimer)
				{
					// The next step follows mMode.captureMode rather than the label, so repeated
					// taps advance only as the listener updates it; e.g. captureMode 3 gives
					// (3+1)%4 = 0, manual.
					int next = (mMode.captureMode + 1) % TIMERS.length;
					mTimer.setText(TIMERS[next]);
					mListener.onQuicSettingCaptureTimer(next);
				}
				else if(v == mTouch)
				{
					setState(mTouch, on);
					mListener.onQuicSettingTouchCaptureMode(on);
				}
				else if(v == mAcne)
				{
					// The filter entries don't mark themselves; the listener gets the flipped
					// value, and the set...State methods mark it for saveFilterConfig to read.
					mListener.onQuicSettingClickFilterAutoRemoveAcne(on);
				}
				else if(v == mPouch)
				{
					mListener.onQuicSettingFilterAutoRemovePouch(on);
				}
				else if(v == mEye)
				{
					mListener.onQuicSettingFilterLightEye(on);
				}
				else
				{
					// Only the more-settings entry reaches here.
					mListener.onQuicSettingMore();
				}
			}
		};
		// Runs after all six items are added, so each of them, including more, shares the handler.
		for(int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setOnClickListener(click);
		}
	}

	private TextView item(String text)
	{
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(Utils.getRealPixel_720P(40), 0, Utils.getRealPixel_720P(40), 0);
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel_720P(90)));
		return item;
	}

	/**
	 * The selected flag is the stored switch state that clicks and saveFilterConfig read; the
	 * colour only shows it.
	 */
	private static void setState(TextView item, boolean on)
	{
		item.setSelected(on);
		item.setTextColor(on ? 0xff32bea0 : 0xff333333);
	}

	public void setOnQuickSettingClickListener(OnQuickSettingClickListener listener)
	{
		mListener = listener;
	}

	public void setRemoveAcneState(boolean on)
	{
		setState(mAcne, on);
	}

	public void setRemovePouchState(boolean on)
	{
		setState(mPouch, on);
	}

	public void setLightEyeState(boolean on)
	{
		setState(mEye, on);
	}

	/** The selfie mode keeps the filters' switches. */
	public void saveFilterConfig()
	{
		if(mMode instanceof ModeSmart)
		{
			ModeSmart smart = (ModeSmart)mMode;
			smart.setFilterAutoRemoveAcne(mAcne.isSelected() ? 1 : 0);
			smart.setFilterAutoRemovePouch(mPouch.isSelected() ? 1 : 0);
			smart.setFilterLightEyeMode(mEye.isSelected() ? 1 : 0);
		}
	}
}
