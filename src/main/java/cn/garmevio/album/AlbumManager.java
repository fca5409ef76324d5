/*
 * Reads image rows from MediaStore's external images table, groups them into albums by bucket
 * display name, and serves the current album's images in windows of up to pageSize rows. One
 * process-wide instance from getInstance holds the album list, the current page of PhotoItem
 * objects and the window fields (pageOffset, pageCount) that getImage, needsReload and loadImages
 * all share. loadAlbums builds a fresh list with an all-images entry at index 0. It then either
 * fills the empty album list itself or hands the list to registered listeners, which may pass it
 * back through setAlbums. Rows with an empty path or a file missing on disk are skipped
 * throughout.
 */
package cn.garmevio.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import cn.garmevio.album.model.Album2;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.beautify4.Beautify4Page;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumManager
{
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile AlbumManager instance;
	/**
	 * Holds the application context taken in the constructor, so the long-lived instance does not
	 * keep the caller's own context.
	 */
	private Context context;

	public static int STATE_IDLE;
	public static int STATE_LOADING;
	public static int STATE_LOADED;

	/**
	 * After loadAlbums, index 0 is the all-images entry; the list object is kept and its contents
	 * replaced in place.
	 */
	private List<Album2> albums = new ArrayList<>();

	/**
	 * Current page; images.get(0) is the image at absolute row pageOffset in newest-first order.
	 */
	private List<PhotoItem> images;

	private int currentAlbumIndex = 0;

	/**
	 * Together with pageCount, this marks the loaded window of absolute rows [pageOffset,
	 * pageOffset + pageCount).
	 */
	private int pageOffset;
	private int pageCount;
	private int pageSize;
	/**
	 * needsReload requires position ± preloadMargin to fit inside the loaded window.
	 */
	private int preloadMargin;

	private List<AlbumListener> listeners = new ArrayList<>();
	private volatile boolean loading;
	/**
	 * Set once any album load finishes; refresh(false) and addListener read it.
	 */
	private volatile boolean loaded = false;

	/**
	 * Column order matters: getLatestImage and loadImages read indexArray[0..5] by position in
	 * this array.
	 */
	private String[] projection = new String[]
	{
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		MediaStore.Images.Media.DATE_MODIFIED,
		MediaStore.Images.Media.ORIENTATION,
		MediaStore.Images.Media.SIZE,
		MediaStore.Images.Media._ID,
	};

	private AlbumManager(Context context)
	{
		this.context = context.getApplicationContext();
		images = new ArrayList<>();
		pageCount = 0;
		pageOffset = 0;
		// loadImages starts a page pageSize / 2 = 50 rows before the requested position, so the
		// position sits near the middle.
		pageSize = 101;
		preloadMargin = 5;
		loading = false;
	}

	/**
	 * Rows arrive newest first, so each album's thumbnail is its newest existing file, and counts
	 * include only files that exist.
	 */
	private void loadAlbums()
	{
		if(loading)
		{
			return;
		}
		loading = true;

		List<Album2> newAlbums = new ArrayList<>();
		// Rows of one bucket are not contiguous in date order, so albums are found again by name
		// through this map.
		SimpleArrayMap<String, Album2> albumMap = new ArrayMap<>();

		String[] projection = new String[]
		{
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};

		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		String firstThumbnail = null;
		try
		{
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		} catch(SQLiteException e)
		{
			e.printStackTrace();
		} catch(RuntimeException e)
		{
			// Clears the flag before rethrowing so later calls are not blocked; a swallowed
			// SQLiteException leaves the cursor null and yields only the all-images entry with
			// count 0.
			loading = false;
			throw e;
		}
		if(cursor != null)
		{
			String lastAlbumName = null;
			Album2 lastAlbum = null;
			int systemAlbumIndex = -1, cameraAlbumIndex = -1;
			try
			{
				while(cursor.moveToNext())
				{
					String thumbnail = cursor.getString(cursor.getColumnIndex(projection[0]));
					if(TextUtils.isEmpty(thumbnail))
					{
						continue;
					}
					File file = new File(thumbnail);
					if(file.exists() && file.isFile())
					{
						// Taken before the bucket-name check, so a file with no bucket name can
						// still be the all-images thumbnail.
						if(firstThumbnail == null)
						{
							firstThumbnail = thumbnail;
						}
						String albumName = cursor.getString(cursor.getColumnIndex(projection[1]));
						if(TextUtils.isEmpty(albumName))
						{
							continue;
						}

						// Consecutive rows of the same bucket reuse lastAlbum without a map
						// lookup.
						if(lastAlbumName == null || !lastAlbumName.equals(albumName))
						{
							lastAlbum = albumMap.get(albumName);
							if(lastAlbum == null)
							{
								lastAlbum = new Album2();
								lastAlbum.setName(albumName);
								lastAlbum.setThumbnail(thumbnail);
								albumMap.put(albumName, lastAlbum);
								newAlbums.add(lastAlbum);
								if(albumName.equals("Camera"))
								{
									cameraAlbumIndex = newAlbums.size() - 1;
								}
								if(albumName.equals("DCIM"))
								{
									systemAlbumIndex = newAlbums.size() - 1;
								}
							}
							lastAlbumName = albumName;
						}
						lastAlbum.increaseCount();
					}

				}

				// move "DCIM" to the front, then "Camera" before it
				if(systemAlbumIndex > -1)
				{
					Album2 systemAlbum = newAlbums.get(systemAlbumIndex);
					newAlbums.remove(systemAlbumIndex);
					newAlbums.add(0, systemAlbum);
				}

				if(cameraAlbumIndex > -1)
				{
					// Example: [A, Camera, B, DCIM] has Camera at 1 and DCIM at 3; moving DCIM
					// gives [DCIM, A, Camera, B], so Camera is now at 2; moving it gives [Camera,
					// DCIM, A, B].
					if(cameraAlbumIndex < systemAlbumIndex)
					{
						cameraAlbumIndex++;
					}
					Album2 cameraAlbum = newAlbums.get(cameraAlbumIndex);
					newAlbums.remove(cameraAlbumIndex);
					newAlbums.add(0, cameraAlbum);
				}
			} catch(Exception e)
			{
				e.printStackTrace();
			} finally
			{
				cursor.close();
			}
		}
		// Sums album counts only, so files without a bucket name are not counted even when one
		// supplies the thumbnail.
		int total = 0;
		for(Album2 album2 : newAlbums)
		{
			total += album2.getCount();
		}
		String albumName = context.getResources().getString(R.string.albums_system_name);
		Album2 album = new Album2();
		album.setName(albumName);
		album.setThumbnail(firstThumbnail);
		album.setCount(total);
		newAlbums.add(0, album);

		synchronized(this)
		{
			loaded = true;
			boolean first = false;
			// On the first load the list is moved into albums, and listeners get the emptied list
			// with needUpdate false. Later loads leave albums alone and pass the new list with
			// needUpdate true. With no listeners, setAlbums replaces albums instead.
			if(albums.isEmpty())
			{
				albums.addAll(newAlbums);
				newAlbums.clear();
				first = true;
			}

			notifyListeners(newAlbums, !first);

		}
		loading = false;
	}

	public void refresh(boolean force)
	{
		if(force || !loaded)
		{
			loadAlbums();
		}
	}

	public void removeListener(AlbumListener listener)
	{
		if(listener != null)
		{
			listeners.remove(listener);
		}
	}

	/**
	 * Walks rows newest first and returns the first whose file exists, closing the cursor on each
	 * exit path; null when none exists.
	 */
	public PhotoItem getLatestImage()
	{
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try
		{
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		} catch(SQLiteException e)
		{
			e.printStackTrace();
		}
		if(cursor != null && cursor.moveToFirst())
		{
			int[] indexArray = new int[this.projection.length];
			for(int i = 0; i < projection.length; i++)
			{
				indexArray[i] = cursor.getColumnIndex(projection[i]);
			}
			do
			{
				String path = cursor.getString(indexArray[0]);
				if(TextUtils.isEmpty(path))
				{
					continue;
				}
				File file = new File(path);
				if(file.exists() && file.isFile())
				{
					PhotoItem item = new PhotoItem();
					item.setPath(path);
					item.setAlbumName(cursor.getString(indexArray[1]));
					item.setDateModified(cursor.getLong(indexArray[2]));
					item.setOrientation(cursor.getInt(indexArray[3]));
					item.setSize(cursor.getLong(indexArray[4]));
					item.setId(cursor.getInt(indexArray[5]));
					cursor.close();
					return item;
				}
			} while(cursor.moveToNext());
			cursor.close();
		} else if(cursor != null)
		{
			cursor.close();
		}
		return null;
	}

	public List<Album2> getAlbums()
	{
		return albums;
	}

	public boolean isLoading()
	{
		return loading;
	}

	/**
	 * An unknown or empty name maps to album index 0.
	 */
	public boolean needsReloadFor(String album, int position)
	{
		return needsReload(findAlbumIndex(album), position);
	}

	public static interface AlbumListener
	{
		void onAlbumsChanged(List<Album2> newAlbums, boolean needUpdate);
	}

	/**
	 * Converts an absolute row to an index in images, clamped below at 0 but not above.
	 */
	public int toPageIndex(int index)
	{
		int position = index - pageOffset;
		if(position < 0)
		{
			return 0;
		}
		return position;
	}

	/**
	 * A listener added after a load receives the current albums at once, with needUpdate true when
	 * the list is non-empty.
	 */
	public void addListener(AlbumListener listener)
	{
		if(listener != null)
		{
			synchronized(this)
			{
				boolean needUpdate = !albums.isEmpty();
				listeners.add(listener);
				if(loaded)
				{
					listener.onAlbumsChanged(albums, needUpdate);
				}
			}

		}
	}

	/**
	 * position is absolute in the current album; e.g. with pageOffset 100, position 130 returns
	 * images.get(30), or null past the page end.
	 */
	public PhotoItem getImage(int position)
	{
		String album = albums.size() > currentAlbumIndex ? albums.get(currentAlbumIndex).getName() : "";
		if(needsReloadFor(album, position))
		{
			loadImages(album, position);
		}
		position -= pageOffset;
		if(position < 0)
		{
			position = 0;
		}
		if(images.size() > position)
		{
			return images.get(position);
		}
		return null;
	}

	/**
	 * Runs inside loadAlbums' synchronized block, so listeners are called while the lock is held.
	 */
	private void notifyListeners(List<Album2> newAlbums, boolean needUpdate)
	{
		if(listeners.isEmpty())
		{
			setAlbums(newAlbums);
		} else
		{
			for(AlbumListener listener : listeners)
			{
				listener.onAlbumsChanged(newAlbums, needUpdate);
			}
		}
	}

	public void setAllChecked(boolean checked)
	{
		for(PhotoItem image : images)
		{
			image.setChecked(checked);
		}
	}
	/**
	 * Ignores an empty list or albums itself; it empties the argument after copying it.
	 */
	public synchronized void setAlbums(List<Album2> newAlbums)
	{
		if(!newAlbums.isEmpty() && albums != newAlbums)
		{
			albums.clear();
			albums.addAll(newAlbums);
			newAlbums.clear();
		}
	}

	public int getPageSize()
	{
		return pageSize;
	}

	/**
	 * Out-of-range indexes fall back to 0; null only when no albums exist.
	 */
	public Album2 getAlbum(int index)
	{
		if(index < 0 || index >= albums.size())
		{
			index = 0;
		}
		if(albums.isEmpty())
		{
			return null;
		}
		return albums.get(index);
	}

	/**
	 * Converts a page index to an absolute row capped at the album's last row; e.g. offset 50,
	 * position 60, count 100 gives 99. Returns -1 if currentAlbumIndex is out of range.
	 */
	public int clampToAlbum(int position)
	{
		if(currentAlbumIndex < 0 || currentAlbumIndex >= albums.size())
		{
			return -1;
		}
		int total = albums.get(currentAlbumIndex).getCount();
		position = position + pageOffset > total - 1 ? total - 1 : position + pageOffset;
		return position;
	}

	/**
	 * Example: pageOffset 0, pageCount 101, position 97 gives min 92, max 102; with 200 images max
	 * stays 102 > 101, so reload; with 99 images max is cut to 99 and no reload happens.
	 */
	public boolean needsReload(int albumIndex, int position)
	{
		if(currentAlbumIndex != albumIndex)
		{
			return true;
		}
		if(position < 0)
		{
			position = 0;
		}
		int min = position - preloadMargin;
		int max = position + preloadMargin;
		if(min < 0)
		{
			min = 0;
		}
		Album2 album = null;
		if(albums.size() > albumIndex)
		{
			album = albums.get(albumIndex);
		}
		if(album != null)
		{
			if(max > album.getCount())
			{
				max = album.getCount();
			}
		} else
		{
			max = 0;
		}
		return min < pageOffset || max > pageOffset + pageCount;
	}

	/**
	 * Loads around target shifted by half of prevTarget, e.g. 40 and 10 give position 45.
	 */
	public List<PhotoItem> loadImagesAround(@Nullable String album, int target, int prevTarget)
	{
		int reloaded = target + (prevTarget / 2);
		return loadImages(album, reloaded);
	}

	/**
	 * The first album with a matching name wins, else index 0; the current page is returned
	 * unchanged when it already covers the position.
	 */
	public List<PhotoItem> loadImages(@Nullable String album, int position)
	{
		int index = 0;
		if(!TextUtils.isEmpty(album))
		{
			for(int i = 0; i < albums.size(); i++)
			{
				if(album.equals(albums.get(i).getName()))
				{
					index = i;
					break;
				}
			}
		}

		if(!needsReload(index, position))
		{
			return images;
		} else
		{
			currentAlbumIndex = index;
		}

		// An empty name or either literal name queries all images without a bucket filter.
		boolean restrictAlbum = !TextUtils.isEmpty(album) && !"Local Album".equals(album) && !"系统相册".equals(album);
		List<PhotoItem> t = new ArrayList<>();
		ContentResolver cr = context.getContentResolver();

		// Example: position 200 gives start 150, so rows 150 to 250 are requested.
		int start = position - (pageSize / 2);
		if(start < 0)
		{
			start = 0;
		}

		Cursor cursor = null;
		try
		{
			// The LIMIT and OFFSET clauses ride on the sort-order string.
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, restrictAlbum ? "bucket_display_name=?" : null, restrictAlbum ? new String[]
					{
						album
					} : null, MediaStore.Images.Media.DATE_MODIFIED + " desc " + " limit " + pageSize + " offset " + start);
		} catch(SQLiteException e)
		{
			e.printStackTrace();
		}
		if(cursor != null)
		{
			int relativeIndex = -1;
			if(cursor.moveToFirst())
			{
				int[] indexArray = new int[projection.length];
				for(int i = 0; i < projection.length; i++)
				{
					indexArray[i] = cursor.getColumnIndex(projection[i]);
				}

				// absolute row index of the current cursor position
				int row = start - 1;
				do
				{
					// row counts every cursor row, skipped ones included, so it stays an absolute
					// row number.
					row++;
					String path = cursor.getString(indexArray[0]);
					if(TextUtils.isEmpty(path))
					{
						continue;
					}
					File file = new File(path);
					if(file.exists() && file.isFile())
					{
						if(relativeIndex == -1)
						{
							// The window starts at the absolute row of the first existing file,
							// not at start.
							relativeIndex = row;
						}
						PhotoItem item = new PhotoItem();
						item.setPath(path);
						item.setAlbumName(cursor.getString(indexArray[1]));
						item.setDateModified(cursor.getLong(indexArray[2]));
						item.setOrientation(cursor.getInt(indexArray[3]));
						item.setSize(cursor.getLong(indexArray[4]));
						item.setId(cursor.getInt(indexArray[5]));
						if(Beautify4Page.markedPaths.containsKey(item.getPath()))
						{
							item.setMarked(true);
						}
						// Items with a null album name are not added.
						if(item.getAlbumName() != null)
						{
							t.add(item);
						}
					}
				} while(cursor.moveToNext());
			}
			cursor.close();
			// An empty result keeps the previous page and window, though currentAlbumIndex was
			// already updated.
			if(!t.isEmpty())
			{
				images.clear();
				images.addAll(t);
				pageOffset = relativeIndex != -1 ? relativeIndex : 0;
				pageCount = t.size();
			}
		}
		return t;
	}

	/**
	 * Same lookup as in loadImages: first matching name, else 0.
	 */
	private int findAlbumIndex(String album)
	{
		if(TextUtils.isEmpty(album))
		{
			return 0;
		}
		for(int i = 0; i < albums.size(); i++)
		{
			if(album.equals(albums.get(i).getName()))
			{
				return i;
			}
		}
		return 0;

	}
	public int indexOfImagePath(@Nullable String albumName, PhotoItem item)
	{
		return indexOfImagePath(albumName, item.getPath());
	}

	/**
	 * Finds the path's rank among existing files of the album in newest-first order, then loads
	 * the page around that rank; -1 when absent.
	 */
	public int indexOfImagePath(@Nullable String albumName, String path)
	{
		int index = -1;
		boolean restrictAlbum;

		String allAlbumName = context.getResources().getString(R.string.albums_system_name);
		// Only the all-images name from resources means no filter here, unlike the literal names
		// used in loadImages.
		restrictAlbum = !TextUtils.isEmpty(albumName) && !allAlbumName.equals(albumName);

		ContentResolver cr = context.getContentResolver();

		if(TextUtils.isEmpty(path))
		{
			return index;
		}

		File file = new File(path);
		if(TextUtils.isEmpty(path) || !file.exists() || !file.isFile())
		{
			// A missing file loads the page at position -1, which needsReload and loadImages treat
			// as 0.
			loadImages(albumName, index);
			return index;
		}

		String[] projection = new String[]
		{
			MediaStore.Images.Media.DATA
		};


		Cursor cursor = null;
		try
		{
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, restrictAlbum ? "bucket_display_name=?" : null, restrictAlbum ? new String[]
					{
						albumName
					} : null,
					MediaStore.Images.Media.DATE_MODIFIED + " desc");
		} catch(SQLiteException e)
		{
			e.printStackTrace();
		}
		if(cursor != null)
		{
			if(cursor.moveToFirst())
			{
				// missing files after the first existing one are not counted
				boolean found = false;
				do
				{
					// Each row adds one; rows with empty or missing paths once found is set are
					// taken back out.
					index++;
					String current = cursor.getString(cursor.getColumnIndex(projection[0]));
					if(TextUtils.isEmpty(current))
					{
						if(found)
						{
							index--;
						}
						continue;
					}
					File imageFile = new File(current);
					if(imageFile.exists() && imageFile.isFile())
					{
						if(path.equals(current))
						{
							break;
						}
						found = true;
					} else
					{
						if(found)
						{
							index--;
						}
					}
				} while(cursor.moveToNext());
				// The cursor is past the end only when the loop ran out without a match.
				if(cursor.isAfterLast())
				{
					index = -1;
				}
			}
			cursor.close();
		}
		loadImages(albumName, index);
		return index;
	}

	public static AlbumManager getInstance(Context context)
	{
		if(instance == null)
		{
			synchronized(AlbumManager.class)
			{
				if(instance == null)
				{
					instance = new AlbumManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * With pageCount 0, the next needsReload for the same album reloads unless its clipped max is
	 * 0.
	 */
	public void resetPage()
	{
		this.images.clear();
		this.pageOffset = 0;
		this.pageCount = 0;
	}

	/**
	 * Decodes the bounds first, decodes a subsampled copy, applies the stored orientation, then
	 * center-crops a square and scales it into a thumbnailSize RGB_565 bitmap.
	 */
	public static Bitmap createThumbnail(PhotoItem item, int thumbnailSize)
	{
		if(item == null)
		{
			return null;
		}

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.getPath(), bitmapOptions);
		bitmapOptions.inJustDecodeBounds = false;

		if(bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0)
		{
			return null;
		}

		// For a long, thin image the sampling base shrinks; e.g. 4000×1000 gives scale 0.25 and
		// minSize 4000 / (20 × 0.25) = 800 instead of 1000.
		int minSize = bitmapOptions.outWidth < bitmapOptions.outHeight ? bitmapOptions.outWidth : bitmapOptions.outHeight;

		float scale = 1.0f * bitmapOptions.outWidth / bitmapOptions.outHeight;

		if(scale > 1)
		{
			scale = 1.0f / scale;
		}

		int maxSize = bitmapOptions.outWidth > bitmapOptions.outHeight ? bitmapOptions.outWidth : bitmapOptions.outHeight;

		if(maxSize > 1024 && scale < 0.3)
		{
			minSize = (int) (maxSize / (20.0f * scale));
		}

		// Integer division, e.g. 800 / 200 = 4; BitmapFactory treats values below 1 as 1.
		bitmapOptions.inSampleSize = minSize / thumbnailSize;
		Bitmap thumb = BitmapFactory.decodeFile(item.getPath(), bitmapOptions);
		if(thumb == null)
		{
			return null;
		}

		//旋转图片
		if(thumb != null && item.getOrientation() % 360 != 0)
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(item.getOrientation());
			thumb = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, false);
		}

		Bitmap bitmap = Bitmap.createBitmap(thumbnailSize, thumbnailSize, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));


		int dstWidth = thumbnailSize;
		int dstHeight = thumbnailSize;
		int offsetWidth;
		int offsetHeight;

		int width = thumb.getWidth();
		int height = thumb.getHeight();
		Rect rect = new Rect();
		// The crop is the centered square of the shorter side; e.g. 300×400 gives the rect (0, 50,
		// 300, 350).
		if(width < height)
		{
			offsetWidth = 0;
			offsetHeight = (height - width) / 2;
			rect.set(offsetWidth, offsetHeight, offsetWidth + width, offsetHeight + width);
		} else
		{
			offsetWidth = (width - height) / 2;
			offsetHeight = 0;
			rect.set(offsetWidth, offsetHeight, offsetWidth + height, offsetHeight + height);
		}


		// Scales the cropped square to fill the whole output bitmap.
		canvas.drawBitmap(thumb, rect,
				new Rect(0, 0, dstWidth, dstHeight), null);
		return bitmap;
	}

}
