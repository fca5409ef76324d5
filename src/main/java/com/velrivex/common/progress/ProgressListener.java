package com.velrivex.common.progress;

/**
 * Told, from the loading thread, how much of an image the feed views load through
 * ProgressModelLoader has come in (done on the last call).
 */
public interface ProgressListener {
	void progress(long bytesRead, long contentLength, boolean done, String url);
}
