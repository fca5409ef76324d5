package com.velrivex.common.someinterface;

/** Told whether the title bar (and its search) shows. */
public interface OnTitlebarVisibleListener
{
	void onTitlebarVisible(boolean visible, boolean isShowSearch);
}
