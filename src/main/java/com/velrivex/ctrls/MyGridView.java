/*
 * A GridView subclass that adds nothing; both constructors pass their arguments straight to
 * GridView.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of PulishShowPageV2 (a GridView).
 */
public class MyGridView extends GridView
{
	public MyGridView(Context context)
	{
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
