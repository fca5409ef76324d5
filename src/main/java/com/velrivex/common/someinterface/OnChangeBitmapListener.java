package com.velrivex.common.someinterface;

/** Told which picture of a set was changed. */
public interface OnChangeBitmapListener
{
	void onChange(int index);
}
