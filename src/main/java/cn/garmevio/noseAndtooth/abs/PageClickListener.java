/*
 * Handles the page's button clicks while the UI is enabled. Cancel calls controller.onShow and OK
 * calls recycle. The change-point button enters point editing, and the face button returns to face
 * selection.
 */
package cn.garmevio.noseAndtooth.abs;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class PageClickListener extends ScaleTouchListener
{
	final AbsNoseAndToothPage page;

	PageClickListener(AbsNoseAndToothPage absNoseAndToothPage)
	{
		super();
		page = absNoseAndToothPage;
	}

	@Override public void onPressStateChanged(View v)
	{

	}

	@Override public void onPressed(View v)
	{

	}

	@Override public void onClick(View v)
	{
		if(!page.uiEnabled)
		{
			return;
		}

		if(v == page.cancelBtn)
		{
			page.controller.onShow();
		}
		else if(v == page.okBtn)
		{
			page.controller.recycle();
		}
		else if(v == page.changePointBtn)
		{
			page.changePointBtn.stopAnim();
			page.changePointMode = true;
			page.pointEdited = false;

			// Preset points are backed up before editing begins.
			page.makeUpView.backupPresetPoints();

			page.setChangepointUI(true);
			page.showPanel(page.changePointPanel);
		}
		else if(v == page.selectFaceBtn)
		{
			// Clearing faceSelected makes the switch ignore clicks until a face is picked again.
			page.faceSelected = false;
			page.showSelectFaceUI();
			page.makeUpView.showAllFaces();
		}
	}

}
