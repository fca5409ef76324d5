/*
 * Passes AnimationView playback events to an AnimationDialog. The start event goes straight to the
 * dialog's listener, while the end event first dismisses the dialog and then notifies the
 * listener.
 */
package cn.garmevio.tianutils;

class DialogAnimationAdapter implements AnimationView.AnimationListener
{
	final AnimationDialog dialog;

	DialogAnimationAdapter(AnimationDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd()
	{
		dialog.dismiss();
		if(dialog.listener != null)
		{
			dialog.listener.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationStart()
	{
		if(dialog.listener != null)
		{
			dialog.listener.onAnimationStart();
		}
	}
}
