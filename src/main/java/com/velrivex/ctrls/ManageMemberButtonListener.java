/*
 * Dispatches the manage-member dialog's cancel and confirm clicks to their optional listeners. It
 * then closes the dialog only while the content view's cancelable flag is set.
 */
package com.velrivex.ctrls;

import android.view.View;

class ManageMemberButtonListener implements View.OnClickListener
{
	final CustomManageMemberDialog.ContentView contentView;

	ManageMemberButtonListener(CustomManageMemberDialog.ContentView contentView)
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

			// Clicks on other views are ignored, and with cancelable false the dialog stays open
			// after the listener runs.
			if(contentView.cancelable)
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

			if(contentView.cancelable)
			{
				contentView.owner.dismiss();
			}
		}
	}
}
