/*
 * Lays draggable marker bitmaps for face-feature groups (face, eyes, brows, nose, mouth, cheeks)
 * over an image and keeps their positions in step with the per-face normalized point arrays in
 * FaceTrackCache. loadItems builds the items from drawable resources, applyPresetPoints places
 * them from the cache before drawing, and savePresetPoints followed by
 * FaceTrackCache.applyFeatures writes moved positions back while a touch holds an item or group.
 * In operate modes 2 and 4 a touch grabs one item by nearest center or, in select mode, a whole
 * group by hit rectangle; other modes defer to the superclass. While the active state is an item,
 * each frame renders a clipped square preview around it for the listener, and a watermark bitmap
 * set by setMaskImage can pulse and, when tapped, asks the listener to undo. backupPresetPoints
 * and restorePresetPoints snapshot and put back the current face's arrays.
 */
package cn.garmevio.view.beauty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import cn.garmevio.easing.Tweener;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BitmapUtils;
import cn.garmevio.view.BaseView;

import java.util.ArrayList;

import my.zaldeZo.R;

public class MakeUpViewEx1 extends MakeUpViewEx
{

	//face array
	public int[] faceResIds;
	/**
	 * Each resource id in these arrays becomes one item in loadItems; eye and brow ids also get a
	 * mirror copy, so each of those ids yields one item for each side.
	 */
	public int[] eyeResIds;
	public int[] browResIds;
	public int[] noseResIds;
	public int[] mouthResIds;
	public int[] cheekResIds;

	/**
	 * Largest screen distance in pixels from a touch to an item's center at which findNearestItem
	 * still picks it; resetView sets it to toRealPx(35).
	 */
	public int hitRadius;

	/**
	 * Half the side of the square preview bitmap; resetView sets it to 14.5% of the screen width,
	 * so a 1080-pixel screen gives 156 and a 312-pixel preview.
	 */
	protected int previewRadius;
	/**
	 * Position handed to the listener with the preview bitmap, chosen by updateOffsets so the
	 * preview sits in the top corner away from the finger.
	 */
	protected int offsetX;
	protected int offsetY;
	/**
	 * Inset and corner radius of the rounded square that clips the preview; drawMaskBitmap doubles
	 * the radius with a left shift before drawing.
	 */
	private int roundRectInset;
	private int roundRectRadius;
	/**
	 * maskBitmap receives the finished, clipped preview and tempBitmap the unclipped image and
	 * items; both are created on first use at previewRadius*2 square and reused afterward.
	 */
	protected Canvas maskCanvas;
	protected Bitmap maskBitmap;
	protected Canvas tempCanvas;
	protected Bitmap tempBitmap;

	/**
	 * Holds the bitmap given to setMaskImage and the matrix drawWaterMark rebuilds each frame;
	 * onTouchDown maps that same matrix to hit-test the drawn bitmap.
	 */
	protected BaseView.ImageState watermarkImage;

	/**
	 * Built in resetView from tintColor with SRC_IN, and only on API 17 and up, so it stays null
	 * on older devices.
	 */
	protected PorterDuffColorFilter colorFilter;

	/**
	 * faceTouched marks a face item grabbed in mode 2 and groupTouched an item or group grabbed in
	 * mode 4; while either is set, moves, pointer-downs and touch-ups write item positions to the
	 * cache, and onTouchUp clears them after calling onEditEnd.
	 */
	protected boolean faceTouched = false;
	protected boolean groupTouched = false;

	/**
	 * When true, mode 4 touches pick and drag a whole group through hit rectangles rather than a
	 * single item.
	 */
	public boolean selectMode = false;
	/**
	 * Group bit the last select-mode hit resolved to; onTouchDown compares it with displayFlags to
	 * refuse groups that are not on screen.
	 */
	protected int selectedGroup;

	/**
	 * Set when a touch-down lands on the watermark so the matching touch-up returns at once,
	 * without saving points or calling the listener.
	 */
	protected boolean skipNextTouch;

	/**
	 * Snapshots taken by backupPresetPoints of the current face's arrays, pose and landmarks, and
	 * put back by restorePresetPoints.
	 */
	private float[] faceBackup;
	private float[] eyeBackup;
	private float[] browBackup;
	private float[] noseBackup;
	private float[] mouthBackup;
	private float[] pointsBackup;
	private float[] altPointsBackup;

	/**
	 * originalBounds is the watermark bitmap's own size; mappedBounds is scratch for that
	 * rectangle after the watermark matrix, used to size the logo and to hit-test it.
	 */
	protected RectF originalBounds;
	protected RectF mappedBounds;

	/**
	 * Turns on anti-aliasing and bitmap filtering for the two preview canvases.
	 */
	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Set to true by drawMaskBitmap; from then on drawItem leaves the active item out when drawing
	 * into tempCanvas.
	 */
	public boolean maskReady = false;

	/**
	 * Read once in the constructor and passed to BitmapUtils.watermarkBottom, so a later change of
	 * the setting does not reach this view.
	 */
	private final boolean isMirrored;

	/**
	 * Bit set of groups to draw, as drawItems tests them: 1 face, 2 brows, 4 eyes, 8 mouth, 0x10
	 * nose, 0x20 cheeks; zoomToGroup only acts when it holds exactly one of these bits.
	 */
	public int displayFlags;
	/** The face that the nose and teeth tools work on. */
	public int curFaceIndex;
	/** Whether the face's points are drawn (the nose and teeth tools hide them but while they are moved). */
	public boolean pointVisible = true;
	/** The nose tools' offsets of the nose points, back to 0 when the points are left. */
	public float noseOffsetScale, snoseOffsetScale;
	/**
	 * Same bit layout as displayFlags, but for the groups onTouchDown may hit; resetView sets all
	 * six bits (63).
	 */
	public int selectableFlags;

	/**
	 * When true, onDraw re-reads item positions from the cache before drawing; it is cleared while
	 * an item or group is grabbed so the drag is not overwritten by cache values.
	 */
	public boolean needsRefresh = true;

	/**
	 * Items moved together by a select-mode drag; onTouchDown clears and refills it.
	 */
	public ArrayList<BeautyViewState> selectedItems = new ArrayList<BeautyViewState>();

	public int defaultMode = 2;

	/**
	 * Item lists per group, filled by loadItems; item i of a list maps to the pair at offset+2i of
	 * its cache array, and the mirror lists read the same eye and brow arrays from offsets 8 and
	 * 10.
	 */
	protected ArrayList<BeautyViewState> faceItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> eyeItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> eyeMirrorItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> browItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> browMirrorItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> mouthItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> noseItems = new ArrayList<BeautyViewState>();
	protected ArrayList<BeautyViewState> cheekItems = new ArrayList<BeautyViewState>();

	/**
	 * Screen-space rectangles rebuilt in each mode 4 touch-down, one or two per selectable group
	 * in the order eyes, brows, nose, mouth, cheeks.
	 */
	protected ArrayList<RectF> hitRects = new ArrayList<RectF>();

	protected boolean drawWaterMark = false;

	/**
	 * Chooses in drawWaterMark between drawing the bitmap at its own size and scaling it to
	 * BitmapUtils.watermarkWidth, and chooses the alpha range of the hint pulse.
	 */
	protected boolean isLightMask = true;

	/**
	 * Scratch buffer of four item centers for updateRotations; computeRotation takes the angle
	 * from the first two and uses the others only for exactly horizontal or vertical lines.
	 */
	private float[] cornerPoints = new float[8];

	public MakeUpViewEx1(Context context, MakeUpViewEx.MakeUpListener listener)
	{
		super(context, listener);
		this.isMirrored = SettingManager.getInstance(context).isMirrorEnabled();
	}

	/**
	 * Watermark opacity from 0 to 1, multiplied into drawWaterMark's paint alpha; setMaskImage and
	 * the pulse write it and stopAnimation puts it back to 1.
	 */
	float alpha = 1;
	/**
	 * While true, onTouchEvent consumes every event, so touches are ignored during the pulse;
	 * stopAnimation sets it back to false.
	 */
	boolean animating = false;
	private ValueAnimator pulseAnimator = null;

