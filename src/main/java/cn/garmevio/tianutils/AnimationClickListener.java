/*
 * Handles clicks on an AnimationView while it is playing. Each click first reports a start to the
 * listener. If the current frame is marked instant, the click moves to the following frame, or
 * reports the end when none is left.
 */
package cn.garmevio.tianutils;

import android.view.View;

class AnimationClickListener implements View.OnClickListener
{
	final AnimationView view;

	AnimationClickListener(AnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if(view.playing)
		{
			if(view.listener != null)
			{
				view.listener.onAnimationStart();
			}

			// Frames that are not instant advance on their own timer, so a click only reports the
			// start.
			if(view.currentFrame != null && view.currentFrame.instant)
			{
				int nextIndex = view.frameIndex + 1;
				if(view.frames != null && nextIndex < view.frames.size())
				{
					view.currentFrame = view.frames.get(nextIndex);
					view.nextFrame(1);
				}
				else
				{
					if(view.listener != null)
					{
						view.listener.onAnimationEnd();
					}
				}
			}
		}
	}
}
