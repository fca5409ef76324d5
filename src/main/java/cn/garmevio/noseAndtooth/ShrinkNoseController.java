/*
 * Connects the nose-shrinking page to the shared presenter. It supplies a ShrinkNoseProcessor and
 * records statistics when the switch is toggled and when the page is cancelled, resumed or
 * confirmed. Navigation and processing are left to NoseAndToothPresenter.
 */
package cn.garmevio.noseAndtooth;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.noseAndtooth.abs.BackAnimPage;
import cn.garmevio.noseAndtooth.abs.BaseImageProcessor;
import cn.garmevio.noseAndtooth.abs.NoseAndToothPresenter;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class ShrinkNoseController extends NoseAndToothPresenter
{
	final ShrinkNosePage nosePage;
	final Context processorContext;

	ShrinkNoseController(ShrinkNosePage shrinkNosePage, Context context, BackAnimPage base, BaseSite site, Context processorContext)
	{
		// The super constructor calls createProcessor, so the processor is built before nosePage and
		// processorContext are assigned.
		super(context, base, site);
		nosePage = shrinkNosePage;
		this.processorContext = processorContext;
	}


	/**
	 * ToggleClickListener calls this with the switch's new state. Only statistics are recorded,
	 * and each state logs its own pair of ids.
	 */
	@Override public void setEnabled(boolean enabled)
	{
		if(enabled)
		{
			StatTracker.trackResId(nosePage.getContext(), R.integer.修图_美颜美形_瘦鼻_bar收回);

			MyBeautyStat.onClickByRes(2131823415);
		}
		else
		{
			StatTracker.trackResId(nosePage.getContext(), R.integer.修图_美颜美形_瘦鼻_bar展开);

			MyBeautyStat.onClickByRes(2131823413);
		}
	}

	/**
	 * PageClickListener calls this for the cancel button. Statistics are recorded before
	 * super.onShow, which may leave the page.
	 */
	@Override public void onShow()
	{
		StatTracker.trackResId(nosePage.getContext(), R.integer.修图_美颜美形_瘦鼻_取消);

		MyBeautyStat.onClickByRes(2131823411);

		super.onShow();
	}

	@Override public void onResume()
	{
		StatTracker.trackResId(nosePage.getContext(), R.integer.修图_美颜美形_瘦鼻_对比按钮);

		MyBeautyStat.onClickByRes(2131823412);
	}

	@Override public BaseImageProcessor createProcessor()
	{
		return new ShrinkNoseProcessor(this, processorContext);
	}

	/**
	 * Runs for the OK button. Statistics are logged first, because super.recycle hands the result
	 * to the previous page.
	 */
	@Override public void recycle()
	{
		StatTracker.trackResId(nosePage.getContext(), R.integer.修图_美颜美形_瘦鼻_确认);

		MyBeautyStat.onClickByRes(2131823416);

		// getCurrentIndex is the current face's strength from the processor, so the value logged
		// is the slider setting of the selected face.
		MyBeautyStat.onUseShrinkNose(getCurrentIndex());

		super.recycle();
	}
}
