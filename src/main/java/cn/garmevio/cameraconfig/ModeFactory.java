package cn.garmevio.cameraconfig;

import cn.garmevio.camera3.IMode;

/**
 * Makes the older camera page's mode by its number: 5 the puzzle, 6 the selfie with its voice
 * guide (ModeSmart on the plain mode), any other the camera type of CameraFactory (2 the lomo, else
 * the plain camera) on the page.
 */
public class ModeFactory
{
	public static ModeAbstract creatCamera(IMode iMode, int cameraMode)
	{
		ModeAbstract mode;
		switch(cameraMode)
		{
			case 5:
				mode = new ModePuzzle(iMode);
				break;
			case 6:
				mode = new ModeSmart(new ModeNormal(iMode));
				break;
			default:
				mode = CameraFactory.creatCamera(iMode.getAppContext(), cameraMode);
				mode.iMode = iMode;
				break;
		}
		mode.init();
		return mode;
	}
}
