package com.velrivex.common.photopickerv3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velrivex.ctrls.gifview.GifFrame;
import com.velrivex.ctrls.gifview.GifLoader;
import com.velrivex.ctrls.gifview.GifRequest;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.imagecache.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The v3 picker's browser view: one picture of a list at a time, drawn by the view itself. The shown
 * picture and its neighbours are slots (ImageSlot), decoded one after the other on threads of their
 * own (ImageLoadRunnable; HttpImageLoadRunnable fetches web pictures into the cache folder,
 * setUrlImageCachePath, telling their progress through ImageDownloadListener), each at most maxSize on
 * its longer side; once nothing is left, a large shown picture is decoded again bigger. The shown
 * picture grows from the middle to its place (RectAnimationRunnable), a GIF plays its frames
 * (GifFrameRunnable). A drag shows the neighbours beside it, a fling or a long drag goes to the next
 * or the previous one, a tap and a long press go to the listeners, a double tap zooms when zoom is
 * on. The ImageStateListener hears when a picture shows or fails to load, the PageChangeListener
 * when the user turns to another one.
 */
public class ImageViewer extends FrameLayout {

	public interface ImageStateListener {
		void onImageShown(FaceCompositor.PhotoItem photoItem);

		void onImageLoadFailed(FaceCompositor.PhotoItem photoItem, boolean empty);
	}

	public interface PageChangeListener {
		void onPageChanged(FaceCompositor.PhotoItem photoItem, int index);
	}

	/** Told of a slot's download and of a picture that can't be shown: why. */
	interface LoadCallback {
		void onProgress(int loaded, int total);

		void onError(String msg);
	}

	/** One picture of the list near the shown one: its file, its own size and, once decoded, its bitmap and place. */
	static class ImageSlot {
		FaceCompositor.PhotoItem item;
		/** The file decoded: the item's own, or a web picture's copy in the cache folder. */
		String path;
		int index;
		int width;
		int height;
		volatile Bitmap bitmap;
		volatile boolean loaded;
		/** The viewer's generation when this slot was last made the shown one. */
		volatile int generation;
		int percent = -1;
		final RectF rect = new RectF();
		LoadCallback callback;
	}

	/** A value that goes from one number to another in a time (real time: the animation runs on a thread). */
	static class ValueAnim {
		float from;
		float to;
		long start;
		long duration;

		void start(float from, float to, long duration) {
			this.from = from;
			this.to = to;
			this.duration = Math.max(1, duration);
			start = System.nanoTime() / 1000000;
		}

		boolean isFinished() {
			return System.nanoTime() / 1000000 - start >= duration;
		}

		float getValue() {
			float t = Math.min(1f, (System.nanoTime() / 1000000 - start) / (float) duration);
			return from + (to - from) * t;
		}
	}

	/** A GIF's frames, decoded on its own thread; then handed out one after the other, round. */
	static class GifDecoder extends Thread {
		final String path;
		volatile GifRequest request;
		int next;

		GifDecoder(String path) {
			super("viewer_gif");
			this.path = path;
		}

		@Override
		public void run() {
			request = GifLoader.decode(path, 1);
		}

		GifFrame nextFrame() {
			GifRequest r = request;
			if (r == null || r.frames.isEmpty()) {
				return null;
			}
			return r.frames.get(next++ % r.frames.size());
		}
	}

	static final int STATE_FIT = 0;
	static final int STATE_ZOOMED = 1;

	final ArrayList<ImageSlot> slots = new ArrayList<ImageSlot>();
	volatile ImageSlot current;
	volatile int generation;
	int maxSize;
	volatile boolean released;
	volatile boolean loaderRunning;
	volatile boolean httpLoaderRunning;
	volatile boolean gifRunning;
	volatile boolean rectAnimating;
	volatile GifDecoder gifDecoder;
	Runnable afterRectAnim;
	final Handler handler = new Handler(Looper.getMainLooper());
	/** Where the shown picture is drawn now (it grows to displayRect), where it fits, where it goes. */
	final RectF startRect = new RectF();
	final RectF displayRect = new RectF();
	final RectF targetRect = new RectF();
	final ValueAnim leftAnim = new ValueAnim();
	final ValueAnim topAnim = new ValueAnim();
	final ValueAnim rightAnim = new ValueAnim();
	final ValueAnim bottomAnim = new ValueAnim();
	/** The shown bitmap's size, its scale when fitted, and the matrix that fits it. */
	int imageWidth;
	int imageHeight;
	float scale = 1f;
	float minScale = 1f;
	Matrix baseMatrix = new Matrix();
	/** Fitted or zoomed; savedState is what the user chose, kept over a bigger decode. */
	int state;
	int savedState;
	private final ProgressBar loadingCircle;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;
	private final ArrayList<FaceCompositor.PhotoItem> images = new ArrayList<FaceCompositor.PhotoItem>();
	private int sel = -1;
	private String cachePath;
	private boolean drawCircle = true;
	private boolean zoomEnabled = true;
	private float zoomX;
	private float zoomY;
	private float dragX;
	OnClickListener clickListener;
	OnLongClickListener longClickListener;
	boolean longClickEnabled;
	/** Whether a drag or a fling moves the picture now (a long press then is no long click). */
	boolean moving;
	private ImageStateListener loadListener;
	private PageChangeListener switchListener;

