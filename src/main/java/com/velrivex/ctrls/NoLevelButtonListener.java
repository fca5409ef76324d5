/*
 * Handles the no-level dialog's two buttons. Each one runs a stored click listener, then the
 * callback's onCancel for the left button or onConfirm for the right. The dialog is always
 * dismissed afterwards, with no flag gating it.
 */
package com.velrivex.ctrls;

import android.view.View;

class NoLevelButtonListener implements View.OnClickListener
{
	final CustomNoLevelDialog.ContentView contentView;

	NoLevelButtonListener(CustomNoLevelDialog.ContentView contentView)
	{
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v)
	{
		if(v == contentView.leftButton)
		{
			if(contentView.rightListener != null)
			{
				contentView.rightListener.onClick(contentView);
			}

			if(contentView.callback != null)
			{
				contentView.callback.onCancel();
			}

			contentView.owner.dismiss();
		}
		else if(v == contentView.rightButton)
		{
			if(contentView.leftListener != null)
			{
				contentView.leftListener.onClick(contentView);
			}

			if(contentView.callback != null)
			{
				contentView.callback.onConfirm();
			}

			contentView.owner.dismiss();
		}
	}
}
