/*
 * Applies a tap on one of the three face-type views. It records the choice in page.faceType,
 * writes the matching item id into the config slot for the current face, logs statistics, sets the
 * selected-face icon and label, and then calls updateFaceState.
 */
package cn.garmevio.slim;

import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;
import cn.garmevio.utils.ScaleTouchListener;

class FaceTypeClickListener extends ScaleTouchListener
{
	final SlimPage page;

	FaceTypeClickListener(SlimPage page)
	{
		this.page = page;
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
		if (!page.touchEnabled)
		{
			return;
		}

		MakeupConfig config = MakeupConfig.peekInstance();
		if (config == null)
		{
			return;
		}

		// Both ids stay 0 when the tapped view matches none of the three or itemIds is null or
		// empty; the check below then leaves the selected-face info unchanged.
		int txtId = 0;
		int imgUrl = 0;
		if (v == page.melonFaceView && config.itemIds != null && config.itemIds.length > 0)
		{
			page.faceType = 0;
			// Only the slot at FaceTrackCache.faceIndex is written, so each face keeps its own
			// item; SlimViewCallback maps ids 102, 101 and 104 back to faceType 0, 1 and 2.
			config.itemIds[FaceTrackCache.faceIndex] = 102;
			txtId = R.string.slim_melon_face;
			imgUrl = R.drawable.slim_melon_face_selected;
			StatTracker.onEvent(page.getContext(), R.integer.修图_美颜美形_瘦脸瘦身_瓜子脸);
			MyBeautyStat.onClickByRes(R.string.美妆_瘦脸_瓜子脸);
		}
		else if (v == page.coneFaceView && config.itemIds != null && config.itemIds.length > 0)
		{
			page.faceType = 1;
			config.itemIds[FaceTrackCache.faceIndex] = 101;
			txtId = R.string.slim_cone_face;
			imgUrl = R.drawable.slim_cone_face_selected;
			StatTracker.onEvent(page.getContext(), R.integer.修图_美颜美形_瘦脸瘦身_锥子脸);
			MyBeautyStat.onClickByRes(R.string.美妆_瘦脸_锥子脸);
		}
		else if (v == page.eggFaceView && config.itemIds != null && config.itemIds.length > 0)
		{
			page.faceType = 2;
			config.itemIds[FaceTrackCache.faceIndex] = 104;
			txtId = R.string.slim_egg_face;
			imgUrl = R.drawable.slim_egg_face_selected;
			StatTracker.onEvent(page.getContext(), R.integer.修图_美颜美形_瘦脸瘦身_鹅蛋脸);
			MyBeautyStat.onClickByRes(R.string.美妆_瘦脸_鹅蛋脸);
		}

		if (imgUrl != 0 && txtId != 0)
		{
			page.selectedFaceInfo.iconView.setImageResource(imgUrl);
			page.selectedFaceInfo.nameView.setText(txtId);
		}

		page.updateFaceState();
	}
}
