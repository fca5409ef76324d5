/*
 * Handles the save tap: with no edits and no slider touch it leaves without saving. Otherwise it
 * reports what was used and passes the current image, plus the page's back-animation parameters,
 * to nextPage.onSave.
 */
package cn.garmevio.slim;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

import my.zaldeZo.R;

class SaveClickListener extends ScaleTouchListener
{
	final SlimPage page;

	SaveClickListener(SlimPage page)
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

		if (!page.hasEdits && !page.sliderTouched)
		{
			page.finishWithoutSave();
		}
		else
		{
			StatTracker.onEvent(page.getContext(), R.integer.修图_美颜美形_瘦脸瘦身_确认);
			MyBeautyStat.onClickByRes(R.string.美妆_瘦脸_保存);

			boolean useFree = !page.manualStrokes.isEmpty();
			// The reported radius is the size bar's progress plus 5, so progress 0 reports 5 and
			// progress 20 reports 25.
			int freeRadius = page.sizeSeekBar.getProgress() + 5;
			boolean useAuto = !page.autoStrokes.isEmpty();
			// type stays null when faceType is -1 or any value other than 0, 1 or 2, as it is
			// after a reset.
			MyBeautyStat.FaceType type = null;
			if (page.faceType == 0)
			{
				type = MyBeautyStat.FaceType.瓜子脸;
			}
			else if (page.faceType == 1)
			{
				type = MyBeautyStat.FaceType.锥子脸;
			}
			else if (page.faceType == 2)
			{
				type = MyBeautyStat.FaceType.鹅蛋脸;
			}
			int strength = page.strengthSeekBar.getProgress();
			MyBeautyStat.onSaveSlim(useFree, freeRadius, useAuto, type, strength);

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("img", page.compositor.getImage());
			params.putAll(page.getBackAnimParam());

			page.nextPage.onSave(page.getContext(), params);
		}
	}
}
