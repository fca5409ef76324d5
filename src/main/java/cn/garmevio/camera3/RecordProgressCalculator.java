package cn.garmevio.camera3;

import java.util.ArrayList;

/**
 * A video's recorded segments as angles of the video shutter's ring (VideoShutter.restoreState reads
 * it from a sticker list config's tag): the angle of all, of each segment, and where each starts
 * (from -90, the top; one more than the segments: the last is where the next one starts).
 */
public class RecordProgressCalculator
{
	private final int totalAngle;
	private final ArrayList<Integer> segmentAngles = new ArrayList<>();
	private final ArrayList<Integer> markAngles = new ArrayList<>();

	/** The segments' lengths against the video's longest length, in ms. */
	public RecordProgressCalculator(ArrayList<Long> durations, long maxDuration)
	{
		int start = -90;
		markAngles.add(start);
		for(long duration : durations)
		{
			int angle = (int)(360 * duration / maxDuration);
			segmentAngles.add(angle);
			start += angle;
			markAngles.add(start);
		}
		totalAngle = start + 90;
	}

	public int getTotalAngle()
	{
		return totalAngle;
	}

	public ArrayList<Integer> getSegmentAngles()
	{
		return segmentAngles;
	}

	public ArrayList<Integer> getMarkAngles()
	{
		return markAngles;
	}
}
