/*
 * Keeps one captured JPEG with its rotation, crop mode and aspect ratio, and turns it into a file
 * that the rest of the app reads through PhotoInfo. setSource records the data and lets
 * computeSize decide how to write it: either the bytes go out unchanged with an EXIF orientation,
 * or they are decoded, transformed and re-encoded. writeToFile carries out whichever was chosen,
 * at most once. After a successful write, cachePath is set and data is dropped, and later decodes
 * read the file using cachedRotation and cachedCropMode.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import cn.garmevio.framework.TempFileCache;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * 照片信息
 */
public class CameraPhoto
{
	protected byte[] data;
	protected int rotation;
	protected int cropMode = 0;
	protected float ratio = -1f;
	
	protected String cachePath;
	protected boolean needSave;
	/**
	 * True when the JPEG bytes can go to disk as they are, with rotation and crop expressed
	 * through the EXIF orientation.
	 */
	protected boolean inMemory;
	
	/**
	 * Transforms still owed by whoever reads the written file. They equal the source's own for an
	 * unchanged write, and are 0 after re-encoding because the bitmap already carries them.
	 */
	protected int cachedRotation;
	protected int cachedCropMode = 0;
	
	/**
	 * tempPath is the gallery copy and is made only when saving is on; outputPath is the private
	 * working file.
	 */
	protected String tempPath;
	protected String outputPath;
	protected float aspectRatio;
	
	/**
	 * 设置源数据
	 * @param data JPEG格式的byte[]
	 * @param rotation 旋转角度
	 * @param cropMode 裁剪模式
	 * @param ratio 裁剪比例：值<=0表示按原尺寸，值>0表示按指定宽高比
	 */
    public synchronized void setSource(Context context, byte[] data, int rotation, int cropMode, float ratio) {
        this.data = data;
        this.rotation = rotation;
        // Integer division rounds toward zero to a multiple of 90: 135 becomes 90, and 270 stays
        // 270.
        this.rotation = this.rotation / 90 * 90;
        this.cropMode = cropMode;
        this.ratio = ratio;
        computeSize(context);
    }

	public Bitmap decodeBitmap(Context context) {
		return decodeScaled(context, -1, -1);
	}

	protected synchronized void prepare(Context context) {
		writeToFile(context, needSave);
	}

	/**
	 * 准备PhotoInfo[]
	 * @return 返回null表示准备失败
	 */
    public synchronized PhotoInfo[] preparePhotoInfos(Context context) {
        prepare(context);
        return cachePath != null ? buildPhotoInfos() : null;
    }

	/**
	 * 与{@link #preparePhotoInfos(Context)}相同，但不复制到tempPath
	 * @return 返回null表示准备失败
	 */
    public synchronized PhotoInfo[] reloadPhotoInfos(Context context) {
        writeToFile(context, false);	//这里不复制到tempPath
        return cachePath != null ? buildPhotoInfos() : null;
    }

	/**
	 * 返回PhotoInfo[]
	 */
	public synchronized PhotoInfo[] getPhotoInfos()
	{
		// Before writing, source is the JPEG byte array. Afterwards it is outputPath, and filePath
		// is the gallery copy.
		PhotoInfo[] infos = {new PhotoInfo()};
		if(cachePath == null)
		{
			infos[0].source = data;
			infos[0].rotation = rotation;
			infos[0].cropMode = cropMode;
		}
		else
		{
			infos[0].filePath = tempPath;
			infos[0].source = outputPath;
			infos[0].rotation = cachedRotation;
			infos[0].cropMode = cachedCropMode;
		}
		return infos;
	}

	/**
	 * 清除缓存路径
	 */
	public void clearCache() {
		cachePath = null;
	}

	protected void computeSize(Context context) {
		needSave = SettingManager.getInstance(context).isAutoSave();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		// data must be non-null here. A 90 or 270 turn swaps the sides: 4000 by 3000 at 90 becomes
		// 3000 by 4000, an aspect of 0.75.
		if (rotation % 180 != 0)
		{
			int t = width;
			width = height;
			height = t;
		}

		float aspectRatio = 1f;
		inMemory = false;
		// The bytes can be kept only with crop mode 0 and either no ratio requested or a ratio
		// that the turned size matches exactly as a float.
		if (ratio > 0)
		{
			if (cropMode == 0)
			{
				if (width > 0 && height > 0)
				{
					if ((float)width / height == ratio)
					{
						inMemory = true;
					}
				}
			}
			aspectRatio = ratio;
		}
		else
		{
			if (cropMode == 0)
			{
				inMemory = true;
			}
			if (width > 0 && height > 0)
            {
                aspectRatio = (float)width / height;
            }
		}
		
		resolvePaths(context, aspectRatio);
		if (inMemory)
		{
			cachedRotation = rotation;
			cachedCropMode = cropMode;
		}
		else
		{
			cachedRotation = 0;
			cachedCropMode = 0;
		}
	}
	
	public void setNeedSave(boolean save)
	{
		needSave = save;
	}

