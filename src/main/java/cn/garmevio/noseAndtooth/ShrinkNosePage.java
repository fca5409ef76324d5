package cn.garmevio.noseAndtooth;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.noseAndtooth.abs.AbsNoseAndToothPage;
import cn.garmevio.noseAndtooth.abs.NoseAndToothPresenter;

/** The nose-shrink tool: the nose of each face drawn in at its strength (ShrinkNoseProcessor). */
public class ShrinkNosePage extends AbsNoseAndToothPage
{
	public ShrinkNosePage(Context context, BaseSite site)
	{
		super(context, site);
	}

	@Override
	protected NoseAndToothPresenter createController(BaseSite site)
	{
		return new ShrinkNoseController(this, getContext(), this, site, getContext());
	}
}
