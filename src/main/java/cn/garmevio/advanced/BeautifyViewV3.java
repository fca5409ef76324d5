package cn.garmevio.advanced;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.display.CoreViewV3;
import cn.garmevio.graphics.ScalableShape;

/**
 * The ad editor's view: the photo as the main item, a frame as the overlay and decorations as
 * items. Bitmaps come from the ControlCallback, or are handed in with the call.
 */
public class BeautifyViewV3 extends CoreViewV3
{
	public interface ControlCallback
	{
		Bitmap makeImageBitmap(Object obj, int maxWidth, int maxHeight);

		Bitmap makeDecorateBitmap(Object metadata, int w, int h);

		Bitmap makeFrameBitmap(Object obj, int maxWidth, int maxHeight);

		/**
		 * The photo at output size; null keeps the bitmap on screen.
		 */
		Bitmap makeOutputBitmap(Object obj, int maxWidth, int maxHeight);

		void onSelectionChanged(ScalableShape shape);

		void onEditStateChanged(boolean can);

		void onSelectDecoration(int index);
	}

	protected ControlCallback callback;

	public BeautifyViewV3(Context context, int w, int h)
	{
		super(context, w, h);
		editMode = 8;
	}

	public void setControlCallback(ControlCallback cb)
	{
		callback = cb;
		setListener(new EditListener()
		{
			@Override
			public Bitmap createItemBitmap(Object source, int maxWidth, int maxHeight)
			{
				return callback.makeDecorateBitmap(source, maxWidth, maxHeight);
			}

			@Override
			public Bitmap createBackgroundBitmap(Object source, int maxWidth, int maxHeight)
			{
				// The editor has no background layer: the photo fills it.
				return callback.makeImageBitmap(source, maxWidth, maxHeight);
			}

			@Override
			public Bitmap createMainBitmap(Object source, int maxWidth, int maxHeight)
			{
				return callback.makeImageBitmap(source, maxWidth, maxHeight);
			}

			@Override
			public Bitmap createOverlayBitmap(Object source, int maxWidth, int maxHeight)
			{
				return callback.makeFrameBitmap(source, maxWidth, maxHeight);
			}

			@Override
			public void onSelectionChanged(int index)
			{
				callback.onSelectionChanged(index >= 0 && index < items.size() ? items.get(index) : null);
				callback.onSelectDecoration(index);
			}
		});
	}

	public void setImage(Object info, Bitmap bmp)
	{
		createMainItem(info, bmp);
	}

	public void setFrame(Object res, Bitmap bmp)
	{
		createOverlayItem(res, bmp);
	}

	/**
	 * Puts the decoration on, selected; -1 when the view holds no more.
	 */
	public int addDecoration(Object res)
	{
		int index = addItem(res, null);
		if(index >= 0)
		{
			selectItem(index);
			listener.onSelectionChanged(index);
			callback.onEditStateChanged(true);
		}
		return index;
	}

	public void deleteSelectedDecoration()
	{
		removeSelected();
		callback.onEditStateChanged(items.size() > 0);
	}

	public void clearDecorations()
	{
		clearItems();
		callback.onEditStateChanged(false);
	}

	public void clearSelection()
	{
		selectItem(-1);
		listener.onSelectionChanged(-1);
	}

	public void refresh()
	{
		refreshLayout();
	}

	/**
	 * The photo with its decorations and frame, as shown. The layers keep their bitmaps.
	 */
	public Bitmap getMergedBitmap()
	{
		return exportBitmap();
	}

	/**
	 * As getMergedBitmap, with the photo at output size where the callback gives it.
	 */
	public Bitmap getOutputBitmap()
	{
		if(mainItem != null)
		{
			int size = Math.max(mainItem.imageWidth, mainItem.imageHeight) * 2;
			Bitmap bmp = callback.makeOutputBitmap(mainItem.data, size, size);
			if(bmp != null)
			{
				if(mainItem.bitmap != null) mainItem.bitmap.recycle();
				mainItem.bitmap = bmp;
			}
		}
		return exportBitmap();
	}
}
