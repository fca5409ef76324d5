/*
 * On popup dismissal, runs the caller's callback, then schedules ResetPopupStateTask 300 ms later;
 * until that task runs, show() returns early.
 */
package com.velrivex.ctrls;

import android.widget.PopupWindow;

class GuidePopupDismissListener implements PopupWindow.OnDismissListener
{
	final GuidePopup guidePopup;

	GuidePopupDismissListener(GuidePopup guidePopup)
	{
		this.guidePopup = guidePopup;
	}

	@Override
	public void onDismiss()
	{
		if(guidePopup.dismissCallback != null)
		{
			guidePopup.dismissCallback.onDismiss();
		}

		guidePopup.handler.postDelayed(new ResetPopupStateTask(this), 300);
	}
}
