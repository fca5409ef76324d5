/*
 * Enters face selection on a tap, but only while touch is enabled and the makeup config reports
 * more than one face. It stores the compositor's current mode in savedMode, hides the side
 * controls, icons and compareHelper, and shows the compare hint. SlimViewCallback.onItemSelected
 * later restores that mode and those views.
 */
package cn.garmevio.slim;

import android.view.View;

import cn.garmevio.makeup2.MakeupConfig;

class CompareClickListener implements View.OnClickListener
{
	final SlimPage page;

	CompareClickListener(SlimPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if (!page.touchEnabled)
		{
			return;
		}

		// face selection only makes sense with more than one detected face
		MakeupConfig config = MakeupConfig.peekInstance();
		if (config == null || config.size <= 1)
		{
			return;
		}

		page.comparing = true;

		page.savedMode = page.compositor.getMode();

		page.leftControls.setVisibility(View.INVISIBLE);
		page.rightControls.setVisibility(View.INVISIBLE);
		page.compareHelper.hide();
		page.setCompareViewState(true);
		page.updateViewState(page.beforeView, true);
		page.updateViewState(page.afterView, true);

		page.primaryIcon.setVisibility(View.INVISIBLE);
		page.secondaryIcon.setVisibility(View.INVISIBLE);

		page.compareHint.setVisibility(View.VISIBLE);
		page.compositor.enterFaceSelect();
	}
}
