/*
 * Routes encoder output to one writer per track. addTrack picks the writer by MIME type, opens it,
 * hands it the format and returns its index in tracks. writeSample, endTrack, setTrackValue and
 * setTrackFlags use that index to find the writer, and they ignore unknown indexes. buildFiles
 * collects the writers' files into a new SegmentFiles for the same directory and rotation, and
 * keeps the new set only if it is valid.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MediaMuxerWrapper
{
	private String outputPath;
	private int sequence;
	
	private ArrayList<BaseMuxer> tracks;
	
	private SegmentFiles files;
	
	public MediaMuxerWrapper(SegmentFiles files)
	{
		// A null files throws at once, because directory, rotation and the writers' initial files
		// all come from it.
		if(files == null)
			throw new NullPointerException("file is null");
		
		this.files = files;
		outputPath = files.getDirectory();
		sequence = files.getRotation();
			
		tracks = new ArrayList<>(2);
	}
	
	public void onBegin()
	{
	
	}
	
	private BaseMuxer getTrack(int track)
	{
		// Returns null for a negative or out-of-range index, so the per-track calls do nothing for
		// such a track.
		return this.tracks != null && track >= 0 && track < this.tracks.size() ? this.tracks.get(track) : null;
	}
	
	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}
	
	public void onEnd()
	{
	
	}
	
	public SegmentFiles buildFiles()
	{
		if(tracks != null && !tracks.isEmpty())
		{
			synchronized(tracks)
			{
				// 创建文件对象
				SegmentFiles files = new SegmentFiles(outputPath);
				files.setRotation(sequence);
				
				// 获取音视频文件列表
				for(BaseMuxer m : this.tracks)
				{
					// The writer's trackIndex decides its role: 0 supplies the video file and 1
					// the audio file; other values are skipped.
					if(m.trackIndex == 0)
						files.setVideoFile(m.getFile());
					else if(m.trackIndex == 1)
						files.setAudioFile(m.getFile());
				}
				
				// An invalid set leaves the previous files in place, and those are returned
				// instead.
				if(files.isValid())
					this.files = files;
			}
		}
		return files;
	}
	
	public synchronized int addTrack(MediaFormat format)
	{
		if(format != null)
		{
			String mime = format.getString(MediaFormat.KEY_MIME);
			if(!TextUtils.isEmpty(mime))
			{
				BaseMuxer m = null;
				if(mime.startsWith("video/"))
					m = new H264PacketWriter(this.files != null ? this.files.getVideoFile() : null, this.outputPath);
				else if(mime.startsWith("audio/"))
					m = new AdtsAacEncoder(this.files != null ? this.files.getAudioFile() : null, this.outputPath);
				if(m != null)
				{
					m.open();
					m.onFormatChanged(format);
					
					synchronized(tracks)
					{
						// The index is the list size before adding, so the first track gets 0 and
						// the second 1. A null format, an empty MIME or any other type returns -1.
						int index = tracks.size();
						tracks.add(index, m);
						return index;
					}
				}
			}
		}
		return -1;
	}
	
	public void writeSample(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, boolean flags)
	{
		BaseMuxer m = getTrack(track);
		if(m != null)
			m.writeSample(byteBuf, bufferInfo, flags);
	}
	
	public void endTrack(int track)
	{
		BaseMuxer m = getTrack(track);
		if(m != null)
			m.commitSegment();
	}
	
	public void setTrackValue(int track, int value)
	{
		BaseMuxer m = getTrack(track);
		if(m != null)
			m.removeSegment(value);
	}
	
	public void setTrackFlags(int track, boolean stop, boolean done)
	{
		BaseMuxer m = getTrack(track);
		if(m != null)
			m.stop(stop, done);
	}
	
	public void onClose()
	{

	}
}
