/*
 * Flips the page switch only when the UI is enabled and a face is selected. It updates the page
 * and passes the new state to controller.setEnabled.
 */
package cn.garmevio.noseAndtooth.abs;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
	final AbsNoseAndToothPage page;

	ToggleClickListener(AbsNoseAndToothPage absNoseAndToothPage)
	{
		page = absNoseAndToothPage;
	}

	@Override public void onClick(View v)
	{
		if(!page.uiEnabled)
		{
			return;
		}

		if(v == page.switchBtn && page.faceSelected)
		{
			page.switchOn = !page.switchOn;

			page.setSwitchState(page.switchOn);

			page.controller.setEnabled(page.switchOn);
		}
	}
}