	/**
	 * Decodes the unwritten bytes with the pending transforms. Otherwise it decodes the written
	 * file with the cached transforms and ratio -1, since any crop is already in the file. Returns
	 * null when neither exists.
	 */
	public synchronized Bitmap decodeScaled(Context context, int maxWidth, int maxHeight) {
		Bitmap bmp = null;
		if (data != null)
		{
			bmp = Utils.DecodeImage(context, data, rotation, ratio, maxWidth, maxHeight);
			if (bmp != null)
			{
				Bitmap bmp2 = BitmapLoader.createTransformedBitmap(bmp, rotation, cropMode, ratio, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
				bmp.recycle();
				bmp = bmp2;
			}
		}
		else if (cachePath != null)
		{
			bmp = Utils.DecodeImage(context, cachePath, cachedRotation, -1, maxWidth, maxHeight);
			if (bmp != null)
			{
				Bitmap bmp2 = BitmapLoader.createTransformedBitmap(bmp, cachedRotation, cachedCropMode, -1, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
				bmp.recycle();
				bmp = bmp2;
			}
		}
		return bmp;
	}

	public synchronized void saveBitmap(Context context, Bitmap bmp) {
		if(cachePath == null)
		{
			try
			{
				Bitmap bmp2 = bmp;
				if(bmp.getConfig() != Bitmap.Config.ARGB_8888)
				{
					bmp2 = bmp.copy(Bitmap.Config.ARGB_8888, true);
				}

				boolean ret;
				// With saving on, the gallery file is written first and then copied to outputPath;
				// otherwise outputPath is written directly. A WriteJpg result of 0 counts as
				// success.
				if (needSave && tempPath != null)
				{
					ret = ImageUtils.WriteJpg(bmp2, 100, tempPath) == 0;
					if (ret)
					{
						MediaUtils.addToGallery(context, tempPath);
					}
				}
				else
				{
					ret = false;
				}
				if (ret)
				{
					FileUtils.copyFile(new File(tempPath), new File(outputPath));
				}
				else
				{
					ret = ImageUtils.WriteJpg(bmp2, 100, outputPath) == 0;
				}
				if (bmp2 != bmp)
				{
					bmp2.recycle();
				}
				if (!ret)
				{
					return;
				}
				// Only after a successful write does the file replace the bytes, with rotation and
				// crop reset because they are now baked into the pixels.
				cachePath = outputPath;
				data = null;
				rotation = 0;
				cropMode = 0;
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
	}


	protected synchronized void writeToFile(Context context, boolean saveToFile){
		// Does nothing once a file exists, so repeated prepare calls write only once.
		if(cachePath == null)
		{
			// setNeedSave(true) after setSource ran with auto-save off: the gallery path is made now.
			if (needSave && tempPath == null)
			{
				tempPath = MediaUtils.createImagePath(context, aspectRatio);
				BitmapUtils.prepareFilePath(tempPath);
			}
			if (inMemory)
			{
				FileOutputStream fos = null;
				try
				{
					fos = new FileOutputStream(outputPath);
					fos.write(data);
					fos.close();
					fos = null;
					// The raw bytes keep their orientation in EXIF, built from rotation and
					// cropMode, instead of having their pixels rotated.
					ExifInterface exif = new ExifInterface(outputPath);
					exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(BitmapUtils.toExifOrientation(rotation, cropMode)));
					exif.saveAttributes();
					if (saveToFile){
						FileUtils.copyFile(new File(outputPath), new File(tempPath));
						MediaUtils.addToGallery(context, tempPath);
					}
					// Any failure above skips these lines, leaving cachePath null so that callers
					// see the write as failed.
					cachePath = outputPath;
					data = null;
				}
				catch(Throwable t)
				{
					t.printStackTrace();
				}
				finally
				{
					if (fos != null)
					{
						try
						{
							fos.close();
						}
						catch(Throwable t2)
						{
							t2.printStackTrace();
						}
					}
				}
			}
			else
			{
				// Decodes at full size with the pending transforms, and saveBitmap then re-encodes
				// it. This caller recycles the decoded bitmap.
				Bitmap temp = decodeBitmap(context);
				if (temp != null)
				{
					saveBitmap(context, temp);
					temp.recycle();
				}
			}
		}
	}

	protected void resolvePaths(Context context, float aspectRatio)
	{
		this.aspectRatio = aspectRatio;
		// Paths are made once per object, so a later setSource reuses the same files; aspectRatio
		// is still updated.
		if(outputPath == null)
		{
			if(needSave) {
				tempPath = MediaUtils.createImagePath(context, aspectRatio);
				BitmapUtils.prepareFilePath(tempPath);
			}
			outputPath = TempFileCache.newPath();
			BitmapUtils.prepareFilePath(outputPath);
		}
	}

    public synchronized PhotoInfo[] buildPhotoInfos() {
        PhotoInfo pi = new PhotoInfo();
        pi.filePath = tempPath;
        pi.source = outputPath;
        pi.rotation = cachedRotation;
        pi.cropMode = cachedCropMode;
        PhotoInfo[] infos = {pi};
        return infos;
    }
}
