/*
 * Handles the ChangePointPage buttons. Cancel and ok disable the UI, record an exit type, and
 * either stop the image thread or call onCancel or onOk directly when there is no thread or no
 * source bitmap. After a thread stop, ChangePointPageHandler finishes the exit when the thread's
 * message 32 arrives. Apply refits dragged landmarks into FaceTrackCache and reports stats. Reset
 * restores parameters and reports an unchanged point state. Every click is ignored while the UI is
 * disabled or the page is busy.
 */
package cn.garmevio.makeup;

import android.view.View;

import java.util.HashMap;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.utils.ScaleTouchListener;

/**
 * ChangePointPage 的按钮点击事件监听器
 */
class ChangePointClickListener extends ScaleTouchListener
{
	final ChangePointPage page;

	ChangePointClickListener(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void onPressStateChanged(View v)
	{
	}

	@Override
	public void onPressed(View v)
	{
	}

	@Override
	public void onClick(View v)
	{
		if(!page.uiEnabled || page.busy)
		{
			return;
		}
		if(v == page.cancelBtn)
		{
			page.uiEnabled = false;
			// exitType 1 means cancel and 2 means ok. ChangePointPageHandler reads it when message
			// 32 comes back from the image thread.
			page.exitType = 1;
			if(page.processThread != null && page.srcBitmap != null)
			{
				page.quitImageThread();
			} else
			{
				page.onCancel();
			}
		} else if(v == page.applyBtn)
		{
			// The refit runs only when points were dragged and detection failed or the cache is
			// not ready. Because ready and faceDetected are set true here, a second apply skips
			// the refit.
			if((FaceTrackCache.faceDetected == false || FaceTrackCache.ready == false) && page.pointsChanged)
			{
				FaceTrackCache.ready = true;
				// The selected face's landmarks and pose go to adjustShapeToTemplate and are then
				// stored back through setPose and setLandmarks.
				float[] template = FaceTrackCache.faces[page.beautifyView.selectedIndex].getLandmarks();
				float[] dynamic = FaceTrackCache.faces[page.beautifyView.selectedIndex].getPose();
				FaceBeautyFilter.adjustShapeToTemplate(page.getContext(), page.beautifyView.selectedIndex, dynamic, template, page.shapeParams);
				FaceTrackCache.faces[page.beautifyView.selectedIndex].setPose(dynamic);
				FaceTrackCache.faces[page.beautifyView.selectedIndex].setLandmarks(template);
			}
			FaceTrackCache.faceDetected = true;
			// Features are extracted at the face sprite's image size before the view's
			// applyFacePoints runs.
			FaceTrackCache.extractFeatures(page.beautifyView.faceSprite.imageWidth, page.beautifyView.faceSprite.imageHeight);
			page.beautifyView.applyFacePoints();
			HashMap<String, Object> statHashMap = new HashMap<String, Object>();
			statHashMap.put("ischangepoint", page.pointsChanged);
			// isThreePage is true only when pageType equals 10000.
			statHashMap.put("isThreePage", page.pageType == 10000);
			page.callback.report(statHashMap, page.getContext());
		} else if(v == page.okBtn)
		{
			page.uiEnabled = false;
			page.exitType = 2;
			if(page.processThread != null && page.srcBitmap != null)
			{
				page.quitImageThread();
			} else
			{
				page.onOk();
			}
		} else if(v == page.resetBtn)
		{
			FaceTrackCache.faceDetected = true;
			page.restoreParams();
			HashMap<String, Object> statHashMap = new HashMap<String, Object>();
			// Reset always reports ischangepoint as false, whatever pointsChanged holds.
			statHashMap.put("ischangepoint", false);
			statHashMap.put("isThreePage", page.pageType == 10000);
			page.callback.report(statHashMap, page.getContext());
		}
	}

}
