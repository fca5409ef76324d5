/*
 * When run, shows a toast with the context, message and duration captured at construction. As a
 * Runnable it can be posted to the UI thread.
 */
package cn.garmevio.share;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable2 implements Runnable
{
	final Context context;
	final String message;
	final int duration;
	
	ToastRunnable2(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, duration).show();
	}
}
