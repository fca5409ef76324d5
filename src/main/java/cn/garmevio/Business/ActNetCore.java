package cn.garmevio.Business;

/**
 * The business activities' settings: frame_id_order holds pairs of a frame id and the place that
 * an activity gives it in the frame list; null while no activity places a frame.
 */
public class ActNetCore
{
	public static int[] frame_id_order;
}
