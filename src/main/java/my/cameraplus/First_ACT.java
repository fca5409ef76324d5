package my.cameraplus;

import my.zaldeZo.Configure;

/**
 * The camera's start: checklocalfiles makes the folder that the camera saves its photos in
 * (Configure.getSavePath) when it is missing.
 */
public class First_ACT
{
	public static void checklocalfiles()
	{
		Configure.getSavePath();
	}
}
