package com.velrivex.common.photopickerv3;

import android.content.Context;
import android.graphics.Bitmap;

import com.velrivex.common.photopicker.ImageStore;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * The v3 picker's name for the phone's pictures and videos: the items of
 * com.velrivex.common.photopicker.ImageStore under the fields this picker reads. Each store entry
 * keeps one PhotoItem until reset or releaseCache, so a choice made in one group shows in the others.
 */
public class FaceCompositor
{
	/** Set while the picker also offers videos. */
	public static boolean multiMode;

	private static final IdentityHashMap<ImageStore.ImageInfo, PhotoItem> sItems = new IdentityHashMap<ImageStore.ImageInfo, PhotoItem>();

	public static class PhotoItem
	{
		public String path;
		public String folder;
		public long lastModified;
		public long fileSize;
		public boolean video;
		/** A video's length in ms. */
		public long duration;
		/** A video's size, read from the file when a pick needs it. */
		public int width;
		public int height;
		public boolean selected;
		public int selectIndex;
		public int chooseIndex;
		/** Its index in the picker's list of all items. */
		public int position;
		public boolean hidden;
		public boolean exclusive;
		public boolean temporary;
		public boolean selectable = true;
		/** Its thumb once decoded (preloadThumb, decodeThumb). */
		public Bitmap thumb;
		ImageStore.ImageInfo info;
	}

	public static class FolderInfo
	{
		public String name;
		public String label;
		public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
	}

	public static ArrayList<PhotoItem> loadPhotos(Context context, String folder, boolean reload)
	{
		return toItems(ImageStore.getImages(context, folder, reload));
	}

	public static ArrayList<PhotoItem> loadPhotos(Context context, String[] paths, boolean reload)
	{
		return toItems(ImageStore.getImages(context, paths, reload));
	}

	public static ArrayList<FolderInfo> loadFolders(Context context)
	{
		ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
		for(ImageStore.FolderInfo src : ImageStore.getFolders(context))
		{
			FolderInfo folder = new FolderInfo();
			folder.name = src.folder;
			folder.label = src.folder;
			folder.photos = toItems(src.imgs);
			folders.add(folder);
		}
		return folders;
	}

	public static Bitmap loadThumbnail(Context context, PhotoItem item)
	{
		return item != null ? ImageStore.getThumbnail(context, infoOf(item)) : null;
	}

	public static Bitmap decodeThumb(Context context, PhotoItem item)
	{
		Bitmap bmp = loadThumbnail(context, item);
		if(item != null && bmp != null)
		{
			item.thumb = bmp;
		}
		return bmp;
	}

	public static void preloadThumb(Context context, PhotoItem item)
	{
		decodeThumb(context, item);
	}

	/**
	 * Forgets the items read, and the thumbnails too when thumbs is set.
	 */
	public static synchronized void releaseCache(boolean thumbs)
	{
		sItems.clear();
		ImageStore.clear(thumbs);
	}

	public static void releaseCache()
	{
		releaseCache(true);
	}

	/**
	 * Makes the next load read the media store again.
	 */
	public static synchronized void reset()
	{
		sItems.clear();
		ImageStore.clearCache();
	}

	private static synchronized ArrayList<PhotoItem> toItems(ArrayList<ImageStore.ImageInfo> infos)
	{
		ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
		for(ImageStore.ImageInfo info : infos)
		{
			PhotoItem item = sItems.get(info);
			if(item == null)
			{
				item = new PhotoItem();
				item.info = info;
				item.path = info.image;
				item.folder = info.folder;
				item.lastModified = info.lastModified;
				item.fileSize = info.fileSize;
				item.video = info.isVideo;
				item.duration = info.duration;
				item.selectable = info.isAllowEdit;
				sItems.put(info, item);
			}
			items.add(item);
		}
		return items;
	}

	private static ImageStore.ImageInfo infoOf(PhotoItem item)
	{
		if(item.info == null)
		{
			item.info = new ImageStore.ImageInfo();
			item.info.image = item.path;
			item.info.isVideo = item.video;
			item.info.fileSize = item.fileSize;
		}
		return item.info;
	}
}
