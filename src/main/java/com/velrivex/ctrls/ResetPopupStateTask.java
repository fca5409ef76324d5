/*
 * Runs after the guide popup's dismiss delay: clears its showing flag, restores the host window to
 * full alpha, then drops the popup's context.
 */
package com.velrivex.ctrls;

import com.velrivex.utils.CommonUtils;

class ResetPopupStateTask implements Runnable
{
	final GuidePopupDismissListener listener;

	ResetPopupStateTask(GuidePopupDismissListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.guidePopup.showing = false;
		CommonUtils.setWindowAlpha(1f, listener.guidePopup.context);
		// The context is cleared last because setWindowAlpha above still needs it.
		listener.guidePopup.context = null;
	}
}
