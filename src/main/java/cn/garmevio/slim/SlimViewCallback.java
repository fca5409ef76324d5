/*
 * Turns slimming-view events into page state. Strokes from onSlimStart go to manualStrokes and
 * strokes from onSlimMove go to autoStrokes; each stroke clears its redo list, pushes an action
 * and refreshes the preview. Touch events toggle the before and after compare views. Picking a
 * face ends face selection and restores that face's mode, controls, strength and face type.
 */
package cn.garmevio.slim;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import cn.garmevio.geometry.TexturedVertex;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.view.beauty.SlimViewEx;

import my.zaldeZo.R;

class SlimViewCallback implements SlimViewEx.SlimListener
{
	final SlimPage page;

	SlimViewCallback(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onCursorChanged(Bitmap cursor, int xOffset, int yOffset)
	{
		if (page.cursorCallback != null)
		{
			page.cursorCallback.onCursorChanged(cursor, xOffset, yOffset);
		}
	}

	@Override
	public void onReset()
	{

	}

	@Override
	public void onTouchEnded(int which, int mode)
	{
		// In mode 1, ending a touch on which 1 or 4 hides compareHelper and sets the after or
		// before view state back to true; any other mode runs the mode-1 touch-start path instead.
		if (mode == 1)
		{
			if (which == 1)
			{
				page.compareHelper.hide();
				page.setCompareViewState(true);
				page.updateViewState(page.afterView, true);
			}
			else if (which == 4)
			{
				page.compareHelper.hide();
				page.setCompareViewState(true);
				page.updateViewState(page.beforeView, true);
			}
		}
		else
		{
			onTouchStarted(which, 1);
		}
	}

	@Override
	public void onTouchStarted(int which, int mode)
	{
		// A mode-1 start on which 1 or 4 hides the overlay and sets the compare and matching view
		// states false; any other value does nothing.
		if (mode == 1)
		{
			if (which == 1)
			{
				page.hideOverlay();
				page.setCompareViewState(false);
				page.updateViewState(page.afterView, false);
			}
			else if (which == 4)
			{
				page.hideOverlay();
				page.setCompareViewState(false);
				page.updateViewState(page.beforeView, false);
			}
		}
	}

	@Override
	public void onSlimStart(float x0, float y0, float x1, float y1, float radius)
	{
		page.manualStrokes.add(new TexturedVertex(x0, y0, x1, y1, radius));
		page.undoneManualStrokes.clear();
		page.actionInfo.push(ActionInfo.ActionType.Manual);
		page.updateHistory();

		page.refreshPreview();
	}

	@Override
	public void onRestore()
	{

	}

	@Override
	public void onSlimMove(float x0, float y0, float x1, float y1, float radius)
	{
		// After a radius change, or when the list is empty, the stroke uses the reported points.
		// Otherwise it starts at the last stroke's texU and texV and adds this move's offset: from
		// 10,20 with a move from 5,1 to 8,4, it runs to 13,23.
		if (!page.continueStroke && page.autoStrokes.size() > 0)
		{
			// continue from the end of the previous stroke
			TexturedVertex end = page.autoStrokes.get(page.autoStrokes.size() - 1);
			page.autoStrokes.add(new TexturedVertex(end.texU, end.texV, end.texU + x1 - x0, end.texV + y1 - y0, radius));
		}
		else
		{
			page.autoStrokes.add(new TexturedVertex(x0, y0, x1, y1, radius));
			page.continueStroke = false;
		}
		// Each stroke clears the matching redo list and pushes its own actionInfo entry, so the
		// history holds one entry per stroke.
		page.undoneAutoStrokes.clear();
		page.actionInfo.push(ActionInfo.ActionType.Tool);
		page.updateHistory();

		page.refreshPreview();
	}

	@Override
	public void onRadiusChanged(float oldRadius)
	{
		page.continueStroke = true;
	}

	@Override
	public void onItemSelected(int newIndex)
	{
		if (page.compositor != null)
		{
			// The chosen face becomes current in both the compositor and FaceTrackCache, which the
			// strength and face-type lookups below index by.
			page.compositor.faceIndex = newIndex;
			FaceTrackCache.faceIndex = page.compositor.faceIndex;

			page.compositor.setMode(page.savedMode);

			page.leftControls.setVisibility(View.VISIBLE);
			page.rightControls.setVisibility(View.VISIBLE);

			page.hideOverlay();
			page.setCompareViewState(false);

			if (page.isSwapped)
			{
				page.updateViewState(page.afterView, true);
				page.updateViewState(page.beforeView, false);
			}
			else
			{
				page.updateViewState(page.beforeView, true);
				page.updateViewState(page.afterView, false);
			}

			// onCompareEnded receives the comparing flag before it is cleared, which shows whether
			// CompareClickListener started this selection.
			page.onCompareEnded(page.comparing);
			page.comparing = false;

			page.compareHint.setVisibility(View.INVISIBLE);

			MakeupConfig config = MakeupConfig.peekInstance();
			SparseIntArray[] values = config.itemValues;
			int value = values[FaceTrackCache.faceIndex].get(config.itemIds[FaceTrackCache.faceIndex]);
			page.strengthSeekBar.setProgress(value);
			// The face type is reloaded from the stored item id only while selected-face info is
			// shown; ids other than 102, 101 and 104 leave faceType unchanged.
			if (page.selectedFaceInfo.getVisibility() == View.VISIBLE)
			{
				int itemID = config.itemIds[FaceTrackCache.faceIndex];
				if (itemID == 102)
				{
					page.faceType = 0;
					page.updateFaceTypeView(R.drawable.slim_melon_face_selected, R.string.slim_melon_face);
				}
				else if (itemID == 101)
				{
					page.faceType = 1;
					page.updateFaceTypeView(R.drawable.slim_cone_face_selected, R.string.slim_cone_face);
				}
				else if (itemID == 104)
				{
					page.faceType = 2;
					page.updateFaceTypeView(R.drawable.slim_egg_face_selected, R.string.slim_egg_face);
				}
			}

			page.compositor.exitFaceSelect();
		}
	}
}
