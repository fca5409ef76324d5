/*
 * Dispatches the home-notice dialog's cancel and confirm clicks to their optional listeners, then
 * closes the dialog if the content view's enabled flag is set.
 */
package com.velrivex.ctrls;

import android.view.View;

class HomeNoticeButtonListener implements View.OnClickListener
{
	final CustomHomeNoticeDialog.ContentView contentView;

	HomeNoticeButtonListener(CustomHomeNoticeDialog.ContentView contentView)
	{
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v)
	{
		if(v == contentView.cancelButton)
		{
			if(contentView.cancelListener != null)
			{
				contentView.cancelListener.onClick(contentView);
			}

			// Clicks on other views are ignored, and a false enabled flag keeps the dialog open
			// after the listener runs.
			if(contentView.enabled)
			{
				contentView.owner.dismiss();
			}
		}
		else if(v == contentView.confirmButton)
		{
			if(contentView.confirmListener != null)
			{
				contentView.confirmListener.onClick(contentView);
			}

			if(contentView.enabled)
			{
				contentView.owner.dismiss();
			}
		}
	}
}
