/*
 * Handles the makeup page's point-adjustment panel. The switch toggles the view's select mode, the
 * arrows and top icons leave point editing and return to step 1, and the title buttons change tabs
 * at step 3. Both handlers do nothing while page.interactive is false, and AnimFlagListener clears
 * that flag during animations. Leaving point editing resets the display and selectable flags to 0,
 * sets mode -1 and marks needsRefresh.
 */
package cn.garmevio.makeup;

import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.image.FaceBeautyFilter;
import my.zaldeZo.R;

class ChangePointListener implements MakeupUIHelper.ChangePointFr.ChangeListener
{
	final MakeupPage page;

	ChangePointListener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onStateChanged(boolean pressed, boolean fromUser)
	{
		if(page.interactive)
		{
			if(fromUser)
			{
				// Pressing the switch turns select mode on and releasing it turns it off. Switch
				// changes the user did not make are ignored.
				if(pressed)
				{
					page.makeupView.selectMode = true;
					page.makeupView.invalidate();
				}
				else
				{
					page.makeupView.selectMode = false;
					page.makeupView.invalidate();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if(page.interactive)
		{
			if(page.changePointFr != null)
			{
				// The left arrow discards edits by restoring the preset points. It rebuilds the
				// makeup only if the points were changed (maskDirty), then clears that flag.
				if(v == page.changePointFr.leftArrow)
				{
					ResStatTracker.endPageRes(page.getContext(), R.string.change_point);
					page.faceMode = false;
					page.makeupView.displayFlags = 0;
					page.makeupView.selectableFlags = page.makeupView.displayFlags;
					page.makeupView.resetView2();
					page.setStep(1);
					page.makeupView.restorePresetPoints();
					if(page.maskDirty)
					{
						page.refreshMakeup();
						page.maskDirty = false;
					}
					page.makeupView.setMode(-1);
					page.needsRefresh = true;
				}
				else if(v == page.changePointFr.topLeftIcon)
				{
					// Marks the face as detected, then passes the left-arrow view to the page's
					// tab click listener.
					ResStatTracker.endPageRes(page.getContext(), R.string.change_point);
					FaceTrackCache.faceDetected = true;
					page.faceMode = false;
					page.tabClickListener.onClick(page.changePointFr.leftArrow);
				}
				else if(v == page.changePointFr.rightArrow)
				{
					ResStatTracker.endPageRes(page.getContext(), R.string.change_point);
					// Runs when the points were edited and the cache is not both detected and
					// ready. The current face's landmarks and pose go with the face bitmap to
					// syncShapeFromModel, then are stored back on that face.
					if(!(FaceTrackCache.faceDetected && FaceTrackCache.ready) && page.maskDirty)
					{
						FaceTrackCache.ready = true;
						float[] oldTemplate = FaceTrackCache.faces[page.makeupView.faceIndex].getLandmarks();
						float[] oldModel = FaceTrackCache.faces[page.makeupView.faceIndex].getPose();
						FaceBeautyFilter.syncShapeFromModel(oldModel, oldTemplate, page.faceBitmap);
						FaceTrackCache.faces[page.makeupView.faceIndex].setPose(oldModel);
						FaceTrackCache.faces[page.makeupView.faceIndex].setLandmarks(oldTemplate);
					}
					FaceTrackCache.faceDetected = true;
					page.faceMode = false;
					page.makeupView.displayFlags = 0;
					page.makeupView.selectableFlags = page.makeupView.displayFlags;
					if(page.faceBitmap != null)
					{
						// Features are extracted, using the page's image size, only when a face
						// bitmap exists.
						FaceTrackCache.extractFeatures(page.imageWidth, page.imageHeight);
					}
					page.makeupView.resetView2();
					page.setStep(1);
					page.maskDirty = false;
					page.makeupView.setMode(-1);
					page.needsRefresh = true;
				}
				else if(v == page.changePointFr.topRightIcon)
				{
					ResStatTracker.endPageRes(page.getContext(), R.string.change_point);
					// Same guard as the right arrow, but the face arrays go through
					// adjustShapeToTemplate, which also receives the context and face index.
					if(!(FaceTrackCache.faceDetected && FaceTrackCache.ready) && page.maskDirty)
					{
						FaceTrackCache.ready = true;
						float[] oldTemplate = FaceTrackCache.faces[page.makeupView.faceIndex].getLandmarks();
						float[] oldModel = FaceTrackCache.faces[page.makeupView.faceIndex].getPose();
						FaceBeautyFilter.adjustShapeToTemplate(page.getContext(), page.makeupView.faceIndex, oldModel, oldTemplate, page.faceBitmap);
						FaceTrackCache.faces[page.makeupView.faceIndex].setPose(oldModel);
						FaceTrackCache.faces[page.makeupView.faceIndex].setLandmarks(oldTemplate);
					}
					FaceTrackCache.faceDetected = true;
					page.faceMode = false;
					page.makeupView.displayFlags = 0;
					page.makeupView.selectableFlags = page.makeupView.displayFlags;
					if(page.faceBitmap != null)
					{
						FaceTrackCache.extractFeatures(page.imageWidth, page.imageHeight);
					}
					// Unlike the right arrow, this path applies the preset points, redraws, and
					// reapplies a pending lip choice when pendingIndex is not -1.
					page.makeupView.applyPresetPoints();
					page.makeupView.resetView2();
					page.makeupView.invalidate();
					page.setStep(1);
					if(page.pendingIndex != -1)
					{
						page.selectLip(page.pendingIndex);
					}
					page.maskDirty = false;
					page.makeupView.setMode(-1);
					page.needsRefresh = true;
				}
				else if(v == page.changePointFr.titleFirst)
				{
					// The title buttons, from first to fifth, map to tab pages 0, 1, 3, 4 and 6
					// with UI flags 0, 1, 3, 6 and 5. In every branch currentTab equals the tab
					// page index.
					page.setTabPage(0);
					page.changePointFr.setUIFlag(0);
					page.currentTab = 0;
					page.setStep(3);
				}
				else if (v == page.changePointFr.titleFourth) {
					page.setTabPage(4);
					page.setStep(3);
					page.changePointFr.setUIFlag(6);
					page.currentTab = 4;
				}
				else if(v == page.changePointFr.titleSecond)
				{
					page.setTabPage(1);
					page.changePointFr.setUIFlag(1);
					page.setStep(3);
					page.currentTab = 1;
				}
				else if(v == page.changePointFr.titleThird)
				{
					page.setTabPage(3);
					page.changePointFr.setUIFlag(3);
					page.setStep(3);
					page.currentTab = 3;
				}
				else if (v == page.changePointFr.titleFifth) {
					page.setTabPage(6);
					page.changePointFr.setUIFlag(5);
					page.setStep(3);
					page.currentTab = 6;
				}
			}
		}
	}
}
