package cn.garmevio.video.encoder2;

import java.util.ArrayList;

/**
 * The recorded segments of one video: the video and audio track files that the segments are
 * written to (in the directory), each segment's frames and duration, and the mp4 file that the
 * tracks are muxed into.
 */
public class SegmentFiles
{
	public static class Segment
	{
		private final int frameCount;
		private final long duration;

		public Segment(int frameCount, long duration)
		{
			this.frameCount = frameCount;
			this.duration = duration;
		}

		public int getFrameCount()
		{
			return frameCount;
		}

		public long getDuration()
		{
			return duration;
		}
	}

	private final String directory;
	private int rotation;
	private long maxDuration;
	private long duration;
	private int frameCount;
	private ArrayList<Segment> segments;
	private EncoderFile videoFile;
	private EncoderFile audioFile;
	private String outputPath;

	public SegmentFiles(String directory)
	{
		this.directory = directory;
	}

	public String getDirectory()
	{
		return directory;
	}

	public int getRotation()
	{
		return rotation;
	}

	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	public long getMaxDuration()
	{
		return maxDuration;
	}

	public void setMaxDuration(long maxDuration)
	{
		this.maxDuration = maxDuration;
	}

	public long getDuration()
	{
		return duration;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public int getFrameCount()
	{
		return frameCount;
	}

	public void setFrameCount(int frameCount)
	{
		this.frameCount = frameCount;
	}

	public ArrayList<Segment> getSegments()
	{
		return segments;
	}

	public void setSegments(ArrayList<Segment> segments)
	{
		this.segments = segments;
	}

	public EncoderFile getVideoFile()
	{
		return videoFile;
	}

	public void setVideoFile(EncoderFile videoFile)
	{
		this.videoFile = videoFile;
	}

	public EncoderFile getAudioFile()
	{
		return audioFile;
	}

	public void setAudioFile(EncoderFile audioFile)
	{
		this.audioFile = audioFile;
	}

	/** the muxed mp4, null until the tracks are muxed or after the segments changed */
	public String getOutputPath()
	{
		return outputPath;
	}

	public void setOutputPath(String outputPath)
	{
		this.outputPath = outputPath;
	}

	public String getFilePath()
	{
		return outputPath;
	}

	public void setPath(String path)
	{
		this.outputPath = path;
	}

	/** a recording needs its video track; the audio track is optional */
	public boolean isValid()
	{
		return videoFile != null;
	}

	/** -1 drops the last segment of each track, -2 all of them (see EncoderFile.takeSegment) */
	public void rollback(int index)
	{
		if(videoFile != null)
			videoFile.takeSegment(index);
		if(audioFile != null)
			audioFile.takeSegment(index);
		outputPath = null;
	}

	/** keeps the first count segments of each track: later ones (a discarded last segment) are dropped */
	public void setSegmentCount(int count)
	{
		for(EncoderFile file : new EncoderFile[]{videoFile, audioFile})
		{
			while(file != null && file.getSegmentCount() > count)
			{
				file.takeSegment(-1);
				outputPath = null;
			}
		}
	}

	/** writes each track's kept segments into one file, which the track then continues from */
	public void save()
	{
		for(EncoderFile file : new EncoderFile[]{videoFile, audioFile})
		{
			if(file != null && file.ensureMerged())
				file.commitMerged();
		}
	}
}
