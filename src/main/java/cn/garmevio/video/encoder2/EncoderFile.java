/*
 * Tracks one output file as a list of segments with three counters: totalBytes counts every byte
 * added, validBytes only the kept segments, and position is where the next write starts. Each
 * FrameInfo record holds the flags value passed in (the muxer passes its track index), the
 * segment's start offset in timeUs and its byte length in durationUs. Removing segments lowers
 * validBytes and moves position back; ensureMerged then yields a path holding exactly the first
 * validBytes bytes. Adding or removing a segment clears mergedPath so the next merge rebuilds it.
 */
package cn.garmevio.video.encoder2;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EncoderFile implements Cloneable {
	private ArrayList<FrameInfo> segments;
	private long position;
	private long totalBytes;
	private long validBytes;
	/**
	 * Guards mergedPath inside ensureMerged.
	 */
	private volatile Object lock = new Object();

	private String dir;
	private String path;
	private String mergedPath;
	private String extension;

	private EncoderFile() {
		segments = new ArrayList<>();
	}

	private boolean hasNoSegments() {
		return segments == null || segments.isEmpty();
	}

	public void setMergedPath(String mergePath) {
		this.mergedPath = mergePath;;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public String getMergedPath() {
		return mergedPath;
	}

	public String getPath() {
		return path;
	}

	public long getPosition() {
		return position;
	}

	public int getSegmentCount() {
		return segments.size();
	}

	/**
	 * The next write starts right after the kept data.
	 */
	public void rewind() {
		position = validBytes;
	}

	/**
	 * A finished merge becomes the working path, whose length is validBytes; position moves to the
	 * end of valid data either way.
	 */
	void commitMerged() {
		if(!TextUtils.isEmpty(mergedPath)) {
			path = mergedPath;
			totalBytes = validBytes;
		}
		position = validBytes;
	}

	/**
	 * Position returns to the removed segment's start: with segments of 100 and 150 bytes,
	 * removing index 1 gives position 100 and validBytes 100. Out-of-range indexes return null.
	 */
	private FrameInfo removeSegmentAt(int index) {
		if(index < 0 || index >= segments.size()) {
			return null;
		}
		FrameInfo info = segments.remove(index);
		if(info != null) {
			position = info.timeUs;
			validBytes -= info.durationUs;
			if(validBytes < 0) {
				validBytes = 0;
			}
			mergedPath = null;
		}
		return info;
	}

	/**
	 * Empty or negative sizes are ignored; a segment starts at the current position.
	 */
	public void addSegment(int flags, long size) {
		if(size <= 0) {
			return;
		}
		FrameInfo frameInfo = new FrameInfo();
		frameInfo.flags = flags;
		frameInfo.timeUs = position;
		frameInfo.durationUs = size;
		segments.add(frameInfo);
		totalBytes += size;
		validBytes += size;
		mergedPath = null;
	}

	/**
	 * The segment list is copied, so the clone can add or remove segments on its own, but the
	 * FrameInfo records are shared.
	 */
	@Override
	protected EncoderFile clone() {
		EncoderFile newObj = null;
		try {
			newObj = (EncoderFile) super.clone();
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(newObj != null) {
			newObj.dir = dir;
			newObj.path = path;
			newObj.extension = extension;
			newObj.totalBytes = totalBytes;
			newObj.validBytes = validBytes;
			newObj.position = position;
			if(segments != null) {
				newObj.segments = (ArrayList) segments.clone();
			}
		}
		return newObj;
	}

	public EncoderFile(String dir, String path, String extension) {
		this();
		this.dir = dir;
		this.path = path;
		this.extension = extension;
	}

	/**
	 * Returns null when nothing valid was written, the original path when nothing was removed,
	 * otherwise a new file of the first validBytes of path.
	 */
	private synchronized String mergeSegments(String extension) {
		if(totalBytes <= 0) {
			return null;
		}
		if(validBytes <= 0) {
			Log.i("vv EncoderFile", "mergeSegment: dataLen <= 0");
			return null;
		}
		if(validBytes == totalBytes) {
			return path;
		}
		// Each merge gets a new name from dir, the current time and "-merge".
		final String dstPath = dir + "/" + System.currentTimeMillis() + "-merge" + "." + extension;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dstPath, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(out != null) {
			FileInputStream in = null;
			byte[] buffer = new byte[4096];
			int len;
			int total = 0;
			boolean copied = false;
			try {
				in = new FileInputStream(path);
				// Reads 4096 bytes at a time and trims the last write: for validBytes 5000 the
				// writes are 4096 and 904 bytes; any failure makes the method return null.
				while((len = in.read(buffer)) > 0) {
					len = (int) Math.min(len, validBytes - total);
					out.write(buffer, 0, len);
					total += len;
					//Reach end, total is valid data length
					if(total >= validBytes) {
						break;
					}
				}
				out.flush();
				copied = true;
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(in != null) {
					try {
						in.close();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				try {
					out.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			return copied ? dstPath : null;
		}
		return null;
	}

	/**
	 * Other negative indexes return null; -2 zeroes position and validBytes but leaves totalBytes.
	 */
	public FrameInfo takeSegment(int index) {
		FrameInfo info = null;
		if(index == -2) {
			// -2: take first, clear all
			if(segments.size() > 0) {
				info = segments.get(0);
				if(info != null) {
					position = 0;
					validBytes = 0;
				}
				mergedPath = null;
				segments.clear();
			}
		} else if(index == -1) {
			// -1: remove last
			info = removeSegmentAt(segments.size() - 1);
		} else if(index >= 0) {
			info = removeSegmentAt(index);
		}
		return info;
	}

	/**
	 * 执行文件合并
	 *
	 * @return 是否得到合并后的文件
	 */
	public synchronized boolean ensureMerged() {
		// Without segments there is nothing to merge; a cached mergedPath is reused.
		if(hasNoSegments()) {
			return false;
		}
		synchronized (lock) {
			if(TextUtils.isEmpty(mergedPath)) {
				mergedPath = mergeSegments(extension);
			}
			if(TextUtils.isEmpty(mergedPath)) {
				return false;
			}
		}
		return true;
	}
}
