package cn.garmevio.noseAndtooth;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.noseAndtooth.abs.AbsNoseAndToothPage;
import cn.garmevio.noseAndtooth.abs.NoseAndToothPresenter;

/** The teeth tool: the teeth of each face whitened at its strength (WhiteTeethProcessor). */
public class WhiteTeethPage extends AbsNoseAndToothPage
{
	public WhiteTeethPage(Context context, BaseSite site)
	{
		super(context, site);
	}

	@Override
	protected NoseAndToothPresenter createController(BaseSite site)
	{
		return new WhiteTeethController(this, getContext(), this, site, getContext());
	}
}
