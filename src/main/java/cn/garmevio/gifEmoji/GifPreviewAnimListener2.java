/*
 * Listens to a GifPreviewView transition: at its start it ends resource statistics for that string
 * id, and at its end it hides editPage, clears ready and resumes videoView.
 */
package cn.garmevio.gifEmoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.garmevio.statistics.ResStatTracker;

import my.zaldeZo.R;

class GifPreviewAnimListener2 extends AnimatorListenerAdapter
{
	final GifPreviewView preview;

	GifPreviewAnimListener2(GifPreviewView view)
	{
		super();
		preview = view;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Removing the listeners first keeps this handler from running again if the animator is
		// reused.
		animation.removeAllListeners();
		if(preview.editPage != null)
		{
			preview.editPage.setVisibility(View.GONE);
		}
		preview.ready = false;
		if(preview.videoView != null)
		{
			preview.videoView.resume();
		}
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		ResStatTracker.endPageRes(preview.getContext(), R.string.表情包_文字编辑);
	}
}
