package cn.garmevio.business.view;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.business.image.BitmapDecoder;
import cn.garmevio.display.CoreViewV3;

public class ADInnisfreeDragView extends CoreViewV3
{
	/**
	 * A w x h view of the page's result with its stickers to drag; the pictures that it is given
	 * without a bitmap are decoded from their source.
	 */
	public ADInnisfreeDragView(Context context, int w, int h)
	{
		super(context, w, h);
		enableCache();
		setListener(new EditListener()
		{
			@Override
			public Bitmap createItemBitmap(Object source, int maxWidth, int maxHeight)
			{
				return BitmapDecoder.create().decode(getContext(), source);
			}

			@Override
			public Bitmap createBackgroundBitmap(Object source, int maxWidth, int maxHeight)
			{
				return BitmapDecoder.create().decode(getContext(), source);
			}

			@Override
			public Bitmap createMainBitmap(Object source, int maxWidth, int maxHeight)
			{
				return BitmapDecoder.create().decode(getContext(), source);
			}

			@Override
			public Bitmap createOverlayBitmap(Object source, int maxWidth, int maxHeight)
			{
				return BitmapDecoder.create().decode(getContext(), source);
			}

			@Override
			public void onSelectionChanged(int index)
			{
				invalidate();
			}
		});
	}
}
