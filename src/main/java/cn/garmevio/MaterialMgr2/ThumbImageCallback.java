/*
 * Loads square thumbnails for MaterialAdapter rows. decode scales a resource's thumb to itemSize
 * on both sides, and onLoaded sets the bitmap only on a row that still shows that resource.
 */
package cn.garmevio.MaterialMgr2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.tianutils.ScreenUtils;

class ThumbImageCallback implements ImageLoader.LoadCallback
{
	final MaterialAdapter holder;
	final View view;

	ThumbImageCallback(MaterialAdapter holder, View view)
	{
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onLoaded(Bitmap bmp, Object data)
	{
		// Unlike ThemeBitmapCallback, a null bitmap or null data is never applied, so the row
		// keeps its current image.
		if(bmp != null && data != null && (Integer) view.getTag() == ((BaseRes) data).m_id && !bmp.isRecycled())
		{
			((ImageView) view).setImageBitmap(bmp);
		}
	}

	@Override
	public Bitmap decode(Object param)
	{
		if(param != null)
		{
			return ImageLoader.decodeScaled(holder.context, ((BaseRes) param).m_thumb, holder.itemSize, holder.itemSize, ScreenUtils.toRealPx(10));
		}

		return null;
	}
}