	public ImageViewer(Context context) {
		super(context);
		setWillNotDraw(false);
		maxSize = Math.max(1024, getResources().getDisplayMetrics().widthPixels);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		loadingCircle = new ProgressBar(context);
		loadingCircle.setVisibility(GONE);
		addView(loadingCircle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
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
				if (state == STATE_FIT) {
					dragX -= dx;
					invalidate();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoomEnabled) {
					state = savedState = state == STATE_FIT ? STATE_ZOOMED : STATE_FIT;
					zoomX = e.getX();
					zoomY = e.getY();
					invalidate();
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (state == STATE_FIT && Math.abs(vx) > Math.abs(vy)) {
					dragX = 0;
					turn(vx < 0 ? 1 : -1);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragX != 0) {
			int step = Math.abs(dragX) > getWidth() / 3f ? (dragX < 0 ? 1 : -1) : 0;
			dragX = 0;
			turn(step);
			invalidate();
		}
		return true;
	}

	private void turn(int step) {
		int old = sel;
		setSel(sel + step);
		if (sel != old && switchListener != null) {
			switchListener.onPageChanged(images.get(sel), sel);
		}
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
		if (!enabled && state != STATE_FIT) {
			state = savedState = STATE_FIT;
			invalidate();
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
		clearSlots();
	}

	public void setImages(String[] paths) {
		images.clear();
		for (int i = 0; paths != null && i < paths.length; i++) {
			FaceCompositor.PhotoItem item = new FaceCompositor.PhotoItem();
			item.path = paths[i];
			item.position = i;
			images.add(item);
		}
		clearSlots();
	}

	private void clearSlots() {
		sel = -1;
		gifDecoder = null;
		synchronized (slots) {
			slots.clear();
			current = null;
			generation++;
		}
	}

	public ArrayList<FaceCompositor.PhotoItem> getImages() {
		return images;
	}

	public int getCurSel() {
		return sel;
	}

	public Bitmap getCurBitmap() {
		ImageSlot cur = current;
		return cur != null ? cur.bitmap : null;
	}

	/**
	 * Shows bmp in place of the current picture (an edited one).
	 */
	public void setCurBitmap(Bitmap bmp) {
		ImageSlot cur = current;
		if (cur != null && bmp != null) {
			gifDecoder = null;
			cur.bitmap = bmp;
			cur.width = bmp.getWidth();
			cur.height = bmp.getHeight();
			fitCurrent(cur);
		}
	}

	/**
	 * Shows the picture at index, with its neighbours ready beside it (the PageChangeListener hears
	 * only of the user's turns).
	 */
	public void setSel(int index) {
		if (released || index < 0 || index >= images.size() || index == sel) {
			return;
		}
		sel = index;
		state = savedState = STATE_FIT;
		gifDecoder = null;
		ImageSlot cur = null;
		synchronized (slots) {
			ArrayList<ImageSlot> kept = new ArrayList<ImageSlot>();
			for (int i = Math.max(0, index - 1); i <= Math.min(images.size() - 1, index + 1); i++) {
				ImageSlot slot = null;
				for (ImageSlot s : slots) {
					if (s.index == i && s.item == images.get(i)) {
						slot = s;
					}
				}
				kept.add(slot != null ? slot : newSlot(i));
			}
			slots.clear();
			slots.addAll(kept);
			for (ImageSlot s : slots) {
				if (s.index == index) {
					cur = s;
				}
			}
			generation++;
			cur.generation = generation;
			current = cur;
		}
		if (cur.bitmap != null) {
			fitCurrent(cur);
			if (isGif(cur) && cur.width <= 1000 && cur.height <= 1000) {
				playGif(cur.path);
			}
		} else {
			loadingCircle.setVisibility(drawCircle ? VISIBLE : GONE);
			if (cur.loaded) {
				cur.callback.onError(null);
			}
		}
		if (!loaderRunning) {
			loaderRunning = true;
			new Thread(new ImageLoadRunnable(this), "viewer_load").start();
		}
		if (!httpLoaderRunning) {
			httpLoaderRunning = true;
			new Thread(new HttpImageLoadRunnable(this), "viewer_http_load").start();
		}
		invalidate();
	}

	private ImageSlot newSlot(int index) {
		final ImageSlot slot = new ImageSlot();
		slot.item = images.get(index);
		slot.index = index;
		slot.path = slot.item.path;
		if (slot.path != null && slot.path.startsWith("http")) {
			slot.path = cacheFile(slot.path).getPath();
		}
		slot.callback = new LoadCallback() {
			@Override
			public void onProgress(int loaded, int total) {
				slot.percent = total > 0 ? loaded * 100 / total : -1;
			}

			@Override
			public void onError(String msg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (current == slot) {
							loadingCircle.setVisibility(GONE);
							if (loadListener != null) {
								loadListener.onImageLoadFailed(slot.item, slot.item.path == null);
							}
						}
					}
				});
			}
		};
		return slot;
	}

