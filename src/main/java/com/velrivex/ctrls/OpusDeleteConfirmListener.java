/*
 * Carries out the deletion once confirmed: it cancels the upload, hides the progress layout,
 * removes the opus from the manager by id, then notifies the progress bar's cancel listener.
 */
package com.velrivex.ctrls;

import android.view.View;

import com.velrivex.common.publishpage.PostOpusManagerV2;

class OpusDeleteConfirmListener implements View.OnClickListener
{
	final OpusDeleteClickListener parent;

	OpusDeleteConfirmListener(OpusDeleteClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(View v)
	{
		// Checked again because the post info may have been cleared while the dialog was open.
		if(parent.progressBar.postInfo != null)
		{
			parent.progressBar.postInfo.cancel(parent.progressBar.getContext().getApplicationContext());
			parent.progressBar.progressLayout.setVisibility(View.GONE);
			PostOpusManagerV2.getInstance(parent.progressBar.getContext().getApplicationContext()).removeOpus(parent.progressBar.postInfo.id);

			if(parent.progressBar.cancelListener != null)
			{
				// The view passed on is the dialog's confirm button, not the progress bar.
				parent.progressBar.cancelListener.onClick(v);
			}
		}
	}
}
