/*
 * Appends encoded byte blocks to one file through RandomAccessFile and records each written
 * stretch as a segment of an EncoderFile. The constructor continues an existing EncoderFile (a
 * clone moved to its merged path) or creates a file named after the current time. After open()
 * seeks to the recorded position and finish() begins a segment, writeBlock queues a block and
 * run() writes pending header blocks before queued blocks. stop() makes run() write what is left,
 * commit the segment's byte count and close, merging the file unless keepFile is set.
 */
package cn.garmevio.video.encoder2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 分段写入文件的合成类
 */
@SuppressWarnings("all")
public abstract class BaseMuxer implements Runnable {
	private RandomAccessFile output;
	protected int trackIndex;
	/**
	 * Limit on queued blocks; past it the queue is emptied before the next block is added.
	 */
	private final int maxPending = 10;
	private boolean closing; //Mark is closing or not
	private boolean opened;
	private boolean dataReady; //Mark is queues not empty

	/**
	 * True once a queued block was written in the current segment, or when stop() asks for a
	 * flush; commitSegment records a segment only while it is set.
	 */
	private boolean dirty; //Mark queues is writing data and write end up, muxer should addSegment
	private boolean keepFile;
	private long bytesWritten;

	private EncoderFile file;
	private ArrayList<ByteChunk> headerBlocks = new ArrayList<>();
	private ArrayList<ByteChunk> queuedBlocks = new ArrayList<>();
	private ByteChunk codecConfig;
	private byte[] extraData;
	private boolean finished;

	/**
	 * If cloning fails, a new EncoderFile reuses the merged path or else the plain path; without
	 * any file, the name is saveDir plus the current milliseconds and the type as extension.
	 */
	public BaseMuxer(int track, String type, EncoderFile encoderFile, String saveDir) {
		trackIndex = track;
		if(encoderFile != null) {
			EncoderFile clone = encoderFile.clone();
			if(clone != null) {
				file = clone;
				file.commitMerged();
			} else {
				String path = encoderFile.getMergedPath();
				if(TextUtils.isEmpty(path)) {
					path = encoderFile.getPath();
				}
				file = new EncoderFile(saveDir, path, type);
			}

		} else {
			String path = saveDir + "/" + System.currentTimeMillis() + "." + type;
			file = new EncoderFile(saveDir, path, type);
		}
	}

	public abstract void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, boolean isKeyFrame);

	public abstract void onFormatChanged(MediaFormat newFormat);

	protected void writeBlock(byte[] data) {
		ByteChunk chunk = new ByteChunk(data);
		synchronized (queuedBlocks) {
			// With more than maxPending blocks waiting, all are dropped before this one is added,
			// so the queue holds at most 11.
			if(queuedBlocks.size() > maxPending) {
				queuedBlocks.clear();
			}
			queuedBlocks.add(chunk);
			dataReady = true;
		}
		// Written at once via run(), which writes all queued blocks, but only after finish().
		run();
	}

	/**
	 * A second open is ignored; a failed open leaves opened false so it can be retried. With data
	 * already recorded, writing resumes at the recorded position.
	 */
	public final void open() {
		if(opened) {
			return;
		}
		if(file != null) {
			try {
				output = new RandomAccessFile(file.getPath(), "rw");
				opened = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
			if(file.getTotalBytes() > 0) {
				seekToRecorded();
			}
		}
	}

	protected boolean isOpen() {
		return opened && output != null;
	}

	// begin segment
	protected void finish() {
		// Moves the file position to the end of valid data and starts a new byte count; run()
		// writes nothing until this has been called.
		if(file != null) {
			file.rewind();
		}
		bytesWritten = 0;
		finished = true;
	}

	/**
	 * Frees both block lists and, unless stop() set keepFile, merges the segments into one file;
	 * keepFile lasts only for this close.
	 */
	protected void close() {
		if(!opened) {
			return;
		}
		opened = false;
		dataReady = false;
		if(output != null) {
			try {
				output.close();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				output = null;
			}
		}
		if(headerBlocks != null) {
			headerBlocks.clear();
			headerBlocks = null;
		}
		if(queuedBlocks != null) {
			queuedBlocks.clear();
			queuedBlocks = null;
		}
		codecConfig = null;
		extraData = null;
		if(!keepFile && file != null) {
			file.ensureMerged();
		}
		keepFile = false;
	}

	@Override
	protected void finalize() throws Throwable {
		// file is cleared first, so this close neither merges nor commits.
		closing = true;
		file = null;
		close();
		super.finalize();
	}

	/**
	 * Moves the write pointer back to the recorded position, so data written after it gets
	 * overwritten.
	 */
	private void seekToRecorded() {
		if(file.getPosition() >= 0 && output != null) {
			try {
				output.seek(file.getPosition());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void setCodecConfig(byte[] config) {
		codecConfig = new ByteChunk(config);
	}

	/**
	 * Header order is codec config then extra data; both are written once, at the start of the
	 * next run().
	 */
	protected void updateHeaderBlocks() {
		ArrayList<ByteChunk> chunks = new ArrayList<>(2);
		if(codecConfig != null) {
			chunks.add(codecConfig);
		}
		if(extraData != null) {
			chunks.add(new ByteChunk(extraData));
		}
		synchronized (headerBlocks) {
			headerBlocks.clear();
			headerBlocks.addAll(chunks);
		}
	}

	@Override
	public void run() {
		// While closing, a dirty muxer first runs once with closing cleared so remaining blocks
		// can be written, then commits and closes.
		if(closing) {
			if(dirty) {
				closing = false;
				run();
				closing = true;
			}
			commitSegment();
			close();
			return;
		}
		if(output == null || !finished || !dataReady) {
			return;
		}
		dataReady = false;
		try {
			if(headerBlocks.size() > 0) {
				//文件头
				for(int i = 0; i < headerBlocks.size(); i++) {
					ByteChunk block = headerBlocks.get(i);
					if(block != null) {
						output.write(block.getData());
						bytesWritten += block.getLength();
					}
				}
				headerBlocks.clear();
			}
			while(queuedBlocks.size() > 0) {
				ByteChunk block = queuedBlocks.remove(0);
				if(block != null) {
					output.write(block.getData());
					bytesWritten += block.getLength();
					dirty = true;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			// A write error drops the segment: finished is cleared so nothing more is written
			// until finish(), and the pointer moves back to the recorded position.
			finished = false;
			dirty = false;
			bytesWritten = 0;
			seekToRecorded();
		}
	}

	/**
	 * dataReady is forced so the final run writes; flushPending decides whether the segment is
	 * committed.
	 */
	public void stop(boolean flushPending, boolean keepFile) {
		this.closing = true;
		this.dataReady = true;
		this.dirty = flushPending;
		this.keepFile = keepFile;
		run();
	}

	// end segment
	protected void commitSegment() {
		// Records this track index and byte count as one segment, then resets the count for the
		// next.
		if(isOpen() && dirty) {
			finished = false;
			dirty = false;
			EncoderFile f = file;
			if(f != null) {
				//记录本次片段的轨道和写入的字节数
				f.addSegment(trackIndex, bytesWritten);
			}
			bytesWritten = 0;
		}
	}

	protected EncoderFile getFile() {
		return file;
	}

	/**
	 * index follows EncoderFile.takeSegment; after a removal, writing moves back to the new
	 * position.
	 */
	protected FrameInfo removeSegment(int index) {
		EncoderFile f = file;
		if(f != null) {
			FrameInfo info = f.takeSegment(index);
			if(info != null) {
				seekToRecorded();
			}
			return info;
		}
		return null;
	}
}
