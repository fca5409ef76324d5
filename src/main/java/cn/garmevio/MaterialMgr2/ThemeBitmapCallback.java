/*
 * Loads theme thumbnails for ThemeAdapter. decode scales the theme's thumb to the adapter's item
 * size, and onLoaded sets the bitmap only if the row still shows that theme.
 */
package cn.garmevio.MaterialMgr2;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.tianutils.ScreenUtils;

class ThemeBitmapCallback implements ImageLoader.LoadCallback
{
	final ThemeAdapter adapter;
	final View view;

	ThemeBitmapCallback(ThemeAdapter adapter, View view)
	{
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onLoaded(Bitmap bmp, Object data)
	{
		// A null bitmap passes this check and is applied, while a recycled one is skipped.
		if((Integer) view.getTag() == ((BaseRes) data).m_id && (bmp == null || !bmp.isRecycled()))
		{
			((ThemeItem) view).setThemeBmp(bmp);
		}
	}

	@Override
	public Bitmap decode(Object param)
	{
		if(param != null)
		{
			return ImageLoader.decodeScaled(adapter.context, ((ThemeRes) param).m_thumb, adapter.itemWidth, adapter.itemHeight, ScreenUtils.toRealPx(10));
		}

		return null;
	}
}
