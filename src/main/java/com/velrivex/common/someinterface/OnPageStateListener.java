package com.velrivex.common.someinterface;

/** Told that the page goes to the background, and whether by going back. */
public interface OnPageStateListener
{
	void onPause(boolean isBack);
}
