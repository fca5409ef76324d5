/*
 * Writes the image at path to a new gallery file, adding a watermark and running processBitmap
 * when the page asks, then posts a success or failure task to the page. The new file's path comes
 * from MediaUtils.createImagePath using the source's aspect ratio. If no bitmap is available or it
 * is recycled, the source file is copied as is. Any Throwable leaves outPath null, which selects
 * SaveFailureTask.
 */
package cn.garmevio.beautify4;

import android.graphics.Bitmap;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.utils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.WaitAnimDialog;

import java.io.File;

import org.apache.commons.io.FileUtils;

class SaveImageTask implements Runnable
{
	final Beautify4Page page;
	final String path;
	final WaitAnimDialog dialog;
	final String targetPath;
	final Beautify4Page.SaveCallback callback;

	SaveImageTask(Beautify4Page arg1, String arg2, WaitAnimDialog arg3, String arg4, Beautify4Page.SaveCallback arg5)
	{
		page = arg1;
		path = arg2;
		dialog = arg3;
		targetPath = arg4;
		callback = arg5;
	}

	@Override
	public void run()
	{
		String outPath = null;
		try
		{

			// This local targetPath hides the field of the same name; SaveSuccessTask reads the
			// field, not this value.
			String targetPath = MediaUtils.createImagePath(this.page.getContext(), MediaUtils.getImageAspectRatio(this.path));
			// The source is decoded only when a watermark or an edit is needed; otherwise the file
			// is copied byte for byte.
			if(this.page.hasWatermark || this.page.needEdit)
			{
				Bitmap b = Utils.DecodeFile(true, this.path, null, true);
				if(this.page.hasWatermark)
				{
					// The watermark is drawn only when the selected id and the cached item's id
					// both differ from the secondary id, and both the item and the decoded bitmap
					// exist.
					if(this.page.watermarkId != WatermarkResManager.getInstance().getSecondaryId(this.page.getContext()))
					{
						WatermarkItem item = WatermarkResManager.getInstance().findCachedById(this.page.watermarkId);
						if(item != null)
						{
							if(item.mID != WatermarkResManager.getInstance().getSecondaryId(this.page.getContext()))
							{
								if(b != null)
								{
									Bitmap logo = BitmapLoader.loadBitmap(this.page.getContext(), item.res, 0, -1f, -1, -1, Bitmap.Config.ARGB_8888);
									BitmapUtils.addWatermark(b, logo, this.page.needEdit);
								}
							}
						}
					}
				}
				if(this.page.needEdit && b != null)
				{
					BitmapUtils.processBitmap(b);
				}
				// A null or already recycled bitmap falls back to copying the original file.
				if(b == null || b.isRecycled())
				{
					FileUtils.copyFile(new File(this.path), new File(targetPath));
				}
				else
				{
					MediaUtils.saveBitmap(this.page.getContext(), b, targetPath, 100);
				}
			}
			else
			{
				FileUtils.copyFile(new File(this.path), new File(targetPath));
			}
			// outPath is set only after the gallery step returns, so an exception there also leads
			// to SaveFailureTask.
			MediaUtils.addToGallery(this.page.getContext(), targetPath);

			outPath = targetPath;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		// Exactly one of the two result tasks is posted to the page.
		if(outPath != null)
		{
			this.page.post(new SaveSuccessTask(this, outPath));
		}
		else
		{
			this.page.post(new SaveFailureTask(this));
		}
	}
}
