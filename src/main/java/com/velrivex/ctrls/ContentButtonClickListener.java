package com.velrivex.ctrls;

import android.view.View;

/**
 * The confirm and skip buttons of a CustomUpdateAlertDialog: runs the button's listener, then
 * closes the dialog when autoDismiss is true.
 */
class ContentButtonClickListener implements View.OnClickListener
{
	final CustomUpdateAlertDialog.ContentView contentView;

	ContentButtonClickListener(CustomUpdateAlertDialog.ContentView contentView)
	{
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v)
	{
		View.OnClickListener listener = v == contentView.confirmButton ? contentView.confirmListener : contentView.skipListener;
		if(listener != null)
		{
			listener.onClick(contentView);
		}
		if(contentView.autoDismiss)
		{
			contentView.owner.dismiss();
		}
	}
}
