/*
 * A dialog that cannot be cancelled and fills its main area with an AnimationView playing a list
 * of frames. Frames given to playFrames or SetData_xhdpi go to the view together with a
 * DialogAnimationAdapter, so when playback ends the dialog is dismissed before its listener hears
 * of it. Showing the dialog starts the view from its first frame, and dismissing it stops the
 * view. The Callback constructor wraps a simpler callback into a listener and also puts a click
 * handler on the view.
 */
package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import cn.garmevio.pocolibs.R;

import java.util.ArrayList;

public class AnimationDialog extends DialogWindow
{
	protected AnimationView animationView;
	protected AnimationDialogListener listener;

	public AnimationDialog(Activity owner, AnimationDialogListener listener)
	{
		super(owner, R.style.MyTheme_Dialog_Transparent_Fullscreen);

		this.listener = listener;
		this.setCancelable(false);

		ScreenUtils.init((Context)owner);

		animationView = new AnimationView(owner);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.addMainView(animationView, params);
	}

	/**
	 * Only the end event reaches the callback, and start events are dropped. Clicks reach the
	 * callback through the separate click listener set below.
	 */
	public AnimationDialog(Activity owner, final Callback callback)
	{
		this(owner, new AnimationDialogListener()
		{
			@Override
			public void onAnimationEnd()
			{
				if(callback != null) callback.OnAnimationEnd();
			}

			@Override
			public void onAnimationStart()
			{
			}
		});
		animationView.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				if(callback != null) callback.OnClick();
			}
		});
	}

	public void playFrames(ArrayList<DialogFrame> frames)
	{
		animationView.startPlaybackScaled(frames, new DialogAnimationAdapter(this));
	}

	/** The frames, drawn for an xhdpi screen, scaled to this one as playFrames does. */
	public void SetData_xhdpi(ArrayList<AnimFrameData> frames)
	{
		animationView.startPlaybackScaled(frames, new DialogAnimationAdapter(this));
	}

	public void SetGravity(int gravity)
	{
		setFrame(gravity);
	}

	protected void stopAnimation()
	{
		if(animationView != null)
		{
			animationView.stop();
		}
	}

	protected void startAnimation()
	{
		if(animationView != null)
		{
			animationView.playFromStart();
		}
	}

	/**
	 * The animation is stopped before the window goes away.
	 */
	@Override
	public void dismiss()
	{
		stopAnimation();
		super.dismiss();
	}

	@Override
	public void show()
	{
		// The window is shown first, so playback begins only once the dialog is up.
		super.show();
		startAnimation();
	}
	
	/**
	 * The value is handed to the view as its gravity. SetGravity simply calls this method.
	 */
	public void setFrame(int index)
	{
		if(animationView!=null)
		{
			animationView.setGravity(index);
		}
	}

	public static class DialogFrame extends AnimationView.AnimationFrame
	{
		public DialogFrame(Object image, long duration, boolean instant)
		{
			super(image, duration, instant);
		}
	}

	public interface AnimationDialogListener extends AnimationView.AnimationListener
	{
	}

	public static class AnimFrameData extends DialogFrame
	{
		public AnimFrameData(Object image, long duration, boolean instant)
		{
			super(image, duration, instant);
		}
	}

	/** Told when the animation has ended and when the dialog is clicked. */
	public interface Callback
	{
		void OnAnimationEnd();
		void OnClick();
	}
}
