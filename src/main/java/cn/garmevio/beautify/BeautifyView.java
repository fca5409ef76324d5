/*
 * Lets the user position a face photo, drag facial feature markers and place stickers on it, all
 * by touch, in a custom view. Feature points live in FaceTrackCache as normalized 0..1 photo
 * coordinates. applyFacePoints turns them into marker positions through mapToScreen, and on
 * release onTouchMain writes moved markers back with syncSpritePoints, calls
 * FaceTrackCache.applyFeatures and notifies the MakeupListener. onTouchDown picks what a touch
 * grabs according to editMode, onTouchMove moves it, and onDraw paints through drawAll while
 * stepping the zoom tween that fitRectWithAnim starts. The res id fields must be filled before
 * setListener decodes them, and setFaceImage must run before markers can be placed, since
 * mapToScreen and mapToImage do nothing without faceSprite.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.display.RelativeView;
import cn.garmevio.easing.Tweener;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

/**
 * Three coordinate spaces meet here: normalized photo coordinates (0..1 across faceSprite's
 * bitmap), logic coordinates in which every sprite keeps translateX/translateY with its centre at
 * translate + pivot, and view pixels reached through logicToScreen. baseSprite.imageWidth and
 * imageHeight serve as the view size in all the fitting and clamping maths.
 */
public class BeautifyView extends RelativeView {
   /**
    * Drawable ids for the face-point markers. setListener decodes one sprite per id, and
    * applyPointsToSprites gives sprite i the pair at offset + 2i, so the array length sets how
    * many points the group reads.
    */
   public int[] faceResIds;
   /**
    * Ids for the eyebrow markers. setListener fills eyebrowLeftSprites from them and puts a copy()
    * of each into eyebrowLeftOrigins, which reads its points from float offset 8 of the same
    * detailFeatures row.
    */
   public int[] eyebrowLeftResIds;
   /**
    * Ids for the eye markers. Like the eyebrows, each id also yields a copy() in eyeLeftOrigins,
    * which reads contourFeatures from float offset 10.
    */
   public int[] eyeLeftResIds;
   /**
    * Cheek markers are placed from offset 0 of FaceTrackCache.eyeRegions, and findMakeupType
    * treats only indices 0 and 1 as the two cheeks.
    */
   public int[] cheekResIds;
   /**
    * Lip markers come from facePoints; updateSpriteScales sets their rotation only when there are
    * at least nine.
    */
   public int[] lipResIds;

   /**
    * A touch on this handle of the selected sticker starts rotation (dragMode 1); zero means no
    * handle is created.
    */
   public int leftResId = 0;//left mask
   /**
    * A touch on this handle starts scaling (dragMode 2); it always sits on the sticker's top-right
    * corner.
    */
   public int rightResId = 0;//right mask
   /**
    * A touch on this handle followed by a release without movement removes the sticker (dragMode
    * 4).
    */
   public int centerResId = 0;//center mask
   public float minScale = 0.25f;
   /**
    * Used as the tween length in ms for the double-tap zoom in onTouchMain and for its bounds
    * correction.
    */
   public int animDuration = 400;//动画持续时间
   /**
    * Passed as the tween mode argument of the bounds-correction animations in onTouchMain.
    */
   public int touchSlop = 18;
   /**
    * Passed as the duration argument by addEyebrowGuide, addLipGuide, addCheekGuide and
    * applyFaceGuide.
    */
   public int viewWidthRef = 400;
   /**
    * Tween mode for the guide zooms and the double-tap zoom.
    */
   public int animMode = 258;

   /**
    * Row read from every per-face FaceTrackCache array; it must be a valid index into them
    * whenever points are applied, synced, hit-tested or used for guides.
    */
   public int selectedIndex;
   /**
    * Bits of the marker groups that drawFeatures paints (listed above drawFeatures). The
    * constructor sets zero, so no markers show until a caller sets bits.
    */
   public int featureMask;
   /**
    * Same bits as featureMask, but for the groups onTouchDown lets the finger grab; the
    * constructor's 31 sets all five bits (1 | 2 | 4 | 8 | 0x10).
    */
   public int touchFeatureMask;
   /**
    * Pick radius in view pixels for findNearestSprite; the tap lookup in onTouchMain widens it by
    * 1.5.
    */
   public int touchSlopPx;

   protected MakeupListener listener;
   /**
    * Zoom animation. onDraw reads its 0..1 value to blend baseSprite from the start* values toward
    * start* + delta*, and every touch down finishes it.
    */
   protected Tweener tween = new Tweener();

   /**
    * Face-point markers, placed from FaceTrackCache.baseFeatures.
    */
   protected ArrayList<ScalableShape> faceSprites = new ArrayList<>();
   protected ArrayList<ScalableShape> eyebrowLeftSprites = new ArrayList<>();
   /**
    * Second eyebrow group: findMakeupType reports its members as EYEBROW_R, and it reads and
    * writes detailFeatures from offset 8.
    */
   protected ArrayList<ScalableShape> eyebrowLeftOrigins = new ArrayList<>();
   protected ArrayList<ScalableShape> eyeLeftSprites = new ArrayList<>();
   /**
    * Second eye group: reported as EYE_R, using contourFeatures from offset 10.
    */
   protected ArrayList<ScalableShape> eyeLeftOrigins = new ArrayList<>();
   protected ArrayList<ScalableShape> lipSprites = new ArrayList<>();
   protected ArrayList<ScalableShape> cheekSprites = new ArrayList<>();

   /**
    * Stickers drawn over the photo in list order, so the last is on top; touching one moves it to
    * the end. onTouchDown casts entries back to MakeupSprite, so only that type may be stored
    * here.
    */
   protected ArrayList<MakeupSprite> addedSprites = new ArrayList<>();
   /**
    * Index of the selected sticker in addedSprites, or -1. Only a selected sticker gets the
    * outline and handles, and handle hits are tested only while this is set.
    */
   protected int activeAddedIndex = -1;

   /**
    * In face selection mode, whether the selectedIndex face box is drawn in highlightColor rather
    * than white.
    */
   public boolean showSelectionBox = true;
   /**
    * When true, grabbing any marker drags its whole group through dragGroup, and every visible
    * marker is tinted.
    */
   public boolean makeupMode = false;
   /**
    * Photo being edited; null until setFaceImage. Mapping, fitting, clamping and face selection
    * all read its size, scale and position.
    */
   public ScalableShape faceSprite = null;
   /**
    * Sprites moved together by dragGroupTo in makeupMode; filled on touch down, emptied on
    * release.
    */
   public ArrayList<ScalableShape> dragGroup = new ArrayList<>();

   /**
    * Handle sprites, built in setListener only when the matching res id is non-zero and
    * repositioned every frame by drawSpriteWithPoints.
    */
   protected ScalableShape leftSprite;
   protected ScalableShape rightSprite;
   protected ScalableShape centerSprite;

   /**
    * True from touch down to release. While set, onDraw holds the tween and may show the
    * magnifier, and drawAll hides the sticker handles.
    */
   protected boolean touching = false;
   /**
    * Tap candidate: set on a single-finger down, cleared once the finger travels more than
    * guideSize or a second finger starts. Only a tap triggers double-tap zoom, region taps, face
    * selection or sticker deletion.
    */
   protected boolean pressed = false;//是否点下(短时间移动特例)
   /**
    * Set when the down landed on a handle of the selected sticker, so onTouchMove rotates or
    * scales instead of moving.
    */
   protected boolean addedSpriteTouched = false;
   /**
    * Whether the left and right handles are placed and drawn; with the right handle off, the
    * top-right corner becomes a candidate for the left handle.
    */
   protected boolean useLeftMask = true;
   protected boolean useRightMask = true;
   /**
    * While false, onDraw paints no content, only steps the tween; startDrawing and stopDrawing
    * toggle it.
    */
   protected boolean drawingEnabled = false;
   /**
    * 2 edits face points, 4 edits makeup points and stickers, 8 selects a face; setEditMode turns
    * any other value into 1, where touches only pan and zoom.
    */
   protected int editMode = 1;
   /**
    * Set when a face-point marker is grabbed; on release the points are written back and
    * onFacePointsChanged fires.
    */
   protected boolean pendingFaceUpdate = false;
   /**
    * Same for makeup groups and single makeup markers, ending in onFeaturePointsChanged.
    */
   protected boolean pendingGroupUpdate = false;
   /**
    * Whether the held sprite is a feature marker (isMovable); gates the magnifier in onDraw.
    */
   protected boolean hasSelection;

   /**
    * Length in ms of each on and off phase of the blinking corner guides.
    */
   public int blinkPeriod = 300;
   /**
    * Regions in normalized photo coordinates whose corners drawDashedGuides blinks; refilled by
    * region taps in onTouchMain.
    */
   protected ArrayList<RectF> guideRects = new ArrayList<>();
   /**
    * Corner guides are drawn, and the view keeps redrawing, only while the current time in ms is
    * before this.
    */
   protected long guideEndTime;
   /**
    * Time of the previous tap; zero means no tap is pending, so the next release can't complete a
    * double tap.
    */
   protected long lastTapTime = 0L;
   protected float downX = 0;
   protected float downY = 0;

   /**
    * Magnifier position reported through onMaskUpdated. clampOffset moves it away from a finger in
    * a top corner, and release resets it to zero.
    */
   protected int offsetX;
   protected int offsetY;
   /**
    * Which handle the down hit: 1 rotate, 2 scale, 4 delete.
    */
   protected int dragMode;

   /**
    * View position of the selected sticker's centre, the fixed centre while rotating.
    */
   protected float rotateStartX;
   protected float rotateStartY;

   /**
    * Starting scale and translation of baseSprite for the running tween, with the change to reach
    * at tween value 1.
    */
   protected float startScale;
   protected float startX;
   protected float startY;
   protected float deltaScale;
   protected float deltaX;
   protected float deltaY;

   /**
    * Four x,y pairs handed to computeAngle by updateSpriteScales.
    */
   private float[] pointScratch = new float[8];
   /**
    * Face box corners before (A) and after (B) mapping to the view, four floats per box; grown
    * when more faces appear and never shrunk.
    */
   protected float[] pointBufferA;
   protected float[] pointBufferB;
   /**
    * Set on every canvas drawAll and drawMagnifier draw on, so bitmaps and shapes come out
    * anti-aliased and filtered.
    */
   protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
   protected Paint paint = new Paint();
   protected Matrix matrix = new Matrix();

   /**
    * Scratch for a rectangle's four corners as x,y pairs in the order top-left, top-right,
    * bottom-right, bottom-left. Several draw methods overwrite them, so values don't survive from
    * one call to the next.
    */
   protected float[] mappedPoints = new float[8];
   protected float[] sourcePoints = new float[8];

   /**
    * Reused path: the dark background outside face boxes in drawAll and the outline ring in
    * drawMagnifier.
    */
   protected Path clipPath = new Path();
   /**
    * Magnifier output, a square 2 * cacheMargin on a side, created on first use and handed to the
    * listener.
    */
   protected Canvas cacheCanvas;
   protected Bitmap cacheBitmap;
   /**
    * Whole scene drawn around the held marker, the same size as cacheBitmap, later cut to a
    * rounded square by SRC_IN onto cacheBitmap.
    */
   protected Canvas maskCanvas;
   protected Bitmap maskBitmap;
   /**
    * Dashes of 12 px with 6 px gaps for face boxes in selection mode.
    */
   protected PathEffect dashEffect = new DashPathEffect(new float[]{12, 6}, 1);

   /**
    * Half the magnifier side: 14.5% of screen width, e.g. 1080 px gives 156 and a 312 px
    * magnifier.
    */
   protected int cacheMargin;
   /**
    * 20 converted by ScreenUtils.toPixel: the largest distance between the two taps of a double
    * tap, and the travel that cancels a tap.
    */
   protected int guideSize;
   protected int highlightColor;
   /**
    * Tints a marker bitmap with highlightColor while keeping its alpha (SRC_IN). Only created on
    * API 17 and up; otherwise null and drawHighlightSprite draws untinted.
    */
   protected PorterDuffColorFilter highlightFilter;

   /**
    * Face boxes in view pixels, rebuilt by drawAll in face selection mode and used as holes for
    * the background overlay.
    */
   protected ArrayList<RectF> faceRects = new ArrayList<>();
   /**
    * Handle anchor in view pixels, and the same point mapped back to logic coordinates in
    * anchorScreen.
    */
   protected float[] anchorPoint = {0, 0};
   protected float[] anchorScreen = {0, 0};
   protected RectF tempRect = new RectF();
   /**
    * Copies of dragGroup taken at touch down; dragGroupTo pairs them with the group by index.
    */
   protected ArrayList<ScalableShape> dragOrigins = new ArrayList<>();

