package com.velrivex.common.photopickerv3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velrivex.common.photopicker.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The v3 picker's browser view: one picture of a list at a time (a fling goes to the next or the
 * previous one, a tap goes to the OnClickListener, a double tap zooms when zoom is on). A picture
 * given by web address is fetched once into the cache folder (setUrlImageCachePath). The
 * ImageStateListener hears when a picture shows or fails to load, the PageChangeListener when a
 * fling shows another one.
 */
public class ImageViewer extends FrameLayout {

	public interface ImageStateListener {
		void onImageShown(FaceCompositor.PhotoItem photoItem);

		void onImageLoadFailed(FaceCompositor.PhotoItem photoItem, boolean empty);
	}

	public interface PageChangeListener {
		void onPageChanged(FaceCompositor.PhotoItem photoItem, int index);
	}

	private final ImageView imageView;
	private final ProgressBar loadingCircle;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<FaceCompositor.PhotoItem> images = new ArrayList<FaceCompositor.PhotoItem>();
	private int sel = -1;
	private Bitmap curBitmap;
	private String cachePath;
	private boolean drawCircle = true;
	private boolean zoomEnabled = true;
	private boolean zoomed;
	private boolean released;
	OnClickListener clickListener;
	OnLongClickListener longClickListener;
	boolean longClickEnabled;
	/** Whether a drag or a fling moves the picture now (a long press then is no long click). */
	boolean moving;
	private ImageStateListener loadListener;
	private PageChangeListener switchListener;

	public ImageViewer(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingCircle = new ProgressBar(context);
		loadingCircle.setVisibility(GONE);
		addView(loadingCircle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				moving = false;
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				handler.post(new ClickDispatchRunnable(ImageViewer.this));
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				handler.post(new LongClickDispatchRunnable(ImageViewer.this));
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				moving = true;
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoomEnabled) {
					zoomed = !zoomed;
					imageView.setScaleX(zoomed ? 2f : 1f);
					imageView.setScaleY(zoomed ? 2f : 1f);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (!zoomed && Math.abs(vx) > Math.abs(vy)) {
					int old = sel;
					setSel(sel + (vx < 0 ? 1 : -1));
					if (sel != old && switchListener != null) {
						switchListener.onPageChanged(images.get(sel), sel);
					}
					return true;
				}
				return false;
			}
		});
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		longClickListener = l;
		longClickEnabled = l != null;
	}

	/**
	 * Whether a loading circle shows while a picture loads.
	 */
	public void setIsDrawCircle(boolean draw) {
		drawCircle = draw;
	}

	/**
	 * Whether a double tap zooms the picture.
	 */
	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
		if (!enabled && zoomed) {
			zoomed = false;
			imageView.setScaleX(1f);
			imageView.setScaleY(1f);
		}
	}

	public void setLoadListener(ImageStateListener l) {
		loadListener = l;
	}

	public void setSwitchListener(PageChangeListener l) {
		switchListener = l;
	}

	/**
	 * The folder that pictures given by web address are fetched into.
	 */
	public void setUrlImageCachePath(String path) {
		cachePath = path;
	}

	public void setImages(FaceCompositor.PhotoItem[] items) {
		images.clear();
		if (items != null) {
			images.addAll(Arrays.asList(items));
		}
		sel = -1;
	}

	public void setImages(String[] paths) {
		images.clear();
		for (int i = 0; paths != null && i < paths.length; i++) {
			FaceCompositor.PhotoItem item = new FaceCompositor.PhotoItem();
			item.path = paths[i];
			item.position = i;
			images.add(item);
		}
		sel = -1;
	}

	public ArrayList<FaceCompositor.PhotoItem> getImages() {
		return images;
	}

	public int getCurSel() {
		return sel;
	}

	public Bitmap getCurBitmap() {
		return curBitmap;
	}

	/**
	 * Shows bmp in place of the current picture (an edited one).
	 */
	public void setCurBitmap(Bitmap bmp) {
		curBitmap = bmp;
		imageView.setImageBitmap(bmp);
	}

	/**
	 * Shows the picture at index (the PageChangeListener hears only of the user's flings).
	 */
	public void setSel(int index) {
		if (released || index < 0 || index >= images.size() || index == sel) {
			return;
		}
		sel = index;
		zoomed = false;
		imageView.setScaleX(1f);
		imageView.setScaleY(1f);
		setBitmap(null);
		final FaceCompositor.PhotoItem item = images.get(index);
		if (item.video) {
			// a video shows its thumbnail
			setBitmap(FaceCompositor.loadThumbnail(getContext(), item));
			if (loadListener != null) {
				loadListener.onImageShown(item);
			}
			return;
		}
		loadingCircle.setVisibility(drawCircle ? VISIBLE : GONE);
		final int maxSize = getResources().getDisplayMetrics().widthPixels * 2;
		final File cacheDir = new File(cachePath != null ? cachePath : new File(getContext().getCacheDir(), "viewer").getPath());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = item.path;
				if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
					path = new DownloadHelper(cacheDir.getPath()).downloadImageToCache(path);
				}
				final Bitmap bmp = decode(path, maxSize);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (released || sel < 0 || images.get(sel) != item) {
							if (bmp != null) {
								bmp.recycle();
							}
							return;
						}
						loadingCircle.setVisibility(GONE);
						setBitmap(bmp);
						if (loadListener != null) {
							if (bmp != null) {
								loadListener.onImageShown(item);
							} else {
								loadListener.onImageLoadFailed(item, item.path == null);
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Drops the pictures; the viewer shows nothing more.
	 */
	public void release() {
		released = true;
		handler.removeCallbacksAndMessages(null);
		setBitmap(null);
		images.clear();
	}

	private void setBitmap(Bitmap bmp) {
		imageView.setImageBitmap(bmp);
		curBitmap = bmp;
	}

	private static Bitmap decode(String path, int maxSize) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (maxSize > 0 && (opts.outWidth / sample > maxSize || opts.outHeight / sample > maxSize)) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
