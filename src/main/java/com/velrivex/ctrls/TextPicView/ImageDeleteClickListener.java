/*
 * Opens a confirm dialog for deleting one image; the confirm handler removes it through the
 * adapter using the view and position stored here, and the cancel handler only dismisses.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

class ImageDeleteClickListener implements View.OnClickListener
{
	final FullTextAdapter adapter;
	final View view;
	/**
	 * Fixed when the listener is created; this is the index later passed to animateRemove.
	 */
	final int position;

	ImageDeleteClickListener(FullTextAdapter adapter, View view, int position)
	{
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		final CustomAlertDialog dialog = new CustomAlertDialog(adapter.context, null);
		dialog.setConfirmMode(true);
		dialog.showMessage("", "是否删除图片");
		dialog.setConfirmButton("是", new DeleteConfirmClickListener(this));
		dialog.setCancelButton("否", new DeleteCancelClickListener(this, dialog));
		dialog.show();
	}
}
