/*
 * A Dialog subclass that also offers a static helper to spin any view around its own center.
 */
package cn.garmevio.share;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class LoadingDialog extends Dialog
{
	protected LoadingDialog() {
        super(null);
    }

	public void setProgress(int percent) {
		throw null;
	}

	public void showMessage(String title, String message) {
		throw null;
	}

	public void cancelLoading() {
		throw null;
	}
	
	public static void startRotation(View view)
	{
		if(view == null)
		{
			return;
		}
		// Pivots at half the view's width and height. Each full turn takes 1000 ms and repeats
		// until the view's animation is cleared. A null view is ignored.
		RotateAnimation r = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		r.setDuration(1000);
		r.setRepeatCount(Animation.INFINITE);
		view.startAnimation(r);
	}
}
