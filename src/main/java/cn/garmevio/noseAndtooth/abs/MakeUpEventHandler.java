/*
 * Reacts to face selection, point editing and restore events from the makeup view. It updates the
 * page's flags and buttons and asks the controller to reprocess through onPause. Callbacks not
 * needed here are empty.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.view.beauty.MakeUpViewEx;

class MakeUpEventHandler implements MakeUpViewEx.MakeUpListener
{
	final AbsNoseAndToothPage page;

	MakeUpEventHandler(AbsNoseAndToothPage absNoseAndToothPage)
	{
		page = absNoseAndToothPage;
	}

	@Override public void onItemSelected(int i)
	{
		if(page.makeUpView != null)
		{
			page.uiEnabled = true;
			page.faceSelected = true;
			// Both indexes are set so the view and the processors, which read
			// FaceTrackCache.faceIndex, agree on the active face.
			page.makeUpView.curFaceIndex = i;
			FaceTrackCache.faceIndex = i;

			page.makeUpView.setMode(-1);
			page.makeUpView.zoomToFace();

			page.animView(page.selectFaceBtn, false);
			page.animView(page.changePointBtn, false);
			// The compare button returns only once a processed result exists.
			if(page.processed)
				page.animView(page.compareBtn, false);

			page.selectFaceTip.setVisibility(View.GONE);
			page.bottomLayout.setVisibility(View.VISIBLE);
		}

		page.onFaceSelected();

		// Before the first result, input is blocked and processing starts 400 ms later through
		// RefreshTask.
		if(!page.processed)
		{
			page.uiEnabled = false;
			page.postDelayed(new RefreshTask(this), 400);
		}

	}

	@Override public void onRestore()
	{
		if(page.needRestoreUI)
		{
			if(page.processed)
				page.animView(page.compareBtn, false);
			// The face picker button comes back only when more than one face was detected.
			if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 1)
			{
				page.animView(page.selectFaceBtn, false);
			}

			page.animView(page.changePointBtn, false);
			page.needRestoreUI = false;

			if(!page.processed)
			{
				page.controller.onPause();
			}
		}
	}

	@Override public void onEditStart()
	{
		page.pointEdited = true;
		page.controller.onPause();
	}

	/**
	 * Unlike onEditStart, the end of an edit reprocesses only if a result already exists.
	 */
	@Override public void onEditEnd()
	{
		page.pointEdited = true;
		if(page.processed)
		{
			page.controller.onPause();
		}
	}

	@Override public void applyBitmap(Bitmap bitmap, float v, float v1)
	{
		if(page.magnifier != null)
			page.magnifier.show(bitmap, (int)v, (int)v1);
	}

	@Override public void onEyeChanged(boolean b)
	{

	}

	@Override public void onCheekChanged(boolean b)
	{

	}

	@Override public void onEyebrowChanged(boolean b)
	{

	}

	@Override public void onLipChanged()
	{

	}

	@Override public void onFoundationChanged()
	{

	}

	@Override public void onUndo()
	{

	}

	@Override public void onTouchEnd()
	{

	}
}
