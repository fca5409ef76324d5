package com.velrivex.common.someinterface;

import android.view.View;

/** Told that a list scrolled by dx, dy. */
public interface OnScrollListener
{
	void onScroll(View v, int dx, int dy);
}
