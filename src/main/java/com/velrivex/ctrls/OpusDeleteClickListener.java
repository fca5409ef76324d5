/*
 * Asks for confirmation before deleting a pending opus upload. When the progress bar holds post
 * info, it builds a generic dialog with confirm and cancel buttons, stores it on the progress bar
 * and shows it.
 */
package com.velrivex.ctrls;

import android.view.View;

import cn.garmevio.communitylib.R;

class OpusDeleteClickListener implements View.OnClickListener
{
	final OpusProgressBar progressBar;

	OpusDeleteClickListener(OpusProgressBar progressBar)
	{
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View v)
	{
		if(progressBar.postInfo != null)
		{
			progressBar.dialog = new CustomGenericDialog(progressBar.getContext());
			progressBar.dialog.setMessage("", progressBar.getContext().getString(R.string.opus_progress_bar_delete_tips));
			// Confirming goes to OpusDeleteConfirmListener, while the cancel button is given no
			// listener.
			progressBar.dialog.setPositiveButton(progressBar.getContext().getString(R.string.ensure), new OpusDeleteConfirmListener(this));
			progressBar.dialog.setCancelButton(progressBar.getContext().getString(R.string.cancel), null);
			progressBar.dialog.show();
		}
	}
}
