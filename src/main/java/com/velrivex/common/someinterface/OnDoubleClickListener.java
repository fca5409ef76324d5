package com.velrivex.common.someinterface;

/** Told that the item at a position was tapped twice. */
public interface OnDoubleClickListener
{
	void onDoubleClick(int position);
}