   public BeautifyView(Context context, int width, int height) {
      super(context, width, height);
      // Context must be an Activity, because ScreenUtils.init receives it cast. The zoom of the
      // whole view, held in baseSprite, is limited to 0.3..5.
      baseSprite.maxScale = 5.0f;
      baseSprite.minScale = 0.3f;

      ScreenUtils.init((Activity) context);
      cacheMargin = (int) (ScreenUtils.screenWidth * 0.145f);
      guideSize = ScreenUtils.toPixel(20);
      touchSlopPx = ScreenUtils.toPixelByWidth(35);

      featureMask = 0;
      touchFeatureMask = 31;
      highlightColor = ImageUtils2.themeColorOr(0xFFE75988);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         highlightFilter = new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
      }
   }

   /**
    * Besides storing the listener, builds every handle and marker sprite from the res id fields,
    * so those must be set first. Each call appends new sprites to the lists, so a second call
    * leaves two sets. Ends with updateSpriteScales so eye and lip markers start with a rotation.
    */
   public void setListener(MakeupListener l) {
      listener = l;
      if(leftResId != 0) {
         leftSprite = new ScalableShape();
         Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), leftResId);
         leftSprite.bitmap = localBitmap;
         leftSprite.imageWidth = localBitmap.getWidth();
         leftSprite.imageHeight = localBitmap.getHeight();
         // Pivot at the bitmap centre, so translate = anchor - pivot later centres the handle on
         // its anchor.
         leftSprite.pivotX = leftSprite.imageWidth / 2.0f;
         leftSprite.pivotY = leftSprite.imageHeight / 2.0f;
      }

      if(rightResId != 0) {
         rightSprite = new ScalableShape();
         Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), rightResId);
         rightSprite.bitmap = localBitmap;
         rightSprite.imageWidth = localBitmap.getWidth();
         rightSprite.imageHeight = localBitmap.getHeight();
         rightSprite.pivotX = rightSprite.imageWidth / 2.0f;
         rightSprite.pivotY = rightSprite.imageHeight / 2.0f;
      }

      if(centerResId != 0) {
         centerSprite = new ScalableShape();
         Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), centerResId);
         centerSprite.bitmap = localBitmap;
         centerSprite.imageWidth = localBitmap.getWidth();
         centerSprite.imageHeight = localBitmap.getHeight();
         centerSprite.pivotX = centerSprite.imageWidth / 2.0f;
         centerSprite.pivotY = centerSprite.imageHeight / 2.0f;
      }

      if(faceResIds != null) {
         for(int i = 0; i < faceResIds.length; i++) {
            faceSprites.add(createSprite(faceResIds[i]));
         }
      }
      if(eyebrowLeftResIds != null) {
         for(int i = 0; i < eyebrowLeftResIds.length; i++) {
            ScalableShape sprite = createSprite(eyebrowLeftResIds[i]);
            eyebrowLeftSprites.add(sprite);
            // The copy goes into the second-side list, so both eyebrow groups have one sprite per
            // id.
            eyebrowLeftOrigins.add((ScalableShape) sprite.copy());
         }
      }
      if(eyeLeftResIds != null) {
         for(int i = 0; i < eyeLeftResIds.length; i++) {
            ScalableShape sprite = createSprite(eyeLeftResIds[i]);
            eyeLeftSprites.add(sprite);
            eyeLeftOrigins.add((ScalableShape) sprite.copy());
         }
      }
      if(cheekResIds != null) {
         for(int i = 0; i < cheekResIds.length; i++) {
            cheekSprites.add(createSprite(cheekResIds[i]));
         }
      }
      if(lipResIds != null) {
         for(int i = 0; i < lipResIds.length; i++) {
            lipSprites.add(createSprite(lipResIds[i]));
         }
      }
      // Rotations depend on positions, so they are set only after every group exists.
      updateSpriteScales();
   }

   // 1: face points, 4: eyebrows, 2: eyes, 0x10: cheeks, 8: lip
   protected void drawFeatures(Canvas canvas) {
      if((featureMask & 1) != 0 && faceSprites != null) {
         int count = faceSprites.size();
         for(int j = 0; j < count; j++) {
            drawHighlightSprite(canvas, faceSprites.get(j));
         }
      }
      if((featureMask & 4) != 0) {
         if(eyebrowLeftSprites != null) {
            int count = eyebrowLeftSprites.size();
            for(int j = 0; j < count; j++) {
               drawHighlightSprite(canvas, eyebrowLeftSprites.get(j));
            }
         }
         if(eyebrowLeftOrigins != null) {
            int count = eyebrowLeftOrigins.size();
            for(int j = 0; j < count; j++) {
               drawHighlightSprite(canvas, eyebrowLeftOrigins.get(j));
            }
         }
      }
      if((featureMask & 2) != 0) {
         if(eyeLeftSprites != null) {
            int count = eyeLeftSprites.size();
            for(int j = 0; j < count; j++) {
               drawHighlightSprite(canvas, eyeLeftSprites.get(j));
            }
         }
         if(eyeLeftOrigins != null) {
            int count = eyeLeftOrigins.size();
            for(int j = 0; j < count; j++) {
               drawHighlightSprite(canvas, eyeLeftOrigins.get(j));
            }
         }
      }
      if((featureMask & 0x10) != 0) {
         if(cheekSprites != null) {
            int count = cheekSprites.size();
            for(int j = 0; j < count; j++) {
               drawHighlightSprite(canvas, cheekSprites.get(j));
            }
         }
      }
      if((featureMask & 8) != 0) {
         if(lipSprites != null) {
            int count = lipSprites.size();
            for(int j = 0; j < count; j++) {
               drawHighlightSprite(canvas, lipSprites.get(j));
            }
         }
      }
   }

   /**
    * True only for feature markers: null, baseSprite, any of the three handles and any sticker in
    * addedSprites all give false. The result feeds hasSelection, which gates the magnifier.
    */
   protected boolean isMovable(ScalableShape sprite) {
      boolean result = false;
      if(sprite != null) {
         result = true;
         if(sprite == baseSprite || sprite == leftSprite || sprite == rightSprite || sprite == centerSprite) {
            result = false;
         }
         else {
            int count = addedSprites.size();
            for(int i = 0; i < count; i++) {
               if(sprite == addedSprites.get(i)) {
                  result = false;
                  break;
               }
            }
         }
      }
      return result;
   }

   /**
    * Moves every marker group onto the selectedIndex row of its FaceTrackCache array. Offsets
    * count floats, so the second eyebrow group starts at point 4 and the second eye group at point
    * 5. Without faceSprite, mapToScreen leaves its output at zero and markers land at minus their
    * pivot. Rotations are recomputed last because they depend on the new positions.
    */
   public void applyFacePoints() {
      if(FaceTrackCache.baseFeatures != null && faceSprites != null) {
         applyPointsToSprites(FaceTrackCache.baseFeatures[selectedIndex], 0, faceSprites);
      }
      if(FaceTrackCache.detailFeatures != null) {
         if(eyebrowLeftSprites != null) {
            applyPointsToSprites(FaceTrackCache.detailFeatures[selectedIndex], 0, eyebrowLeftSprites);
         }
         if(eyebrowLeftOrigins != null) {
            applyPointsToSprites(FaceTrackCache.detailFeatures[selectedIndex], 8, eyebrowLeftOrigins);
         }
      }
      if(FaceTrackCache.contourFeatures != null) {
         if(eyeLeftSprites != null) {
            applyPointsToSprites(FaceTrackCache.contourFeatures[selectedIndex], 0, eyeLeftSprites);
         }
         if(eyeLeftOrigins != null) {
            applyPointsToSprites(FaceTrackCache.contourFeatures[selectedIndex], 10, eyeLeftOrigins);
         }
      }
      if(FaceTrackCache.eyeRegions != null && cheekSprites != null) {
         applyPointsToSprites(FaceTrackCache.eyeRegions[selectedIndex], 0, cheekSprites);
      }
      if(FaceTrackCache.facePoints != null && lipSprites != null) {
         applyPointsToSprites(FaceTrackCache.facePoints[selectedIndex], 0, lipSprites);
      }
      updateSpriteScales();
   }

   // 画选中贴图的边框
   protected void drawSpriteGuide(Canvas canvas, ScalableShape shape) {
      if(shape != null) {
         setMatrixFor(matrix, shape);
         sourcePoints[0] = 0;
         sourcePoints[1] = 0;
         sourcePoints[2] = shape.imageWidth;
         sourcePoints[3] = 0;
         sourcePoints[4] = shape.imageWidth;
         sourcePoints[5] = shape.imageHeight;
         sourcePoints[6] = 0;
         sourcePoints[7] = shape.imageHeight;
         matrix.mapPoints(mappedPoints, sourcePoints);
         paint.reset();
         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(0xa0ffffff);
         paint.setStrokeCap(Paint.Cap.SQUARE);
         paint.setStrokeJoin(Paint.Join.MITER);
         paint.setStrokeWidth(2);
         canvas.drawLine(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3], paint);
         canvas.drawLine(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5], paint);
         canvas.drawLine(mappedPoints[4], mappedPoints[5], mappedPoints[6], mappedPoints[7], paint);
         canvas.drawLine(mappedPoints[6], mappedPoints[7], mappedPoints[0], mappedPoints[1], paint);
      }
   }

   /**
    * The sprite's draw matrix goes to ProcessorV2.IsSelectTarget as nine values along with the
    * bitmap size; a new matrix and array are allocated per call.
    */
   protected boolean isHit(ScalableShape shape, float x, float y) {
      float[] values = new float[9];
      Matrix tmpMatrix = new Matrix();
      setDrawMatrixFor(tmpMatrix, shape);
      tmpMatrix.getValues(values);
      return ProcessorV2.IsSelectTarget(values, shape.imageWidth, shape.imageHeight, x, y);
   }

   /**
    * Zooms to both eyebrows: 16 floats from offset 0 cover both eyebrow groups (8 floats each).
    * The box grows 1.3 times about its centre and is clamped to the photo, e.g. 0.30..0.70 across
    * becomes 0.24..0.76.
    */
   public void addEyebrowGuide() {
      if(FaceTrackCache.detailFeatures != null) {
         RectF rect = rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 0, 16);
         scaleRect(rect, 1.3f);
         fitRectWithAnim(rect, animMode, viewWidthRef, true);
      }
   }

   /**
    * Zooms to the lips: 32 floats are the 16 points of the facePoints row.
    */
   public void addLipGuide() {
      if(FaceTrackCache.facePoints != null) {
         RectF rect = rectFromPoints(FaceTrackCache.facePoints[selectedIndex], 0, 32);
         scaleRect(rect, 1.3f);
         fitRectWithAnim(rect, animMode, viewWidthRef, true);
      }
   }

   /**
    * Inverse of applyFacePoints with the same arrays and offsets: each marker centre goes through
    * mapToImage and overwrites the FaceTrackCache rows in place. Each row needs room for offset +
    * 2 * group size floats.
    */
   public void syncSpritePoints() {
      if(FaceTrackCache.baseFeatures != null && faceSprites != null) {
         setPointsFromSprites(faceSprites, FaceTrackCache.baseFeatures[selectedIndex], 0);
      }
      if(FaceTrackCache.detailFeatures != null) {
         if(eyebrowLeftSprites != null) {
            setPointsFromSprites(eyebrowLeftSprites, FaceTrackCache.detailFeatures[selectedIndex], 0);
         }
         if(eyebrowLeftOrigins != null) {
            setPointsFromSprites(eyebrowLeftOrigins, FaceTrackCache.detailFeatures[selectedIndex], 8);
         }
      }
      if(FaceTrackCache.contourFeatures != null) {
         if(eyeLeftSprites != null) {
            setPointsFromSprites(eyeLeftSprites, FaceTrackCache.contourFeatures[selectedIndex], 0);
         }
         if(eyeLeftOrigins != null) {
            setPointsFromSprites(eyeLeftOrigins, FaceTrackCache.contourFeatures[selectedIndex], 10);
         }
      }
      if(FaceTrackCache.eyeRegions != null && cheekSprites != null) {
         setPointsFromSprites(cheekSprites, FaceTrackCache.eyeRegions[selectedIndex], 0);
      }
      if(FaceTrackCache.facePoints != null && lipSprites != null) {
         setPointsFromSprites(lipSprites, FaceTrackCache.facePoints[selectedIndex], 0);
      }
   }

   // 根据特征点计算旋转角度
   protected void updateSpriteScales() {
      float rotation;
      int count;
      int i;
      ArrayList<ScalableShape> tmpSprites;

      //eyes
      tmpSprites = eyeLeftSprites;
      if(tmpSprites != null && tmpSprites.size() >= 4) {
         ScalableShape sp0 = tmpSprites.get(0);
         // Marker centres in logic coordinates, passed in the order 0, 2, 1, 3.
         pointScratch[0] = sp0.translateX + sp0.pivotX;
         pointScratch[1] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(2);
         pointScratch[2] = sp0.translateX + sp0.pivotX;
         pointScratch[3] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(1);
         pointScratch[4] = sp0.translateX + sp0.pivotX;
         pointScratch[5] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(3);
         pointScratch[6] = sp0.translateX + sp0.pivotX;
         pointScratch[7] = sp0.translateY + sp0.pivotY;
         rotation = computeAngle(0, pointScratch);
         count = tmpSprites.size();
         for(i = 0; i < count; i++) {
            tmpSprites.get(i).rotation = rotation;
         }
      }

      tmpSprites = eyeLeftOrigins;
      if(tmpSprites != null && tmpSprites.size() >= 4) {
         ScalableShape sp0 = tmpSprites.get(0);
         pointScratch[0] = sp0.translateX + sp0.pivotX;
         pointScratch[1] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(2);
         pointScratch[2] = sp0.translateX + sp0.pivotX;
         pointScratch[3] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(1);
         pointScratch[4] = sp0.translateX + sp0.pivotX;
         pointScratch[5] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(3);
         pointScratch[6] = sp0.translateX + sp0.pivotX;
         pointScratch[7] = sp0.translateY + sp0.pivotY;
         rotation = computeAngle(0, pointScratch);
         count = tmpSprites.size();
         for(i = 0; i < count; i++) {
            tmpSprites.get(i).rotation = rotation;
         }
      }

      //lip
      tmpSprites = lipSprites;
      // Lip angle uses markers 0, 6, 3 and 8, hence the need for at least nine.
      if(tmpSprites != null && tmpSprites.size() > 8) {
         ScalableShape sp0 = tmpSprites.get(0);
         pointScratch[0] = sp0.translateX + sp0.pivotX;
         pointScratch[1] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(6);
         pointScratch[2] = sp0.translateX + sp0.pivotX;
         pointScratch[3] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(3);
         pointScratch[4] = sp0.translateX + sp0.pivotX;
         pointScratch[5] = sp0.translateY + sp0.pivotY;
         sp0 = tmpSprites.get(8);
         pointScratch[6] = sp0.translateX + sp0.pivotX;
         pointScratch[7] = sp0.translateY + sp0.pivotY;
         rotation = computeAngle(0, pointScratch);
         count = tmpSprites.size();
         for(i = 0; i < count; i++) {
            tmpSprites.get(i).rotation = rotation;
         }
      }
   }

   public void refresh() {
      invalidate();
   }

   /**
    * Copies faceSprite's size into imageSprite, centres it in the view and fits it by the smaller
    * of the two view/photo ratios, e.g. a 2000x1500 photo in a 1080x1920 view gives 0.54 and 1.28,
    * so 0.54. Without a photo, imageSprite mirrors the view at scale 1. clipToFaceArea and
    * drawSpriteWithPoints use imageSprite as the photo's visible area.
    */
   public void resetFaceTransform() {
      if(faceSprite != null) {
         imageSprite.imageWidth = faceSprite.imageWidth;
         imageSprite.imageHeight = faceSprite.imageHeight;
         imageSprite.pivotX = faceSprite.pivotX;
         imageSprite.pivotY = faceSprite.pivotY;

         imageSprite.translateX = (baseSprite.imageWidth - imageSprite.imageWidth) / 2.0f;
         imageSprite.translateY = (baseSprite.imageHeight - imageSprite.imageHeight) / 2.0f;
         float autoSize = ((float) (baseSprite.imageWidth)) / imageSprite.imageWidth;
         float autoSizeY = ((float) (baseSprite.imageHeight)) / imageSprite.imageHeight;
         imageSprite.scaleX = (autoSize > autoSizeY) ? autoSizeY : autoSize;
         imageSprite.scaleY = imageSprite.scaleX;
      }
      else {
         imageSprite.imageWidth = baseSprite.imageWidth;
         imageSprite.imageHeight = baseSprite.imageHeight;
         imageSprite.pivotX = baseSprite.pivotX;
         imageSprite.pivotY = baseSprite.pivotY;
         imageSprite.translateX = 0;
         imageSprite.translateY = 0;
         imageSprite.scaleX = 1;
         imageSprite.scaleY = 1;
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      // Content only when drawing is on and imageSprite has a size.
      if(drawingEnabled && imageSprite.imageWidth > 0 && imageSprite.imageHeight > 0) {
         drawAll(canvas, editMode);
         // Magnifier only while a marker is held in the two edit modes; the listener gets the same
         // cacheBitmap each frame, redrawn in place.
         if((editMode == 2 || editMode == 4) && touching && hasSelection) {
            drawMagnifier(activeSprite);
            if(listener != null) {
               listener.onMaskUpdated(cacheBitmap, offsetX, offsetY);
            }
         }
      }
      // The tween steps only after release, blending scale and translation linearly, e.g. start
      // scale 1, delta 1.4 and value 0.5 give 1.7. invalidate asks for the next frame until the
      // tween finishes.
      if(!touching && !tween.isFinished()) {
         float ratio = tween.getCurrentValue();
         baseSprite.scaleX = startScale + deltaScale * ratio;
         baseSprite.scaleY = baseSprite.scaleX;
         baseSprite.translateX = startX + deltaX * ratio;
         baseSprite.translateY = startY + deltaY * ratio;
         invalidate();
      }
   }

   /**
    * Places and draws the three handles of the selected sticker. Its corners are found unrotated
    * by moving its centre to view pixels and scaling by sticker scale times view scale, pushed
    * outward by half a handle, then rotated by the sticker's rotation about the centre, so each
    * handle sits just outside a corner. The right handle takes corner 1 (top-right) and the centre
    * handle corner 0 (top-left); the left handle looks for a corner inside the visible photo.
    */
   protected void drawSpriteWithPoints(Canvas canvas, ScalableShape o) {
      if(o != null) {
         matrix.reset();
         anchorPoint[0] = o.translateX + o.pivotX;
         anchorPoint[1] = o.translateY + o.pivotY;
         // Sticker centre in view pixels; every handle rotation turns about it.
         float[] pointCtr = new float[2];//center
         logicToScreen(pointCtr, anchorPoint);
         matrix.postTranslate(pointCtr[0] - o.pivotX, pointCtr[1] - o.pivotY);
         matrix.postScale(o.scaleX * baseSprite.scaleX, o.scaleY * baseSprite.scaleY, pointCtr[0], pointCtr[1]);
         sourcePoints[0] = 0;
         sourcePoints[1] = 0;
         sourcePoints[2] = o.imageWidth;
         sourcePoints[3] = 0;
         sourcePoints[4] = o.imageWidth;
         sourcePoints[5] = o.imageHeight;
         sourcePoints[6] = 0;
         sourcePoints[7] = o.imageHeight;
         matrix.mapPoints(mappedPoints, sourcePoints);

         float[] pointsL = new float[8];
         float[] destPointsL = new float[8];
         // pointsL receives the rotated handle corners, destPointsL the photo rectangle in view
         // pixels.
         if(leftSprite != null && useLeftMask) {
            //left mask
            sourcePoints[0] = mappedPoints[0] - leftSprite.pivotX;
            sourcePoints[1] = mappedPoints[1] - leftSprite.pivotY;
            sourcePoints[2] = mappedPoints[2] + leftSprite.pivotX;
            sourcePoints[3] = mappedPoints[3] - leftSprite.pivotY;
            sourcePoints[4] = mappedPoints[4] + leftSprite.pivotX;
            sourcePoints[5] = mappedPoints[5] + leftSprite.pivotY;
            sourcePoints[6] = mappedPoints[6] - leftSprite.pivotX;
            sourcePoints[7] = mappedPoints[7] + leftSprite.pivotY;
            Matrix tmpMatrix = new Matrix();
            tmpMatrix.postRotate(o.rotation, pointCtr[0], pointCtr[1]);
            tmpMatrix.mapPoints(pointsL, sourcePoints);
            //图片在屏幕上的范围
            sourcePoints[0] = 0;
            sourcePoints[1] = 0;
            sourcePoints[2] = imageSprite.imageWidth;
            sourcePoints[3] = 0;
            sourcePoints[4] = imageSprite.imageWidth;
            sourcePoints[5] = imageSprite.imageHeight;
            sourcePoints[6] = 0;
            sourcePoints[7] = imageSprite.imageHeight;
            setMatrixFor(tmpMatrix, imageSprite);
            tmpMatrix.mapPoints(destPointsL, sourcePoints);
            // The left handle is placed only if the photo overlaps the view: its left and top lie
            // before the view's right and bottom, and its right and bottom lie past zero.
            if(destPointsL[0] < baseSprite.imageWidth && destPointsL[1] < baseSprite.imageHeight && destPointsL[4] > 0 && destPointsL[5] > 0) {
               float left = destPointsL[0] < 0 ? 0 : destPointsL[0];
               float top = destPointsL[1] < 0 ? 0 : destPointsL[1];
               float right = destPointsL[4] > baseSprite.imageWidth ? baseSprite.imageWidth : destPointsL[4];
               float bottom = destPointsL[5] > baseSprite.imageHeight ? baseSprite.imageHeight : destPointsL[5];
               // With room, the visible area shrinks by half a handle on each side, so a chosen
               // corner keeps the whole handle on screen; e.g. 500 px wide with a 60 px handle
               // loses 30 px at each side.
               if(right - left > leftSprite.imageWidth) {
                  left += leftSprite.pivotX;
                  right -= leftSprite.pivotX;
               }
               if(bottom - top > leftSprite.imageHeight) {
                  top += leftSprite.pivotY;
                  bottom -= leftSprite.pivotY;
               }
               // Centre of the visible photo area, the reference for the nearest-corner choice
               // below.
               float pointCtrXL = (left + right) / 2;
               float pointCtrYL = (top + bottom) / 2;
               // First visible corner wins: bottom-right, then bottom-left, then top-left when no
               // centre handle holds it.
               if(pointsL[4] > left && pointsL[4] < right && pointsL[5] > top && pointsL[5] < bottom) {
                  anchorPoint[0] = pointsL[4];
                  anchorPoint[1] = pointsL[5];
               }
               else if(pointsL[6] > left && pointsL[6] < right && pointsL[7] > top && pointsL[7] < bottom) {
                  anchorPoint[0] = pointsL[6];
                  anchorPoint[1] = pointsL[7];
               }
               else if(centerSprite == null && pointsL[0] > left && pointsL[0] < right && pointsL[1] > top && pointsL[1] < bottom) {
                  anchorPoint[0] = pointsL[0];
                  anchorPoint[1] = pointsL[1];
               }
               else if((rightSprite != null && useRightMask) || !(pointsL[2] > left) || !(pointsL[2] < right) || !(pointsL[3] > top) || !(pointsL[3] < bottom)) {
                  //取离可见区域中心最近的角
                  float distanceA = (centerSprite != null) ? 999999 : MathUtils.distance(pointCtrXL - pointsL[0], pointCtrYL - pointsL[1]);
                  float distanceB = (rightSprite != null && useRightMask) ? 999999 : MathUtils.distance(pointCtrXL - pointsL[2], pointCtrYL - pointsL[3]);
                  float distanceC = MathUtils.distance(pointCtrXL - pointsL[4], pointCtrYL - pointsL[5]);
                  float distanceD = MathUtils.distance(pointCtrXL - pointsL[6], pointCtrYL - pointsL[7]);
                  float distance = Math.min(distanceA, distanceB);
                  distance = Math.min(distance, distanceC);
                  distance = Math.min(distance, distanceD);
                  if(distance == distanceC) {
                     anchorPoint[0] = pointsL[4];
                     anchorPoint[1] = pointsL[5];
                  }
                  else if(distance == distanceB) {
                     anchorPoint[0] = pointsL[2];
                     anchorPoint[1] = pointsL[3];
                  }
                  else if(distance == distanceD) {
                     anchorPoint[0] = pointsL[6];
                     anchorPoint[1] = pointsL[7];
                  }
                  else {
                     anchorPoint[0] = pointsL[0];
                     anchorPoint[1] = pointsL[1];
                  }
               }
               else {
                  // Top-right is free and visible.
                  anchorPoint[0] = pointsL[2];
                  anchorPoint[1] = pointsL[3];
               }
               // Handle positions are stored as translate values in logic coordinates, so the
               // view-pixel anchor is mapped back first.
               screenToLogic(anchorScreen, anchorPoint);
               leftSprite.translateX = anchorScreen[0] - leftSprite.pivotX;
               leftSprite.translateY = anchorScreen[1] - leftSprite.pivotY;

               paint.reset();
               paint.setAntiAlias(true);
               paint.setFilterBitmap(true);
               setDrawMatrixFor(matrix, leftSprite);
               canvas.drawBitmap(leftSprite.bitmap, matrix, paint);
            }
         }
         // The right handle is not checked against the visible area.
         if(rightSprite != null && useRightMask) {
            //right mask
            sourcePoints[0] = mappedPoints[0] - rightSprite.pivotX;
            sourcePoints[1] = mappedPoints[1] - rightSprite.pivotY;
            sourcePoints[2] = mappedPoints[2] + rightSprite.pivotX;
            sourcePoints[3] = mappedPoints[3] - rightSprite.pivotY;
            sourcePoints[4] = mappedPoints[4] + rightSprite.pivotX;
            sourcePoints[5] = mappedPoints[5] + rightSprite.pivotY;
            sourcePoints[6] = mappedPoints[6] - rightSprite.pivotX;
            sourcePoints[7] = mappedPoints[7] + rightSprite.pivotY;
            matrix.reset();
            matrix.postRotate(o.rotation, pointCtr[0], pointCtr[1]);
            matrix.mapPoints(pointsL, sourcePoints);

            anchorPoint[0] = pointsL[2];
            anchorPoint[1] = pointsL[3];
            screenToLogic(anchorScreen, anchorPoint);
            rightSprite.translateX = anchorScreen[0] - rightSprite.pivotX;
            rightSprite.translateY = anchorScreen[1] - rightSprite.pivotY;

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setDrawMatrixFor(matrix, rightSprite);
            canvas.drawBitmap(rightSprite.bitmap, matrix, paint);
         }
         if(centerSprite != null) {
            //center mask
            sourcePoints[0] = mappedPoints[0] - centerSprite.pivotX / 2;
            sourcePoints[1] = mappedPoints[1] - centerSprite.pivotY / 2;
            sourcePoints[2] = mappedPoints[2] + centerSprite.pivotX / 2;
            sourcePoints[3] = mappedPoints[3] - centerSprite.pivotY / 2;
            sourcePoints[4] = mappedPoints[4] + centerSprite.pivotX / 2;
            sourcePoints[5] = mappedPoints[5] + centerSprite.pivotY / 2;
            sourcePoints[6] = mappedPoints[6] - centerSprite.pivotX / 2;
            sourcePoints[7] = mappedPoints[7] + centerSprite.pivotY / 2;
            matrix.reset();
            matrix.postRotate(o.rotation, pointCtr[0], pointCtr[1]);
            matrix.mapPoints(pointsL, sourcePoints);

            anchorPoint[0] = pointsL[0];
            anchorPoint[1] = pointsL[1];
            screenToLogic(anchorScreen, anchorPoint);
            centerSprite.translateX = anchorScreen[0] - centerSprite.pivotX;
            centerSprite.translateY = anchorScreen[1] - centerSprite.pivotY;

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setDrawMatrixFor(matrix, centerSprite);
            canvas.drawBitmap(centerSprite.bitmap, matrix, paint);
         }
      }
   }

   /**
    * Release handler, also reached from onTouchCancel. In order: double-tap zoom, pulling the view
    * back over the photo after a pan, the current mode's tap action, committing edited points,
    * hiding the magnifier, deleting a sticker, then clearing per-touch state. The listener is
    * dereferenced unconditionally, so setListener must have run.
    */
   @Override
   protected void onTouchMain(MotionEvent event) {
      touching = false;
      boolean handled = false;
      if(pressed) {
         long time = System.currentTimeMillis();
         //双击
         if(Math.abs(time - lastTapTime) < 900L && MathUtils.distance(downX - event.getX(), downY - event.getY()) < guideSize) {
            lastTapTime = 0L;
            float[] points = {event.getX(), event.getY()};
            float[] imagePoints = new float[2];
            // View point to logic to normalized photo; only negative coordinates are rejected.
            screenToLogic(imagePoints, points);
            mapToImage(points, imagePoints);
            if(points[0] >= 0 && points[1] >= 0) {
               // Target zoom is 40% of maxScale + defaultScale, e.g. max 5 and default 1 give 2.4;
               // if that is below default, 50% is used.
               float scale = (baseSprite.maxScale + baseSprite.defaultScale) * 0.4f;
               if(scale < baseSprite.defaultScale) {
                  scale = (baseSprite.maxScale + baseSprite.defaultScale) * 0.5f;
               }
               // Being nearer the target than the default means the view is already zoomed in, so
               // this tap zooms back out to the whole photo.
               if(Math.abs(baseSprite.scaleX - baseSprite.defaultScale) > Math.abs(baseSprite.scaleX - scale)) {
                  //回到中心
                  fitRectWithAnim(new RectF(0, 0, 1, 1), animMode, animDuration, true);
               }
               else {
                  //放大至点击点
                  float halfSize = (scale != 0 ? baseSprite.defaultScale / scale : 0.6f) / 2.0f;
                  fitRectWithAnim(new RectF(points[0] - halfSize, points[1] - halfSize, points[0] + halfSize, points[1] + halfSize), animMode, animDuration, true);
               }
               handled = true;
            }
         }
         else {
            // First tap: remember its time and its down position (touchX/touchY, not the release
            // point).
            lastTapTime = time;
            downX = touchX;
            downY = touchY;
         }
      }
      else {
         // A drag breaks any pending double tap.
         lastTapTime = 0L;
      }
      // After a pan of the view with no double tap: at zoom 1 or more the photo slides so no empty
      // band shows where it is larger than the view, and is centred where it is smaller; below 1
      // the whole photo is fitted.
      if(activeSprite == baseSprite && !handled) {//范围校正
         if(!(baseSprite.scaleX < 1) && !(baseSprite.scaleY < 1)) {
            //平移至中心
            float[] points = new float[2];
            points[0] = faceSprite.translateX + faceSprite.pivotX;
            points[1] = faceSprite.translateY + faceSprite.pivotY;
            float[] screenPoints = new float[2];
            logicToScreen(screenPoints, points);
            // Photo width in view pixels: view scale times photo scale times bitmap width.
            float faceWidth = baseSprite.scaleX * faceSprite.scaleX * faceSprite.imageWidth;
            boolean needMove;
            if(faceWidth > baseSprite.imageWidth) {
               // For a photo wider than the view, its centre x must stay between view width minus
               // half the photo (right edge at the view's right) and half the photo (left edge at
               // 0).
               float boundRight = faceWidth / 2;
               float boundLeft = baseSprite.imageWidth - boundRight;
               if(screenPoints[0] < boundLeft) {
                  screenPoints[0] = boundLeft;
                  needMove = true;
               }
               else if(!(screenPoints[0] > boundRight)) {
                  needMove = false;
               }
               else {
                  screenPoints[0] = boundRight;
                  needMove = true;
               }
            }
            else {
               // A narrower photo is always centred, so a move is always needed.
               screenPoints[0] = baseSprite.imageWidth / 2.0f;
               needMove = true;
            }
            float faceHeight = baseSprite.scaleY * faceSprite.scaleY * faceSprite.imageHeight;
            if(faceHeight > baseSprite.imageHeight) {
               float boundBottom = faceHeight / 2;
               float boundTop = baseSprite.imageHeight - boundBottom;
               if(screenPoints[1] < boundTop) {
                  screenPoints[1] = boundTop;
                  needMove = true;
               }
               else if(screenPoints[1] > boundBottom) {
                  screenPoints[1] = boundBottom;
                  needMove = true;
               }
            }
            else {
               screenPoints[1] = baseSprite.imageHeight / 2.0f;
               needMove = true;
            }
            // The target placement becomes the normalized part of the photo that would be visible,
            // which fitRectWithAnim then shows. E.g. a 2000 px photo in a 1000 px view with its
            // centre clamped to 1000: left edge at 0 gives left 0, right edge at 2000 gives right
            // (2000 - 1000) / 2000 = 0.5.
            if(needMove) {
               float halfWidth = faceWidth / 2;
               float leftEdge = screenPoints[0] - halfWidth;
               float left = leftEdge > 0 ? 0 : -leftEdge / faceWidth;
               float rightEdge = screenPoints[0] + halfWidth;
               float right = rightEdge < baseSprite.imageWidth ? 1 : (faceWidth - (rightEdge - baseSprite.imageWidth)) / faceWidth;
               float halfHeight = faceHeight / 2;
               float topEdge = screenPoints[1] - halfHeight;
               float top = !(topEdge > 0) ? -topEdge / faceHeight : 0;
               float bottomEdge = screenPoints[1] + halfHeight;
               float bottom = !(bottomEdge < baseSprite.imageHeight) ? (faceHeight - (bottomEdge - baseSprite.imageHeight)) / faceHeight : 1;
               fitRectWithAnim(new RectF(left, top, right, bottom), touchSlop, animDuration, false);
            }
         }
         else {
            //回到中心
            fitRectWithAnim(new RectF(0, 0, 1, 1), touchSlop, animDuration, false);
         }
      }
      // Taps act only outside the two marker-editing modes; mode 8 selects a face, the others show
      // regions.
      if(editMode != 2 && editMode != 4) {
         if(editMode != 8) {
            if(pressed && listener != null) {
               // With tracked faces, the tapped region's rects go into guideRects (normalized) and
               // the listener is told. For right-side regions hitTestMakeup supplies the left rect
               // at index 0 and the right at 1.
               if(FaceTrackCache.faces != null) {
                  ArrayList<RectF> rects = new ArrayList<>();
                  MakeupType type = hitTestMakeup(event.getX(), event.getY(), rects, false);
                  if(type != null) {
                     switch(type) {
                        case EYEBROW_L:
                           guideRects.clear();
                           addEyeRects(guideRects, rects.get(0), null, false);
                           listener.onEyebrow(true);
                           break;
                        case EYEBROW_R:
                           guideRects.clear();
                           addEyeRects(guideRects, rects.get(0), rects.get(1), false);
                           listener.onEyebrow(false);
                           break;
                        case EYE_L:
                           guideRects.clear();
                           addEyeRectsLeft(guideRects, rects.get(0), null, false);
                           listener.onEye(true);
                           break;
                        case EYE_R:
                           guideRects.clear();
                           addEyeRectsLeft(guideRects, rects.get(0), rects.get(1), false);
                           listener.onEye(false);
                           break;
                        case LIP:
                           guideRects.clear();
                           addLipRect(guideRects, rects.get(0), false);
                           listener.onLip();
                           break;
                        case CHEEK_L:
                           guideRects.clear();
                           addCheekRects(guideRects, rects.get(0), null, false);
                           listener.onCheek(true);
                           break;
                        case CHEEK_R:
                           guideRects.clear();
                           addCheekRects(guideRects, rects.get(0), rects.get(1), false);
                           listener.onCheek(false);
                           break;
                        case FOUNDATION:
                           guideRects.clear();
                           addFoundationRect(guideRects, rects.get(0), false);
                           listener.onFoundation();
                           break;
                        default:
                           break;
                     }
                  }
               }
               else if(FaceTrackCache.baseFeatures != null) {
                  // Only base features: markers 0 and 1 report the eyes and marker 2 the lips,
                  // within 1.5 times the pick radius.
                  int side = findNearestSprite(faceSprites, event.getX(), event.getY(), touchSlopPx * 1.5f);
                  if(side == 0) {
                     listener.onEye(true);
                  }
                  else if(side == 1) {
                     listener.onEye(false);
                  }
                  else if(side == 2) {
                     listener.onLip();
                  }
               }
            }
         }
         else if(pressed && listener != null && faceSprite != null) {
            //选择人脸
            float[][] features = FaceTrackCache.baseFeatures;
            if(features != null && features.length > 0) {
               // Four floats per face: min x, min y, max x, max y.
               int length = features.length << 2;
               if(pointBufferA == null || pointBufferA.length < length) {
                  pointBufferA = new float[length];
                  pointBufferB = new float[length];
               }
               for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
                  int index = i << 2;
                  pointBufferA[index] = faceSprite.imageWidth * FaceTrackCache.baseFeatures[i][6];//minX
                  pointBufferA[index + 1] = faceSprite.imageHeight * FaceTrackCache.baseFeatures[i][7];//minY
                  pointBufferA[index + 2] = pointBufferA[index] + faceSprite.imageWidth * FaceTrackCache.baseFeatures[i][8];//maxX
                  pointBufferA[index + 3] = pointBufferA[index + 1] + faceSprite.imageHeight * FaceTrackCache.baseFeatures[i][9];//maxY
               }
               setMatrixFor(matrix, faceSprite);
               matrix.mapPoints(pointBufferB, pointBufferA);
               float x = event.getX();
               float y = event.getY();
               for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
                  int index = i << 2;
                  if(pointBufferB[index] < x && x < pointBufferB[index + 2] && pointBufferB[index + 1] < y && y < pointBufferB[index + 3]) {
                     listener.onFaceSelected(i);
                     break;
                  }
               }
            }
         }
      }

      // Commit: marker centres are written into FaceTrackCache before applyFeatures, then the
      // matching callback fires; clearing the flags keeps the next release from repeating it.
      if(pendingGroupUpdate || pendingFaceUpdate) {
         syncSpritePoints();
         FaceTrackCache.applyFeatures();
         if(pendingFaceUpdate) {
            listener.onFacePointsChanged();
         }
         if(pendingGroupUpdate) {
            listener.onFeaturePointsChanged();
         }
         pendingFaceUpdate = false;
         pendingGroupUpdate = false;
      }

      // A null bitmap with zero offsets tells the listener the magnifier is gone.
      offsetX = 0;
      offsetY = 0;
      listener.onMaskUpdated(null, offsetX, offsetY);

      // Delete: the down hit the centre handle and the finger was released without moving.
      if(addedSpriteTouched && dragMode == 4 && pressed) {
         //delete
         int count = addedSprites.size();
         for(int i = 0; i < count; i++) {
            if(addedSprites.get(i) == activeSprite) {
               addedSprites.remove(i);
               activeAddedIndex = -1;
               break;
            }
         }
      }
      pressed = false;
      addedSpriteTouched = false;
      activeSprite = null;
      dragGroup.clear();
      invalidate();
      // activeSprite was just cleared, so hasSelection becomes false here.
      hasSelection = isMovable(activeSprite);
   }

   /**
    * Draws the photo and stickers with setMatrixFor, the same matrix the sticker outline and face
    * boxes use; markers and handles go through setDrawMatrixFor instead.
    */
   protected void drawSprite(Canvas canvas, ScalableShape sprite) {
      if(sprite != null) {
         paint.reset();
         paint.setAntiAlias(true);
         paint.setFilterBitmap(true);
         setMatrixFor(matrix, sprite);
         canvas.drawBitmap(sprite.bitmap, matrix, paint);
      }
   }

   @Override
   protected void onTouchMove(MotionEvent event) {
      if(activeSprite != null) {
         // Only mode 4 with a handle hit takes the rotate/scale branch; everything else moves the
         // held sprite.
         if(editMode != 4 || !addedSpriteTouched) {
            if(activeSprite != baseSprite) {
               moveShape(activeSprite, event.getX(), event.getY());
               // The magnifier switches sides if the finger is now in a top corner.
               clampOffset(event.getX(), event.getY());
               //限制在图片范围内
               float minX = faceSprite.translateX + faceSprite.pivotX - faceSprite.pivotX * faceSprite.scaleX - activeSprite.pivotX;
               float minY = faceSprite.translateY + faceSprite.pivotY - faceSprite.pivotY * faceSprite.scaleY - activeSprite.pivotY;
               float maxX = faceSprite.translateX + faceSprite.pivotX + faceSprite.pivotX * faceSprite.scaleX - activeSprite.pivotX;
               float maxY = faceSprite.translateY + faceSprite.pivotY + faceSprite.pivotY * faceSprite.scaleY - activeSprite.pivotY;
               if(activeSprite.translateX < minX) {
                  activeSprite.translateX = minX;
               }
               else if(activeSprite.translateX > maxX) {
                  activeSprite.translateX = maxX;
               }
               if(activeSprite.translateY < minY) {
                  activeSprite.translateY = minY;
               }
               else if(activeSprite.translateY > maxY) {
                  activeSprite.translateY = maxY;
               }
               // Moving a marker changes its group's angle, so rotations are refreshed each move.
               updateSpriteScales();
            }
            else {
               moveBase(activeSprite, event.getX(), event.getY());
            }
            invalidate();
         }
         else {
            // Delete handle (dragMode 4) does nothing on move; movement only cancels the tap
            // below.
            if(dragMode == 1) {
               rotateScale(activeSprite, rotateStartX, rotateStartY, event.getX(), event.getY());
            }
            else if(dragMode == 2) {
               scaleShape(activeSprite, event.getX(), event.getY());
            }
            invalidate();
         }
      }
      else if(makeupMode && dragGroup.size() > 0) {
         // makeupMode group drag.
         dragGroupTo(dragGroup, event.getX(), event.getY());
         invalidate();
      }

      //移动超过guide size则不处理点击
      if(pressed && MathUtils.distance(touchX - event.getX(), touchY - event.getY()) > guideSize) {
         pressed = false;
      }
   }

   /**
    * Normalized photo coordinates to logic coordinates: 0.5 is the photo centre and one unit is
    * one photo width at the photo's scale. E.g. width 1000, scale 0.5, translateX 40, pivotX 500:
    * x 0.25 gives 1000 * -0.25 * 0.5 + 540 = 415. An odd last value is ignored; with no photo it
    * returns false and writes nothing.
    */
   public boolean mapToScreen(float[] screenPoints, float[] imagePoints) {
      if(faceSprite != null) {
         int len = imagePoints.length / 2 * 2;
         for(int i = 0; i < len; i += 2) {
            screenPoints[i] = faceSprite.imageWidth * (imagePoints[i] - 0.5f) * faceSprite.scaleX + faceSprite.translateX + faceSprite.pivotX;
            screenPoints[i + 1] = faceSprite.imageHeight * (imagePoints[i + 1] - 0.5f) * faceSprite.scaleY + faceSprite.translateY + faceSprite.pivotY;
         }
         return true;
      }
      return false;
   }

   /**
    * Adds both eye boxes from contourFeatures (5 points each, at float offsets 0 and 10), using a
    * given rect when it is non-null. normalize=true turns them into view pixels through
    * clampRectToImage; otherwise they stay normalized.
    */
   protected void addEyeRectsLeft(ArrayList<RectF> rects, RectF left, RectF right, boolean normalize) {
      if(rects != null && FaceTrackCache.contourFeatures != null) {
         if(left == null) {
            left = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], 0, 10);
         }
         if(normalize) {
            clampRectToImage(left);
         }
         rects.add(left);
         if(right == null) {
            right = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], 10, 10);
         }
         if(normalize) {
            clampRectToImage(right);
         }
         rects.add(right);
      }
   }

   /**
    * Decides what a single finger grabs. Mode 2: the nearest face marker within the pick radius,
    * else the view. Mode 4: a region group, a single marker, a handle of the selected sticker, any
    * sticker, or the view, in that priority. Other modes always pan the view. Finishing the tween
    * first freezes a running zoom so the new drag starts from the transform on screen.
    */
   @Override
   protected void onTouchDown(MotionEvent event) {
      touching = true;
      pressed = true;
      tween.finish();

      int index = -1;
      if(editMode == 2) {
         //面部拖动点
         if((touchFeatureMask & 1) != 0) {
            index = findNearestSprite(faceSprites, touchX, touchY, touchSlopPx);
         }
         if(index >= 0) {
            pendingFaceUpdate = true;
            activeSprite = faceSprites.get(index);
            clampOffset(touchX, touchY);
            invalidate();
         }
         else {
            activeSprite = baseSprite;
         }
         initMove(activeSprite, touchX, touchY);
      }
      else if(editMode == 4) {
         MakeupType type;
         // In makeupMode a touch inside an eyebrow, eye or lip region (bits 2, 4 and 8 make 0xe)
         // grabs the whole group. Cheek regions fall through to the nearest-marker search below,
         // which also groups cheeks.
         if(makeupMode && (touchFeatureMask & 0xe) != 0 && (type = hitTestMakeup(touchX, touchY, null, false)) != null && type != MakeupType.CHEEK_L && type != MakeupType.CHEEK_R) {
            activeSprite = null;
            dragGroup.clear();
            switch(type) {
               case EYEBROW_L:
                  dragGroup.addAll(eyebrowLeftSprites);
                  break;
               case EYEBROW_R:
                  dragGroup.addAll(eyebrowLeftOrigins);
                  break;
               case EYE_L:
                  dragGroup.addAll(eyeLeftSprites);
                  break;
               case EYE_R:
                  dragGroup.addAll(eyeLeftOrigins);
                  break;
               case LIP:
                  dragGroup.addAll(lipSprites);
                  break;
               default:
                  break;
            }
            pendingGroupUpdate = true;
            // Positions are snapshotted so dragGroupTo can move from them by the finger's total
            // travel.
            saveDragOrigins(dragGroup, touchX, touchY);
            invalidate();
            activeAddedIndex = -1;
         }
         else {
            // Candidates come from the groups touchFeatureMask allows, and index counts into this
            // combined list.
            ArrayList<ScalableShape> draggable = new ArrayList<>();
            if((touchFeatureMask & 4) != 0) {
               draggable.addAll(eyebrowLeftSprites);
               draggable.addAll(eyebrowLeftOrigins);
            }
            if((touchFeatureMask & 2) != 0) {
               draggable.addAll(eyeLeftSprites);
               draggable.addAll(eyeLeftOrigins);
            }
            if((touchFeatureMask & 0x10) != 0) {
               draggable.addAll(cheekSprites);
            }
            if((touchFeatureMask & 8) != 0) {
               draggable.addAll(lipSprites);
            }
            index = findNearestSprite(draggable, touchX, touchY, touchSlopPx);
            if(index >= 0) {
               //点击选中范围内
               if(makeupMode) {
                  activeSprite = null;
                  dragGroup.clear();
                  switch(findMakeupType(draggable.get(index))) {
                     case EYEBROW_L:
                        dragGroup.addAll(eyebrowLeftSprites);
                        break;
                     case EYEBROW_R:
                        dragGroup.addAll(eyebrowLeftOrigins);
                        break;
                     case EYE_L:
                        dragGroup.addAll(eyeLeftSprites);
                        break;
                     case EYE_R:
                        dragGroup.addAll(eyeLeftOrigins);
                        break;
                     case LIP:
                        dragGroup.addAll(lipSprites);
                        break;
                     case CHEEK_L:
                     case CHEEK_R:
                        dragGroup.addAll(cheekSprites);
                        break;
                     default:
                        break;
                  }
                  pendingGroupUpdate = true;
                  saveDragOrigins(dragGroup, touchX, touchY);
                  invalidate();
                  activeAddedIndex = -1;
               }
               else {
                  pendingGroupUpdate = true;
                  activeSprite = draggable.get(index);
                  clampOffset(touchX, touchY);
                  invalidate();
                  activeAddedIndex = -1;
                  initMove(activeSprite, touchX, touchY);
               }
            }
            else {//点击未选中范围
               // Handles are tested only while a sticker is selected: rotate, then scale, then
               // delete, each returning at once.
               if(activeAddedIndex >= 0) {
                  if(leftSprite != null && isHit(leftSprite, touchX, touchY)) {
                     //rotate
                     activeSprite = addedSprites.get(activeAddedIndex);
                     addedSpriteTouched = true;
                     dragMode = 1;

                     float[] points = new float[2];
                     points[0] = activeSprite.translateX + activeSprite.pivotX;
                     points[1] = activeSprite.translateY + activeSprite.pivotY;
                     float[] screenPoints = new float[2];
                     // The sticker centre in view pixels is the fixed centre for the rotation.
                     logicToScreen(screenPoints, points);
                     rotateStartX = screenPoints[0];
                     rotateStartY = screenPoints[1];

                     initRotateScale(activeSprite, screenPoints[0], screenPoints[1], touchX, touchY);
                     return;
                  }
                  if(rightSprite != null && isHit(rightSprite, touchX, touchY)) {
                     //scale
                     activeSprite = addedSprites.get(activeAddedIndex);
                     addedSpriteTouched = true;
                     dragMode = 2;

                     initScale(activeSprite, touchX, touchY);
                     return;
                  }
                  if(centerSprite != null && isHit(centerSprite, touchX, touchY)) {
                     activeSprite = addedSprites.get(activeAddedIndex);
                     addedSpriteTouched = true;
                     dragMode = 4;
                     return;
                  }
               }

               // The touched sticker moves to the end of the list so it draws on top and becomes
               // the selected one.
               index = getSelectIndex(addedSprites, touchX, touchY);
               if(index >= 0) {
                  activeSprite = addedSprites.get(index);
                  addedSprites.remove(index);
                  addedSprites.add((MakeupSprite) activeSprite);
                  activeAddedIndex = addedSprites.size() - 1;
                  addedSpriteTouched = false;
                  invalidate();
               }
               else {
                  // An empty spot deselects and pans the view.
                  activeAddedIndex = -1;
                  activeSprite = baseSprite;
               }
               initMove(activeSprite, touchX, touchY);
            }
         }
      }
      else {
         activeSprite = baseSprite;
         initMove(activeSprite, touchX, touchY);
      }
      hasSelection = isMovable(activeSprite);
   }

   /**
    * Lip box from the 32 floats of the facePoints row unless a rect is given; normalize=true
    * converts it to view pixels.
    */
   protected void addLipRect(ArrayList<RectF> rects, RectF rect, boolean normalize) {
      if(rects != null && FaceTrackCache.facePoints != null) {
         if(rect == null) {
            rect = rectFromPoints(FaceTrackCache.facePoints[selectedIndex], 0, 32);
         }
         if(normalize) {
            clampRectToImage(rect);
         }
         rects.add(rect);
      }
   }

   /**
    * Draws a marker through setDrawMatrixFor, tinted when makeupMode is on or the marker is the
    * one held, provided highlightFilter exists.
    */
   protected void drawHighlightSprite(Canvas canvas, ScalableShape sprite) {
      if(sprite != null) {
         paint.reset();
         paint.setAntiAlias(true);
         paint.setFilterBitmap(true);
         if(makeupMode || activeSprite == sprite) {
            if(highlightFilter != null) {
               paint.setColorFilter(highlightFilter);
            }
         }
         setDrawMatrixFor(matrix, sprite);
         canvas.drawBitmap(sprite.bitmap, matrix, paint);
      }
   }

   /**
    * The first list that contains the sprite decides, checked in the order shown. For cheeks only
    * index 0 gives CHEEK_L and index 1 CHEEK_R; any other sprite gives null.
    */
   protected MakeupType findMakeupType(ScalableShape sprite) {
      MakeupType result = null;
      if((result == null) && (eyebrowLeftSprites.indexOf(sprite) > -1)) {
         result = MakeupType.EYEBROW_L;
      }
      if((result == null) && (eyebrowLeftOrigins.indexOf(sprite) > -1)) {
         result = MakeupType.EYEBROW_R;
      }
      if((result == null) && (eyeLeftSprites.indexOf(sprite) > -1)) {
         result = MakeupType.EYE_L;
      }
      if((result == null) && (eyeLeftOrigins.indexOf(sprite) > -1)) {
         result = MakeupType.EYE_R;
      }
      if((result == null) && (lipSprites.indexOf(sprite) > -1)) {
         result = MakeupType.LIP;
      }
      if((result == null) && (cheekSprites.indexOf(sprite) > -1)) {
         int cheekIndex = cheekSprites.indexOf(sprite);
         switch(cheekIndex) {
            case 0:
               result = MakeupType.CHEEK_L;
               break;
            case 1:
               result = MakeupType.CHEEK_R;
               break;
         }
      }
      return result;
   }

   /**
    * Installs the photo: the given bitmap, or one from listener.getImage limited to the view size,
    * which needs the listener. It is centred on the view pivot and fitted by the smaller ratio;
    * maxScale makes it twice the view in its tighter axis and minScale 0.3 of it. E.g. 2160x1440
    * in 1080x1920: fit min(0.5, 1.33) = 0.5, max min(1.0, 2.67) = 1.0, min min(0.15, 0.4) = 0.15.
    * Each call replaces faceSprite and resets imageSprite.
    */
   public void setFaceImage(Object obj, Bitmap bitmap) {
      faceSprite = new ScalableShape();
      if(bitmap != null) {
         faceSprite.bitmap = bitmap;
      }
      else {
         faceSprite.bitmap = listener.getImage(obj, baseSprite.imageWidth, baseSprite.imageHeight);
      }
      faceSprite.imageWidth = faceSprite.bitmap.getWidth();
      faceSprite.imageHeight = faceSprite.bitmap.getHeight();
      faceSprite.pivotX = faceSprite.imageWidth / 2.0f;
      faceSprite.pivotY = faceSprite.imageHeight / 2.0f;
      faceSprite.translateX = baseSprite.pivotX - faceSprite.pivotX;
      faceSprite.translateY = baseSprite.pivotY - faceSprite.pivotY;

      float autoScaleX = ((float) (baseSprite.imageWidth)) / faceSprite.imageWidth;
      float autoScaleY = ((float) (baseSprite.imageHeight)) / faceSprite.imageHeight;
      faceSprite.scaleX = (autoScaleX > autoScaleY) ? autoScaleY : autoScaleX;
      faceSprite.scaleY = faceSprite.scaleX;
      faceSprite.data = obj;
      faceSprite.defaultScale = faceSprite.scaleY;
      float maxScaleX = baseSprite.imageWidth * 2.0f / faceSprite.imageWidth;
      float maxScaleY = baseSprite.imageHeight * 2.0f / faceSprite.imageHeight;
      faceSprite.maxScale = (maxScaleX > maxScaleY) ? maxScaleY : maxScaleX;
      maxScaleX = baseSprite.imageWidth * 0.3f / faceSprite.imageWidth;
      maxScaleY = baseSprite.imageHeight * 0.3f / faceSprite.imageHeight;
      faceSprite.minScale = (maxScaleX > maxScaleY) ? maxScaleY : maxScaleX;
      resetFaceTransform();
   }

   /**
    * First 6 floats (3 points) of the baseFeatures row, enlarged 1.5 times and zoomed to.
    */
   public void addCheekGuide() {
      if(FaceTrackCache.baseFeatures != null) {
         RectF rect = rectFromPoints(FaceTrackCache.baseFeatures[selectedIndex], 0, 6);
         scaleRect(rect, 1.5f);
         fitRectWithAnim(rect, animMode, viewWidthRef, true);
      }
   }

   /**
    * Also clears the sticker selection and makeupMode; unknown modes become 1.
    */
   public void setEditMode(int mode) {
      activeAddedIndex = -1;
      makeupMode = false;
      switch(mode) {
         case 2:
            editMode = 2;
            break;
         case 4:
            editMode = 4;
            break;
         case 8:
            editMode = 8;
            break;
         default:
            editMode = 1;
            break;
      }
   }

   public void stopDrawing() {
      drawingEnabled = false;
   }

   /**
    * Stores the finger start in dragStartX/dragStartY and a copy() of every sprite in order, so
    * dragGroupTo can pair them by index.
    */
   protected void saveDragOrigins(ArrayList<? extends ScalableShape> sprites, float startMouseX, float startMouseY) {
      dragStartX = startMouseX;
      dragStartY = startMouseY;
      dragOrigins.clear();
      int count = sprites.size();
      for(int i = 0; i < count; i++) {
         dragOrigins.add((ScalableShape) sprites.get(i).copy());
      }
   }

   /**
    * Decodes the bitmap and puts the pivot at its centre, so translate + pivot is the marker's
    * centre point.
    */
   protected ScalableShape createSprite(int resId) {
      ScalableShape sprite = new ScalableShape();
      sprite.bitmap = BitmapFactory.decodeResource(getResources(), resId);
      sprite.imageWidth = sprite.bitmap.getWidth();
      sprite.imageHeight = sprite.bitmap.getHeight();
      sprite.pivotX = sprite.imageWidth / 2.0f;
      sprite.pivotY = sprite.imageHeight / 2.0f;
      return sprite;
   }

   @Override
   protected void onSecondTouchMove(MotionEvent event) {
      if(activeSprite != null) {
         // Pinch uses the first two pointers only.
         pinchShape(activeSprite, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
         invalidate();
      }
   }

   /**
    * Swaps edges in place so left <= right and top <= bottom.
    */
   public static void normalizeRect(RectF aRect) {
      float temp;
      if(aRect != null) {
         temp = aRect.left;
         if(temp > aRect.right) {
            aRect.left = aRect.right;
            aRect.right = temp;
         }
         temp = aRect.top;
         if(temp > aRect.bottom) {
            aRect.top = aRect.bottom;
            aRect.bottom = temp;
         }
      }
   }

   /**
    * Sprite i is centred on the point at floats offset + 2i, mapped by mapToScreen; the array must
    * hold offset + 2 * count floats.
    */
   protected void applyPointsToSprites(float[] points, int offset, ArrayList<ScalableShape> sprites) {
      float[] pointsA = new float[2];
      float[] pointsB = new float[2];
      int count = sprites.size();
      ScalableShape sprite;
      for(int i = 0; i < count; i++) {
         pointsA[0] = points[offset + i * 2];
         pointsA[1] = points[offset + i * 2 + 1];
         mapToScreen(pointsB, pointsA);
         sprite = sprites.get(i);
         sprite.translateX = pointsB[0] - sprite.pivotX;
         sprite.translateY = pointsB[1] - sprite.pivotY;
      }
   }

   // 返回rect中不与任何holes相交的格子
   public static ArrayList<RectF> subtractRects(RectF rect, ArrayList<RectF> holes) {
      ArrayList<RectF> result = new ArrayList<>();
      if(rect != null && holes != null) {
         normalizeRect(rect);
         int size = holes.size();
         for(int i = 0; i < size; i++) {
            normalizeRect(holes.get(i));
         }
         ArrayList<RectF> cells = splitRect(rect, holes);
         int cellCount = cells.size();
         for(int i = 0; i < cellCount; i++) {
            RectF cell = cells.get(i);
            boolean covered = false;
            for(int j = 0; j < size; j++) {
               if(intersects(cell, holes.get(j))) {
                  covered = true;
                  break;
               }
            }
            if(!covered) {
               result.add(cell);
            }
         }
      }
      return result;
   }

   /**
    * Inverse of applyPointsToSprites: sprite i's centre goes through mapToImage into floats offset
    * + 2i and offset + 2i + 1.
    */
   protected void setPointsFromSprites(ArrayList<ScalableShape> sprites, float[] points, int offset) {
      float[] pointsA = new float[2];
      float[] pointsB = new float[2];
      int count = sprites.size();
      ScalableShape sprite;
      for(int i = 0; i < count; i++) {
         sprite = sprites.get(i);
         pointsA[0] = sprite.translateX + sprite.pivotX;
         pointsA[1] = sprite.translateY + sprite.pivotY;
         mapToImage(pointsB, pointsA);
         points[offset + i * 2] = pointsB[0];
         points[offset + i * 2 + 1] = pointsB[1];
      }
   }

   /**
    * Angle in degrees of the line from the first point to the second, minus offset. In general it
    * is atan of the slope, plus 180 when the line runs toward smaller x: (0,0) to (10,10) gives
    * 45, (10,0) to (0,10) gives -45 + 180 = 135. Fewer than four values give 0, and an odd last
    * value is ignored.
    */
   protected float computeAngle(float offset, float... points) {
      float degree = 0;
      if(points != null && points.length >= 4) {
         int length = points.length & ~1;
         // Equal y: 0, or -180 when the third point's y is larger, or equal with the fourth's y
         // smaller.
         if(points[1] == points[3]) {
            if(length >= 6 && !(points[5] < points[1]) && (points[5] > points[1] || length >= 8 && !(points[7] >= points[1]))) {
               degree = -180;
            }
         }
         else if(points[0] == points[2]) {
            // Equal x: -90 when the third point's x is smaller, or equal with the fourth's x
            // larger; otherwise 90.
            if(length >= 6 && !(points[4] > points[0]) && (points[4] < points[0] || length >= 8 && !(points[6] <= points[0]))) {
               degree = -90;
            }
            else {
               degree = 90;
            }
         }
         else {
            degree = (float) Math.toDegrees(Math.atan((double) (points[1] - points[3]) / (points[0] - points[2])));
            if(points[0] > points[2]) {
               degree += 180f;
            }
         }
         degree -= offset;
      }
      return degree;
   }

   /**
    * Paints bottom to top: clip to the photo, photo, stickers, selected sticker outline and
    * handles, markers, blinking guides, then the face-selection overlay. save/restore keeps the
    * clip and draw filter from leaking; drawMagnifier reuses this on its own canvas.
    */
   protected void drawAll(Canvas canvas, int mode) {
      canvas.save();
      canvas.setDrawFilter(drawFilter);
      clipToFaceArea(canvas);
      drawSprite(canvas, faceSprite);
      int count = addedSprites.size();
      for(int i = 0; i < count; i++) {
         drawSprite(canvas, addedSprites.get(i));
      }
      if(activeAddedIndex >= 0 && activeAddedIndex < addedSprites.size()) {
         ScalableShape shape = addedSprites.get(activeAddedIndex);
         drawSpriteGuide(canvas, shape);
         // Handles are hidden while a finger is down.
         if(!touching) {
            drawSpriteWithPoints(canvas, shape);
         }
      }

      drawFeatures(canvas);
      drawDashedGuides(canvas);
      if(mode == 8 && faceSprite != null) {
         //draw face rects
         int length;
         if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0) {
            // Entries 0..3 hold the whole photo rectangle; face i starts at 4i + 4.
            length = (FaceTrackCache.baseFeatures.length << 2) + 4;
         }
         else {
            length = 4;
         }
         if(pointBufferA == null || pointBufferA.length < length) {
            pointBufferA = new float[length];
            pointBufferB = new float[length];
         }
         pointBufferA[0] = 0;//minX
         pointBufferA[1] = 0;//minY
         pointBufferA[2] = faceSprite.imageWidth;//maxX
         pointBufferA[3] = faceSprite.imageHeight;//maxY

         if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0) {
            for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
               int index = (i << 2) + 4;
               pointBufferA[index] = faceSprite.imageWidth * FaceTrackCache.baseFeatures[i][6];//minX
               pointBufferA[index + 1] = faceSprite.imageHeight * FaceTrackCache.baseFeatures[i][7];//minY
               pointBufferA[index + 2] = pointBufferA[index] + faceSprite.imageWidth * FaceTrackCache.baseFeatures[i][8];//maxX
               pointBufferA[index + 3] = pointBufferA[index + 1] + faceSprite.imageHeight * FaceTrackCache.baseFeatures[i][9];//maxY
            }
         }

         setMatrixFor(matrix, faceSprite);
         matrix.mapPoints(pointBufferB, pointBufferA);

         faceRects.clear();
         if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0) {
            for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
               int index = (i << 2) + 4;
               faceRects.add(new RectF(pointBufferB[index], pointBufferB[index + 1], pointBufferB[index + 2], pointBufferB[index + 3]));
            }
         }

         //背景
         ArrayList<RectF> rects = subtractRects(new RectF(pointBufferB[0], pointBufferB[1], pointBufferB[2], pointBufferB[3]), faceRects);
         clipPath.reset();
         clipPath.setFillType(Path.FillType.WINDING);
         int rectCount = rects.size();
         for(int j = 0; j < rectCount; j++) {
            clipPath.addRect(rects.get(j), Path.Direction.CW);
         }
         paint.reset();
         paint.setColor(0x8c000000);
         paint.setStyle(Paint.Style.FILL);
         paint.setAntiAlias(true);
         paint.setFilterBitmap(true);
         canvas.drawPath(clipPath, paint);

         if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0) {
            paint.reset();
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setAntiAlias(true);
            paint.setPathEffect(dashEffect);
            for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
               int index = (i << 2) + 4;
               // White dashed boxes for every face except the selected one when it is highlighted.
               if(i != selectedIndex || !showSelectionBox) {
                  canvas.drawRect(pointBufferB[index], pointBufferB[index + 1], pointBufferB[index + 2], pointBufferB[index + 3], paint);
               }
            }
            if(showSelectionBox && selectedIndex >= 0 && selectedIndex < FaceTrackCache.baseFeatures.length) {
               int index = (selectedIndex << 2) + 4;
               // Keeps the dash and width set above; only the colour changes.
               paint.setColor(highlightColor);
               canvas.drawRect(pointBufferB[index], pointBufferB[index + 1], pointBufferB[index + 2], pointBufferB[index + 3], paint);
            }
         }
      }
      canvas.restore();
   }

   /**
    * 10 floats: the first six of the baseFeatures row and the first four of the eyeRegions row;
    * their bounding box is enlarged 2.2 times and zoomed to.
    */
   public void applyFaceGuide() {
      if(FaceTrackCache.baseFeatures != null && FaceTrackCache.eyeRegions != null) {
         float[] points = new float[10];
         for(int i = 0; i < 6; i++) {
            points[i] = FaceTrackCache.baseFeatures[selectedIndex][i];
         }
         for(int i = 0; i < 4; i++) {
            points[6 + i] = FaceTrackCache.eyeRegions[selectedIndex][i];
         }
         RectF rect = rectFromPoints(points, 0, 10);
         scaleRect(rect, 2.2f);
         fitRectWithAnim(rect, animMode, viewWidthRef, true);
      }
   }

   // 闪烁显示引导区域的四角
   protected void drawDashedGuides(Canvas canvas) {
      long currentTime = System.currentTimeMillis();
      if(guideEndTime > currentTime) {
         if((guideEndTime - currentTime) / blinkPeriod % 2L == 0L) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeJoin(Paint.Join.MITER);
            int count = guideRects.size();
            if(count > 0) {
               // Copied into tempRect so guideRects keep normalized values for later frames.
               tempRect.set(guideRects.get(0));
               clampRectToImage(tempRect);
               float width = tempRect.width() > tempRect.height() ? tempRect.width() : tempRect.height();
               width /= 8;
               float maxWidth = tempRect.width() / 3;
               float maxHeight = tempRect.height() / 3;
               if(width > maxWidth) {
                  width = maxWidth;
               }
               if(width > maxHeight) {
                  width = maxHeight;
               }
               if(width < 1) {
                  width = 1;
               }
               float size = width / 10;
               if(size < 1) {
                  size = 1;
               }
               paint.setStrokeWidth(size);
               for(int i = 0; i < count; i++) {
                  tempRect.set(guideRects.get(i));
                  clampRectToImage(tempRect);
                  canvas.drawLine(tempRect.left, tempRect.top, tempRect.left + width, tempRect.top, paint);
                  canvas.drawLine(tempRect.left, tempRect.top, tempRect.left, tempRect.top + width, paint);

                  canvas.drawLine(tempRect.right, tempRect.top, tempRect.right - width, tempRect.top, paint);
                  canvas.drawLine(tempRect.right, tempRect.top, tempRect.right, tempRect.top + width, paint);

                  canvas.drawLine(tempRect.right, tempRect.bottom, tempRect.right - width, tempRect.bottom, paint);
                  canvas.drawLine(tempRect.right, tempRect.bottom, tempRect.right, tempRect.bottom - width, paint);

                  canvas.drawLine(tempRect.left, tempRect.bottom, tempRect.left + width, tempRect.bottom, paint);
                  canvas.drawLine(tempRect.left, tempRect.bottom, tempRect.left, tempRect.bottom - width, paint);
               }
            }
         }
         // Redraws through the off phases as well, until the guides expire.
         invalidate();
      }
   }

   /**
    * Eyebrow boxes from detailFeatures, 4 points each at float offsets 0 and 8, the same ranges
    * hitTestMakeup tests before its upward extension.
    */
   protected void addEyeRects(ArrayList<RectF> rects, RectF left, RectF right, boolean normalize) {
      if(rects != null && FaceTrackCache.detailFeatures != null) {
         if(left == null) {
            left = rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 0, 8);
         }
         if(normalize) {
            clampRectToImage(left);
         }
         rects.add(left);
         if(right == null) {
            right = rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 8, 8);
         }
         if(normalize) {
            clampRectToImage(right);
         }
         rects.add(right);
      }
   }

   /**
    * Cheek boxes from eyeRegions, 2 points each at float offsets 4 and 8.
    */
   protected void addCheekRects(ArrayList<RectF> rects, RectF left, RectF right, boolean normalize) {
      if(rects != null && FaceTrackCache.eyeRegions != null) {
         if(left == null) {
            left = rectFromPoints(FaceTrackCache.eyeRegions[selectedIndex], 4, 4);
         }
         if(normalize) {
            clampRectToImage(left);
         }
         rects.add(left);
         if(right == null) {
            right = rectFromPoints(FaceTrackCache.eyeRegions[selectedIndex], 8, 4);
         }
         if(normalize) {
            clampRectToImage(right);
         }
         rects.add(right);
      }
   }

   /**
    * Inverse of mapToScreen, taking logic coordinates: 415 from that example gives (415 - 540) /
    * 500 + 0.5 = 0.25.
    */
   protected boolean mapToImage(float[] imagePoints, float[] screenPoints) {
      if(faceSprite != null) {
         int len = screenPoints.length / 2 * 2;
         for(int i = 0; i < len; i += 2) {
            imagePoints[i] = (screenPoints[i] - faceSprite.translateX - faceSprite.pivotX) / (faceSprite.imageWidth * faceSprite.scaleX) + 0.5f;
            imagePoints[i + 1] = (screenPoints[i + 1] - faceSprite.translateY - faceSprite.pivotY) / (faceSprite.imageHeight * faceSprite.scaleY) + 0.5f;
         }
         return true;
      }
      return false;
   }

   public void startDrawing() {
      stopDrawing();
      drawingEnabled = true;
   }

   /**
    * Face box from entries 6..9 of the baseFeatures row read as x, y, width, height.
    */
   protected void addFoundationRect(ArrayList<RectF> rects, RectF rect, boolean normalize) {
      if(rects != null && FaceTrackCache.baseFeatures != null) {
         if(rect == null) {
            float[] points = FaceTrackCache.baseFeatures[selectedIndex];
            rect = new RectF(points[6], points[7], points[6] + points[8], points[7] + points[9]);
         }
         if(normalize) {
            clampRectToImage(rect);
         }
         rects.add(rect);
      }
   }

   /**
    * Finger travel divided by view scale becomes logic travel, e.g. view scale 2 and 100 px of
    * travel give 50. Sprite i moves from dragOrigins entry i, so the list must be the one passed
    * to saveDragOrigins.
    */
   protected void dragGroupTo(ArrayList<? extends ScalableShape> sprites, float mouseX, float mouseY) {
      int count = sprites.size();
      float deltaMoveX = (mouseX - dragStartX) / baseSprite.scaleX;
      float deltaMoveY = (mouseY - dragStartY) / baseSprite.scaleY;
      for(int i = 0; i < count; i++) {
         ScalableShape sprite = sprites.get(i);
         ScalableShape origin = dragOrigins.get(i);
         sprite.translateX = origin.translateX + deltaMoveX;
         sprite.translateY = origin.translateY + deltaMoveY;
      }
   }

   // 归一化坐标的rect转换为屏幕坐标
   protected void clampRectToImage(RectF rect) {
      if(rect != null && faceSprite != null) {
         float[] logicPoints = new float[4];
         float[] points = {rect.left, rect.top, rect.right, rect.bottom};
         mapToScreen(logicPoints, points);
         logicToScreen(points, logicPoints);
         rect.left = points[0];
         rect.top = points[1];
         rect.right = points[2];
         rect.bottom = points[3];
      }
   }

   @Override
   protected void onTouchCancel(MotionEvent event) {
      // Clearing pressed first keeps a cancel from acting as a tap, while the release handler
      // still commits edits and resets state.
      pressed = false;
      onTouchMain(event);
   }

   /**
    * Builds a square loupe on cacheBitmap around the held marker: the scene goes into maskBitmap
    * shifted so the marker centre lands at (cacheMargin, cacheMargin), a white rounded square
    * inset by margin goes onto cacheBitmap, the mask is drawn with SRC_IN so the scene survives
    * only inside it, and a ring is drawn on top. Both bitmaps are created on first use and reused.
    */
   protected void drawMagnifier(ScalableShape o) {
      if(o != null && faceSprite != null && faceSprite.bitmap != null && !faceSprite.bitmap.isRecycled()) {
         int cacheSize = cacheMargin * 2;
         int margin = ScreenUtils.toPixel(10);
         int radius = ScreenUtils.toPixel(5);//圆角半径
         if(cacheBitmap == null || cacheCanvas == null) {
            if(cacheBitmap != null) {
               cacheBitmap.recycle();
               cacheBitmap = null;
            }
            cacheBitmap = Bitmap.createBitmap(cacheSize, cacheSize, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.setDrawFilter(drawFilter);
         }
         if(maskBitmap == null) {
            maskBitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true);
            maskCanvas = new Canvas(maskBitmap);
            maskCanvas.setDrawFilter(drawFilter);
         }

         // Both bitmaps are cleared every frame, since they are reused.
         cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
         maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
         //center
         float[] points = {o.translateX + o.pivotX, o.translateY + o.pivotY};
         float[] screenPoints = new float[2];
         logicToScreen(screenPoints, points);
         maskCanvas.save();
         // Shifts the scene so the marker's view position lands at the bitmap centre.
         maskCanvas.translate(-screenPoints[0] + cacheMargin, -screenPoints[1] + cacheMargin);
         drawAll(maskCanvas, editMode);
         maskCanvas.restore();

         paint.reset();
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(0xFFFFFFFF);
         paint.setAntiAlias(true);
         int outerEnd = cacheSize - margin;
         // Corner radius is twice radius.
         float corner = radius << 1;
         cacheCanvas.drawRoundRect(new RectF(margin, margin, outerEnd, outerEnd), corner, corner, paint);

         paint.reset();
         // SRC_IN keeps the scene only where the white square already has alpha.
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         paint.setFilterBitmap(true);
         cacheCanvas.drawBitmap(maskBitmap, 0, 0, paint);

         //draw outline
         paint.reset();
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(0xa0ffffff);
         paint.setAntiAlias(true);
         paint.setFilterBitmap(true);
         clipPath.reset();
         // EVEN_ODD fills only between the outer and inner rounded rects, giving a ring radius
         // wide.
         clipPath.setFillType(Path.FillType.EVEN_ODD);
         clipPath.addRoundRect(new RectF(margin, margin, outerEnd, outerEnd), corner, corner, Path.Direction.CW);
         clipPath.addRoundRect(new RectF(margin + radius, margin + radius, outerEnd - radius, outerEnd - radius), corner, corner, Path.Direction.CW);
         cacheCanvas.drawPath(clipPath, paint);
      }
   }

   /**
    * Clips to the photo's on-screen box from its mapped top-left and bottom-right corners. Left
    * and top are clamped to 0 and fractional values move 0.5 inward (10.3 becomes 10.8); right and
    * bottom are truncated (500.7 becomes 500) and capped at the view size.
    */
   protected void clipToFaceArea(Canvas canvas) {
      setMatrixFor(matrix, imageSprite);
      sourcePoints[0] = 0;
      sourcePoints[1] = 0;
      sourcePoints[2] = imageSprite.imageWidth;
      sourcePoints[3] = 0;
      sourcePoints[4] = imageSprite.imageWidth;
      sourcePoints[5] = imageSprite.imageHeight;
      sourcePoints[6] = 0;
      sourcePoints[7] = imageSprite.imageHeight;
      matrix.mapPoints(mappedPoints, sourcePoints);
      if(mappedPoints[0] < 0) {
         mappedPoints[0] = 0;
      }
      else if(mappedPoints[0] != (int) mappedPoints[0]) {
         mappedPoints[0] += 0.5f;
      }
      if(mappedPoints[1] < 0) {
         mappedPoints[1] = 0;
      }
      else if(mappedPoints[1] != (int) mappedPoints[1]) {
         mappedPoints[1] += 0.5f;
      }
      mappedPoints[4] = (int) mappedPoints[4];
      mappedPoints[5] = (int) mappedPoints[5];
      if(mappedPoints[4] > getWidth()) {
         mappedPoints[4] = getWidth();
      }
      if(mappedPoints[5] > getHeight()) {
         mappedPoints[5] = getHeight();
      }
      canvas.clipRect(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]);
   }

   protected void drawSpriteOnCanvas(Canvas canvas, ScalableShape sprite) {
      if(sprite != null) {
         paint.reset();
         paint.setAntiAlias(true);
         paint.setFilterBitmap(true);
         setDrawMatrixFor(matrix, sprite);
         canvas.drawBitmap(sprite.bitmap, matrix, paint);
      }
   }

   /**
    * Index of the sprite whose centre, in view pixels, is nearest (x, y), with the first winning
    * ties; -1 for a null or empty list or when the nearest is beyond threshold.
    */
   protected int findNearestSprite(ArrayList<ScalableShape> sprites, float x, float y, float threshold) {
      int result = -1;
      if(sprites != null) {
         float minDistance = 0;
         float[] pointsA = new float[2];
         float[] pointsB = new float[2];
         for(int i = 0; i < sprites.size(); i++) {
            ScalableShape sprite = sprites.get(i);
            pointsA[0] = sprite.translateX + sprite.pivotX;
            pointsA[1] = sprite.translateY + sprite.pivotY;
            logicToScreen(pointsB, pointsA);
            float distance = MathUtils.distance(pointsB[0] - x, pointsB[1] - y);
            if(i == 0 || minDistance > distance) {
               result = i;
               minDistance = distance;
            }
         }
         if(minDistance > threshold) {
            result = -1;
         }
      }
      return result;
   }

   // 放大镜避开触点所在的上方角落
   protected void clampOffset(float x, float y) {
      int maxSize = cacheMargin * 2;
      if(x < maxSize && y < maxSize) {
         offsetX = baseSprite.imageWidth - maxSize;
         offsetY = 0;
      }
      else if(x > baseSprite.imageWidth - maxSize && y < maxSize) {
         offsetX = 0;
         offsetY = 0;
      }
   }

   @Override
   protected void onTouchStartDefault(MotionEvent event) {
      touching = true;
      addedSpriteTouched = false;
      pressed = false;
      tween.finish();

      activeSprite = null;
      if(faceSprite != null) {
         //判断是否选中面部
         ArrayList<ScalableShape> facePoints = new ArrayList<>();
         facePoints.add(faceSprite);
         if(getSelectIndex(facePoints, (pointerX1 + pointerX2) / 2.0f, (pointerY1 + pointerY2) / 2.0f) > -1) {
            activeSprite = baseSprite;
            initPinch(activeSprite, pointerX1, pointerY1, pointerX2, pointerY2);
         }
      }
      hasSelection = isMovable(activeSprite);
   }

   /**
    * Maps a view point to normalized photo coordinates and tests the selectedIndex face's regions
    * in fixed order, first hit winning: eyebrow L, eyebrow R, eye L, eye R, lips, cheek L, cheek
    * R, face box. Right-side hits add the left rect at index 0 and the right at 1. Once faces is
    * non-null, the other FaceTrackCache arrays are read as well.
    */
   protected MakeupType hitTestMakeup(float screenX, float screenY, ArrayList<RectF> rects, boolean normalize) {
      MakeupType result = null;
      if(FaceTrackCache.faces != null) {
         float[] points = new float[2];
         float[] pointsB = new float[2];
         points[0] = screenX;
         points[1] = screenY;
         screenToLogic(pointsB, points);
         points[0] = pointsB[0];
         points[1] = pointsB[1];
         mapToImage(pointsB, points);
         //眉毛区域向上扩展一倍高度
         RectF eyebrowLeft = rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 0, 8);
         // Each eyebrow box extends upward by its own height, e.g. 0.30..0.34 becomes 0.26..0.34.
         float offset = eyebrowLeft.bottom - eyebrowLeft.top;
         eyebrowLeft.top -= offset;
         if(pointsB[0] >= eyebrowLeft.left && pointsB[0] <= eyebrowLeft.right && pointsB[1] >= eyebrowLeft.top && pointsB[1] <= eyebrowLeft.bottom) {
            result = MakeupType.EYEBROW_L;
            if(rects != null) {
               // normalize=true returns the extended box, false the original; neither converts
               // coordinates.
               if(normalize) {
                  rects.add(eyebrowLeft);
               }
               else {
                  rects.add(rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 0, 8));
               }
            }
         }
         else {
            RectF eyebrowRight = rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 8, 8);
            offset = eyebrowRight.bottom - eyebrowRight.top;
            eyebrowRight.top -= offset;
            if(pointsB[0] >= eyebrowRight.left && pointsB[0] <= eyebrowRight.right && pointsB[1] >= eyebrowRight.top && pointsB[1] <= eyebrowRight.bottom) {
               result = MakeupType.EYEBROW_R;
               if(rects != null) {
                  if(normalize) {
                     rects.add(eyebrowLeft);
                     rects.add(eyebrowRight);
                  }
                  else {
                     rects.add(rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 0, 8));
                     rects.add(rectFromPoints(FaceTrackCache.detailFeatures[selectedIndex], 8, 8));
                  }
               }
            }
            else {
               RectF eyeLeft = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], 0, 10);
               if(pointsB[0] >= eyeLeft.left && pointsB[0] <= eyeLeft.right && pointsB[1] >= eyeLeft.top && pointsB[1] <= eyeLeft.bottom) {
                  result = MakeupType.EYE_L;
                  if(rects != null) {
                     rects.add(eyeLeft);
                  }
               }
               else {
                  RectF eyeRight = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], 10, 10);
                  if(pointsB[0] >= eyeRight.left && pointsB[0] <= eyeRight.right && pointsB[1] >= eyeRight.top && pointsB[1] <= eyeRight.bottom) {
                     result = MakeupType.EYE_R;
                     if(rects != null) {
                        rects.add(eyeLeft);
                        rects.add(eyeRight);
                     }
                  }
                  else {
                     RectF lip = rectFromPoints(FaceTrackCache.facePoints[selectedIndex], 0, 32);
                     if(pointsB[0] >= lip.left && pointsB[0] <= lip.right && pointsB[1] >= lip.top && pointsB[1] <= lip.bottom) {
                        result = MakeupType.LIP;
                        if(rects != null) {
                           rects.add(lip);
                        }
                     }
                     else {
                        RectF cheekA = rectFromPoints(FaceTrackCache.eyeRegions[selectedIndex], 4, 4);
                        if(pointsB[0] >= cheekA.left && pointsB[0] <= cheekA.right && pointsB[1] >= cheekA.top && pointsB[1] <= cheekA.bottom) {
                           result = MakeupType.CHEEK_L;
                           if(rects != null) {
                              rects.add(cheekA);
                           }
                        }
                        else {
                           RectF cheekB = rectFromPoints(FaceTrackCache.eyeRegions[selectedIndex], 8, 4);
                           if(pointsB[0] >= cheekB.left && pointsB[0] <= cheekB.right && pointsB[1] >= cheekB.top && pointsB[1] <= cheekB.bottom) {
                              result = MakeupType.CHEEK_R;
                              if(rects != null) {
                                 rects.add(cheekA);
                                 rects.add(cheekB);
                              }
                           }
                           else {
                              float[] features = FaceTrackCache.baseFeatures[selectedIndex];
                              RectF foundation = new RectF(features[6], features[7], features[6] + features[8], features[7] + features[9]);
                              if(pointsB[0] >= foundation.left && pointsB[0] <= foundation.right && pointsB[1] >= foundation.top && pointsB[1] <= foundation.bottom) {
                                 result = MakeupType.FOUNDATION;
                                 if(rects != null) {
                                    rects.add(foundation);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return result;
   }

   public RectF rectFromPoints(float[] data, int offset, int amount) {
      return rectFromPointsInto(data, offset, amount, null);
   }

   /**
    * Bounding box of the x,y pairs in data from offset over amount floats; an odd amount ignores
    * the last value. When data is null or too short the rect stays empty (all zero). A given rect
    * is reused, otherwise a new one is made.
    */
   public RectF rectFromPointsInto(float[] data, int offset, int amount, RectF rect) {
      if(rect != null) {
         rect.setEmpty();
      }
      else {
         rect = new RectF();
      }
      if(data != null && data.length >= offset + amount) {
         int count = amount / 2 * 2;
         for(int i = 0; i < count; i += 2) {
            if(i == 0) {
               rect.left = data[offset + i];
               rect.right = rect.left;
               rect.top = data[offset + i + 1];
               rect.bottom = rect.top;
            }
            else {
               if(rect.left > data[offset + i]) {
                  rect.left = data[offset + i];
               }
               else if(rect.right < data[offset + i]) {
                  rect.right = data[offset + i];
               }
               if(rect.top > data[offset + i + 1]) {
                  rect.top = data[offset + i + 1];
               }
               else if(rect.bottom < data[offset + i + 1]) {
                  rect.bottom = data[offset + i + 1];
               }
            }
         }
      }
      return rect;
   }

   /**
    * Grows or shrinks rect by ratio about its centre, then clamps each edge to 0..1, so it suits
    * normalized photo rects. E.g. 0.9..1.0 with 1.3 becomes 0.885..1.015, clamped to 0.885..1.0.
    */
   public void scaleRect(RectF rect, float ratio) {
      float width = rect.width() * ratio / 2;
      float height = rect.height() * ratio / 2;
      float centerX = (rect.left + rect.right) / 2;
      float centerY = (rect.top + rect.bottom) / 2;
      rect.left = (centerX - width);
      rect.right = (centerX + width);
      rect.top = (centerY - height);
      rect.bottom = (centerY + height);
      if(rect.left < 0) {
         rect.left = 0;
      }
      else if(rect.left > 1) {
         rect.left = 1;
      }
      if(rect.right < 0) {
         rect.right = 0;
      }
      else if(rect.right > 1) {
         rect.right = 1;
      }
      if(rect.top < 0) {
         rect.top = 0;
      }
      else if(rect.top > 1) {
         rect.top = 1;
      }
      if(rect.bottom < 0) {
         rect.bottom = 0;
      }
      else if(rect.bottom > 1) {
         rect.bottom = 1;
      }
   }

   public void fitRectToImage(RectF rect, int mode, int duration) {
      fitRectWithAnim(rect, mode, duration, false);
   }

   // 以动画缩放平移, 使图片中的归一化区域rect显示在视图中心
   public void fitRectWithAnim(RectF rect, int mode, int duration, boolean includeEdges) {
      // Edges may come in either order.
      float maxX = rect.left;
      float minX = rect.right;
      if(!(maxX > minX)) {
         maxX = rect.right;
         minX = rect.left;
      }
      float minY;
      float maxY;
      if(rect.top > rect.bottom) {
         maxY = rect.top;
         minY = rect.bottom;
      }
      else {
         minY = rect.top;
         maxY = rect.bottom;
      }

      if(faceSprite != null) {
         float pointSizeX = (maxX - minX) * faceSprite.imageWidth * faceSprite.scaleX;
         // A zero-size rect counts as 1 unit to avoid dividing by zero.
         if(pointSizeX <= 0) {
            pointSizeX = 1;
         }
         float pointSizeY = (maxY - minY) * faceSprite.imageHeight * faceSprite.scaleY;
         if(pointSizeY <= 0) {
            pointSizeY = 1;
         }
         float scaleW = baseSprite.imageWidth / pointSizeX;
         float scaleH = baseSprite.imageHeight / pointSizeY;
         if(!(scaleH < scaleW)) {
            scaleH = scaleW;
         }
         float targetScale = baseSprite.maxScale;
         if(!(scaleH > targetScale)) {
            targetScale = baseSprite.defaultScale;
            if(!(scaleH < targetScale)) {
               targetScale = scaleH;
            }
         }
         float areaWidth = pointSizeX * targetScale;
         float areaHeight = pointSizeY * targetScale;
         float sizeX = faceSprite.imageWidth * faceSprite.scaleX * targetScale;
         float sizeY = faceSprite.imageHeight * faceSprite.scaleY * targetScale;
         // Photo's top-left in logic coordinates.
         float posX = faceSprite.translateX + faceSprite.pivotX - faceSprite.pivotX * faceSprite.scaleX;
         float posY = faceSprite.translateY + faceSprite.pivotY - faceSprite.pivotY * faceSprite.scaleY;
         int viewWidth = baseSprite.imageWidth;
         // Translation that puts the region's centre at the view centre.
         float transX = (viewWidth - areaWidth) / 2.0f - minX * sizeX - posX * targetScale;
         float transY = (baseSprite.imageHeight - areaHeight) / 2.0f - minY * sizeY - posY * targetScale;

         //不留空白
         float imageLeft = viewWidth / 2.0f - (minX + maxX) * sizeX / 2.0f;
         float fixX;
         if(sizeX <= viewWidth) {
            fixX = viewWidth / 2.0f - (imageLeft + sizeX / 2.0f);
         }
         else {
            float imageRight = sizeX + imageLeft;
            fixX = imageLeft > 0 ? -imageLeft : imageRight < viewWidth ? viewWidth - imageRight : 0;
         }
         float halfAreaY = (minY + maxY) * sizeY / 2.0f;
         int viewHeight = baseSprite.imageHeight;
         float imageTop = viewHeight / 2.0f - halfAreaY;
         float fixY;
         if(sizeY <= viewHeight) {
            fixY = viewHeight / 2.0f - (imageTop + sizeY / 2.0f);
         }
         else {
            float imageBottom = sizeY + imageTop;
            fixY = imageTop > 0 ? -imageTop : imageBottom < viewHeight ? viewHeight - imageBottom : 0;
         }
         float translateX = transX + fixX;
         float translateY = transY + fixY;

         startScale = baseSprite.scaleX;
         startX = baseSprite.translateX;
         startY = baseSprite.translateY;
         deltaScale = targetScale - startScale;
         // transX is the top-left offset of the scaled content; adding pivot times (targetScale -
         // 1) converts it to baseSprite.translateX.
         deltaX = translateX + baseSprite.pivotX * targetScale - baseSprite.pivotX - startX;
         deltaY = translateY + targetScale * baseSprite.pivotY - baseSprite.pivotY - startY;
         //animation
         tween.start(0, 1, duration);
         tween.setMode(mode);
      }
   }

   /**
    * For normalized rects the tests reduce to left < other.right, right > other.left, top <
    * other.bottom and bottom > other.top, so rects sharing only an edge do not intersect; null
    * gives false.
    */
   public static boolean intersects(RectF rect, RectF other) {
      boolean result = false;
      if(rect != null && other != null) {
         if(!(rect.left >= other.left) || !(rect.left >= other.right)) {
            if(!(rect.right <= other.left) || !(rect.right <= other.right)) {
               if(!(rect.top >= other.top) || !(rect.top >= other.bottom)) {
                  if(!(rect.bottom <= other.top) || !(rect.bottom <= other.bottom)) {
                     result = true;
                  }
               }
            }
         }
      }
      return result;
   }

   // 用cuts的边把rect切成网格
   public static ArrayList<RectF> splitRect(RectF rect, ArrayList<RectF> cuts) {
      ArrayList<RectF> result = new ArrayList<>();
      if(rect != null && cuts != null) {
         ArrayList<Float> xs = new ArrayList<>();
         ArrayList<Float> ys = new ArrayList<>();
         insertSorted(xs, rect.left);
         insertSorted(xs, rect.right);
         insertSorted(ys, rect.top);
         insertSorted(ys, rect.bottom);
         int size = cuts.size();
         for(int i = 0; i < size; i++) {
            RectF cut = cuts.get(i);
            if(rect.left < cut.left && cut.left < rect.right) {
               insertSorted(xs, cut.left);
            }
            if(rect.left < cut.right && cut.right < rect.right) {
               insertSorted(xs, cut.right);
            }
            if(rect.top < cut.top && cut.top < rect.bottom) {
               insertSorted(ys, cut.top);
            }
            if(rect.top < cut.bottom && cut.bottom < rect.bottom) {
               insertSorted(ys, cut.bottom);
            }
         }
         int xCount = xs.size() - 1;
         int yCount = ys.size() - 1;
         for(int y = 0; y < yCount; y++) {
            for(int x = 0; x < xCount; x++) {
               result.add(new RectF(xs.get(x), ys.get(y), xs.get(x + 1), ys.get(y + 1)));
            }
         }
      }
      return result;
   }

   // 按升序插入, 已存在则忽略; 插入到中间时返回true
   public static boolean insertSorted(ArrayList<Float> values, float value) {
      boolean inserted = false;
      if(values != null) {
         boolean found = false;
         int size = values.size();
         for(int i = 0; i < size; i++) {
            Float item = values.get(i);
            if(item > value) {
               values.add(i, value);
               inserted = true;
               break;
            }
            if(item.floatValue() == value) {
               found = true;
               break;
            }
         }
         if(!inserted && !found) {
            values.add(value);
         }
      }
      return inserted;
   }

   public interface MakeupListener {
      /**
       * Must return a bitmap; setFaceImage reads its size immediately.
       */
      Bitmap getImage(Object obj, int maxWidth, int maxHeight);

      /**
       * Index of the tapped face's row in FaceTrackCache.baseFeatures.
       */
      void onFaceSelected(int index);

      /**
       * The magnifier bitmap and its placement, or null with zero offsets on release; the same
       * bitmap is redrawn each frame.
       */
      void onMaskUpdated(Bitmap bitmap, int offsetX, int offsetY);

      void onEyebrow(boolean left);

      void onLip();

      void onEye(boolean left);

      void onFoundation();

      void onCheek(boolean left);

      /**
       * Fired on release after makeup markers were moved and written back into FaceTrackCache.
       */
      void onFeaturePointsChanged();

      /**
       * Fired on release after face markers were moved and written back.
       */
      void onFacePointsChanged();
   }

   /**
    * Type of the stickers in addedSprites; onTouchDown casts entries back to it when reordering.
    */
   public static class MakeupSprite extends ScalableShape {
   }

   /**
    * A pendant that the older beautify page puts on one face of the picture (m_faceID), such as
    * the Christmas horns.
    */
   public static class MakeupShape extends cn.garmevio.graphics.ShapeEx {
      public int m_faceID = -1;
   }
}
