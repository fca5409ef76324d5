/*
 * Animates the change from the three face-type choices to the selected face: at start it shows the
 * strength seek bar with the stored value, and at the end it swaps the views, clears animating and
 * refreshes the preview.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.SparseIntArray;
import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;

class FaceTypeAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;

	FaceTypeAnimListener(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onAnimationStart(Animator animation)
	{
		MakeupConfig config = MakeupConfig.peekInstance();
		SparseIntArray[] values = config.itemValues;
		// itemValues holds one SparseIntArray per face, keyed by item id; face 0 with item 102
		// reads values[0].get(102), which is 0 when nothing is stored.
		int value = values[FaceTrackCache.faceIndex].get(config.itemIds[FaceTrackCache.faceIndex]);
		page.strengthSeekBar.setProgress(value);
		page.strengthSeekBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.melonFaceView.setVisibility(View.INVISIBLE);
		page.coneFaceView.setVisibility(View.INVISIBLE);
		page.eggFaceView.setVisibility(View.INVISIBLE);
		page.selectedFaceView.setVisibility(View.VISIBLE);
		page.selectedFaceInfo.setVisibility(View.VISIBLE);

		page.animating = false;

		page.refreshPreview();
	}
}
