/*
 * While the UI is enabled, restores the preset points on the first face and puts the page into
 * change-point mode.
 */
package cn.garmevio.noseAndtooth.abs;

import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;

class ResetClickListener implements View.OnClickListener
{
	final AbsNoseAndToothPage page;

	ResetClickListener(AbsNoseAndToothPage absNoseAndToothPage)
	{
		page = absNoseAndToothPage;
	}

	@Override public void onClick(View v)
	{
		if(!page.uiEnabled)
		{
			return;
		}

		if(page.changePointBtn != null)
		{
			page.changePointBtn.stopAnim();
		}

		if(page.hintPopup != null)
		{
			page.hintPopup.dismiss();
			// Nulled so a later click does not dismiss the popup again.
			page.hintPopup = null;
		}

		page.changePointMode = true;

		// The shared index and the view both move to face 0, so the processors and the view agree.
		FaceTrackCache.faceIndex = 0;
		page.makeUpView.curFaceIndex = 0;
		page.makeUpView.backupPresetPoints();
		page.makeUpView.applyPresetPoints();
		// The mode and the display and selectable flags are set together before zooming, so the
		// zoom uses the new point group.
		page.makeUpView.setMode(2);
		page.makeUpView.displayFlags = 1;
		page.makeUpView.selectableFlags = page.makeUpView.displayFlags;
		page.makeUpView.zoomToGroup();

		page.setChangepointUI(true);
		page.changePointPanel.setUIFlag(7);
	}

}
