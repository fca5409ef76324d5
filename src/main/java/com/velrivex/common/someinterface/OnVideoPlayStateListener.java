package com.velrivex.common.someinterface;

/** Told how an item's video plays: loading, progress, cached, finished. */
public interface OnVideoPlayStateListener
{
	void onShowLoading(String hash);

	void onHideLoading(String hash);

	void onShowProgressBar();

	void onHideProgressBar();

	void onProgress(long current, long duration);

	void onCacheComplete();

	void onPlayFinish();

	void reset();
}
