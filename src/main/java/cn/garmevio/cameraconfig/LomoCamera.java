package cn.garmevio.cameraconfig;

import android.content.Context;

import java.util.ArrayList;

/**
 * The lomo camera (mode 2): four shots, which the page lays out as one four-square picture.
 */
public class LomoCamera extends BaseCamera
{
	protected LomoCamera(Context context)
	{
		super(context);
	}

	@Override
	public void setDataBySelf()
	{
		setMaxNum(4);
	}

	@Override
	public void onTakeFinish()
	{
		iMode.pageOnLomoFinish(new ArrayList<>(pictures));
	}
}
