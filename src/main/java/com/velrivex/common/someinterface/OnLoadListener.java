package com.velrivex.common.someinterface;

/** Told when a page starts and ends loading what it shows (desc tells which item). */
public interface OnLoadListener
{
	void onShowLoading(String desc);

	void onHideLoading(String desc);
}
