/*
 * Closes the given progress dialog when run, so another thread can post the dismissal to a Looper.
 */
package my.Share;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable
{
	private final ProgressDialog progressDialog;

	DismissProgressRunnable(ProgressDialog dialog)
	{
		this.progressDialog = dialog;
	}

	@Override
	public void run()
	{
		progressDialog.dismiss();
	}
}
