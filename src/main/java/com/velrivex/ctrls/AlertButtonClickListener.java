/*
 * Routes clicks on an alert dialog's cancel, confirm and extra views to the matching listener
 * stored on the content view. After the listener runs, it dismisses the owning dialog if
 * auto-dismiss is set.
 */
package com.velrivex.ctrls;

import android.view.View;

class AlertButtonClickListener implements View.OnClickListener
{
	final CustomAlertDialog.ContentView contentView;

	AlertButtonClickListener(CustomAlertDialog.ContentView contentView)
	{
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v)
	{
		// Views are matched by identity, and any other view is ignored. The listener runs before
		// the dismiss, so it sees the dialog still open.
		if(v == contentView.cancelButton)
		{
			if(contentView.cancelListener != null)
			{
				contentView.cancelListener.onClick(contentView);
			}

			if(contentView.autoDismiss)
			{
				contentView.owner.dismiss();
			}
		}
		else if(v == contentView.confirmLayout)
		{
			if(contentView.confirmListener != null)
			{
				contentView.confirmListener.onClick(contentView);
			}

			if(contentView.autoDismiss)
			{
				contentView.owner.dismiss();
			}
		}
		else if(v == contentView.extraLayout)
		{
			if(contentView.extraListener != null)
			{
				contentView.extraListener.onClick(contentView);
			}

			if(contentView.autoDismiss)
			{
				contentView.owner.dismiss();
			}
		}
	}
}
