package cn.garmevio.ad29;

import android.content.Context;

import cn.garmevio.beautify.BeautifyViewV3;

/**
 * The seal campaigns' view (AD29Page, ad31.AD31Page): the older campaign pages' editing view, with
 * the coloured photo as its picture and the seal as its pendant.
 */
public class AD29View extends BeautifyViewV3
{
	public AD29View(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}
}
