/*
 * Passes a dismiss callback raised by popup content on to the wrapped PopupHelper, which closes
 * the popup.
 */
package com.velrivex.ctrls;

import com.velrivex.ctrls.callbacks.DismissListener;

/**
 * 用于转达popupWindow dismiss命令
 */
class DismissForwarder implements DismissListener
{
    final PopupHelper helper;

	DismissForwarder(PopupHelper helper)
	{
		this.helper = helper;
	}

    @Override
    public void onDismiss()
    {
        helper.dismiss();
    }
}