	private File cacheFile(String url) {
		File dir = new File(cachePath != null ? cachePath : new File(getContext().getCacheDir(), "viewer").getPath());
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".img");
	}

	/** Whether the web picture at url is in the cache folder already. */
	boolean isCached(String url) {
		return cacheFile(url).exists();
	}

	private static boolean isGif(ImageSlot slot) {
		String p = slot.item.path;
		return p != null && (p.endsWith(".gif") || p.endsWith(".GIF"));
	}

	/** The slot's picture, fetched first when it is a web one, at most maxSize on its longer side. */
	Bitmap decodeSlot(ImageSlot slot) {
		if (slot.item.video) {
			// a video shows its thumbnail
			Bitmap thumb = FaceCompositor.loadThumbnail(getContext(), slot.item);
			if (thumb != null) {
				slot.width = thumb.getWidth();
				slot.height = thumb.getHeight();
			}
			return thumb;
		}
		if (slot.path == null) {
			return null;
		}
		if (slot.item.path.startsWith("http") && !isCached(slot.item.path)) {
			new File(slot.path).getParentFile().mkdirs();
			Downloader downloader = new Downloader(slot.item.path, slot.path, true);
			downloader.setListener(new ImageDownloadListener(this, slot));
			if (!downloader.download()) {
				return null;
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(slot.path, opts);
		slot.width = opts.outWidth;
		slot.height = opts.outHeight;
		int longer = Math.max(slot.width, slot.height);
		if (longer <= 0) {
			return null;
		}
		Bitmap bmp = loadBitmap(slot.path, longer > maxSize ? (float) maxSize / longer : 1f);
		return bmp != null ? CommonUtils.scaleBitmapIfLarger(bmp, maxSize, true) : null;
	}

	/** The file decoded at about this fraction of its size (a power of two at most). */
	Bitmap loadBitmap(String path, float factor) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		while (opts.inSampleSize * 2 <= 1f / factor) {
			opts.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, opts);
	}

	/** The picture of this size fitted in the view. */
	void fitRect(RectF rect, int w, int h) {
		if (w <= 0 || h <= 0 || getWidth() == 0) {
			rect.setEmpty();
			return;
		}
		float s = Math.min((float) getWidth() / w, (float) getHeight() / h);
		float l = (getWidth() - w * s) / 2f, t = (getHeight() - h * s) / 2f;
		rect.set(l, t, l + w * s, t + h * s);
	}

	/** Where a picture starts growing from: a quarter of its fitted size in the middle. */
	void centerRect(RectF rect, int w, int h) {
		fitRect(rect, w, h);
		rect.inset(rect.width() * 3 / 8f, rect.height() * 3 / 8f);
	}

	/** The matrix that draws a bitmap of this size into displayRect. */
	Matrix computeBaseMatrix(int w, int h) {
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, w, h), displayRect, Matrix.ScaleToFit.FILL);
		return m;
	}

	/** The shown picture goes to its fitted place at once. */
	private void fitCurrent(ImageSlot cur) {
		imageWidth = cur.bitmap.getWidth();
		imageHeight = cur.bitmap.getHeight();
		fitRect(displayRect, cur.width, cur.height);
		startRect.set(displayRect);
		scale = minScale = imageWidth > 0 ? displayRect.width() / imageWidth : 1f;
		baseMatrix = computeBaseMatrix(imageWidth, imageHeight);
		handler.post(new ShownNotice(cur));
		invalidate();
	}

	/** The neighbour at index fitted in its place beside the shown one. */
	void showSlot(int index, int w, int h) {
		synchronized (slots) {
			for (ImageSlot s : slots) {
				if (s.index == index) {
					fitRect(s.rect, w, h);
				}
			}
		}
		postInvalidate();
	}

	/** The shown picture grows from startRect to target in this time (ms), on a thread; the listener hears it shows. */
	void startAnimation(RectF target, int duration) {
		final ImageSlot cur = current;
		final RectF end = new RectF(target);
		leftAnim.start(startRect.left, end.left, duration);
		topAnim.start(startRect.top, end.top, duration);
		rightAnim.start(startRect.right, end.right, duration);
		bottomAnim.start(startRect.bottom, end.bottom, duration);
		afterRectAnim = new Runnable() {
			@Override
			public void run() {
				startRect.set(end);
				invalidate();
			}
		};
		if (cur != null) {
			handler.post(new ShownNotice(cur));
		}
		if (!rectAnimating) {
			rectAnimating = true;
			new Thread(new RectAnimationRunnable(this), "viewer_anim").start();
		}
	}

	/** The GIF at path plays in place of the shown picture. */
	void playGif(String path) {
		GifDecoder decoder = new GifDecoder(path);
		gifDecoder = decoder;
		decoder.start();
		if (!gifRunning) {
			gifRunning = true;
			new Thread(new GifFrameRunnable(this), "viewer_gif_frames").start();
		}
	}

	/** Tells the listener that the slot's picture shows, if it is still the shown one. */
	private class ShownNotice implements Runnable {
		final ImageSlot slot;

		ShownNotice(ImageSlot slot) {
			this.slot = slot;
		}

		@Override
		public void run() {
			if (current == slot) {
				loadingCircle.setVisibility(GONE);
				if (loadListener != null) {
					loadListener.onImageShown(slot.item);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ImageSlot cur = current;
		if (cur != null && cur.bitmap != null && !rectAnimating) {
			fitCurrent(cur);
		}
		new RedrawTilesRunnable(this).run();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ImageSlot cur = current;
		if (cur == null) {
			return;
		}
		ImageSlot[] shown;
		synchronized (slots) {
			shown = slots.toArray(new ImageSlot[0]);
		}
		for (ImageSlot s : shown) {
			Bitmap bmp = s.bitmap;
			if (s != cur && bmp != null && dragX != 0 && !s.rect.isEmpty()) {
				canvas.save();
				canvas.translate((s.index - cur.index) * getWidth() + dragX, 0);
				canvas.drawBitmap(bmp, null, s.rect, paint);
				canvas.restore();
			}
		}
		Bitmap bmp = cur.bitmap;
		if (bmp == null) {
			if (drawCircle && cur.percent >= 0) {
				canvas.drawText(cur.percent + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() * 3, textPaint);
			}
			return;
		}
		canvas.save();
		canvas.translate(dragX, 0);
		if (state == STATE_ZOOMED) {
			// twice the fitted size, or the bitmap's own pixels when that is bigger (up to four times)
			float f = Math.max(2f, Math.min(4f, 1f / minScale));
			canvas.scale(f, f, zoomX, zoomY);
		}
		if (!rectAnimating && bmp.getWidth() == imageWidth && bmp.getHeight() == imageHeight) {
			canvas.drawBitmap(bmp, baseMatrix, paint);
		} else {
			canvas.drawBitmap(bmp, null, startRect, paint);
		}
		canvas.restore();
	}

	/**
	 * Drops the pictures; the viewer shows nothing more.
	 */
	public void release() {
		released = true;
		gifDecoder = null;
		handler.removeCallbacksAndMessages(null);
		synchronized (slots) {
			slots.clear();
			current = null;
		}
		images.clear();
		invalidate();
	}
}
