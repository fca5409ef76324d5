package com.velrivex.common.photopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * The phone's pictures and videos for the photo picker and the chat: read from the media store
 * (newest first) and kept until clearCache or clear; grouped into folders by the folder that
 * holds them. Thumbnails are decoded small and kept in memory; a chat picture's thumbnail is also
 * written to a file (getThumbFile) to be sent with it.
 */
public class ImageStore
{
	private static final int THUMB_SIZE = 240;
	private static final int CHAT_THUMB_SIZE = 320;

	public static class ImageInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/** The file's path. */
		public String image;
		/** The name of the folder that holds it. */
		public String folder;
		public long lastModified;
		public long fileSize;
		public boolean isVideo;
		/** A video's length in ms. */
		public long duration;
		public boolean selected;
		/** Its place among the chosen pictures, from 1; 0 when not chosen. */
		public int chooseIndex;
		/** Its place in the picker's list of all pictures (MPhotoPickerPage.infos). */
		public int index;
		public boolean isEncrypted;
		public boolean isAllowEdit = true;
	}

	public static class FolderInfo
	{
		public String folder;
		public ArrayList<ImageInfo> imgs = new ArrayList<ImageInfo>();
	}

	private static ArrayList<ImageInfo> sImages;
	private static final LruCache<String, Bitmap> sThumbs = new LruCache<String, Bitmap>(8 * 1024 * 1024)
	{
		@Override
		protected int sizeOf(String key, Bitmap value)
		{
			return value.getByteCount();
		}
	};
	private static File sThumbDir;

	/**
	 * The pictures and videos of one folder, or of all when folder is null; reload reads the
	 * media store again.
	 */
	public static synchronized ArrayList<ImageInfo> getImages(Context context, String folder, boolean reload)
	{
		ArrayList<ImageInfo> all = load(context, reload);
		ArrayList<ImageInfo> result = new ArrayList<ImageInfo>();
		for(ImageInfo info : all)
		{
			if(folder == null || folder.equals(info.folder))
			{
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * The pictures at the given paths, in that order (paths the store does not know are read from
	 * the file), or all of them when paths is null.
	 */
	public static synchronized ArrayList<ImageInfo> getImages(Context context, String[] paths, boolean reload)
	{
		ArrayList<ImageInfo> all = load(context, reload);
		if(paths == null)
		{
			return new ArrayList<ImageInfo>(all);
		}
		ArrayList<ImageInfo> result = new ArrayList<ImageInfo>();
		for(String path : paths)
		{
			ImageInfo found = null;
			for(ImageInfo info : all)
			{
				if(info.image.equals(path))
				{
					found = info;
					break;
				}
			}
			File file = new File(path);
			if(found == null && file.exists())
			{
				found = new ImageInfo();
				found.image = path;
				found.folder = file.getParentFile() != null ? file.getParentFile().getName() : null;
				found.lastModified = file.lastModified();
				found.fileSize = file.length();
			}
			if(found != null)
			{
				result.add(found);
			}
		}
		return result;
	}

	/**
	 * The folders, the one with the newest picture first.
	 */
	public static synchronized ArrayList<FolderInfo> getFolders(Context context)
	{
		LinkedHashMap<String, FolderInfo> folders = new LinkedHashMap<String, FolderInfo>();
		for(ImageInfo info : load(context, false))
		{
			String name = info.folder != null ? info.folder : "";
			FolderInfo folder = folders.get(name);
			if(folder == null)
			{
				folder = new FolderInfo();
				folder.folder = name;
				folders.put(name, folder);
			}
			folder.imgs.add(info);
		}
		return new ArrayList<FolderInfo>(folders.values());
	}

	public static Bitmap getThumbnail(Context context, ImageInfo info)
	{
		if(info == null || info.image == null)
		{
			return null;
		}
		Bitmap bmp = sThumbs.get(info.image);
		if(bmp == null)
		{
			bmp = decode(info, THUMB_SIZE);
			if(bmp != null)
			{
				sThumbs.put(info.image, bmp);
			}
		}
		return bmp;
	}

	/**
	 * A thumbnail to send with a chat picture, also written to getThumbFile(info).
	 */
	public static Bitmap getChatThumbnail(Context context, ImageInfo info)
	{
		if(info == null || info.image == null)
		{
			return null;
		}
		sThumbDir = new File(context.getCacheDir(), "chat_thumbs");
		Bitmap bmp = decode(info, CHAT_THUMB_SIZE);
		if(bmp != null)
		{
			sThumbDir.mkdirs();
			try(OutputStream out = new FileOutputStream(getThumbFile(info)))
			{
				bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			}
			catch(Exception e)
			{
				return bmp;
			}
		}
		return bmp;
	}

	/**
	 * Where getChatThumbnail writes the picture's thumbnail.
	 */
	public static String getThumbFile(ImageInfo info)
	{
		File dir = sThumbDir != null ? sThumbDir : new File(System.getProperty("java.io.tmpdir"), "chat_thumbs");
		return new File(dir, Integer.toHexString(info.image.hashCode()) + "_" + info.fileSize + ".jpg").getPath();
	}

	/**
	 * Forgets the pictures read, and the thumbnails too when thumbs is set.
	 */
	public static synchronized void clear(boolean thumbs)
	{
		sImages = null;
		if(thumbs)
		{
			sThumbs.evictAll();
		}
	}

	/**
	 * Forgets the pictures read, so that the next call reads the media store again (after a
	 * picture was saved or deleted).
	 */
	public static synchronized void clearCache()
	{
		sImages = null;
	}

	private static ArrayList<ImageInfo> load(Context context, boolean reload)
	{
		if(sImages == null || reload)
		{
			ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
			ContentResolver resolver = context.getContentResolver();
			query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, list);
			query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, list);
			Collections.sort(list, new Comparator<ImageInfo>()
			{
				@Override
				public int compare(ImageInfo a, ImageInfo b)
				{
					return Long.compare(b.lastModified, a.lastModified);
				}
			});
			sImages = list;
		}
		return sImages;
	}

	private static void query(ContentResolver resolver, Uri uri, boolean video, ArrayList<ImageInfo> out)
	{
		String[] projection = video
				? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION}
				: new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE};
		Cursor cursor = null;
		try
		{
			cursor = resolver.query(uri, projection, MediaStore.MediaColumns.SIZE + ">0", null, null);
			while(cursor != null && cursor.moveToNext())
			{
				ImageInfo info = new ImageInfo();
				info.image = cursor.getString(0);
				if(info.image == null || !new File(info.image).exists())
				{
					continue;
				}
				info.folder = cursor.getString(1);
				info.lastModified = cursor.getLong(2) * 1000;
				info.fileSize = cursor.getLong(3);
				info.isVideo = video;
				info.duration = video ? cursor.getLong(4) : 0;
				out.add(info);
			}
		}
		catch(RuntimeException e)
		{
			// no storage permission or no media store: nothing to list
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
	}

	private static Bitmap decode(ImageInfo info, int size)
	{
		if(info.isVideo)
		{
			Bitmap frame = ThumbnailUtils.createVideoThumbnail(info.image, MediaStore.Images.Thumbnails.MINI_KIND);
			return frame != null ? ThumbnailUtils.extractThumbnail(frame, size, size) : null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(info.image, options);
		int sample = 1;
		while(options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size)
		{
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(info.image, options);
	}
}
