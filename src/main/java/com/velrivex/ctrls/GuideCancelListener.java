/*
 * Closes the guide popup when its cancel button is tapped, which triggers the popup's dismiss
 * handling.
 */
package com.velrivex.ctrls;

import android.view.View;

class GuideCancelListener implements View.OnClickListener
{
	final GuidePopup guidePopup;

	GuideCancelListener(GuidePopup guidePopup)
	{
		this.guidePopup = guidePopup;
	}

	@Override
	public void onClick(View v)
	{
		guidePopup.dismiss();
	}
}
