/*
 * Connects the teeth-whitening page to the shared presenter. It supplies a WhiteTeethProcessor and
 * logs statistics, with both tracker ids and string resource ids, on toggle, cancel, resume and
 * confirm. Navigation is left to NoseAndToothPresenter.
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

	/**
	 * Receives the switch's new state from ToggleClickListener. Nothing but statistics changes
	 * here.
	 */
	@Override public void setEnabled(boolean enabled)
	{
		if(enabled)
		{
			StatTracker.trackResId(teethPage.getContext(), R.integer.修图_美颜美形_美牙_bar收回);

			MyBeautyStat.onClickByRes(R.string.美颜美图_美牙页_主页面_收回bar);
		}
		else
		{
			StatTracker.trackResId(teethPage.getContext(), R.integer.修图_美颜美形_美牙_bar展开);

			MyBeautyStat.onClickByRes(R.string.美颜美图_美牙页_主页面_展开bar);
		}
	}

	/**
	 * Statistics are logged before super.onShow, which either ends a back animation or leaves the
	 * page.
	 */
	@Override public void onShow()
	{
		StatTracker.trackResId(teethPage.getContext(), R.integer.修图_美颜美形_美牙_取消);

		MyBeautyStat.onClickByRes(R.string.美颜美图_美牙页_主页面_取消);

		super.onShow();
	}

	@Override public void onResume()
	{
		StatTracker.trackResId(teethPage.getContext(), R.integer.修图_美颜美形_美牙_对比按钮);

		MyBeautyStat.onClickByRes(R.string.美颜美图_美牙页_主页面_对比按钮);
	}

	@Override public BaseImageProcessor createProcessor()
	{
		return new WhiteTeethProcessor(this, processorContext);
	}

	/**
	 * Runs for the OK button. Everything is logged before super.recycle opens the previous page.
	 */
	@Override public void recycle()
	{
		StatTracker.trackResId(teethPage.getContext(), R.integer.修图_美颜美形_美牙_确认);

		MyBeautyStat.onClickByRes(R.string.美颜美图_美牙页_主页面_确认);

		// Logs the selected face's whitening strength, read through getCurrentIndex.
		MyBeautyStat.onUseWhiteTeeth(getCurrentIndex());

		super.recycle();
	}
}
