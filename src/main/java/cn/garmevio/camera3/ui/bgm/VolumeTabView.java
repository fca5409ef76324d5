/*
 * Builds a panel with two rows, recording volume and music volume, each holding a label and a
 * ColorSeekBar with a range of 0 to 100. Both bars report to one shared VolumeSeekBarListener.
 * setRecordSeekBar and setMusicSeekBar set a bar's progress, its enabled state and its tag
 * together, and dim its row when it is disabled. Touching a disabled bar shows a reused toast.
 */
package cn.garmevio.camera3.ui.bgm;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.util.ScreenAdapter;

import my.zaldeZo.R;

public class VolumeTabView extends FrameLayout
{
	/**
	 * Package-visible so the seek bar listener created in this view can reach the callback.
	 */
	BgmUIV3.BgmCallback callback;
	private ColorSeekBar.ColorSeekBarListener seekBarListener;
	ColorSeekBar recordSeekBar;
	ColorSeekBar musicSeekBar;
	private Toast toast;
	private boolean uiEnabled;

	private FrameLayout recordContainer;
	private FrameLayout musicContainer;

	public VolumeTabView(@NonNull Context context)
	{
		super(context);
		// The listener must exist before buildLayout, because each bar created there attaches
		// seekBarListener and would otherwise get null.
		initSeekBarListener();
		initPlaceholder();
		buildLayout();
	}

	private void buildLayout()
	{
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		//record seekbar container
		recordContainer = new FrameLayout(this.getContext());
		// The row height is scaled for a 720-wide design, while the top margins are scaled for a
		// 1280-high design; the rows sit at 46 and 136.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(50));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = ScreenAdapter.scaleFor1280(46);
		this.addView(recordContainer, params);

		//music seekbar container
		musicContainer = new FrameLayout(this.getContext());
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(50));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = ScreenAdapter.scaleFor1280(136);
		this.addView(musicContainer, params);

		//record label
		int space = ScreenAdapter.scaleFor720(94);
		String recordText = this.getContext().getString(R.string.beautify_luyinvolume);
		TextView recordLabel = new TextView(this.getContext());
		recordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		recordLabel.setTypeface(Typeface.DEFAULT);
		recordLabel.setTextColor(0xe6333333);
		recordLabel.setText(recordText);
		recordLabel.setGravity(Gravity.END);
		// measureText returns a float that the cast truncates, so 1 is added to keep the label
		// from being narrower than its text.
		int recordLabelWidth = (int) recordLabel.getPaint().measureText(recordText) + 1;



		//music label
		String musicText = this.getContext().getString(R.string.beautify_musicvolume);
		TextView musicLabel = new TextView(this.getContext());
		musicLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		musicLabel.setTypeface(Typeface.DEFAULT);
		musicLabel.setTextColor(0xe6333333);
		musicLabel.setText(this.getContext().getString(R.string.beautify_musicvolume));
		musicLabel.setGravity(Gravity.END);
		int musicLabelWidth = (int) musicLabel.getPaint().measureText(musicText) + 1;

		recordSeekBar = getDefaultSeekBar();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(488), ViewGroup.LayoutParams.MATCH_PARENT);
		// Both bars are offset by space plus the wider label's width, so each bar starts past
		// either label.
		lp.leftMargin = space + Math.max(recordLabelWidth, musicLabelWidth);
		lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		recordContainer.addView(recordSeekBar, lp);

		musicSeekBar = getDefaultSeekBar();
		lp = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(488), ViewGroup.LayoutParams.MATCH_PARENT);
		// Both bars are offset by the wider label's width, so the two bars start at the same x.
		lp.leftMargin = space + Math.max(recordLabelWidth, musicLabelWidth);
		lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		musicContainer.addView(musicSeekBar, lp);

		int left = ScreenAdapter.scaleFor720(48);
		// The narrower label is shifted right by half the width difference, which centers it under
		// the wider one. Example: widths 60 and 40 put the record label at left and the music
		// label at left + 10.
		int diff = Math.abs(recordLabelWidth - musicLabelWidth);
		int left1, left2;
		if(recordLabelWidth > musicLabelWidth)
		{
			left1 = left;
			left2 = left + diff / 2;
		}else
		{
			left1 = left + diff / 2;
			left2 = left;
		}

		// Each label is exactly as wide as its measured text, and END gravity right-aligns the
		// text within that width.
		lp = new FrameLayout.LayoutParams(recordLabelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		lp.leftMargin = left1;
		recordContainer.addView(recordLabel, lp);

		lp = new FrameLayout.LayoutParams(musicLabelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		lp.leftMargin = left2;
		musicContainer.addView(musicLabel, lp);
	}

	private ColorSeekBar getDefaultSeekBar()
	{
		ColorSeekBar seekBar = new ColorSeekBar(this.getContext())
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				// A disabled bar still shows the no-BGM toast on touch. The event is then passed
				// to the default handling, whose result is returned.
				if(!this.isEnabled())
				{
					VolumeTabView.this.showToast(this.getContext().getString(R.string.no_bgm_toast));
				}
				return super.onTouchEvent(event);
			}
		};
		seekBar.setMax(100);
		seekBar.setProgress(0);
		// The tag mirrors the enabled state, starts true, and is rewritten by setRecordSeekBar and
		// setMusicSeekBar.
		seekBar.setTag(true);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		return seekBar;
	}

	public void setCallback(BgmUIV3.BgmCallback callback)
	{
		this.callback = callback;
	}

	public void setMusicSeekBar(int progress, boolean enable)
	{
		if(musicSeekBar != null)
		{
			// A disabled bar always shows 0, whatever progress is passed, and its row is drawn at
			// 0.4 alpha.
			musicSeekBar.setProgress(enable? progress: 0);
			musicSeekBar.setEnabled(enable);
			musicSeekBar.setTag(enable);
		}

		if(musicContainer != null)
		{
			this.musicContainer.setAlpha(enable? 1f: 0.4f);
		}

	}

	public void setRecordSeekBar(int progress, boolean enable)
	{
		if(recordSeekBar != null)
		{
			// Same rule as the music bar: disabling forces progress to 0, and the tag is kept
			// equal to the enabled flag.
			recordSeekBar.setProgress(enable? progress: 0);
			recordSeekBar.setEnabled(enable);
			recordSeekBar.setTag(enable);
		}

		if(recordContainer != null)
		{
			this.recordContainer.setAlpha(enable? 1f: 0.4f);
		}
	}

	public void setUiEnable(boolean enable)
	{
		this.uiEnabled = enable;
	}

	private void initSeekBarListener()
	{
		if(seekBarListener == null)
		{
			seekBarListener = new VolumeSeekBarListener(this);
		}
	}

	private void initPlaceholder()
	{

	}

	private void showToast(String msg)
	{
		// A single Toast built on the application context is reused. Later calls only replace its
		// text and duration, so repeated messages don't stack.
		if(toast == null)
		{
			toast = Toast.makeText(this.getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}else
		{
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public void cancelToast()
	{
		// The reference is dropped after cancelling, so the next showToast builds a new Toast.
		if(toast != null)
		{
			toast.cancel();
			toast = null;
		}
	}
}
