package cn.garmevio.camera3;

import java.util.ArrayList;

/**
 * 录像分段: the video segments of one recording, in order, each with its file and length (ms).
 */
public class RecordSegmentManager
{
	public static class SegmentInfo
	{
		public String path;
		public long duration;
	}

	private final ArrayList<SegmentInfo> segments = new ArrayList<>();

	public ArrayList<SegmentInfo> getSegments()
	{
		return segments;
	}

	public int getSegmentCount()
	{
		return segments.size();
	}

	public SegmentInfo getSegment(int index)
	{
		return segments.get(index);
	}

	/**
	 * The recorded length: the segments' durations together (ms).
	 */
	public long getRecordedTime()
	{
		long time = 0;
		for(SegmentInfo segment : segments)
		{
			time += segment.duration;
		}
		return time;
	}

	public void clearSegments()
	{
		segments.clear();
	}
}
