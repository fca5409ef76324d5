package com.velrivex.ctrls.gifview;

import java.util.ArrayList;
import java.util.List;

/**
 * A gif to load (a file or a resource id) and, once GifLoader has decoded it, its size and frames.
 */
public class GifRequest {
	public final String file;
	public final int resourceId;
	/** Every how many pixels one is kept when the frames are decoded. */
	public final int sampleSize;
	public int width = -1;
	public int height = -1;
	public final List<GifFrame> frames = new ArrayList<>();
	volatile boolean cancelled;

	GifRequest(String file, int resourceId, int sampleSize) {
		this.file = file;
		this.resourceId = resourceId;
		this.sampleSize = Math.max(1, sampleSize);
	}

	/** Decoded, with at least one frame, and not cancelled. */
	public boolean isValid() {
		synchronized (frames) {
			return !cancelled && width > 0 && height > 0 && frames.size() > 0;
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
