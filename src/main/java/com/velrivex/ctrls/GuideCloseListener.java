/*
 * Closes the guide popup when the popup's root view is tapped.
 */
package com.velrivex.ctrls;

import android.view.View;

class GuideCloseListener implements View.OnClickListener
{
	final GuidePopup guidePopup;

	GuideCloseListener(GuidePopup guidePopup)
	{
		this.guidePopup = guidePopup;
	}

	@Override
	public void onClick(View v)
	{
		guidePopup.dismiss();
	}
}
