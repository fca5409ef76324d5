/*
 * Cancel handler for the image-deletion confirm dialog: it only dismisses the dialog, leaving the
 * image and the adapter's items untouched.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

class DeleteCancelClickListener implements View.OnClickListener
{
	final CustomAlertDialog dialog;
	final ImageDeleteClickListener parent;

	DeleteCancelClickListener(ImageDeleteClickListener parent, CustomAlertDialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
