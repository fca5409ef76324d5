package cn.garmevio.advanced;

import android.app.Activity;

import cn.garmevio.display.ClipView;

/** The editors' clip view, made on the page's activity (frW x frH). */
public class MyClipView extends ClipView
{
	public MyClipView(Activity ac, int frW, int frH, Callback cb)
	{
		super(ac, frW, frH, cb);
	}
}
