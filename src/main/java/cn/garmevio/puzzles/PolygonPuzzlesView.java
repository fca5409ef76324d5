/*
 * A custom view that lays several photos into polygon cells taken from a puzzle template, draws
 * them between a template background and a foreground overlay, and renders the same layout into an
 * output bitmap of a requested size. Template points are scaled to view pixels by makePts. For
 * each cell, cutBitmap draws a scaled, offset and rotated photo into a bitmap the size of the
 * polygon's bounding box, together with a polygon-shaped mask. Each cell keeps a small decoded
 * bitmap for layout, hit testing and quick redraws, while worker threads fill a locked SparseArray
 * with higher-resolution cut bitmaps that onDraw prefers. Touch input pans, pinch-zooms and
 * rotates the focused cell, reports taps and swaps photos between cells on drag.
 * initPolygonImageInfo reads mTemplate, so a template must be set before the layout is
 * initialised, and initialisation waits for onSizeChanged to supply mRect.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.Color;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.resource.PuzzleTemplateRes;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.utils.JniUtils;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;

public class PolygonPuzzlesView extends View {

	/**
	 * Each constructor makes the view clickable and passes it to CommonUtils.CancelViewGPU; the
	 * three differ only in which super constructor they call.
	 */
	public PolygonPuzzlesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setClickable(true);
		CommonUtils.CancelViewGPU(this);
	}

	public PolygonPuzzlesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setClickable(true);
		CommonUtils.CancelViewGPU(this);
	}

	public PolygonPuzzlesView(Context context) {
		super(context);
		this.setClickable(true);
		CommonUtils.CancelViewGPU(this);
	}

	/**
	 * Wraps each image in a fresh PolygonImageInfo and clears focus and selection; a null array is
	 * ignored. Layout and decoding start here only if the view size is already known, otherwise
	 * onSizeChanged starts them.
	 */
	public void setImages(RotationImg2[] images) {
		if (images != null) {
			mFocusedIndex = -1;
			mSelectedIndex = -1;
			Activity activity = (Activity)getContext();
			Display dis = activity.getWindowManager().getDefaultDisplay(); 
			int h = dis.getHeight();
			int w = dis.getWidth();
			if (w > h) {
				dis.getHeight();
			}
			mPolygonImageInfos = new PolygonImageInfo[images.length];
			ArrayList<PointF[]> pts = null;
			for (int i=0; i<images.length; i++) {
				PolygonImageInfo polygonInfo = new PolygonImageInfo();
				polygonInfo.img = images[i];
				if (pts == null && mTemplate != null) {
					// GetPoints() is indexed by image count minus one, so with 3 images entry 2
					// supplies the polygon list, one PointF[] per cell.
					pts = mTemplate.GetPoints()[images.length - 1];
				}
				if (pts != null) {
					// Cells beyond the length of the polygon list keep null points, and drawing,
					// layout and hit testing skip such cells.
					if (i < pts.size()) {
						polygonInfo.polygonPts = pts.get(i);
					}
				}
				mPolygonImageInfos[i] = polygonInfo;
			}
			// init(true) decodes and lays out every cell on a new thread.
			if (mRect != null) {
				init(true);
			}
		}
	}

	/**
	 * Returns a new array of the images in current cell order, so swaps and replacements are
	 * reflected; null before setImages.
	 */
	public RotationImg2[] getImages() {
		RotationImg2[] imgs = null;
		if (mPolygonImageInfos != null) {
			imgs = new RotationImg2[mPolygonImageInfos.length];
			for (int i=0; i<mPolygonImageInfos.length; i++) {
				imgs[i] = mPolygonImageInfos[i].img;
			}
		}
		return imgs;
	}

	/**
	 * onStart and onFinish are posted to the main looper around each background run of init(true).
	 */
	public interface OnInitializeListener {
		public void onStart();
		public void onFinish();
	}

	public void setInitializeListener(OnInitializeListener l) {
		mOnInitializeListener = l;
	}

	/**
	 * Receives the index of the tapped cell, or -1 when a tap lands outside every cell;
	 * setTemplate also sends -1 when it clears a selection.
	 */
	public interface OnItemClickListener {
		public void onClick(int index);
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	/**
	 * Clears focus, and if a cell was selected, clears it and notifies the click listener with -1.
	 * With init false only the template is stored and the existing cell points stay; with init
	 * true and images present, points are reassigned from the new template and a background reload
	 * starts once the size is known.
	 */
	public void setTemplate(PuzzleTemplateRes templateInfo, boolean init) {
		if (templateInfo != null) {
			mFocusedIndex = -1;
			if (mSelectedIndex != -1) {
				mSelectedIndex = -1;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onClick(mSelectedIndex);
				}
			}
			mTemplate = templateInfo;
			if (mPolygonImageInfos != null && init) {
				//重新开始计算pt
				ArrayList<PointF[]> pts = null;
				for (int i=0; i<mPolygonImageInfos.length; i++) {
					PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
					if (pts == null && mTemplate != null) {
						// Same lookup as in setImages: the polygon list for the current image
						// count.
						pts = mTemplate.GetPoints()[mPolygonImageInfos.length - 1];
					}
					if (pts != null) {
						if (i < pts.size()) {
							polygonInfo.polygonPts = pts.get(i);
						}
					}
				}
				if (mRect != null) {
					init(true);
				}
			}
		}
	}

	/**
	 * Returns the cell polygon's bounding box in view pixels, or null for an out-of-range index,
	 * before sizing, for a cell without points, or for a polygon with zero width or height.
	 */
	public Rect getBound(int index) {
		Rect rc = null;
		if (mPolygonImageInfos != null && mRect != null && index >= 0 && index < mPolygonImageInfos.length) {
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			if (polygonInfo != null && polygonInfo.polygonPts != null) {
				Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
				rc = ptsToRect(pts);
			}
		}
		return rc;
	}

	/**
	 * m_degree grows by 90 on each call and later use reduces it modulo 360. The small bitmap is
	 * decoded again with the new rotation and refitted, so pan, zoom and gesture rotation start
	 * over, then a worker thread builds the larger cut. Setting mUpdatingBigThumbIndex to -1 makes
	 * onDraw redraw the focused cell from the small bitmap until that thread stores its result.
	 */
	public void rotateImage(int index) {
		if (index >= 0 && index < mPolygonImageInfos.length) {
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			if (polygonInfo != null) {
				mUpdatingBigThumbIndex = -1;
				polygonInfo.img.m_degree += 90;
				polygonInfo.rotation = 0;
				//改变图片后重新剪切保存位图
				initPolygonImageInfo(polygonInfo, true);
				invalidate();
				loadBigThumb(index);
			}
		}
	}

	/**
	 * Mirrors the existing small bitmap in place instead of decoding it again, so scale, offsets
	 * and gesture rotation are kept; the larger cut is rebuilt on a worker thread with the new
	 * flag.
	 */
	public void invertImage(int index) {
		if (index >= 0 && index < mPolygonImageInfos.length) {
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			if (polygonInfo != null) {
				mUpdatingBigThumbIndex = -1;
				polygonInfo.xinvert = !polygonInfo.xinvert;
				if (polygonInfo.bmp != null) {
					Bitmap src = polygonInfo.bmp;
					Matrix m = new Matrix();
					m.setScale(-1,1);
					// A -1 x scale mirrors horizontally; createBitmap with this matrix returns a
					// bitmap of the same size, and the old one is recycled because nothing else
					// refers to it.
					polygonInfo.bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
					src.recycle();
				}
				invalidate();
				loadBigThumb(index);
			}
		}
	}

	/**
	 * The cached cut for this cell is dropped first, so onDraw cuts from the new small bitmap
	 * until the worker thread stores a larger one. The cell's xinvert flag stays and is applied to
	 * the new image.
	 */
	public void replaceImage(int index, RotationImg2 img) {
		if (index >= 0 && index < mPolygonImageInfos.length) {
			mCachedBitmaps.remove(index);
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			if (polygonInfo != null) {
				polygonInfo.img = img;
				initPolygonImageInfo(polygonInfo, true);
				loadBigThumb(index);
				postInvalidate();
			}
		}
	}

	/**
	 * Caps the longest side of the larger cuts built by cacheBigBitmap; createBitmap uses its own
	 * size argument instead.
	 */
	public void setOutputSize(int size) {
		mOutputSize = size;
	}

	/**
	 * An out-of-range index becomes -1; nothing happens before images are set, and the click
	 * listener is not called.
	 */
	public void setSelected(int sel) {
		if (mPolygonImageInfos != null) {
			if (sel < mPolygonImageInfos.length && sel >= 0) {
				mSelectedIndex = sel;
			} else {
				mSelectedIndex = -1;
			}
			invalidate();
		}
	}

	public int getSelected() {
		return mSelectedIndex;
	}

	/**
	 * Zooms by 0.05 about the centre of the cell's bounding box. preW and preH are the distances
	 * from the image's top-left to that centre, and the offsets are shifted so the same image
	 * point stays centred. Example: box width 200, xOffset -20, scale 1.0 gives preW 120; at scale
	 * 1.05 xOffset becomes -20 - (int)(126 - 120) = -26.
	 */
	public void zoomIn(int index) {
		if (index >= 0 && index < mPolygonImageInfos.length) {
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
			Rect rc = ptsToRect(pts);
			if (rc != null) {
				float preScale = polygonInfo.scale;
				int preW = rc.width() / 2 - polygonInfo.xOffset;
				int preH = rc.height() / 2 - polygonInfo.yOffset;
				int preOffsetX = polygonInfo.xOffset;
				int preOffsetY = polygonInfo.yOffset;
				polygonInfo.scale += 0.05;
				if (polygonInfo.scale < polygonInfo.minScale) {
					polygonInfo.scale = polygonInfo.minScale;
				}
				polygonInfo.xOffset = preOffsetX - (int)(preW * polygonInfo.scale / preScale - preW);
				polygonInfo.yOffset = preOffsetY - (int)(preH * polygonInfo.scale / preScale - preH);
			}
			mUpdatingBigThumbIndex = -1;
			invalidate();
			// The larger cut is requested through a 500 ms debounce, so a run of zoom steps leads
			// to one decode.
			loadBigThumbDelay(index, 500);
		}
	}

	/**
	 * Same anchoring as zoomIn with a 0.05 decrease, clamped to minScale so the displayed image
	 * width stays at least 30 px.
	 */
	public void zoomOut(int index) {
		if (index >= 0 && index < mPolygonImageInfos.length) {
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
			Rect rc = ptsToRect(pts);
			if (rc != null) {
				float preScale = polygonInfo.scale;
				int preW = rc.width() / 2 - polygonInfo.xOffset;
				int preH = rc.height() / 2 - polygonInfo.yOffset;
				int preOffsetX = polygonInfo.xOffset;
				int preOffsetY = polygonInfo.yOffset;
				polygonInfo.scale -= 0.05;
				if (polygonInfo.scale < polygonInfo.minScale) {
					polygonInfo.scale = polygonInfo.minScale;
				}
				polygonInfo.xOffset = preOffsetX - (int)(preW * polygonInfo.scale / preScale - preW);
				polygonInfo.yOffset = preOffsetY - (int)(preH * polygonInfo.scale / preScale - preH);
			}
			mUpdatingBigThumbIndex = -1;
			invalidate();
			loadBigThumbDelay(index, 500);
		}
	}

	/**
	 * Only the images and mirror flags move; each cell keeps its own polygon, and both cells are
	 * refitted, which resets their pan, zoom and rotation. An index of -1 from hitTest fails the
	 * range check, so nothing happens. The larger cuts are built by direct calls, so they run on
	 * the calling thread, which from dispatchTouchEvent is the UI thread.
	 */
	public void swapImage(int index1, int index2) {
		if ((index1 >= 0 && index1 < mPolygonImageInfos.length) &&
			(index2 >= 0 && index2 < mPolygonImageInfos.length)) {
			RotationImg2 temp = mPolygonImageInfos[index1].img;
			mPolygonImageInfos[index1].img = mPolygonImageInfos[index2].img;
			mPolygonImageInfos[index2].img = temp;
			boolean tempInvert = mPolygonImageInfos[index1].xinvert;
			mPolygonImageInfos[index1].xinvert = mPolygonImageInfos[index2].xinvert;
			mPolygonImageInfos[index2].xinvert = tempInvert;
			mCachedBitmaps.remove(index1);
			mCachedBitmaps.remove(index2);
			//改变图片后重新剪切保存位图
			initPolygonImageInfo(mPolygonImageInfos[index1], true);
			initPolygonImageInfo(mPolygonImageInfos[index2], true);
			//缓存大图
			cacheBigBitmap(index1);
			cacheBigBitmap(index2);
			invalidate();
		}
	}

	/**
	 * m_img is treated as a file path throughout the view, hence the String cast; returns null
	 * when no cell is selected.
	 */
	public String getSelectedImage() {
		String img = null;
		if (mPolygonImageInfos != null) {
			if (mSelectedIndex >= 0 && mSelectedIndex < mPolygonImageInfos.length) {
				img = (String)mPolygonImageInfos[mSelectedIndex].img.m_img;
			}
		}
		return img;
	}

	/**
	 * Renders the collage off-screen. Its longest side equals size and the other side follows the
	 * view's aspect ratio: a 720x960 view with size 1200 gives 900x1200. Each photo is decoded
	 * again from its file at a resolution matched to the output, rather than reusing the small
	 * view bitmaps. While mCreating is true, onDraw draws nothing and cacheBigBitmap stores
	 * nothing. With clearUiMem the small bitmaps, background and foreground are freed, and the
	 * view has nothing to draw until it is initialised again.
	 */
	public Bitmap createBitmap(int size, boolean clearUiMem) {
		Bitmap dst = null;
		if (mRect != null && mPolygonImageInfos != null) {
			mCreating = true;
			clearCacheBitmap();
			int w = size;
			int h = size;
			if (mRect.width() < mRect.height()) {
				w = mRect.width() * size / mRect.height();
			} else {
				h = mRect.height() * size / mRect.width();
			}
			dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			if(dst.isMutable() == false){
				dst = dst.copy(Bitmap.Config.ARGB_8888, true);
			}
			Canvas canvas = new Canvas(dst);
			final PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(mDrawFilter);
			canvas.drawColor(mTemplate.m_bkColor);
			// Cell sizes are captured before the small bitmaps may be freed, because each cell's
			// scale is relative to its small bitmap's width. A cell without a bitmap records (0,0)
			// and is skipped below.
			ArrayList<Point> bmpSizes = new ArrayList<Point>();
			for (int i=0; i<mPolygonImageInfos.length; i++) {
				Point pt = new Point();
				PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
				if (polygonInfo != null && polygonInfo.polygonPts != null && polygonInfo.bmp != null) {
					pt.x = polygonInfo.bmp.getWidth();
					pt.y = polygonInfo.bmp.getHeight();
					if (clearUiMem) {
						polygonInfo.bmp.recycle();
						polygonInfo.bmp = null;
					}
				}
				bmpSizes.add(pt);
			}
			if (clearUiMem) {
				// Clearing these makes initPolygonImageInfo decode the background and foreground
				// again on its next run, since it compares sources by identity.
				mLastBg = null;
				mLastFg = null;
				if (mBmpBg != null) {
					mBmpBg.recycle();
					mBmpBg = null;
				}
				if (mBmpFg != null) {
					mBmpFg.recycle();
					mBmpFg = null;
				}
			}
			if (mTemplate.m_bk != null) {
				Bitmap bg = null;
				{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// m_type 1 means m_bk holds a resource id; otherwise it holds a file path. The
					// first decode reads only bounds, then inSampleSize is the longest side
					// divided by size using integer division, so a 2000 px source at size 900
					// samples by 2, and values of 1 or less decode at full size.
					if (mTemplate.m_type == 1) {
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeResource(this.getResources(), ((Integer)mTemplate.m_bk).intValue(),opts);
						opts.inJustDecodeBounds = false;
						int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
						opts.inSampleSize = big / size;
						bg = BitmapFactory.decodeResource(this.getResources(), ((Integer)mTemplate.m_bk).intValue(),opts);
					} else {
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile((String)mTemplate.m_bk,opts);
						opts.inJustDecodeBounds = false;
						int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
						opts.inSampleSize = big / size;
						bg = BitmapFactory.decodeFile((String)mTemplate.m_bk,opts);
					}
                    if (bg != null) {
                    canvas.drawBitmap(bg, null, new Rect(0, 0, w, h), null);
                    bg.recycle();
                    }
                }
            }
			for (int i=0; i<mPolygonImageInfos.length; i++) {
				PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
				Point bmpSize = bmpSizes.get(i);
				if (polygonInfo != null &&
					polygonInfo.polygonPts != null &&
					polygonInfo.img != null &&
					bmpSize.x > 0 && bmpSize.y > 0) {

					Point[] pts = makePts(polygonInfo.polygonPts, w, h);
					Rect outsideRect = ptsToRect(pts);
					//大小非常重要，因为会影响缩放比例
					int oldW = (int)(polygonInfo.scale * bmpSize.x);
					int oldH = (int)(polygonInfo.scale * bmpSize.y);
					int scaleW = oldW * w / mRect.width();
					int scaleH = oldH * h / mRect.height();
					int scaleSize = scaleW > scaleH ? scaleW: scaleH;
					if (scaleSize > size) {
						scaleSize = size;
					}
					Bitmap bmp = null;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile((String)polygonInfo.img.m_img, opts);
					opts.inJustDecodeBounds = false;
					int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
					opts.inSampleSize = big / scaleSize;
					bmp = BitmapFactory.decodeFile((String)polygonInfo.img.m_img, opts);
					if (bmp != null) {
						// Rotation, then mirroring, in the same order used for the small bitmap,
						// so the output matches what the view showed.
						if (Math.abs(polygonInfo.img.m_degree % 360) != 0) { //旋转
							Bitmap org = bmp;
							Matrix m = new Matrix();
							m.setRotate(polygonInfo.img.m_degree % 360);
							bmp = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), m, false);
							org.recycle();
						}
						if (polygonInfo.xinvert) {
							Bitmap org = bmp;
							Matrix m = new Matrix();
							m.setScale(-1,1);
							bmp = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), m, false);
							org.recycle();
						}
						// hideScale maps the newly decoded bitmap onto the same displayed width: a
						// 1000 px wide decode with scaleW 450 gives 0.45. Offsets are scaled by
						// the output-to-view ratio, while the rotation is in degrees and carries
						// over unchanged.
						float hideScale = (float)scaleW / bmp.getWidth();
						int _xoffset = polygonInfo.xOffset * w / mRect.width();
						int _yoffset = polygonInfo.yOffset * h / mRect.height();
						Bitmap merge = cutBitmap(bmp, pts, _xoffset, _yoffset, polygonInfo.rotation, hideScale);
						bmp.recycle();
						// The cut is as large as the polygon's bounding box in output pixels and
						// is drawn exactly onto that box.
						canvas.drawBitmap(merge, null, outsideRect , null);
						merge.recycle();
					}
				}
			}

			//绘制前景
			Object pic3_4 = mTemplate.GetRes34Img(mPolygonImageInfos.length);
			if (pic3_4 != null) {
				Bitmap fg = null;
                {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    if (mTemplate.m_type == 1) {
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeResource(this.getResources(), ((Integer) pic3_4).intValue(), opts);
                        opts.inJustDecodeBounds = false;
                        int big = (opts.outWidth > opts.outHeight) ? opts.outWidth : opts.outHeight;
                        opts.inSampleSize = big / size;
                        fg = BitmapFactory.decodeResource(this.getResources(), ((Integer) pic3_4).intValue(), opts);
                    } else {
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile((String) pic3_4, opts);
                        opts.inJustDecodeBounds = false;
                        int big = (opts.outWidth > opts.outHeight) ? opts.outWidth : opts.outHeight;
                        opts.inSampleSize = big / size;
                        fg = BitmapFactory.decodeFile((String) pic3_4, opts);
                    }
                }
				// Only the width is compared against size. A different bitmap returned by
				// MakeBmp.CreateBitmap replaces the decoded one, which is then recycled.
				if (fg != null && fg.getWidth() > size) {
					Bitmap org = fg;
					fg = MakeBmp.CreateBitmap(fg, size, size, -1, 0, Bitmap.Config.ARGB_8888);
					if (org != fg) {
						org.recycle();
					}
				}
				if (fg != null) {
				canvas.drawBitmap(fg, null, new Rect(0,0,w,h), null);
				fg.recycle();
				}
			}
			// onDraw and cacheBigBitmap resume after this point.
			mCreating = false;
		}
		return dst;
	}

	/**
	 * Drops only the cached cuts; small bitmaps, background and foreground stay.
	 */
	public void clear() {
		clearCacheBitmap();
	}

	/**
	 * One entry per image, in template cell order; the index used everywhere in the view is an
	 * index into this array.
	 */
	private PolygonImageInfo[] mPolygonImageInfos;
	private int mSelectedIndex = -1;
	private OnInitializeListener mOnInitializeListener;
	private OnItemClickListener mOnItemClickListener;

	private PuzzleTemplateRes mTemplate;
	/**
	 * The source objects of the last decoded background and foreground, compared by identity so an
	 * unchanged source is not decoded again.
	 */
	private Object mLastBg;
	private Object mLastFg;
	private Bitmap mBmpBg;
	private Bitmap mBmpFg;
	/**
	 * Cut bitmaps keyed by cell index; worker threads fill it and onDraw reads it, so each access
	 * locks this object.
	 */
	private SparseArray<Bitmap> mCachedBitmaps = new SparseArray<Bitmap>();
	/**
	 * Cell whose cut was last stored by cacheBigBitmap; onDraw uses the cached cut for the focused
	 * cell only while this matches it, and edits reset it to -1.
	 */
	private int mUpdatingBigThumbIndex = -1;
	private Rect mRect;
	private boolean mCreating = false;
	/**
	 * False while initPolygonImageInfo rebuilds the cells; drawing and touch handling stay off
	 * until it is true.
	 */
	private boolean mInitailized = false;

	private int mOutputSize = 640;

	/**
	 * Cell under the last ACTION_DOWN, or -1; move gestures only affect this cell.
	 */
	private int mFocusedIndex = -1;
	/**
	 * Cell under the finger during a one-finger drag, outlined in green by onDraw and used as the
	 * swap target.
	 */
	private int mSwapDestIndex = -1;

	/**
	 * The Handler binds to the looper of the thread that builds the view; with mBigThumbIndex and
	 * this runnable it implements the delayed reload.
	 */
	private Handler mHandler = new Handler();
	private int mBigThumbIndex = 0;
	private Runnable mLoadBigThumbRunnable = new Runnable() {
		public void run() {
			loadBigThumb(mBigThumbIndex);
		}
	};

	/**
	 * Each call starts a new thread; an out-of-range index, such as -1, ends quickly because
	 * cacheBigBitmap checks it.
	 */
	private void loadBigThumb(final int index) {
		Thread thread = new Thread(new Runnable() {
	        public void run() {
	        	cacheBigBitmap(index);
	        }
	    });
		thread.start();
	}

	/**
	 * Removing the pending runnable before posting means only the last request within the delay
	 * runs, and it reads mBigThumbIndex when it fires, so it loads the latest index.
	 */
	private void loadBigThumbDelay(final int index, int delay) {
		mBigThumbIndex = index;
		mHandler.removeCallbacks(mLoadBigThumbRunnable);
		mHandler.postDelayed(mLoadBigThumbRunnable, delay);
	}

	/**
	 * Decodes the cell's file at up to the displayed size, capped at mOutputSize, applies rotation
	 * and mirroring, cuts it with the cell's current layout and stores it. It makes at most two
	 * attempts: the loop divides maxSize by 1, then by 2, so a 900 px display capped at 640
	 * retries at 320 after an OutOfMemoryError. A null decode ends without storing anything.
	 */
	private void cacheBigBitmap(int index) {
		if (mPolygonImageInfos != null && (index >= 0 && index < mPolygonImageInfos.length)) {
			PolygonImageInfo polygonInfo = mPolygonImageInfos[index];
			if (polygonInfo != null &&
				polygonInfo.polygonPts != null &&
				polygonInfo.bmp != null) {

				int w = mRect.width();
				int h = mRect.height();
				int bmpw = polygonInfo.bmp.getWidth();
				int bmph = polygonInfo.bmp.getHeight();
				Point[] pts = makePts(polygonInfo.polygonPts, w, h);
				int oldw = (int)(polygonInfo.scale * bmpw);
				int oldh = (int)(polygonInfo.scale * bmph);
				int maxSize = oldw > oldh ? oldw : oldh;
				if (maxSize > mOutputSize) {
					maxSize = mOutputSize;
				}
				Bitmap bmp = null;
				for (int i=0; i<2; i++) {
					maxSize /= (i + 1);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile((String)polygonInfo.img.m_img, opts);
					opts.inJustDecodeBounds = false;
					int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
					opts.inSampleSize = big / maxSize;
					Bitmap org = null;
					try {
						bmp = BitmapFactory.decodeFile((String)polygonInfo.img.m_img, opts);
						if (bmp == null) {
							return;
						}
					} catch (OutOfMemoryError e) {
						continue;
					}
					try {
						if (bmp.getWidth() > bmp.getHeight()) {
							big = bmp.getWidth();
						} else {
							big = bmp.getHeight();
						}
						// A decode more than 20 px over the target on its longest side is passed
						// to MakeBmp.CreateBitmap with maxSize as both bounds, and the original is
						// recycled.
						if (big > maxSize + 20) {
							org = bmp;
							bmp = MakeBmp.CreateBitmap(bmp, maxSize, maxSize, -1, 0, Bitmap.Config.ARGB_8888);
							if (org != null) {
								org.recycle();
								org = null;
							}
						}
						if (Math.abs(polygonInfo.img.m_degree % 360) != 0 || polygonInfo.xinvert) { //旋转
							if (Math.abs(polygonInfo.img.m_degree % 360) != 0) {
								org = bmp;
								Matrix m = new Matrix();
								m.setRotate(polygonInfo.img.m_degree % 360);
								bmp = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), m, false);
								org.recycle();
								org = null;
							}
							if (polygonInfo.xinvert) {
								org = bmp;
								Matrix m = new Matrix();
								m.setScale(-1,1);
								bmp = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), m, false);
								org.recycle();
							}
						}
					} catch (OutOfMemoryError e) {
						if (org != null) {
							org.recycle();
						}
						continue;
					}
					// hideScale keeps the displayed width equal to oldw, so the cut matches the
					// small version in size but holds more pixels. Offsets are used unscaled
					// because this cut is in view pixels.
					float hideScale = (float)oldw / bmp.getWidth();
					Bitmap cut = cutBitmap(bmp, pts, polygonInfo.xOffset, polygonInfo.yOffset, polygonInfo.rotation, hideScale);
					bmp.recycle();
					// During createBitmap the result is not stored. Otherwise it replaces the
					// cell's entry under the lock, and mUpdatingBigThumbIndex lets onDraw use it
					// even for the focused cell.
					if (mCreating == false) {
						synchronized(mCachedBitmaps) {
							mUpdatingBigThumbIndex = index;
							mCachedBitmaps.remove(index);
							mCachedBitmaps.put(index, cut);
							postInvalidate();
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Scans from the last cell down, so later cells win where polygons overlap; cells without a
	 * small bitmap are ignored, and -1 means no cell.
	 */
	private int hitTest(int x, int y) {
		int hitIndex = -1;
		if (mPolygonImageInfos != null) {
			for (int i=mPolygonImageInfos.length-1; i>=0; i--) {
				PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
				if (polygonInfo != null && polygonInfo.polygonPts != null && polygonInfo.bmp != null) {
					Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
					Path path = ptsToPath(pts);
					Rect rect = ptsToRect(pts);
					Region reg = new Region();
					reg.set(rect);
					// setPath with the bounding-box region as clip gives exactly the polygon area
					// for contains().
					reg.setPath(path, reg);
					if (reg.contains(x,y)) {
						hitIndex = i;
						break;
					}
				}
			}
		}
		return hitIndex;
	}

	/**
	 * Runs on every size change; a full background reload starts only once images exist.
	 */
	private void updateSize(int w, int h) {
		mRect = new Rect(0, 0, w, h);
		if (mPolygonImageInfos != null) {
			init(true);
		}
	}

	/**
	 * Lets background init runs execute one after another instead of overlapping.
	 */
	private Object mInitSyncObj = new Object();
	/**
	 * With reload true, a new thread posts onStart, rebuilds the layout, builds the larger cut for
	 * each cell in turn, then posts onFinish. With reload false the layout is rebuilt on the
	 * calling thread, and small bitmaps are decoded only where they are missing.
	 */
	private void init(final boolean reload) {
		if (reload) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					synchronized(mInitSyncObj) {
						Handler handler = new Handler(Looper.getMainLooper());
						if (mOnInitializeListener != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (mOnInitializeListener != null) {
										mOnInitializeListener.onStart();
									}
								}
							});
						}
						initPolygonImageInfo(reload);
						//开始缓存大图
						for (int i=0; i<mPolygonImageInfos.length; i++) {
							cacheBigBitmap(i);
						}
						if (mOnInitializeListener != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (mOnInitializeListener != null) {
										mOnInitializeListener.onFinish();
									}
								}
							});
						}
					}
				}
			});
			
			thread.start();
		} else {
			initPolygonImageInfo(reload);
		}
	}

	/**
	 * Clears the cut cache and marks the view uninitialised. It decodes the background and
	 * foreground at the view's longest side when their source changed, and frees them when the
	 * template has none. On reload it frees every small bitmap, then lays out each cell and marks
	 * the view initialised again.
	 */
	private void initPolygonImageInfo(boolean reload) {
		if (mPolygonImageInfos != null) {
			clearCacheBitmap();
			mInitailized = false;
			//装载背景
			if (mTemplate.m_bk != null) {
				if (mLastBg != mTemplate.m_bk) {
					mLastBg = mTemplate.m_bk;
					{
						// photoSize is the view's longest side: a 720x960 view gives 960, and a
						// 2000 px background then samples by 2.
						int photoSize = (mRect.width() > mRect.height())?mRect.width():mRect.height();
						BitmapFactory.Options opts = new BitmapFactory.Options();
						if (mTemplate.m_type == 1) {
							opts.inJustDecodeBounds = true;
							BitmapFactory.decodeResource(this.getResources(), ((Integer)mTemplate.m_bk).intValue(),opts);
							opts.inJustDecodeBounds = false;
							int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
							opts.inSampleSize = big / photoSize;
							mBmpBg = BitmapFactory.decodeResource(this.getResources(), ((Integer)mTemplate.m_bk).intValue(),opts);
						} else {
							opts.inJustDecodeBounds = true;
							BitmapFactory.decodeFile((String)mTemplate.m_bk,opts);
							opts.inJustDecodeBounds = false;
							int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
							opts.inSampleSize = big / photoSize;
							mBmpBg = BitmapFactory.decodeFile((String)mTemplate.m_bk,opts);
						}
						// Only the width is compared; MakeBmp.CreateBitmap receives photoSize as
						// both bounds.
						if (mBmpBg != null && mBmpBg.getWidth() > photoSize) {
							mBmpBg = MakeBmp.CreateBitmap(mBmpBg, photoSize, photoSize, -1, 0, Bitmap.Config.ARGB_8888);
						}
					}
				}
			} else {
				if (mBmpBg != null) {
					mBmpBg.recycle();
					mBmpBg = null;
				}
				mLastBg = null;
			}
			//装载前景
			Object pic3_4 = mTemplate.GetRes34Img(mPolygonImageInfos.length);
			if (pic3_4 != null) {
				if (mLastFg != pic3_4) {
					mLastFg = pic3_4;
					int photoSize = (mRect.width() > mRect.height())?mRect.width():mRect.height();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					if (mTemplate.m_type == 1) {
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeResource(this.getResources(), ((Integer)pic3_4).intValue(),opts);
						opts.inJustDecodeBounds = false;
						int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
						opts.inSampleSize = big / photoSize;
						mBmpFg = BitmapFactory.decodeResource(this.getResources(), ((Integer)pic3_4).intValue(),opts);
					} else {
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile((String)pic3_4,opts);
						opts.inJustDecodeBounds = false;
						int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
						opts.inSampleSize = big / photoSize;
						mBmpFg = BitmapFactory.decodeFile((String)pic3_4,opts);
					}
					if (mBmpFg != null && mBmpFg.getWidth() > photoSize) {
						mBmpFg = MakeBmp.CreateBitmap(mBmpFg, photoSize, photoSize, -1, 0, Bitmap.Config.ARGB_8888);
					}
				}
			} else {
				if (mBmpFg != null) {
					mBmpFg.recycle();
					mBmpFg = null;
				}
				mLastFg = null;
			}
			
			//需要重新装载所有大图
			if (reload) {
				// The bitmaps are freed under the cache lock, which onDraw also holds while
				// reading polygonInfo.bmp.
				synchronized(mCachedBitmaps) {
				for (int i=0; i<mPolygonImageInfos.length; i++) {
					PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
					if (polygonInfo != null && polygonInfo.polygonPts != null && polygonInfo.bmp != null) {
						polygonInfo.bmp.recycle();
						polygonInfo.bmp = null;
					}
				}
				}
			}
			for (int i=0; i<mPolygonImageInfos.length; i++) {
				PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
				initPolygonImageInfo(polygonInfo, reload);
			}
			mInitailized = true;
			postInvalidate();
		}
	}

	/**
	 * Decodes the small bitmap when reloading or when none exists, then fits it to cover the
	 * polygon's bounding box, centred, and resets the gesture rotation. A file whose bounds cannot
	 * be read leaves the existing bitmap untouched.
	 */
	private void initPolygonImageInfo(PolygonImageInfo polygonInfo, boolean reload) {
		if (polygonInfo != null && polygonInfo.polygonPts != null) {
			if (reload || polygonInfo.bmp == null) {
				//计算缩放比例
				int tmp = mPolygonImageInfos.length / 2;
				tmp = tmp < 1 ? 1: tmp;
				int limitSize = (mRect.height() > mRect.width())? (mRect.height() / tmp): (mRect.width() / tmp);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile((String)polygonInfo.img.m_img, opts);
				opts.inJustDecodeBounds = false;
				if (opts.outWidth > 0 && opts.outHeight > 0) {
					if (polygonInfo.bmp != null) {
						if (polygonInfo.bmp.isRecycled() == false) { //避免崩溃
							polygonInfo.bmp.recycle();
						}
						polygonInfo.bmp = null;
					}
					int big = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
					opts.inSampleSize = big / limitSize;
					polygonInfo.bmp = Utils.DecodeFile((String)polygonInfo.img.m_img, opts);
					Bitmap tmp1;
					// If either side still exceeds limitSize, MakeBmp.CreateBitmap gets limitSize
					// as both bounds and the original is recycled.
					if (polygonInfo.bmp != null && (polygonInfo.bmp.getWidth() > limitSize || polygonInfo.bmp.getHeight() > limitSize)) {
						tmp1 = polygonInfo.bmp;
						polygonInfo.bmp = MakeBmp.CreateBitmap(tmp1, limitSize, limitSize, -1, 0, Bitmap.Config.ARGB_8888);
						if (tmp1.isRecycled() == false) {
							tmp1.recycle();
						}
					}
					//旋转
					if (Math.abs(polygonInfo.img.m_degree % 360) != 0) { 
						if (polygonInfo.bmp != null) {
							Matrix m = new Matrix();
							m.setRotate(polygonInfo.img.m_degree % 360);
							tmp1 = polygonInfo.bmp;
							polygonInfo.bmp = Bitmap.createBitmap(tmp1, 0, 0, tmp1.getWidth(), tmp1.getHeight(), m, false);
							if (tmp1.isRecycled() == false) { //避免崩溃
								tmp1.recycle();
							}
						}
					}
					//水平翻转
					if (polygonInfo.xinvert && polygonInfo.bmp != null) { 
						Matrix m = new Matrix();
						m.setScale(-1,1);
						tmp1 = polygonInfo.bmp;
						polygonInfo.bmp = Bitmap.createBitmap(tmp1, 0, 0, tmp1.getWidth(), tmp1.getHeight(), m, false);
						if (tmp1.isRecycled() == false) { //避免崩溃
							tmp1.recycle();
						}
					}
				}
			}
			if (polygonInfo.bmp != null) {
				Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
				// The points are shifted so the bounding box starts at (0,0), the cell-local frame
				// that cutBitmap and the offsets use.
				Point[] tempPts = new Point[pts.length];
				int left = 134217727;
				int top = 134217727;
				for (int i=0; i<pts.length; i++) {
					if (pts[i].x < left) {
						left = pts[i].x;
					}
					if (pts[i].y < top) {
						top = pts[i].y;
					}
				}
				for (int i=0; i<pts.length; i++) {
					tempPts[i] = new Point(pts[i].x - left, pts[i].y - top);
				}
				Rect rect = ptsToRect(tempPts);
				//按比例铺满选区并居中
				float bmpHW = (float)polygonInfo.bmp.getWidth() / polygonInfo.bmp.getHeight();
				float rectHW = (float)rect.width() / rect.height();
				int offsetX = 0, offsetY = 0, w = 0;
				if (bmpHW < rectHW) {
					w = rect.width();
					int h = (int)(w / bmpHW);
					offsetX = 0;
					offsetY = (rect.height() - h) / 2;
				} else {
					int h = rect.height();
					w = (int)(h * bmpHW);
					offsetX = (rect.width() - w) / 2;
					offsetY = 0;
				}
				polygonInfo.scale = (float)w / polygonInfo.bmp.getWidth();
				polygonInfo.minScale = 30.0f / polygonInfo.bmp.getWidth(); //缩小后图像宽度最小为30
				polygonInfo.xOffset = offsetX;
				polygonInfo.yOffset = offsetY;
				polygonInfo.rotation = 0;
			}
		}
	}
	
	/**
	 * Works in cell-local coordinates. The mask is the polygon filled white on a bitmap the size
	 * of its bounding box. src is scaled by scale, moved to (xoffset, yoffset), then rotated by
	 * rotation degrees about the centre of the scaled image. Example: 400x300 at 0.5 with offset
	 * (-10,-20) covers (-10,-20) to (190,130) and turns about (90,55). The drawn bitmap and the
	 * mask go to JniUtils.getMaskedBitmap, and the drawn bitmap is returned.
	 */
	private Bitmap cutBitmap(Bitmap src, Point[] pts, int xoffset, int yoffset, int rotation, float scale) {
		int left = 134217727;
		int top = 134217727;
		for (int i=0; i<pts.length; i++) {
			if (pts[i].x < left) {
				left = pts[i].x;
			}
			if (pts[i].y < top) {
				top = pts[i].y;
			}
		}
		Point[] tempPts = new Point[pts.length];
		for (int i=0; i<pts.length; i++) {
			tempPts[i] = new Point(pts[i].x - left, pts[i].y - top);
		}
		Rect rect = ptsToRect(tempPts);
		//计算剪切物投影图
		Bitmap bmp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		{
			Canvas canvas = new Canvas(bmp);
			Path path = ptsToPath(tempPts);
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setColor(0xFFFFFFFF);
			canvas.drawPath(path, paint);
		}
		
		Bitmap bmpScaled = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		{
			Canvas canvas = new Canvas(bmpScaled);
			final PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(mDrawFilter);
			canvas.drawColor(Color.TRANSPARENT);
			Matrix matrix = new Matrix();
			matrix.postScale(scale,scale);
			int sW = (int)(src.getWidth() * scale);
			int sH = (int)(src.getHeight() * scale);
			matrix.postTranslate(xoffset, yoffset);
			//旋转
			Rect vRect = new Rect();
			vRect.left = xoffset;
			vRect.right = vRect.left + sW;
			vRect.top = yoffset;
			vRect.bottom = vRect.top + sH;
			// When the scaled image has zero width or height, rotation is skipped.
			if (!vRect.isEmpty()) {
				int x = vRect.left + vRect.width() / 2;
				int y = vRect.top + vRect.height() / 2;
				matrix.postTranslate(-x, -y);
				matrix.postRotate(rotation);
				matrix.postTranslate(x, y);
			}
			canvas.drawBitmap(src, matrix, paint);
			JniUtils.getMaskedBitmap(bmpScaled, bmp);
		}
		
		return bmpScaled;
	}

	/**
	 * Multiplies each template point by w and h and rounds: in a 720x960 frame, (0.5, 0.25)
	 * becomes (360, 240). Null input gives null.
	 */
	private Point[] makePts(PointF[] ptfs, int w, int h) {
		Point[] pts = null;
		if (ptfs != null) {
			pts = new Point[ptfs.length];
			for (int i=0; i<ptfs.length; i++) {
				pts[i] = new Point();
				pts[i].x = Math.round(ptfs[i].x * w);
				pts[i].y = Math.round(ptfs[i].y * h);
			}
		}
		return pts;
	}

	/**
	 * Builds a closed outline through the points in order; it needs at least one point.
	 */
	private Path ptsToPath(Point[] pts) {
		Path path = new Path();
		path.moveTo(pts[0].x, pts[0].y);
		for (int i=1; i<pts.length; i++) {
			path.lineTo(pts[i].x, pts[i].y);
		}
		path.lineTo(pts[0].x, pts[0].y);
		return path;
	}

	/**
	 * Bounding box of the points; null input, or a box with zero width or height, gives null, and
	 * callers treat that as no drawable cell.
	 */
	private Rect ptsToRect(Point[] pts) {
		Rect rect = null;
		if (pts != null) {
			rect = new Rect(134217727, 134217727, 0, 0);
			for (int i=0; i<pts.length; i++) {
				if (pts[i].x < rect.left) {
					rect.left = pts[i].x;
				}
				if (pts[i].x > rect.right) {
					rect.right = pts[i].x;
				}
				if (pts[i].y < rect.top) {
					rect.top = pts[i].y;
				}
				if (pts[i].y > rect.bottom) {
					rect.bottom = pts[i].y;
				}
			}
			if (rect.left >= rect.right || rect.top >= rect.bottom) {
				rect = null;
			}
		}
		return rect;
	}

	/**
	 * Every resize rebuilds the layout in the background through updateSize.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateSize(w, h);
	}

	/**
	 * Draws nothing before size and images are known, during createBitmap, or while cells are
	 * being rebuilt. Layers go background colour, stretched background, cells, then foreground.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mRect != null && mPolygonImageInfos != null && mCreating == false && mInitailized) {
			Paint paint = new Paint();
			paint.setColor(0xFF000000);
			paint.setAntiAlias(true);
			final PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(mDrawFilter);
			canvas.drawColor(mTemplate.m_bkColor);
			if (mBmpBg != null) {
				canvas.drawBitmap(mBmpBg, null, mRect, paint);
			}
			synchronized(mCachedBitmaps) {
			for (int i=0; mInitailized && i<mPolygonImageInfos.length; i++) {
				PolygonImageInfo polygonInfo = mPolygonImageInfos[i];
				if (polygonInfo != null && polygonInfo.polygonPts != null && polygonInfo.bmp != null) {
					Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
					Rect rect = ptsToRect(pts);
					Bitmap bmp = mCachedBitmaps.get(i);
					// The cached cut is used unless none exists, or the cell is focused and its
					// larger cut was not the last one stored; then a cut from the small bitmap is
					// made and cached in its place.
					if ((mFocusedIndex == i && mUpdatingBigThumbIndex != i) || bmp == null) { //只有焦点和加载大图瞬间使用小图
						bmp = cutBitmap(polygonInfo.bmp, pts, polygonInfo.xOffset, polygonInfo.yOffset, polygonInfo.rotation, polygonInfo.scale);
						synchronized(mCachedBitmaps) {
							mCachedBitmaps.put(i, bmp);
						}
					}
					canvas.drawBitmap(bmp, null, rect, null);
					if (mSwapDestIndex == i) {
						Path path = ptsToPath(pts);
						paint.setColor(0xFF00FF00);
						paint.setStrokeWidth(2);
						paint.setStyle(Paint.Style.STROKE);
						canvas.drawPath(path, paint);
					}
				}
			}
			}
			if (mBmpFg != null) {
				// While a swap target is outlined, the foreground is drawn at alpha 128.
				if (mSwapDestIndex != -1) {
					paint.setAlpha(128);
				}
				canvas.drawBitmap(mBmpFg, null, mRect, paint);
			}
		}
	}

	private void clearCacheBitmap() {
		synchronized(mCachedBitmaps) {
			mCachedBitmaps.clear();
		}
	}

	/**
	 * Gesture start state: the finger position, offsets, rotation, two-finger angle and spread,
	 * scale, and the distance from the image's top-left to the pinch centre. Moves are computed
	 * relative to these, not step by step.
	 */
	private int mPreX = 0;
	private int mPreY = 0;
	private int mPreOffsetX;
	private int mPreOffsetY;
	private int mPreRotation;
	private float mPreAngle;
	private int mPreOffset = 0;
	private float mPreScale = 0;
	private int mPreW;
	private int mPreH;
	private boolean mInflating = false;
	private boolean mMoving = false;
	private boolean mDown = false;

	/**
	 * Events pass straight to super until the view is initialised. Afterwards each event updates
	 * gesture state and is then forwarded to super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mPolygonImageInfos != null && mRect != null && mInitailized) {
			int action = event.getAction();
			int x = (int)event.getX();
			int y = (int)event.getY();
			// Releasing a drag over a different cell swaps the two photos; an empty spot gives -1,
			// which swapImage rejects.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
					|| action == MotionEvent.ACTION_POINTER_2_UP) {
				if (mMoving) {
					int index = hitTest(x,y);
					if (index != mFocusedIndex) {
						swapImage(mFocusedIndex, index);
					}
				}
				// mDown survives only as a tap. A one-finger move of more than 5 pixels along
				// either axis, or any second finger, clears it.
				if (mDown) {
					// A tap selects whatever cell lies under the finger, including -1, and always
					// notifies the listener.
					mSelectedIndex = hitTest(x,y);
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(mSelectedIndex);
					}
				}
				// The focused cell's larger cut is rebuilt on a worker thread after every release.
				loadBigThumb(mFocusedIndex);
				mInflating = false;
				mMoving = false;
				invalidate();
				mDown = false;
				mSwapDestIndex = -1;
			} else if (action == MotionEvent.ACTION_DOWN) {
				mSwapDestIndex = -1;
				// -1 here makes the following moves do nothing until the next ACTION_DOWN.
				mFocusedIndex = hitTest(x, y);
				mUpdatingBigThumbIndex = -1;
				invalidate();
				mInflating = false;
				mMoving = false;
				mDown = true;
			} else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN) {
				mSwapDestIndex = -1;
				// Setting this to -1 makes onDraw draw the focused cell from its small bitmap
				// during the pinch.
				mUpdatingBigThumbIndex = -1;
				invalidate();
			} else if (action == MotionEvent.ACTION_MOVE) {
				int pc = event.getPointerCount();
				if (mFocusedIndex >= 0 && mFocusedIndex < mPolygonImageInfos.length) {
					PolygonImageInfo polygonInfo = mPolygonImageInfos[mFocusedIndex];
					Point[] pts = makePts(polygonInfo.polygonPts, mRect.width(), mRect.height());
					Rect rect = ptsToRect(pts);
					// The first move only records the start point and offsets; later moves set the
					// offsets to start plus finger travel.
					if (pc == 1) {
						mSwapDestIndex = -1;
						int index = hitTest(x,y);
						if (index != mFocusedIndex) {
							mSwapDestIndex = index;
						}
						mInflating = false;
						if (mMoving) {
							int offsetx = x - mPreX;
							int offsety = y - mPreY;
							polygonInfo.xOffset = mPreOffsetX + offsetx;
							polygonInfo.yOffset = mPreOffsetY + offsety;
							if (Math.abs(offsetx) > 5 || Math.abs(offsety) > 5) {
								mDown = false;
							}
						}
						if (mMoving == false) {
							mPreOffsetX = polygonInfo.xOffset;
							mPreOffsetY = polygonInfo.yOffset;
							mPreX = x;
							mPreY = y;
							mMoving = true;
						}
					} else {
						// Pinch zoom and rotation. Spread is the larger of the horizontal and
						// vertical distance between the first two pointers, and scale is the start
						// scale times spread over start spread: 0.75 at spread 200 becomes 1.125
						// at 300. Rotation adds the change in finger angle in degrees.
						mSwapDestIndex = -1;
						mDown = false;
						mMoving = false;
						int x1 = (int)event.getX(0);
						int y1 = (int)event.getY(0);
						int x2 = (int)event.getX(1);
						int y2 = (int)event.getY(1);
						int xoffset = Math.abs(x1 - x2);
						int yoffset = Math.abs(y1 - y2);
						int offset = xoffset;
						offset = (xoffset > yoffset)?xoffset:yoffset;
						float angle = getAngle(x1,y1,x2,y2);
						if (mInflating) {
							polygonInfo.scale = mPreScale * offset / mPreOffset;
							if (polygonInfo.scale < polygonInfo.minScale) {
								polygonInfo.scale = polygonInfo.minScale;
							}
							polygonInfo.xOffset = mPreOffsetX - (int)(mPreW * polygonInfo.scale / mPreScale - mPreW);
							polygonInfo.yOffset = mPreOffsetY - (int)(mPreH * polygonInfo.scale / mPreScale - mPreH);
							polygonInfo.rotation = mPreRotation + (int)Math.toDegrees(mPreAngle - angle);
						}
						if (mInflating == false) {
							mInflating = true;
							mPreOffset = offset;
							mPreScale = polygonInfo.scale;
							// The pinch centre, relative to the cell's box, anchors the zoom.
							// Fingers at (100,400) and (300,500) with the box at (50,350) give
							// (150,100).
							if (x1 > x2) { x1 = x2; }
							if (y1 > y2) { y1 = y2; }
							x = xoffset / 2 + x1 - rect.left;
							y = yoffset / 2 + y1 - rect.top;
							mPreW = x - polygonInfo.xOffset;
							mPreH = y - polygonInfo.yOffset;
							mPreOffsetX = polygonInfo.xOffset;
							mPreOffsetY = polygonInfo.yOffset;
							mPreAngle = angle;
							mPreRotation = polygonInfo.rotation;
						}
					}
					invalidate();
				}
			}
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	  * 计算两点连线的角度（以弧度为单位） 0 - 2 PI
	  * @param x1 x1
	  * @param y1 y1
	  * @param x2 x2
	  * @param y2 y2
	  * @return (0 - 2 PI)
	  */
	private float getAngle(int x1, int y1, int x2, int y2) {
		// ox and oy are the absolute differences, and ly and ry are the y values of the left and
		// right points. If the left point has the smaller y, the result is PI/2 plus
		// acos(oy/diagonal); otherwise it is acos(ox/diagonal), and PI is added when the second
		// point has the smaller y. Example: (0,0) and (10,10) give a diagonal of 14 (truncated),
		// so PI/2 + acos(10/14) ≈ 2.35.
		float rad = 0;
		int ox = Math.abs(x1 - x2);
		int oy = Math.abs(y1 - y2);
		int diagonal = (int)Math.sqrt(ox * ox + oy * oy);
		int ly = 0;
		int ry = 0;
		if (x1 < x2) {
			ly = y1;
			ry = y2;
		} else {
			ly = y2;
			ry = y1;
		}
		if(ly < ry || (ly == ry && x1 < x2)) {
			rad = (float)(Math.PI/2 + Math.acos((double)oy / diagonal));
		} else {
			rad = (float)Math.acos((double)ox / diagonal);
		}
		if (y2 < y1) {
			rad = (float)(rad + Math.PI); 
		}
		return rad;
	}

	/**
	 * Per-cell state. The offsets locate the scaled image's top-left relative to the cell's
	 * bounding box in view pixels, and rotation is in degrees about the scaled image's centre.
	 * Scale is relative to the small bitmap's width, while m_degree and xinvert are applied when
	 * decoding.
	 */
	private class PolygonImageInfo {
		RotationImg2 img; //原始图片
		PointF[] polygonPts; //模板
		Bitmap bmp; //实际要显示的图片
		int xOffset = 0;
		int yOffset = 0;
		int rotation = 0;
		float scale = 1;
		float minScale = 0.1f;
		boolean xinvert = false;
	}
}
