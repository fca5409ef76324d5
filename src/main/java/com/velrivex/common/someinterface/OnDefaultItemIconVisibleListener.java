package com.velrivex.common.someinterface;

/** Told whether the default item's icon shows. */
public interface OnDefaultItemIconVisibleListener
{
	void onDefaultItemIconVisible(boolean isShow);
}
