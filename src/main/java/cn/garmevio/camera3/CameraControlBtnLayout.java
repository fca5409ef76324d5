package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bar's button row (the page's beauty and face shape buttons, firstView and secondView): in the
 * mode shutter's normal mode (16) the buttons show, in its other modes they fade out
 * (ControlBtnAnimEndListener); resetButtons brings them back (ControlBtnStartListener). 300 ms
 * after an animation its control listener hears event 0 (ControlBtnHandler), which refreshes the bar.
 */
public class CameraControlBtnLayout extends LinearLayout
{
	public interface ControlListener
	{
		void onControlEvent(int event);
	}

	View firstView;
	View secondView;
	ControlListener controlListener;
	final Handler handler = new ControlBtnHandler(this, Looper.getMainLooper());
	/** The show or hide animation runs, and a show or hide was asked for and has not started. */
	boolean btnAnimRunning;
	boolean showPending;
	boolean hidePending;
	/** The reset animation runs, and one was asked for and has not started. */
	boolean resetAnimRunning;
	boolean resetPending;

	public CameraControlBtnLayout(Context context)
	{
		super(context);
	}

	/** The buttons show in the shutter's normal mode (16) and fade out in its others. */
	void setShutterMode(int mode)
	{
		boolean show = mode == 16;
		showPending = show;
		hidePending = !show;
		fade(show ? 1f : 0f, new ControlBtnAnimEndListener(this, show, show));
	}

	void resetButtons()
	{
		resetPending = true;
		fade(1f, new ControlBtnStartListener(this));
	}

	void setBtnClickable(boolean clickable)
	{
		firstView.setClickable(clickable);
		secondView.setClickable(clickable);
	}

	void postRefresh(long delay)
	{
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}

	private void fade(float to, Animator.AnimatorListener listener)
	{
		firstView.setVisibility(VISIBLE);
		secondView.setVisibility(VISIBLE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(firstView, "alpha", to), ObjectAnimator.ofFloat(secondView, "alpha", to));
		set.addListener(listener);
		set.setDuration(200).start();
	}
}
