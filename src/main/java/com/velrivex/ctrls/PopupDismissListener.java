/*
 * On dismissal, calls the helper's dismiss listener, clears the shared static popupShowing flag
 * and runs the helper's alpha animation with false.
 */
package com.velrivex.ctrls;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final PopupHelper owner;

	PopupDismissListener(PopupHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDismiss()
	{
		if(owner.dismissListener != null)
		{
			owner.dismissListener.onDismiss();
		}

		PopupHelper.popupShowing = false;
		owner.animateAlpha(false);
	}
}
