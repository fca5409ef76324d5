/*
 * When run, shows an error alert. The title comes from a string resource, the body is the given
 * message, and a single OK button closes it.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import my.zaldeZo.R;

final class ErrorDialogRunnable implements Runnable
{
	final Context context;
	final String message;
	
	ErrorDialogRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle(context.getResources().getString(R.string.share_logindialog_errtitle));
		alert.setMessage(message);
		// With a null listener, tapping OK only closes the dialog.
		alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.share_ok), (DialogInterface.OnClickListener)null);
		alert.show();
	}
}
