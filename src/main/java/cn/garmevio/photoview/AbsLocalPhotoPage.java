/*
 * Page that shows a PhotoItem whose key is treated as a file path, choosing between the
 * missing-file, placeholder, loading, preview and full-bitmap states. Leaving the page resets the
 * zoom and swaps a full bitmap back to the preview. The item object is the same one the adapter
 * keeps in dataMap, so clearing fullBitmap here is seen by the adapter too.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

public abstract class AbsLocalPhotoPage extends AbsPhotoPage
{
	protected PhotoItem data;
	public float criticalScale = (PhotoViewAttacher.DEFAULT_MID_SCALE + PhotoViewAttacher.DEFAULT_MAX_SCALE) / 2f;

	public AbsLocalPhotoPage(@NonNull Context context)
	{
		super(context);
	}

	@Override
	protected void setupPhotoView()
	{
		super.setupPhotoView();
		photoView.setBaseMaxScale(3f);
		photoView.setIsResetMatrix(false);
	}

	protected abstract void showLoading();

	protected abstract void showLoadedBitmap();

	protected abstract void showPlaceholder();

	protected abstract void showMissingFile();

	/**
	 * If a full bitmap is on screen, the preview is restored first, then the view animates to its
	 * minimum scale. fullBitmap is dropped even when there is no photoView.
	 */
	public void resetScale()
	{
		if(photoView != null)
		{
			if(data.fullBitmap != null)
			{
				photoView.setImageBitmap(data.bitmap);
			}
			photoView.setScale(photoView.getMinimumScale(), true);
		}
		data.fullBitmap = null;
	}

	/**
	 * Recomputed from the live view when one exists, for example medium 2 and maximum 3 give 2.5;
	 * otherwise the last stored value is returned.
	 */
	public float getCriticalScale()
	{
		if(photoView != null)
		{
			criticalScale = (photoView.getMediumScale() + photoView.getMaximumScale()) / 2;
		}
		return criticalScale;
	}

	public PhotoItem getData()
	{
		return data;
	}

	@Override
	public void onClose()
	{
		data = null;
	}

	@Override
	public void onPageShown()
	{
	}

	/**
	 * Checks run in a fixed order: a missing file wins, then a usable full bitmap, then a usable
	 * preview. With neither usable, a load in progress shows the placeholder and anything else
	 * shows the loading state, clearing the image in both cases. A null item or empty key leaves
	 * the view unchanged.
	 */
	protected void setAndCheckData(PhotoItem data)
	{
		this.data = data;
		if(data != null && !TextUtils.isEmpty(data.key))
		{
			if(!new File(data.key).exists())
			{
				showMissingFile();
			}
			else if(this.data.fullFailed || this.data.fullBitmap == null)
			{
				if(this.data.failed || this.data.bitmap == null)
				{
					if(this.data.loading)
					{
						showPlaceholder();
						photoView.setImageBitmap(null);
					}
					else
					{
						showLoading();
						photoView.setImageBitmap(null);
					}
				}
				else
				{
					showLoadedBitmap();
					photoView.setImageBitmap(this.data.bitmap);
				}
			}
			else
			{
				photoView.setImageBitmap(this.data.fullBitmap);
			}
		}
	}

	@Override
	public void setData(Object data)
	{
		if(data instanceof PhotoItem)
		{
			setAndCheckData((PhotoItem) data);
		}
	}

	public void setScaleChangeListener(OnScaleChangedListener listener)
	{
		if(photoView != null)
		{
			photoView.setOnScaleChangeListener(listener);
		}
	}

	@Override
	public void showData(Object data)
	{
		if(data instanceof PhotoItem)
		{
			setAndCheckData((PhotoItem) data);
		}
	}
}
