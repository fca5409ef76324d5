package cn.garmevio.business;

import java.util.ArrayList;

/**
 * The animation of a business activity: where it plays, how it is aligned and its frames.
 */
public class ActAnimationInfo
{
	public String place;
	public String align;
	public ArrayList<ActAnimationFrame> frames = new ArrayList<ActAnimationFrame>();

	/**
	 * One frame: its image (address, then the downloaded file), how long it shows, and whether
	 * the animation stops on it.
	 */
	public static class ActAnimationFrame
	{
		public String url_img;
		public Object img;
		public int time;
		public boolean stop;
	}
}