	/**
	 * setMaskImage runs first and stops any running pulse, so repeated calls do not stack
	 * animators.
	 */
	public void startHintAnimation(Bitmap bmp, boolean isLightStyle)
	{
		setMaskImage(bmp, isLightStyle);
		animating = true;
		// Light style swings alpha 0.5, 0.2, 0.5, 0.2, 0.5 and dark style 1, 0.2, 1, 0.2, 1,
		// linearly across 1200 ms, giving two dips.
		if(isLightStyle) pulseAnimator = ValueAnimator.ofFloat(0.5f, 0.2f, 0.5f, 0.2f, 0.5f);
		else pulseAnimator = ValueAnimator.ofFloat(1f, 0.2f, 1f, 0.2f, 1f);
		pulseAnimator.setInterpolator(new LinearInterpolator());
		pulseAnimator.setDuration(1200);
		pulseAnimator.addUpdateListener(new MakeUpAnimatorUpdateListener(this));
		pulseAnimator.addListener(new MakeUpAnimatorEndListener(this));
		pulseAnimator.start();
	}

	/**
	 * Also used for the preview's tempCanvas, so the same groups appear in both places; groups are
	 * drawn in a fixed order, so later ones paint over earlier ones where they overlap.
	 */
	protected void drawItems(Canvas canvas)
	{
		// Hiding the points hides every group at once, on the view and in the preview.
		if(!pointVisible)
		{
			return;
		}
		int i;
		int len;

		// draw face
		if((this.displayFlags & 1) != 0)
		{
			if(faceItems != null)
			{
				len = faceItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, faceItems.get(i));
				}
			}
		}

		// draw eyes
		if((this.displayFlags & 4) != 0)
		{
			if(eyeItems != null)
			{
				len = eyeItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, eyeItems.get(i));
				}
			}
			if(eyeMirrorItems != null)
			{
				len = eyeMirrorItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, eyeMirrorItems.get(i));
				}
			}
		}

		//draw brows
		if((this.displayFlags & 2) != 0)
		{
			if(browItems != null)
			{
				len = browItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, browItems.get(i));
				}
			}
			if(browMirrorItems != null)
			{
				len = browMirrorItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, browMirrorItems.get(i));
				}
			}
		}

		//draw nose
		if((this.displayFlags & 0x10) != 0)
		{
			if(noseItems != null)
			{
				len = noseItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, noseItems.get(i));
				}
			}
		}

		//draw mouth
		if((this.displayFlags & 8) != 0)
		{
			if(mouthItems != null)
			{
				len = mouthItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, mouthItems.get(i));
				}
			}
		}

		//draw cheeks
		if((this.displayFlags & 0x20) != 0)
		{
			if(cheekItems != null)
			{
				len = cheekItems.size();
				for(i = 0; i < len; i++)
				{
					drawItem(canvas, cheekItems.get(i));
				}
			}
		}
	}

	/**
	 * Places the watermark at the bottom-left of the shown image rect; BitmapUtils derives the
	 * left margin, bottom margin and dark-style width from the shorter side of that rect.
	 */
	protected void drawWaterMark(Canvas canvas)
	{
		if(drawWaterMark && watermarkImage != null)
		{
			if(watermarkImage.bitmap != null)
			{
				canvas.save();

				watermarkImage.matrix.reset();
				mappedBounds.setEmpty();
				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setColor(0x80FFFFFF);

				RectF rectF = getCurImgShowRect();
				float logoLen = Math.min(rectF.width(), rectF.height());
				float logoX = rectF.left + (BitmapUtils.watermarkLeft(logoLen));
				float bottomMargin = BitmapUtils.watermarkBottom(logoLen, isMirrored);
				// Light style keeps the bitmap's own size and sits another 4 display pixels
				// higher; e.g. a rect 1000 high at top 0, a bottom margin of 40 and a 60-pixel
				// bitmap give 1000 - 40 - 60 - toDisplayPx(4).
				float logoY = rectF.top + rectF.height() - bottomMargin - originalBounds.height() - ScreenUtils.toDisplayPx(4);

				if(!isLightMask)
				{
					// Dark style scales uniformly so the width matches watermarkWidth, then
					// recomputes the top from the scaled height without the extra 4 pixels.
					float scale = BitmapUtils.watermarkWidth(logoLen) / originalBounds.width();
					watermarkImage.matrix.postScale(scale, scale);
					watermarkImage.matrix.mapRect(mappedBounds, originalBounds);
					logoY = rectF.top + rectF.height() - bottomMargin - mappedBounds.height();
					paint.setColor(0xFFFFFFFF);
				}
				paint.setAlpha((int)(alpha * 255f));
				// The translation is posted after any scale, so it stays in screen pixels; this
				// final matrix is what onTouchDown maps to hit-test the logo.
				watermarkImage.matrix.postTranslate(logoX, logoY);
				canvas.drawBitmap(watermarkImage.bitmap, watermarkImage.matrix, paint);

				canvas.restore();
			}
		}
	}

	@Override
	protected void onTouchMove(MotionEvent event)
	{
		// Modes 2 and 4 move items, a group or the image; every other mode goes to the superclass.
		if(this.operateMode == 2 || this.operateMode == 4)
		{
			// activeState equals pendingState after a select-mode touch-down on a shown group or a
			// touch-down on the watermark, so this branch drags the selected group instead of one
			// item.
			if(this.activeState == pendingState)
			{
				// The whole group moves by the finger delta, and positions go to the cache on
				// every move so the result follows the finger live.
				if(selectMode && selectedItems.size() > 0)
				{
					moveAllItems(selectedItems, event.getX(), event.getY());
					if(this.operateMode == 4 || this.operateMode == 2)
					{
						if(groupTouched || faceTouched)
						{
							savePresetPoints();
							FaceTrackCache.applyFeatures();
						}
					}
				}
				else if(selectMode && this.activeState == this.imageState)
				{
					initStateMatrix(this.activeState, event.getX(), event.getY());
					invalidate();
					return;
				}
			}
			else if(this.activeState == this.imageState)
			{
				initStateMatrix(this.activeState, event.getX(), event.getY());
				invalidate();
				return;
			}
			else
			{
				// Single item drag: move by the finger delta, then move the preview to the
				// opposite top corner if the finger comes near it.
				moveItem(this.activeState, event.getX(), event.getY());
				updateOffsets(event.getX(), event.getY());

				RectF rectF = this.getCurImgShowRect();
				if(this.activeState instanceof BeautyViewState)
				{
					BeautyViewState state = (BeautyViewState)this.activeState;
					PointF pos = new PointF(state.posX, state.posY);
					toShowPoint(pos, pos);
					pos.x += state.scaleX;
					pos.y += state.scaleY;
					if(pos.x < rectF.left)
					{
						pos.x = rectF.left;
					}
					else if(pos.x > rectF.right)
					{
						pos.x = rectF.right;
					}
					if(pos.y < rectF.top)
					{
						pos.y = rectF.top;
					}
					else if(pos.y > rectF.bottom)
					{
						pos.y = rectF.bottom;
					}
					pos.x -= state.scaleX;
					pos.y -= state.scaleY;
					toItemPoint(pos, pos);
					state.posX = pos.x;
					state.posY = pos.y;
					this.activeState = state;
				}
				if(this.operateMode == 4 || this.operateMode == 2)
				{
					if(groupTouched || faceTouched)
					{
						savePresetPoints();
						FaceTrackCache.applyFeatures();
					}
				}
				// Brow and mouth angles come from item centers, so they are recomputed after every
				// move.
				updateRotations();
			}
			invalidate();
			// Once the finger strays past touchSlop from the down point the gesture no longer
			// counts as a click.
			if(MathUtils.distance(this.downX - event.getX(), this.downY - event.getY()) > this.touchSlop)
			{
				isClick = false;
			}
		}
		else
		{
			super.onTouchMove(event);
		}
	}

	/**
	 * Commits any grab to the cache before the superclass handles the release, then ends the edit
	 * with the listener and passes a null bitmap with zero offsets to applyBitmap.
	 */
	@Override
	protected void onTouchUp(MotionEvent event)
	{
		if(skipNextTouch)
		{
			skipNextTouch = false;
			return;
		}
		if(this.operateMode == 4 || this.operateMode == 2)
		{
			if(groupTouched || faceTouched)
			{
				savePresetPoints();
				FaceTrackCache.applyFeatures();
			}
		}
		// Lets the next draw re-read positions from the cache that was just written.
		needsRefresh = true;
		super.onTouchUp(event);
		if(this.callback != null)
		{
			// When both flags are set, onEditEnd is called twice, once for each.
			if(faceTouched)
			{
				((MakeUpViewEx.MakeUpListener)this.callback).onEditEnd();
				faceTouched = false;
			}
			if(groupTouched)
			{
				((MakeUpViewEx.MakeUpListener)this.callback).onEditEnd();
				groupTouched = false;
			}
			((MakeUpViewEx.MakeUpListener)this.callback).applyBitmap(null, 0, 0);
		}
	}

	/**
	 * After the superclass draws the image, modes 2 and 4 add the items shifted by drawOffsetX and
	 * drawOffsetY; the watermark is drawn last in every mode, on top of everything.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(this.operateMode == 4 || this.operateMode == 2)
		{
			canvas.save();

			canvas.translate(drawOffsetX, drawOffsetY);

			// Positions come from the cache except while an item or group is held, when the
			// dragged positions are kept as they are.
			if(needsRefresh)
			{
				applyPresetPoints();
			}
			drawItems(canvas);

			canvas.restore();

			// Outside select mode the preview is rebuilt on every frame; drawMaskBitmap returns at
			// once unless the active state is an item.
			if(!selectMode)
			{
				drawMaskBitmap(this.activeState);
			}
			else
			{
				RectF temp;
				RectF rect;

				//draw selection rect
				if((this.displayFlags & 4) != 0)
				{
					//draw eye rect
					temp = pointsToRect(FaceTrackCache.detailFeatures[this.faceIndex], 0, 8);
					// The two eye outlines use the first and second halves of the eye array, the
					// same split the mirror items read from offset 8.
					expandRect(temp, 1.3f);
					rect = mapToImageRect(temp);

					canvas.save();
					paint.reset();
					paint.setColor(0xFFFFFFFF);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(ScreenUtils.toDisplayPx(2));
					canvas.drawRect(rect, paint);

					temp = pointsToRect(FaceTrackCache.detailFeatures[this.faceIndex], 8, 8);
					expandRect(temp, 1.3f);
					rect = mapToImageRect(temp);
					canvas.drawRect(rect, paint);

					canvas.restore();
				}

				if((this.displayFlags & 2) != 0)
				{
					// Brow outlines split the brow array at offset 10, as the brow mirror items
					// do.
					temp = pointsToRect(FaceTrackCache.contourFeatures[this.faceIndex], 0, 10);
					expandRect(temp, 1.3f);
					rect = mapToImageRect(temp);

					canvas.save();
					paint.reset();
					paint.setColor(0xFFFFFFFF);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(ScreenUtils.toDisplayPx(2));
					canvas.drawRect(rect, paint);

					temp = pointsToRect(FaceTrackCache.contourFeatures[this.faceIndex], 10, 10);
					expandRect(temp, 1.3f);
					rect = mapToImageRect(temp);
					canvas.drawRect(rect, paint);

					canvas.restore();
				}

				if((this.displayFlags & 0x10) != 0)
				{
					// Nose and cheek outlines come from the first two items' bitmaps (posX to
					// posX+2*scaleX is the full bitmap width) in item space, so the canvas is
					// shifted by drawOffset instead of mapping through mapToImageRect; they need
					// at least two items.
					BeautyViewState item = this.noseItems.get(0);
					rect = new RectF(item.posX, item.posY, item.posX + 2 * item.scaleX, item.posY + 2 * item.scaleY);
					expandRect(rect, 1.5f);

					canvas.save();
					canvas.translate(drawOffsetX, drawOffsetY);
					paint.reset();
					paint.setColor(0xFFFFFFFF);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(ScreenUtils.toDisplayPx(2));
					canvas.drawRect(rect, paint);

					item = this.noseItems.get(1);
					rect = new RectF(item.posX, item.posY, item.posX + 2 * item.scaleX, item.posY + 2 * item.scaleY);
					expandRect(rect, 1.5f);
					canvas.drawRect(rect, paint);

					canvas.restore();
				}

				if((this.displayFlags & 8) != 0)
				{
					temp = pointsToRect(FaceTrackCache.facePoints[this.faceIndex], 0, 32);
					expandRect(temp, 1.1f);
					rect = mapToImageRect(temp);
					canvas.save();
					paint.reset();
					paint.setColor(0xFFFFFFFF);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(ScreenUtils.toDisplayPx(2));
					canvas.drawRect(rect, paint);
					canvas.restore();
				}

				if((this.displayFlags & 0x20) != 0)
				{
					BeautyViewState item = this.cheekItems.get(0);
					rect = new RectF(item.posX, item.posY, item.posX + 2 * item.scaleX, item.posY + 2 * item.scaleY);
					expandRect(rect, 1.5f);

					canvas.save();
					canvas.translate(drawOffsetX, drawOffsetY);
					paint.reset();
					paint.setColor(0xFFFFFFFF);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(ScreenUtils.toDisplayPx(2));
					canvas.drawRect(rect, paint);

					item = this.cheekItems.get(1);
					rect = new RectF(item.posX, item.posY, item.posX + 2 * item.scaleX, item.posY + 2 * item.scaleY);
					expandRect(rect, 1.5f);
					canvas.drawRect(rect, paint);

					canvas.restore();
				}
			}
		}
		drawWaterMark(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Swallows every touch while the hint pulse runs, so the gesture never reaches the item
		// logic.
		if(animating)
		{
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Puts each item's center on its cached point for the current face: convertPoints maps the
	 * normalized pair into the image's logical rect and the item's top-left is set half a bitmap
	 * up and left of it. Returns at once for a negative faceIndex and skips a group whose cache
	 * array is null; ends with updateRotations since angles follow positions.
	 */
	public void applyPresetPoints()
	{
		if(this.faceIndex < 0) return;

		//apply face
		if(FaceTrackCache.baseFeatures != null && faceItems != null)
		{
			readItemPoints(FaceTrackCache.baseFeatures[this.faceIndex], 0, faceItems);
		}

		//apply eyes
		if(FaceTrackCache.detailFeatures != null)
		{
			if(eyeItems != null)
				readItemPoints(FaceTrackCache.detailFeatures[this.faceIndex], 0, eyeItems);
			if(eyeMirrorItems != null)
				readItemPoints(FaceTrackCache.detailFeatures[this.faceIndex], 8, eyeMirrorItems);
		}

		//apply brows
		if(FaceTrackCache.contourFeatures != null)
		{
			if(browItems != null)
				readItemPoints(FaceTrackCache.contourFeatures[this.faceIndex], 0, browItems);
			if(browMirrorItems != null)
				readItemPoints(FaceTrackCache.contourFeatures[this.faceIndex], 10, browMirrorItems);
		}

		//apply nose
		if(FaceTrackCache.eyeRegions != null)
		{
			if(noseItems != null)
			{
				// The nose takes the first two eyeRegions pairs, plus the first chinPoints pair
				// when there is a third nose item.
				applyPointsWithExtra(FaceTrackCache.eyeRegions[this.faceIndex], FaceTrackCache.chinPoints[this.faceIndex], 0, noseItems);
			}
		}

		//apply mouth
		if(FaceTrackCache.facePoints != null && mouthItems != null)
		{
			readItemPoints(FaceTrackCache.facePoints[this.faceIndex], 0, mouthItems);
		}

		//apply cheeks
		if(FaceTrackCache.mouthPoints != null && cheekItems != null)
		{
			readItemPoints(FaceTrackCache.mouthPoints[this.faceIndex], 0, cheekItems);
		}

		updateRotations();
	}

		/**
	 * The picture's frame eases from one size to the other (the list row under the view opening
	 * or closing); the picture is fitted to the frame on each step.
	 */
	public void animateRect(final int fromW, final int fromH, final int toW, final int toH)
	{
		ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
		anim.setDuration(300);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float f = animation.getAnimatedFraction();
				// Sizes move linearly with the animated fraction; e.g. 1080x1200 to 1080x900 at
				// fraction 0.5 gives 1080x1050.
				onLayoutSize((int)(fromW + (toW - fromW) * f), (int)(fromH + (toH - fromH) * f));
			}
		});
		anim.start();
	}

	/** Every face shows to be picked: a tap picks one (the listener's onItemSelected). */
	public void showAllFaces()
	{
		displayFlags = 0;
		setMode(MODE_SELECT_FACE);
		resetView();
		invalidate();
	}

	/** Zooms onto the picked face (its eyes and mouth). */
	public void zoomToFace()
	{
		faceIndex = curFaceIndex;
		// displayFlags 1 selects the face case in zoomToGroup.
		displayFlags = 1;
		zoomToGroup();
	}

	/** The picture's frame eases from one size to the other while the panel under it moves. */
	public void setResizeRange(int fromW, int fromH, int toW, int toH)
	{
		animateRect(fromW, fromH, toW, toH);
	}

	/** Back to the face once its points are left: no point group shows or can be picked. */
	public void setFaceModeInNoseTooth()
	{
		faceIndex = curFaceIndex;
		displayFlags = 0;
		selectableFlags = 0;
		invalidate();
	}

	/**
	 * Builds a bounding box of the displayed group's points for the current face, enlarges it and
	 * zooms onto it through mapToImageRect; with no or several group bits the rect stays null and
	 * nothing happens.
	 */
	public void zoomToGroup()
	{
		RectF temp;
		RectF rect = null;

		needsRefresh = true;

		switch(this.displayFlags)
		{
			case 4:
				temp = pointsToRect(FaceTrackCache.detailFeatures[this.faceIndex], 0, 16);
				expandRect(temp, 1.2f);
				rect = mapToImageRect(temp);
				break;
			case 2:
				temp = pointsToRect(FaceTrackCache.contourFeatures[this.faceIndex], 0, 20);
				expandRect(temp, 1.2f);
				rect = mapToImageRect(temp);
				break;
			case 16:
			{
				// Nose and cheek boxes join the first six face values with the first four of their
				// own array and use a large margin of 2.5, since those few points span a small
				// area.
				float[] points = new float[10];
				for(int i = 0; i < 6; i++)
				{
					points[i] = FaceTrackCache.baseFeatures[this.faceIndex][i];
				}
				for(int i = 0; i < 4; i++)
				{
					points[i + 6] = FaceTrackCache.eyeRegions[this.faceIndex][i];
				}
				temp = pointsToRect(points, 0, 10);
				expandRect(temp, 2.5f);
				rect = mapToImageRect(temp);
				break;
			}
			case 8:
				temp = pointsToRect(FaceTrackCache.facePoints[this.faceIndex], 0, 32);
				expandRect(temp, 1.2f);
				rect = mapToImageRect(temp);
				break;
			case 32:
			{
				float[] points = new float[10];
				for(int i = 0; i < 6; i++)
				{
					points[i] = FaceTrackCache.baseFeatures[this.faceIndex][i];
				}
				for(int i = 0; i < 4; i++)
				{
					points[i + 6] = FaceTrackCache.mouthPoints[this.faceIndex][i];
				}
				temp = pointsToRect(points, 0, 10);
				expandRect(temp, 2.5f);
				rect = mapToImageRect(temp);
				break;
			}
			case 1:
			{
				temp = pointsToRect(FaceTrackCache.baseFeatures[this.faceIndex], 0, 6);
				expandRect(temp, 2f);
				rect = mapToImageRect(temp);
				break;
			}
		}
		// A box of zero width or height would give an infinite scale in zoomToRect, so it is
		// skipped.
		if(rect != null && rect.width() > 0 && rect.height() > 0)
		{
			zoomToRect(rect);
		}
	}

	/**
	 * Decodes one item per resource id for each group; each eye and brow item is also copied into
	 * its mirror list, so those lists stay index-aligned with their originals. Ends with
	 * updateRotations so brow and mouth items get their starting angles.
	 */
	public void loadItems()
	{
		BeautyViewState item;

		//load face
		if(faceResIds != null)
		{
			for(int i = 0; i < faceResIds.length; i++)
			{
				item = this.createItem(faceResIds[i]);
				faceItems.add(item);
			}
		}

		//load eyes
		if(eyeResIds != null)
		{
			for(int i = 0; i < eyeResIds.length; i++)
			{
				item = this.createItem(eyeResIds[i]);
				eyeItems.add(item);
				BeautyViewState copy = (BeautyViewState)item.copy();
				eyeMirrorItems.add(copy);
			}
		}

		//load eyebrows
		if(browResIds != null)
		{
			for(int i = 0; i < browResIds.length; i++)
			{
				item = createItem(browResIds[i]);
				browItems.add(item);
				BeautyViewState copy = (BeautyViewState)item.copy();
				browMirrorItems.add(copy);
			}
		}

		//load nose
		if(noseResIds != null)
		{
			for(int i = 0; i < noseResIds.length; i++)
			{
				item = createItem(noseResIds[i]);
				noseItems.add(item);
			}
		}

		//load mouth
		if(mouthResIds != null)
		{
			for(int i = 0; i < mouthResIds.length; i++)
			{
				item = createItem(mouthResIds[i]);
				mouthItems.add(item);
			}
		}

		//load cheeks
		if(cheekResIds != null)
		{
			for(int i = 0; i < cheekResIds.length; i++)
			{
				item = createItem(cheekResIds[i]);
				cheekItems.add(item);
			}
		}
		updateRotations();
	}

	public void resetView2()
	{
		this.removeCallbacks(tweenRunnable);
		RectF rect = getCurImgShowRect();
		// targetScale is the ratio of the original shown width to the current one; e.g. an image
		// now shown 2.5 times wider gets 0.4.
		targetScale = getOrgImgShowRect().width() / rect.width();
		this.startTransform(imageState, 0, 1, 500, 258);
		runTween();
	}

	public void setDrawWaterMark(boolean drawWaterMark)
	{
		this.drawWaterMark = drawWaterMark;
	}

	/**
	 * The inverse of applyPresetPoints: each item center goes to screen space with toShowPoints,
	 * is normalized, and is written in place into the current face's cache arrays. faceIndex must
	 * be a valid index into those arrays.
	 */
	public void savePresetPoints()
	{
		if(FaceTrackCache.baseFeatures != null && faceItems != null)
		{
			applyPointsToItems(faceItems, FaceTrackCache.baseFeatures[this.faceIndex], 0);
		}

		if(FaceTrackCache.detailFeatures != null)
		{
			if(eyeItems != null)
			{
				applyPointsToItems(eyeItems, FaceTrackCache.detailFeatures[this.faceIndex], 0);
			}
			if(eyeMirrorItems != null)
				applyPointsToItems(eyeMirrorItems, FaceTrackCache.detailFeatures[this.faceIndex], 8);
		}

		if(FaceTrackCache.contourFeatures != null)
		{
			if(browItems != null)
			{
				applyPointsToItems(browItems, FaceTrackCache.contourFeatures[this.faceIndex], 0);
			}
			if(browMirrorItems != null)
				applyPointsToItems(browMirrorItems, FaceTrackCache.contourFeatures[this.faceIndex], 10);
		}

		if(FaceTrackCache.eyeRegions != null)
		{
			if(noseItems != null)
			{
				// Two nose items write only eyeRegions; three also write the third item into
				// chinPoints; any other count writes nothing.
				if(noseItems.size() == 2)
					applyPointsToItems(noseItems, FaceTrackCache.eyeRegions[this.faceIndex], 0);
				else if(noseItems.size() == 3)
					readItemPointsWithExtra(noseItems, FaceTrackCache.eyeRegions[this.faceIndex], FaceTrackCache.chinPoints[this.faceIndex], 0);
			}
		}

		if(FaceTrackCache.facePoints != null && mouthItems != null)
		{
			applyPointsToItems(mouthItems, FaceTrackCache.facePoints[this.faceIndex], 0);
		}

		if(FaceTrackCache.mouthPoints != null && cheekItems != null)
		{
			applyPointsToItems(cheekItems, FaceTrackCache.mouthPoints[this.faceIndex], 0);
		}
	}

	/**
	 * Gives every item of a group one shared angle from the line between two of its item centers:
	 * brow items 0 and 2 when there are at least four, mouth items 0 and 6 when there are at least
	 * nine. Groups with fewer items keep the rotation they have.
	 */
	protected void updateRotations()
	{
		int i;
		int len;
		float angle;
		if(browItems != null && browItems.size() >= 4)
		{
			BeautyViewState item = browItems.get(0);
			cornerPoints[0] = item.posX + item.scaleX;
			cornerPoints[1] = item.posY + item.scaleY;
			item = browItems.get(2);
			cornerPoints[2] = item.posX + item.scaleX;
			cornerPoints[3] = item.posY + item.scaleY;
			item = browItems.get(1);
			cornerPoints[4] = item.posX + item.scaleX;
			cornerPoints[5] = item.posY + item.scaleY;
			item = browItems.get(3);
			cornerPoints[6] = item.posX + item.scaleX;
			cornerPoints[7] = item.posY + item.scaleY;
			angle = computeRotation(0, cornerPoints);
			len = browItems.size();
			for(i = 0; i < len; i++)
			{
				item = browItems.get(i);
				item.rotation = angle;
			}
		}
		if(browMirrorItems != null && browMirrorItems.size() >= 4)
		{
			BeautyViewState item = browMirrorItems.get(0);
			cornerPoints[0] = item.posX + item.scaleX;
			cornerPoints[1] = item.posY + item.scaleY;
			item = browMirrorItems.get(2);
			cornerPoints[2] = item.posX + item.scaleX;
			cornerPoints[3] = item.posY + item.scaleY;
			item = browMirrorItems.get(1);
			cornerPoints[4] = item.posX + item.scaleX;
			cornerPoints[5] = item.posY + item.scaleY;
			item = browMirrorItems.get(3);
			cornerPoints[6] = item.posX + item.scaleX;
			cornerPoints[7] = item.posY + item.scaleY;
			angle = computeRotation(0, cornerPoints);
			len = browMirrorItems.size();
			for(i = 0; i < len; i++)
			{
				item = browMirrorItems.get(i);
				item.rotation = angle;
			}
		}
		if(mouthItems != null && mouthItems.size() >= 9)
		{
			BeautyViewState item = mouthItems.get(0);
			cornerPoints[0] = item.posX + item.scaleX;
			cornerPoints[1] = item.posY + item.scaleY;
			item = mouthItems.get(6);
			cornerPoints[2] = item.posX + item.scaleX;
			cornerPoints[3] = item.posY + item.scaleY;
			item = mouthItems.get(3);
			cornerPoints[4] = item.posX + item.scaleX;
			cornerPoints[5] = item.posY + item.scaleY;
			item = mouthItems.get(8);
			cornerPoints[6] = item.posX + item.scaleX;
			cornerPoints[7] = item.posY + item.scaleY;
			angle = computeRotation(0, cornerPoints);
			len = mouthItems.size();
			for(i = 0; i < len; i++)
			{
				item = mouthItems.get(i);
				item.rotation = angle;
			}
		}
	}

	/**
	 * Listeners are removed before cancel, so the end listener does not see this cancel; alpha and
	 * animating are reset here instead. Does nothing when no pulse exists.
	 */
	public void stopAnimation()
	{
		if(pulseAnimator != null)
		{
			pulseAnimator.removeAllListeners();
			pulseAnimator.removeAllUpdateListeners();
			pulseAnimator.cancel();
			pulseAnimator = null;
			alpha = 1;
			animating = false;
			invalidate();
		}
	}

	/**
	 * Clones the current face's arrays, so savePresetPoints, which writes into them in place,
	 * leaves the snapshot untouched. It covers base, detail and contour features, eyeRegions,
	 * facePoints, the pose and the landmarks; a null array leaves its earlier backup field as it
	 * was.
	 */
	public void backupPresetPoints()
	{
		if(this.faceIndex == -1) return;
		if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures[this.faceIndex] != null)
		{
			faceBackup = FaceTrackCache.baseFeatures[this.faceIndex].clone();
		}
		if(FaceTrackCache.detailFeatures != null && FaceTrackCache.detailFeatures[this.faceIndex] != null)
		{
			eyeBackup = FaceTrackCache.detailFeatures[this.faceIndex].clone();
		}
		if(FaceTrackCache.contourFeatures != null && FaceTrackCache.contourFeatures[this.faceIndex] != null)
		{
			browBackup = FaceTrackCache.contourFeatures[this.faceIndex].clone();
		}
		if(FaceTrackCache.eyeRegions != null && FaceTrackCache.eyeRegions[this.faceIndex] != null)
		{
			noseBackup = FaceTrackCache.eyeRegions[this.faceIndex].clone();
		}
		if(FaceTrackCache.facePoints != null && FaceTrackCache.facePoints[this.faceIndex] != null)
		{
			mouthBackup = FaceTrackCache.facePoints[this.faceIndex].clone();
		}
		if(FaceTrackCache.faces != null && FaceTrackCache.faces[this.faceIndex] != null)
		{
			pointsBackup = FaceTrackCache.faces[this.faceIndex].getPose().clone();
		}
		if(FaceTrackCache.faces != null && FaceTrackCache.faces[this.faceIndex] != null)
		{
			altPointsBackup = FaceTrackCache.faces[this.faceIndex].getLandmarks().clone();
		}
	}

	/**
	 * Puts the backup arrays themselves into the cache rather than copies, so later in-place
	 * writes also change the backup until backupPresetPoints takes a new one.
	 */
	public void restorePresetPoints()
	{
		if(this.faceIndex == -1) return;
		if(faceBackup != null)
		{
			FaceTrackCache.baseFeatures[this.faceIndex] = faceBackup;
		}
		if(eyeBackup != null)
		{
			FaceTrackCache.detailFeatures[this.faceIndex] = eyeBackup;
		}
		if(browBackup != null)
		{
			FaceTrackCache.contourFeatures[this.faceIndex] = browBackup;
		}
		if(noseBackup != null)
		{
			FaceTrackCache.eyeRegions[this.faceIndex] = noseBackup;
		}
		if(mouthBackup != null)
		{
			FaceTrackCache.facePoints[this.faceIndex] = mouthBackup;
		}
		if(pointsBackup != null)
		{
			FaceTrackCache.faces[this.faceIndex].setPose(pointsBackup);
		}
		if(FaceTrackCache.faces != null)
		{
			FaceTrackCache.faces[this.faceIndex].setLandmarks(altPointsBackup);
		}
	}

	@Override
	protected void resetView()
	{
		// After the superclass reset, fixes the zoom range at 0.5 to 15 and re-derives sizes from
		// the screen.
		super.resetView();

		this.maxScale = 15;
		this.minScale = 0.5f;

		this.hitRadius = ScreenUtils.toRealPx(35);

		// 63 sets all six group bits, 1 through 0x20.
		this.selectableFlags = 63;

		this.previewRadius = (int)(0.145f * ScreenUtils.screenWidth);
		this.roundRectInset = ScreenUtils.toDisplayPx(10);
		this.roundRectRadius = ScreenUtils.toDisplayPx(5);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			this.colorFilter = new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
		}
	}

	/**
	 * Renders the preview for an item: tempBitmap is filled white, then gets the image and the
	 * items shifted so the item's center lands at the preview's center. maskBitmap gets a white
	 * rounded square, then tempBitmap through SRC_IN so only the square keeps it, then a centered
	 * 62-dp icon. The result goes to the listener with the offsets from updateOffsets, and both
	 * canvases are detached until the next call reattaches them.
	 */
	private void drawMaskBitmap(BaseView.ImageState state)
	{
		if(state == null) return;
		if(!(state instanceof BeautyViewState)) return;

		BeautyViewState item = (BeautyViewState)state;

		int size = this.previewRadius * 2;
		this.maskReady = true;

		if(this.maskBitmap == null)
		{
			this.maskBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			this.maskCanvas = new Canvas(this.maskBitmap);
			this.maskCanvas.setDrawFilter(this.drawFilter);
		}
		else
		{
			this.maskCanvas.setBitmap(this.maskBitmap);
		}

		if(this.tempBitmap == null)
		{
			this.tempBitmap = this.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
			this.tempCanvas = new Canvas(this.tempBitmap);
			this.tempCanvas.setDrawFilter(this.drawFilter);
		}
		else
		{
			this.tempCanvas.setBitmap(this.tempBitmap);
		}

		this.tempCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// -1 is opaque white, and SRC replaces the pixels instead of blending with them.
		this.tempCanvas.drawColor(-1, PorterDuff.Mode.SRC);
		this.tempCanvas.save();
		this.tempCanvas.translate(drawOffsetX, drawOffsetY);

		// The preview center, taken into item space, is where the item's center (focusPos) must
		// go, so both layers are shifted by their difference.
		PointF pos = new PointF(size / 2f, size / 2f);
		toItemPoint(pos, pos);

		PointF focusPos = new PointF(item.posX + item.scaleX, item.posY + item.scaleY);

		this.tempCanvas.translate(pos.x - focusPos.x, pos.y - focusPos.y);
		// Only the image layer goes through startState's matrix; the item layer below is shifted
		// alone.
		this.tempCanvas.concat(this.startState.matrix);

		this.paint.reset();
		this.paint.setAntiAlias(true);
		this.paint.setFilterBitmap(true);

		this.tempCanvas.drawBitmap(this.imageState.bitmap, this.imageState.matrix, this.paint);

		this.tempCanvas.restore();

		// draw items
		this.tempCanvas.save();
		this.tempCanvas.translate(drawOffsetX, drawOffsetY);
		this.tempCanvas.translate(pos.x - focusPos.x, pos.y - focusPos.y);

		this.drawItems(this.tempCanvas);

		this.tempCanvas.restore();

		this.paint.reset();
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(0xFFFFFFFF);
		this.paint.setAntiAlias(true);
		this.paint.setFilterBitmap(true);

		// The rounded square spans inset to size minus inset; e.g. an inset of 30 pixels in a
		// 312-pixel preview runs from 30 to 282 on both axes.
		this.maskCanvas.drawRoundRect(new RectF(this.roundRectInset, this.roundRectInset, size - this.roundRectInset, size - this.roundRectInset), this.roundRectRadius << 1, this.roundRectRadius << 1, this.paint);

		this.paint.reset();
		this.paint.setAntiAlias(true);
		this.paint.setFilterBitmap(true);
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		this.maskCanvas.drawBitmap(this.tempBitmap, 0, 0, this.paint);

		this.paint.reset();
		this.paint.setFilterBitmap(true);
		// The icon is decoded from resources on every call.
		Bitmap iconbmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_changepoint_sonwindow_center_icon);
		int left = (size - ScreenUtils.toDisplayPx(62)) / 2;
		int top = (size - ScreenUtils.toDisplayPx(62)) / 2;
		RectF rect = new RectF(left, top, left + ScreenUtils.toDisplayPx(62), top + ScreenUtils.toDisplayPx(62));
		this.maskCanvas.drawBitmap(iconbmp, null, rect, this.paint);

		if(this.callback != null)
		{
			((MakeUpViewEx.MakeUpListener)this.callback).applyBitmap(this.maskBitmap, this.offsetX, this.offsetY);
		}

		this.maskCanvas.setBitmap(null);
		this.tempCanvas.setBitmap(null);
	}

	/**
	 * Stops any pulse and clears the overlay before the swap; light style starts at half alpha. A
	 * null or recycled bitmap returns false, but the style and alpha are still applied.
	 */
	public boolean setMaskImage(Bitmap bmp, boolean isLightStyle)
	{
		stopAnimation();
		clearOverlay();
		alpha = isLightStyle ? 0.5f : 1;
		isLightMask = isLightStyle;
		return setBaseBitmap(bmp);
	}

	/**
	 * Recycles the previously held watermark bitmap before storing the new one, then sets
	 * originalBounds to the new bitmap's size.
	 */
	protected boolean setBaseBitmap(Bitmap bmp)
	{
		boolean result = false;

		if(bmp != null && !bmp.isRecycled())
		{
			if(watermarkImage == null) watermarkImage = new BaseView.ImageState();
			if(watermarkImage.bitmap != null && !watermarkImage.bitmap.isRecycled())
			{
				watermarkImage.bitmap.recycle();
				watermarkImage.bitmap = null;
			}
			watermarkImage.bitmap = bmp;
			result = true;

			if(mappedBounds == null)
			{
				mappedBounds = new RectF();
			}
			if(originalBounds == null)
			{
				originalBounds = new RectF();
			}
			originalBounds.setEmpty();
			originalBounds.set(0, 0, watermarkImage.bitmap.getWidth(), watermarkImage.bitmap.getHeight());
			refreshView();
		}
		return result;
	}

	/**
	 * Decides what the gesture will move. Mode 4 gathers items and hit rectangles for each group
	 * in selectableFlags, then picks a whole group by rectangle in select mode or the nearest item
	 * otherwise; mode 2 looks only at face items. A grab clears needsRefresh, a miss targets the
	 * image. Last, a touch on the watermark in any mode calls onUndo and the matching release is
	 * skipped.
	 */
	@Override
	protected void onTouchDown(MotionEvent event)
	{
		resetTouchState();

		isClick = true;
		if(this.operateMode != 2 && this.operateMode != 4)
		{
			super.onTouchDown(event);
		}
		else if(this.operateMode == 4)
		{
			int index = -1;

			hitRects.clear();
			RectF rect;
			ArrayList<BeautyViewState> items = new ArrayList<BeautyViewState>();

			if((this.selectableFlags & 4) != 0)
			{
				items.addAll(eyeItems);
				items.addAll(eyeMirrorItems);

				// eyes selection rects
				rect = pointsToRect(FaceTrackCache.detailFeatures[this.faceIndex], 0, 8);
				expandRect(rect, 1.3f);
				rect = mapToImageRect(rect);
				hitRects.add(rect);
				rect = pointsToRect(FaceTrackCache.detailFeatures[this.faceIndex], 8, 8);
				expandRect(rect, 1.3f);
				rect = mapToImageRect(rect);
				hitRects.add(rect);
			}

			if((this.selectableFlags & 2) != 0)
			{
				items.addAll(browItems);
				items.addAll(browMirrorItems);

				// eyebrow selection rects
				rect = pointsToRect(FaceTrackCache.contourFeatures[this.faceIndex], 0, 10);
				expandRect(rect, 1.3f);
				rect = mapToImageRect(rect);
				hitRects.add(rect);
				rect = pointsToRect(FaceTrackCache.contourFeatures[this.faceIndex], 10, 10);
				expandRect(rect, 1.3f);
				rect = mapToImageRect(rect);
				hitRects.add(rect);
			}

			if((this.selectableFlags & 0x10) != 0)
			{
				items.addAll(noseItems);

				//noseitems
				BeautyViewState item = noseItems.get(0);
				// Nose and cheek rects come from item positions, so viewOffset is added here to
				// reach screen space; the other groups go through mapToImageRect.
				rect = new RectF(item.posX + drawOffsetX, item.posY + drawOffsetY, item.posX + drawOffsetX + 2 * item.scaleX, item.posY + drawOffsetY + 2 * item.scaleY);
				expandRect(rect, 1.5f);
				hitRects.add(rect);

				item = noseItems.get(1);
				rect = new RectF(item.posX + drawOffsetX, item.posY + drawOffsetY, item.posX + drawOffsetX + 2 * item.scaleX, item.posY + drawOffsetY + 2 * item.scaleY);
				expandRect(rect, 1.5f);
				hitRects.add(rect);
			}

			if((this.selectableFlags & 8) != 0)
			{
				items.addAll(mouthItems);

				rect = pointsToRect(FaceTrackCache.facePoints[this.faceIndex], 0, 32);
				expandRect(rect, 1.1f);
				rect = mapToImageRect(rect);
				hitRects.add(rect);
			}
			if((this.selectableFlags & 0x20) != 0)
			{
				items.addAll(cheekItems);

				BeautyViewState item = cheekItems.get(0);
				rect = new RectF(item.posX + drawOffsetX, item.posY + drawOffsetY, item.posX + drawOffsetX + 2 * item.scaleX, item.posY + drawOffsetY + 2 * item.scaleY);
				expandRect(rect, 1.5f);
				hitRects.add(rect);

				item = cheekItems.get(1);
				rect = new RectF(item.posX + drawOffsetX, item.posY + drawOffsetY, item.posX + drawOffsetX + 2 * item.scaleX, item.posY + drawOffsetY + 2 * item.scaleY);
				expandRect(rect, 1.5f);
				hitRects.add(rect);
			}

			if(selectMode)
			{
				// findHitRect returns the first rectangle holding the point, in the order the
				// rectangles were added.
				index = findHitRect(hitRects, this.downX, this.downY);
				this.activeState = pendingState;

				selectedItems.clear();

				needsRefresh = false;
				if(index > -1)
				{
					// Each enabled group overwrites selectedGroup and adds its items, so with a
					// single bit set index 0 picks the main list and any other index the mirror
					// list; with several bits the last enabled group decides selectedGroup.
					if((this.selectableFlags & 4) != 0)
					{
						selectedGroup = 4;
						if(index == 0)
						{
							selectedItems.addAll(eyeItems);
						}
						else
						{
							selectedItems.addAll(eyeMirrorItems);
						}
					}
					if((this.selectableFlags & 2) != 0)
					{
						selectedGroup = 2;
						if(index == 0)
						{
							selectedItems.addAll(browItems);
						}
						else
						{
							selectedItems.addAll(browMirrorItems);
						}
					}
					if((this.selectableFlags & 0x10) != 0)
					{
						selectedGroup = 16;
						selectedItems.addAll(noseItems);
					}
					if((this.selectableFlags & 8) != 0)
					{
						selectedGroup = 8;
						selectedItems.addAll(mouthItems);
					}
					if((this.selectableFlags & 0x20) != 0)
					{
						selectedGroup = 32;
						selectedItems.addAll(cheekItems);
					}

					groupTouched = true;
					// A hit on a group that is not on screen is refused and the drag goes to the
					// image instead.
					if(selectedGroup != this.displayFlags)
					{
						groupTouched = false;
						this.activeState = this.imageState;
						needsRefresh = true;
						selectedItems.clear();
					}
				}
				else
				{
					this.activeState = this.imageState;
					this.needsRefresh = true;
				}
			}
			else
			{
				// Nearest center in screen space; e.g. a hitRadius of 105 pixels accepts a center
				// 80 pixels away and rejects one 120 pixels away.
				index = findNearestItem(items, this.downX, this.downY, this.hitRadius);

				if(index >= 0)
				{
					groupTouched = true;
					this.activeState = items.get(index);
					this.needsRefresh = false;
					updateOffsets(this.downX, this.downY);
				}
				else
				{
					this.activeState = this.imageState;
					this.needsRefresh = true;
				}
			}

			loadStateMatrix(this.activeState, this.downX, this.downY);

			this.invalidate();
		}
		else if(this.operateMode == 2)
		{
			int index = -1;

			if((this.selectableFlags & 1) != 0)
			{
				index = findNearestItem(faceItems, this.downX, this.downY, this.hitRadius);
			}

			if(index >= 0)
			{
				faceTouched = true;
				this.activeState = faceItems.get(index);
				this.needsRefresh = false;
				updateOffsets(this.downX, this.downY);
				this.invalidate();
			}
			else
			{
				this.activeState = this.imageState;
				this.needsRefresh = true;
			}
			loadStateMatrix(this.activeState, this.downX, this.downY);
		}
		// Hit area is the last drawn watermark placement grown by 1 pixel on each side;
		// mappedBounds is only non-null once a watermark bitmap was set.
		if(drawWaterMark && mappedBounds != null)
		{
			mappedBounds.setEmpty();
			watermarkImage.matrix.mapRect(mappedBounds, originalBounds);
			mappedBounds.left -= 1;
			mappedBounds.top -= 1;
			mappedBounds.right += 1;
			mappedBounds.bottom += 1;
			if(mappedBounds.contains(this.downX, this.downY))
			{
				if(this.callback != null)
				{
					skipNextTouch = true;
					((MakeUpViewEx.MakeUpListener)this.callback).onUndo();
					// pendingState sends later moves to the group branch of onTouchMove instead of
					// the image or a single item.
					this.activeState = this.pendingState;
				}
			}
		}
	}

	/**
	 * Moves by the delta since lastX and lastY and advances them, so each move event applies only
	 * its own step; for a non-item state neither the state nor lastX and lastY change.
	 */
	protected void moveItem(BaseView.ImageState state, float x, float y)
	{
		if(state instanceof BeautyViewState)
		{
			float dx = x - lastX;
			float dy = y - lastY;
			BeautyViewState item = (BeautyViewState)state;
			item.posX += dx;
			item.posY += dy;
			lastX = x;
			lastY = y;
		}
	}

	protected void drawItem(Canvas canvas, BeautyViewState item)
	{
		// the item being dragged is left out of the magnifier preview
		if(item == activeState && maskReady && canvas == tempCanvas) return;
		if(item != null)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setStrokeWidth(10);

			// The matrix is rebuilt on every draw: translate to posX and posY, then rotate by
			// rotation degrees about the bitmap center (posX+scaleX, posY+scaleY).
			item.matrix.reset();
			item.matrix.postTranslate(item.posX, item.posY);
			item.matrix.postRotate(item.rotation, item.posX + item.scaleX, item.posY + item.scaleY);

			canvas.drawBitmap(item.bitmap, item.matrix, paint);
		}
	}

	/**
	 * Maps normalized pairs across the logical image rect: e.g. (0.5, 0.25) on a rect at (100,
	 * 200) sized 800x600 gives (500, 350). Returns false and writes nothing without an image
	 * state.
	 */
	public boolean convertPoints(float[] out, float[] in)
	{
		boolean result = false;
		if(this.imageState != null)
		{
			result = true;
			RectF rect;
			// in.length / 2 * 2 rounds down to an even count, so a trailing odd value is ignored.
			for(int i = 0, len = in.length / 2 * 2; i < len; i += 2)
			{
				rect = this.getCurImgLogicRect();
				out[i] = rect.left + rect.width() * in[i];
				out[i + 1] = rect.top + rect.height() * in[i + 1];
			}
		}
		return result;
	}

	/**
	 * Returns the index of the item whose center is nearest on screen, or -1 when the list is null
	 * or empty or the nearest center is farther than radius. On an exact tie the earlier item is
	 * kept.
	 */
	protected int findNearestItem(ArrayList<BeautyViewState> items, float x, float y, float radius)
	{
		int result = -1;
		if(items != null)
		{
			float temp[] = new float[2];
			float mapped[] = new float[2];
			float dis = 0f;
			int index = -1;

			for(int j = 0; j < items.size(); j++)
			{
				BeautyViewState item = items.get(j);
				temp[0] = item.posX + item.scaleX;
				temp[1] = item.posY + item.scaleY;
				toShowPoints(mapped, temp);
				float dx = mapped[0] - x;
				float dy = mapped[1] - y;
				float len = MathUtils.distance(dx, dy);
				if(j == 0 || dis > len)
				{
					dis = len;
					index = j;
				}
			}
			if(dis > radius)
			{
				result = -1;
			}
			else
			{
				result = index;
			}
		}
		return result;
	}

	/**
	 * Fits the view-space rect to the view with the smaller of the two axis scales; e.g. a 200x100
	 * rect in a 1080x1440 view gives min(5.4, 14.4) = 5.4. The image bounds under startState and
	 * the scaled matrix are measured against the original shown width, and past maxScale or
	 * minScale targetScale is recomputed from the current ratio dScale. The zoom center is the
	 * rect center in item space.
	 */
	protected void zoomToRect(RectF rect)
	{
		this.removeCallbacks(tweenRunnable);
		this.removeCallbacks(delayRunnable);

		RectF temp = this.getCurImgLogicRect();
		RectF showRect = this.getOrgImgShowRect();
		float dScale = temp.width() / showRect.width();

		float w = rect.width();
		float h = rect.height();

		float scaleX = this.getWidth() * 1.0f / w;
		float scaleY = this.getHeight() * 1.0f / h;

		float scale = Math.min(scaleX, scaleY);

		Matrix matrix = new Matrix();
		matrix.set(this.imageState.matrix);
		if(tween == null) tween = new Tweener();
		targetScale = scale;
		matrix.postScale(targetScale, targetScale);

		RectF rect1 = new RectF(0, 0, this.imageState.bitmap.getWidth(), this.imageState.bitmap.getHeight());
		mapRectWithMatrices(rect1, rect1, new Matrix[]{this.startState.matrix, matrix});
		float dScale2 = rect1.width() / showRect.width();
		if(dScale2 >= this.maxScale)
		{
			targetScale = this.maxScale / dScale;
		}
		else if(dScale2 <= this.minScale)
		{
			targetScale = this.minScale / dScale;
		}

		this.startTransform(this.imageState, 0, 1, 500, 258);

		PointF pos = new PointF(rect.centerX(), rect.centerY());
		toItemPoint(pos, pos);
		this.zoomCenterX = pos.x;
		this.zoomCenterY = pos.y;

		this.adjustCenter(zoomCenterX, zoomCenterY);
		this.applyCenter(zoomCenterX, zoomCenterY);
	}

	/**
	 * The same delta scheme as moveItem applied to every item, so the group keeps its shape.
	 */
	protected void moveAllItems(ArrayList<? extends BeautyViewState> items, float x, float y)
	{
		final int size = items.size();
		float dx = x - lastX;
		float dy = y - lastY;
		for(int i = 0; i < size; i++)
		{
			BeautyViewState item = items.get(i);
			item.posX += dx;
			item.posY += dy;
		}
		lastX = x;
		lastY = y;
	}

	/**
	 * A second finger ends any item drag: positions are committed to the cache and the listener
	 * gets a null preview before the superclass takes over.
	 */
	@Override
	protected void onPointerDown(MotionEvent event)
	{
		if(this.operateMode == 4 || this.operateMode == 2)
		{
			if(groupTouched || faceTouched)
			{
				savePresetPoints();
				FaceTrackCache.applyFeatures();
			}
		}
		needsRefresh = true;
		super.onPointerDown(event);
		if(this.callback != null)
		{
			((MakeUpViewEx.MakeUpListener)this.callback).applyBitmap(null, 0, 0);
		}
	}

	/**
	 * scaleX and scaleY are half the bitmap's width and height, so posX+scaleX is an item's center
	 * throughout this view; colorIndex and styleIndex hold the full width and height. A 40x30
	 * bitmap gives scaleX 20 and scaleY 15.
	 */
	protected BeautyViewState createItem(int id)
	{
		BeautyViewState item = new BeautyViewState();
		item.bitmap = BitmapFactory.decodeResource(getResources(), id);
		item.colorIndex = item.bitmap.getWidth();
		item.styleIndex = item.bitmap.getHeight();
		item.scaleX = item.colorIndex / 2f;
		item.scaleY = item.styleIndex / 2f;
		return item;
	}

	/**
	 * Null entries are skipped; -1 means no rectangle holds the point.
	 */
	private int findHitRect(ArrayList<RectF> items, float x, float y)
	{
		RectF rect;
		for(int i = 0; i < items.size(); i++)
		{
			rect = items.get(i);
			if(rect != null && rect.contains(x, y)) return i;
		}
		return -1;
	}

	/**
	 * Item i takes the pair at offset+2i, so the array needs offset+2*items.size() values; e.g.
	 * four mirror items from offset 8 read indices 8 to 15.
	 */
	protected void readItemPoints(float[] features, int offset, ArrayList<BeautyViewState> items)
	{
		float temp1[] = new float[2];
		float temp2[] = new float[2];
		BeautyViewState item;
		int size = items.size();
		for(int i = 0, index; i < size; i++)
		{
			index = i * 2 + offset;
			temp1[0] = features[index];
			temp1[1] = features[index + 1];
			convertPoints(temp2, temp1);
			item = items.get(i);
			item.posX = temp2[0] - item.scaleX;
			item.posY = temp2[1] - item.scaleY;
		}
	}

	/**
	 * Always reads two pairs from pts1, so it needs at least two items; a third item takes the
	 * first pair of pts2.
	 */
	protected void applyPointsWithExtra(float[] pts1, float[] pts2, int idx1, ArrayList<BeautyViewState> items)
	{
		float temp1[] = new float[2];
		float temp2[] = new float[2];
		int size = items.size();
		for(int i = 0, index; i < 2; i++)
		{
			index = i * 2 + idx1;
			temp1[0] = pts1[index];
			temp1[1] = pts1[index + 1];
			convertPoints(temp2, temp1);
			BeautyViewState item = items.get(i);
			item.posX = temp2[0] - item.scaleX;
			item.posY = temp2[1] - item.scaleY;
		}
		if(items.size() == 3)
		{
			temp1[0] = pts2[0];
			temp1[1] = pts2[1];
			convertPoints(temp2, temp1);
			BeautyViewState item = items.get(2);
			item.posX = temp2[0] - item.scaleX;
			item.posY = temp2[1] - item.scaleY;
		}
	}

	/**
	 * Center to screen (toShowPoints), then to normalized (toNormalizedPoints), written in place
	 * at offset+2i, so the passed cache array itself changes.
	 */
	protected void applyPointsToItems(ArrayList<BeautyViewState> items, float[] features, int offset)
	{
		float temp1[] = new float[2];
		float temp2[] = new float[2];
		int size = items.size();
		for(int i = 0, index; i < size; i++)
		{
			BeautyViewState item = items.get(i);
			temp1[0] = item.posX + item.scaleX;
			temp1[1] = item.posY + item.scaleY;
			toShowPoints(temp1, temp1);
			toNormalizedPoints(temp2, temp1);
			index = i * 2 + offset;
			features[index] = temp2[0];
			features[index + 1] = temp2[1];
		}
	}

	/**
	 * Writes item centers into the arrays: the first two into pts1 from offset, the third into
	 * pts2[0] and pts2[1]; does nothing unless there are exactly three items.
	 */
	protected void readItemPointsWithExtra(ArrayList<BeautyViewState> items, float[] pts1, float[] pts2, int offset)
	{
		float temp1[] = new float[2];
		float temp2[] = new float[2];
		int size = items.size();
		if(items.size() == 3)
		{
			for(int i = 0, index; i < 2; i++)
			{
				BeautyViewState item = items.get(i);
				temp1[0] = item.posX + item.scaleX;
				temp1[1] = item.posY + item.scaleY;
				toShowPoints(temp1, temp1);
				toNormalizedPoints(temp2, temp1);
				index = i * 2 + offset;
				pts1[index] = temp2[0];
				pts1[index + 1] = temp2[1];
			}
			BeautyViewState item = items.get(2);
			temp1[0] = item.posX + item.scaleX;
			temp1[1] = item.posY + item.scaleY;
			toShowPoints(temp1, temp1);
			toNormalizedPoints(temp2, temp1);
			pts2[0] = temp2[0];
			pts2[1] = temp2[1];
		}
	}

	/**
	 * Returns the angle in degrees of the line from (p0,p1) to (p2,p3), minus radian as given, or
	 * 0 for fewer than four values. In the general case it is atan(dy/dx), plus 180 when the first
	 * point lies right of the second: (0,0) to (10,10) gives 45, (10,0) to (0,10) gives -45+180 =
	 * 135. Exactly horizontal or vertical lines avoid dividing by zero and use the later points to
	 * pick -180, 90 or -90.
	 */
	protected float computeRotation(float radian, float... points)
	{
		float result = 0;
		if(points != null && points.length >= 4)
		{
			float a, b;
			int end = points.length & ~0x01; //will end by even number
			{
				// parallel with x-axis
				if(points[1] == points[3])
				{
					if(end >= 6 && !(points[5] < points[1]) && (points[5] > points[1] || end >= 8 && !(points[7] >= points[1])))
					{
						result -= 180;
					}
				}
				else if(points[0] == points[2])
				{
					// parallel with y-axis
					if(end >= 6 && (points[4] > points[0]))
					{
						result += 90;
					}
					else if(end >= 6 && (points[4] < points[0]))
					{
						result -= 90;
					}
					else if(end >= 8 && (points[6] > points[0]))
					{
						result -= 90;
					}
					else
					{
						result = +90;
					}
				}
				else
				{
					a = points[1] - points[3];
					b = points[0] - points[2];
					result = (float)Math.toDegrees(Math.atan((double)a / b));
					if(points[0] > points[2])
					{
						result += 180;
					}
				}
				result -= radian;
			}
		}
		return result;
	}

	/**
	 * Moves the preview to the top corner away from the finger: a finger in the top-left square of
	 * side 2*previewRadius sends it top-right, one near the top-right sends it top-left, and
	 * anywhere else the last choice stays. E.g. previewRadius 156 in a 1080-pixel view with the
	 * finger at (100, 200) gives offsetX 768.
	 */
	protected void updateOffsets(float x, float y)
	{
		final int threshold = this.previewRadius * 2;
		if(x < threshold && y < threshold)
		{
			offsetX = getWidth() - (this.previewRadius * 2);
			offsetY = 0;
		}
		else if(x > getWidth() - (this.previewRadius * 2) && y < threshold)
		{
			offsetX = 0;
			offsetY = 0;
		}
	}

}
