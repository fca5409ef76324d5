package cn.garmevio.cameraconfig;

import cn.garmevio.camera3.IMode;

/**
 * The older camera page's plain mode: one picture a shot, with the kept ratio, lines and timer.
 */
public class ModeNormal extends ModeAbstract
{
	public ModeNormal(IMode iMode)
	{
		super(iMode, "mode_normal");
	}

	@Override
	public void setDataBySelf()
	{
		showTips = true;
	}
}
