package cn.garmevio.noseAndtooth;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.noseAndtooth.abs.BackAnimPage;
import cn.garmevio.noseAndtooth.abs.BaseImageProcessor;
import cn.garmevio.noseAndtooth.abs.NoseAndToothPresenter;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

/**
 * Same flow as the shrink-nose controller, with teeth-whitening statistics.
 */
class WhiteTeethController extends NoseAndToothPresenter
{
	final WhiteTeethPage teethPage;
	final Context processorContext;

	WhiteTeethController(WhiteTeethPage whiteTeethPage, Context context, BackAnimPage base, BaseSite site, Context processorContext)
	{
		// The super constructor calls createProcessor before teethPage and processorContext are
		// assigned.
		super(context, base, site);
		teethPage = whiteTeethPage;
		this.processorContext = processorContext;
	}

	@Override public void setEnabled(boolean enabled)
	{
		// Only statistics are recorded, once for the enabled event and once for the disabled
		// event.
		if(enabled)
		{
			StatTracker.trackResId(teethPage.getContext(), 2131362038);

			MyBeautyStat.onClickByRes(2131823466);
		}
		else
		{
			StatTracker.trackResId(teethPage.getContext(), 2131362037);

			MyBeautyStat.onClickByRes(2131823464);
		}
	}

	@Override public void onShow()
	{
		StatTracker.trackResId(teethPage.getContext(), 2131362039);

		MyBeautyStat.onClickByRes(2131823462);

		// Statistics are recorded before the base class may finish the animation or leave the
		// page.
		super.onShow();
	}

	@Override public void onResume()
	{
		StatTracker.trackResId(teethPage.getContext(), 2131362040);

		MyBeautyStat.onClickByRes(2131823463);
	}

	@Override public BaseImageProcessor createProcessor()
	{
		return new WhiteTeethProcessor(this, processorContext);
	}

	@Override public void recycle()
	{
		StatTracker.trackResId(teethPage.getContext(), 2131362042);

		MyBeautyStat.onClickByRes(2131823467);

		// Records the selected face's strength before super.recycle navigates back.
		MyBeautyStat.onUseWhiteTeeth(getCurrentIndex());

		super.recycle();
	}
}
