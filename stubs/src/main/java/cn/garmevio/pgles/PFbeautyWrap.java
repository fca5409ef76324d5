package cn.garmevio.pgles;

/**
 * Stand-in for the native GL beauty pass of the older GL camera page (camera3.CameraPageGL, its
 * preview camera3.CameraViewGL), which is not here and is not rebuilt: QUALCOMMFLAG is the GPU's
 * kind that the page reads from the CPU's name (1 a Qualcomm "msm" chip), avr_frame_c the preview
 * frames a second that the pass is handed (the page shows it), counted by countFrame.
 */
public class PFbeautyWrap
{
	public static int QUALCOMMFLAG = 0;
	public static int avr_frame_c = 0;

	private static long sSecond;
	private static int sFrames;

	/** A preview frame reaches the pass at time ms. */
	public static synchronized void countFrame(long ms)
	{
		if(ms - sSecond >= 1000)
		{
			avr_frame_c = sFrames;
			sFrames = 0;
			sSecond = ms;
		}
		sFrames++;
	}
}
