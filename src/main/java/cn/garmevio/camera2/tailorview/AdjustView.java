/*
 * Edits a TailorMadeConfig in place. A tab picks which of the config's five values the slider
 * shows and writes. Each slider move stores its progress at that index and tells the listener. The
 * switch, ok and cancel only pass the switch state on. The owner calls SetTailorConfig before the
 * slider writes anything, and SetAdjustUIEnable to give the switch its text.
 */
package cn.garmevio.camera2.tailorview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * The tailor-made beauty's settings: the switch, one tab for each of TailorMadeConfig's values
 * (beauty, thin face, big eyes, thin nose, teeth), the slider of the chosen one, cancel and ok.
 * A slider's move sets the value being set and tells the page, which draws with it.
 */
public class AdjustView extends LinearLayout implements View.OnClickListener, MySeekBar.SeekBarListener
{
	public interface OnParamsListener
	{
		void onSeekProgressChanged();

		void onClickOk(boolean switchOn);

		void onClickCancel(boolean switchOn);

		void onSwitchStateChange(boolean switchOn);
	}

	private static final int[] TITLES = {R.string.tailor_made_beautify, R.string.tailor_made_shoulian, R.string.tailor_made_dayan, R.string.tailor_made_shoubi, R.string.tailor_made_meiya};

	/**
	 * Shared with the owner and written in place by onProgressChanged; while it is null the slider
	 * neither reads nor writes values.
	 */
	TailorMadeConfig mConfig;
	OnParamsListener mListener;
	final TextView mSwitch;
	final TextView[] mTabs = new TextView[TITLES.length];
	final MySeekBar mSeekBar;
	final TextView mCancel;
	final TextView mOk;
	boolean mSwitchOn;
	/**
	 * Index into TITLES and into mConfig.get(); only the tabs and SetSelIndex change it, so it
	 * stays 0 to 4 unless a caller passes more.
	 */
	int mSelIndex;

	public AdjustView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xf0ffffff);
		// A clickable view consumes the touches it gets, so taps on the panel's background do not
		// reach the views beneath it.
		setClickable(true);
		// Made with no text: it gets its label only when SetAdjustUIEnable runs.
		mSwitch = text(context, 0);
		addView(mSwitch);
		LinearLayout tabs = new LinearLayout(context);
		for(int i = 0; i < TITLES.length; i++)
		{
			mTabs[i] = text(context, TITLES[i]);
			tabs.addView(mTabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(tabs);
		mSeekBar = new MySeekBar(context);
		mSeekBar.setOnProgressChangeListener(this);
		addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80)));
		LinearLayout buttons = new LinearLayout(context);
		mCancel = text(context, R.string.tailor_made_cancel);
		buttons.addView(mCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mOk = text(context, R.string.tailor_made_ok);
		buttons.addView(mOk, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(buttons);
	}

	private TextView text(Context context, int res)
	{
		TextView tv = new TextView(context);
		if(res != 0)
		{
			tv.setText(res);
		}
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xff333333);
		tv.setPadding(0, ShareData.PxToDpi_xhdpi(20), 0, ShareData.PxToDpi_xhdpi(20));
		// Every label, the tabs and the two buttons included, reports to onClick, which tells them
		// apart by identity.
		tv.setOnClickListener(this);
		return tv;
	}

	public void SetTailorConfig(TailorMadeConfig config)
	{
		mConfig = config;
		UpdateProgress();
	}

	public void SetOnParamsListener(OnParamsListener listener)
	{
		mListener = listener;
	}

	/** The switch on (the sliders work) or off (the defaults, the sliders greyed). */
	public void SetAdjustUIEnable(boolean enable)
	{
		mSwitchOn = enable;
		mSwitch.setText(enable ? R.string.tailor_made_switch_on : R.string.tailor_made_switch_off);
		mSeekBar.setEnabled(enable);
		mSeekBar.setAlpha(enable ? 1f : 0.3f);
	}

	/** The chosen value's slider shows the value being set. */
	public void UpdateProgress()
	{
		if(mConfig != null)
		{
			// For example, with the third tab taken mSelIndex is 2, and the slider shows
			// mConfig.get()[2], the value under the third title.
			mSeekBar.setProgress(mConfig.get()[mSelIndex]);
		}
		for(int i = 0; i < mTabs.length; i++)
		{
			mTabs[i].setTextColor(i == mSelIndex ? Color.BLACK : 0xff999999);
		}
	}

	public void SetSelIndex(int index)
	{
		mSelIndex = index;
		UpdateProgress();
	}

	@Override
	public void onClick(View v)
	{
		if(v == mSwitch)
		{
			// The state flips first, so the listener gets the new value, for example true after a
			// tap on a switch that was off.
			SetAdjustUIEnable(!mSwitchOn);
			if(mListener != null) mListener.onSwitchStateChange(mSwitchOn);
		}
		else if(v == mOk)
		{
			if(mListener != null) mListener.onClickOk(mSwitchOn);
		}
		else if(v == mCancel)
		{
			if(mListener != null) mListener.onClickCancel(mSwitchOn);
		}
		// Runs on every click, but it changes the tab only when the clicked view is one of mTabs.
		for(int i = 0; i < mTabs.length; i++)
		{
			if(v == mTabs[i])
			{
				SetSelIndex(i);
			}
		}
	}

	@Override
	public void onProgressChanged(MySeekBar seekBar, int progress)
	{
		if(mConfig != null)
		{
			// The progress goes straight into the config at the current tab's index; the listener
			// is told only after the write, so it reads the new value.
			mConfig.setParam(mSelIndex, progress);
			if(mListener != null) mListener.onSeekProgressChanged();
		}
	}

	@Override
	public void onStartTrackingTouch(MySeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(MySeekBar seekBar)
	{
	}
}
