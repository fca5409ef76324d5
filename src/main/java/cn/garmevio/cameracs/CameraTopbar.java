/*
 * Builds a row of five equal-width buttons (close, flash, voice, calibration and camera switch)
 * that share one click handler reporting the tapped button to the listener. The page pushes in the
 * flash label through switchStatus and the voice colour through setVoiceGuideState.
 * resetBGTranspant works out the background from three flags. The bar is clear only when
 * transparency is requested, not forced off, and the bar is not in the less-width state.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;

import cn.garmevio.camera3.FlashModeType;

import my.zaldeZo.Utils;

/**
 * The older camera page's top bar in its old layout: close, the flash (its pop-up), the voice
 * guide's switch, the calibration and the front/back switch. Its ground is see-through over the
 * preview (setTopTranspantBack) unless forced either way.
 */
public class CameraTopbar extends LinearLayout
{
	public interface OnTopbarClickListener
	{
		void onClickCameraSwitch();

		void onClickFlashSwitch();

		void onClickSetting();

		void onClickCameraPatch();

		void onClickPageClose();

		void onClickVoiceGuide(int mode);
	}

	private final TextView mClose;
	private final TextView mFlash;
	private final TextView mVoice;
	private final TextView mPatch;
	private final TextView mSwitch;
	private OnTopbarClickListener mListener;
	/**
	 * Only read to pick the voice request; clicks don't flip it, setVoiceGuideState does.
	 */
	private boolean mVoiceOn;
	private boolean mTranspant;
	private boolean mForce;
	private boolean mLessWidth;

	public CameraTopbar(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mClose = button(context, "关闭");
		mFlash = button(context, "");
		mVoice = button(context, "语音");
		mPatch = button(context, "校正");
		mSwitch = button(context, "切换");
		OnClickListener click = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener == null)
				{
					return;
				}
				if(v == mClose)
				{
					mListener.onClickPageClose();
				}
				else if(v == mFlash)
				{
					mListener.onClickFlashSwitch();
				}
				else if(v == mVoice)
				{
					// Asks for the opposite of the current state: 0 to turn off when on, 1 to turn
					// on when off.
					mListener.onClickVoiceGuide(mVoiceOn ? 0 : 1);
				}
				else if(v == mPatch)
				{
					mListener.onClickCameraPatch();
				}
				else
				{
					// Only the camera-switch button reaches here.
					mListener.onClickCameraSwitch();
				}
			}
		};
		for(int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setOnClickListener(click);
		}
		// Starts with the flash label for mode 0 and an opaque bar, since mTranspant starts false.
		switchStatus(0);
		resetBGTranspant();
	}

	private TextView button(Context context, String text)
	{
		TextView b = new TextView(context);
		b.setText(text);
		b.setGravity(Gravity.CENTER);
		b.setTextColor(0xffffffff);
		addView(b, new LayoutParams(0, Utils.getRealPixel_720P(100), 1));
		return b;
	}

	public void setOnTopbarClickListener(OnTopbarClickListener listener)
	{
		mListener = listener;
	}

	/** The flash button names the page's flash mode. */
	public void switchStatus(int flashMode)
	{
		mFlash.setText("闪光 " + FlashModeType.getFlashMode(flashMode));
	}

	public void setFlashVisibility(int visibility)
	{
		mFlash.setVisibility(visibility);
	}

	public void setCameraPatchVisibility(int visibility)
	{
		mPatch.setVisibility(visibility);
	}

	public void pageSetVoiceGuideVisibility(int visibility)
	{
		mVoice.setVisibility(visibility);
	}

	public void setVoiceGuideState(boolean on)
	{
		mVoiceOn = on;
		mVoice.setTextColor(on ? 0xff32bea0 : 0xffffffff);
	}

	public void hideBtnCamaerSwitch(Boolean isTopShow)
	{
		// INVISIBLE keeps the button's slot, so the other buttons keep their widths.
		mSwitch.setVisibility(isTopShow ? VISIBLE : INVISIBLE);
	}

	public void setLessWidth(boolean lessWidth)
	{
		// Takes effect only on the next resetBGTranspant.
		mLessWidth = lessWidth;
	}

	public void setTopTranspantBack(boolean transpant)
	{
		mTranspant = transpant;
		// Requesting transparency clears any earlier force to opaque.
		mForce = false;
		resetBGTranspant();
	}

	public void setTopBgForceTranspant()
	{
		// Sets the colour directly without touching the flags, so the next resetBGTranspant call
		// can replace it.
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void setTopBgForceNotTranspant()
	{
		mForce = true;
		resetBGTranspant();
	}

	/** The ground as the preview under it gives it: see-through over it, else the bar's colour. */
	public void resetBGTranspant()
	{
		// E.g. transparency requested and not forced, but less width set: the bar stays
		// 0xff333333.
		setBackgroundColor(mTranspant && !mForce && !mLessWidth ? 0x00000000 : 0xff333333);
	}
}
