/*
 * Shows a photo in an Android view and turns touches into image edits: dragged pushes, a rotatable
 * fixed-range pusher, spot removal, and automatic face filters driven by the eye and mouth points
 * shared through FaceDataV2.RAW_FACE_POS. Most edits are packed as Operating items into the Queue,
 * Refresh takes the processed bitmap back, and AddItem turns recorded items into undo steps whose
 * bitmaps are kept as cache files. The picture is held in layers: org_thumb is the base,
 * cache_thumb adds the recorded manual edits, auto_thumb is the base for the automatic layer being
 * tuned, and m_thumb is what onDraw paints. Rebuilds run on worker threads and hand UI work back
 * through post, while onAction and touchLock hold off new input. OutputBmp replays the applied
 * history onto a full-size bitmap for export.
 */
package my.Melraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.ShareData;

import java.math.BigDecimal;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

public class LiquefyView extends View
{
	public static final String FOLDER = "/melraro/";
	
	/**
	 * Side of the view where the magnifier window is drawn; updataWindow picks it from the touch
	 * position, and WINDOW_NO hides it.
	 */
	public static final int WINDOW_NO = 0;
	public static final int WINDOW_LEFT = 1;
	public static final int WINDOW_RIGHT = 2;
	
	/**
	 * Undo history: each Record is one finished gesture whose result bitmap is saved to a cache
	 * file; the first Operand records are the applied ones and any later ones form the redo tail.
	 */
	private ArrayList<Record> all_record;
	
	private Context context;
	
	/**
	 * Items of the gesture in progress; touch handlers start a fresh list when a gesture begins,
	 * and AddItem appends to it until a recorded item closes it into a Record.
	 */
	private ArrayList<Operating> itemGroup;
	private Queue m_queue;
	
	/**
	 * Bitmap painted by onDraw: cache_thumb with the automatic and face-shape filters laid over
	 * it, or in modes 4 and 5 the processed result handed to Refresh.
	 */
	private Bitmap m_thumb;
	/**
	 * Base photo; SetImage swaps it for an ARGB_8888 copy, and ResetBmp, undo to step zero and
	 * makeAutoBitmap start from a copy of it.
	 */
	private Bitmap org_thumb;
	/**
	 * Magnifier bitmap, win_len pixels square, redrawn by makeWindowBmp or makeAutoWindowBmp on
	 * each frame before it is painted in a top corner.
	 */
	private Bitmap win_bmp;
	/**
	 * Base for the automatic layer being tuned: in mode 4 it is cache_thumb plus the face shape,
	 * in mode 5 cache_thumb plus the automatic filters, so each queued item only needs to add the
	 * missing layer.
	 */
	private Bitmap auto_thumb;
	private Bitmap rotate_btn;
	/**
	 * Manual edits only (pushes, spots and the setAutoAcne rebuild), without automatic or face
	 * layers; manual items are queued with it as their source bitmap.
	 */
	private Bitmap cache_thumb;
	/**
	 * Ring drawn around the mode-2 pusher; its bitmap width times RangeScale gives the tool
	 * diameter before the m_scale and thumb_scale factors.
	 */
	private Bitmap Range;
	private Bitmap path_btn1;
	private Bitmap path_btn1_press;
	private Bitmap path_btn2;
	private Bitmap path_btn2_press;
	private Bitmap eyes_locate;
	private Bitmap mouth_locate;
	
	/**
	 * Extra scale given by the caller; it multiplies drawn ring and circle sizes, and OutputBmp
	 * divides recorded radii by it, with a floor of 0.7, when replaying onto the full-size photo.
	 */
	private float m_scale;
	
	/**
	 * Set by OutputBmp; while it is true createAutoBitmap skips the BaseHno filter.
	 */
	private boolean outBmp = false;
	/**
	 * Set on a finger lift that queued an edit and cleared by Refresh or setAutoAcne, so
	 * dispatchTouchEvent ignores all touches until the result arrives.
	 */
	private boolean touchLock = false;
	
	private LiquefyPage mParent;
	
	private boolean showWinBmp;
	private int radius = 0;
	private int strength = 0;
	
	/**
	 * Strengths of the automatic filters; createAutoBitmap applies each one only when it is above
	 * zero.
	 */
	private int thin_str = 0;
	private int eye_str = 0;
	private int smile_str = 0;
	private int nose_str = 0;
	private int bright_str = 0;
	private int eyebar_str = 0;
	/**
	 * Strength of the shape in face_chosen; createFaceBitmap applies the shape only when it is
	 * above zero.
	 */
	private int face_str = 0;
	/**
	 * Side of the magnifier window, a third of the layout width, which also splits the view into
	 * thirds for updataWindow.
	 */
	private int win_len;
	
	/**
	 * Direction in degrees of the mode-2 pusher; Tools.RotatePoint uses it to place the buttons
	 * and to step the push path.
	 */
	private float angle = 0;
	
	/**
	 * True until the first point of a mode-1 drag is stored in orgX and orgY; reset on lift so the
	 * next drag records a new start.
	 */
	private boolean ClickFirst = true;
	private float touchX = 0;
	private float touchY = 0;
	private float orgX = 0;
	private float orgY = 0;
	
	/**
	 * Reciprocals of the drawn picture size, used to turn view coordinates into fractions of the
	 * picture; they are recomputed whenever PicW or PicH change.
	 */
	private float ScaleW = 1;
	private float ScaleH = 1;
	/**
	 * Offset that centers the drawn picture, (LayoutW - PicW)/2; negative when the picture is
	 * wider than the view, and twice its value is the leftmost allowed pan position.
	 */
	private float gasX = 0;
	private float gasY = 0;
	
	private int LayoutW = 0;
	private int LayoutH = 0;
	/**
	 * Top-left corner and size of the picture as drawn, in view pixels; panning moves PicX and
	 * PicY, zooming changes PicW and PicH.
	 */
	private float PicX = 0;
	private float PicY = 0;
	private float PicW = 0;
	private float PicH = 0;
	/**
	 * Touch position of the previous event, so moves are applied as deltas.
	 */
	private float RefX = 0;
	private float RefY = 0;
	
	/**
	 * Finger spread at the previous pinch event; scaleFirst marks that the next pinch event must
	 * seed it rather than zoom.
	 */
	private int mPreOffset = 0;
	
	/**
	 * Drawn width divided by bitmap width, used to convert finger deltas and radii between view
	 * pixels and picture pixels.
	 */
	private float thumb_scale = 1;
	private float Screen_Scale;
	/**
	 * Screen width divided by 640, sizing the spot circle; at 1080 pixels wide it is 1.6875.
	 */
	private float acne_scale = 1;
	
	/**
	 * View positions of the two push buttons and the rotate handle around the mode-2 ring;
	 * ChangePoint recomputes them from RangeX, RangeY, angle and the ring size.
	 */
	private PointF Button1 = null;
	private PointF Button2 = null;
	private PointF Button_Rotate = null;
	private float Button_Distance;
	
	/**
	 * Length of one mode-2 push step, a third of the radius; pathX and pathY hold where the last
	 * step ended, and fixedFirst marks that the next step starts from the ring center.
	 */
	private int path_l = 0;
	private float pathX = 0;
	private float pathY = 0;
	private boolean fixedFirst = true;
	
	/**
	 * Set when a press inside the picture lands in the ring, so later moves drag the ring.
	 */
	private boolean RangeMove = false;
	private float RangeX = 0;
	private float RangeY = 0;
	private float RangeScale = 1.0f;
	
	private boolean fixedRotate = false;
	
	/**
	 * Snapshot taken when the rotate handle is pressed: finger direction, pusher angle, ring scale
	 * and finger distance, which RotationAndZoom compares against while dragging.
	 */
	private float m_beta = 0;
	private float m_oldDegree = 0;
	private float m_oldScale=  1f;
	private float m_delta = 0;
	
	/**
	 * Whether onDraw paints the overlay of the current mode.
	 */
	private boolean onClick = false;
	/**
	 * True while an edit or rebuild is running; most touch branches, Revoke and Redo do nothing
	 * while it is set.
	 */
	private boolean onAction;
	/**
	 * Tool mode: 0 only pans and zooms, 1 queues a push from a drag, 2 drives the ring pusher, 3
	 * queues remove_blemish spots, 4 and 5 tune the automatic layers with the eye and mouth
	 * locators shown.
	 */
	private int mode = 0;
	private boolean scaleFirst = true;
	/**
	 * Set once a second finger appears in mode 3, so the following lift ends a zoom instead of
	 * queuing a spot.
	 */
	private boolean doubleClick = false;
	
	/**
	 * True until the first press after entering mode 4 or 5, or three seconds later; while true, a
	 * tap on a locator opens the locator adjustment.
	 */
	private boolean runFirst;
	/**
	 * While the radius slider moves, mode 1 draws only a preview circle at the view center.
	 */
	private boolean setRadiusBySeekbar = false;
	
	/**
	 * Number of records currently applied; max_Operand is the highest it has reached, which limits
	 * undo to ten steps below it.
	 */
	private int Operand = 0;
	private int max_Operand = 0;
	private int win_position = 0;
	private boolean redo_enable = false;
	private boolean revoke_enable = false;
	private boolean show_org = false;

	/**
	 * Alpha used for the locators, animated by locateAnime and held at 255 while adjusting.
	 */
	private int autoL_alpha;
	/**
	 * Sizes of the locator bitmaps, read in SetImage and used to center them on their points.
	 */
	private int eyesL_w = 0;
	private int eyesL_h = 0;
	private int mouthL_w = 0;
	private int mouthL_h = 0;
	/**
	 * Face box, eyes and mouth in picture pixels from the fractions in FaceDataV2.RAW_FACE_POS:
	 * slots 0 to 3 are the box, 4 and 5 the left eye, 6 and 7 the right eye, 8 and 9 the mouth.
	 */
	private int face_x = 0;
	private int face_y = 0;
	private int face_w = 0;
	private int face_h = 0; 
	private int leftEye_x = 0;
	private int leftEye_y = 0;
	private int rightEye_x = 0;
	private int rightEye_y = 0;
	private int mouth_x = 0;
	private int mouth_y =0;
	/**
	 * autoSuccess tells whether face positions were obtained; autoAdjust is true while locators
	 * can be dragged; autoWindow shows the magnifier on the dragged locator, and autoControl names
	 * it: 21 left eye, 22 right eye, 23 mouth, 0 none.
	 */
	private boolean autoSuccess = false;
	private boolean autoAdjust = false;
	private boolean autoWindow = false;
	private int autoControl = 0;
	/**
	 * Chosen face shape, 100 for none and 101 to 105 for the shapes in createFaceBitmap; gold_face
	 * is set when starFace_goldenB reports 1 in its first output slot.
	 */
	private int face_chosen;
	private boolean gold_face;
	
	/**
	 * Pressed state of the two push buttons, choosing the pressed bitmap in onDraw until the
	 * finger lifts.
	 */
	private boolean isPath1Press = false;
	private boolean isPath2Press = false;
	
	public LiquefyView(Context context,
			LiquefyPage parent,
			Queue queue,
			int d,
			int s,
			int w,
			int h,
			float scale,
			float Screen_Scale) {
		// d and s are the starting radius and strength, w and h the layout size in pixels, and
		// scale becomes m_scale.
		super(context);
		this.context = context;
		radius = d;
		strength = s;
		LayoutW = w;
		LayoutH = h;
		this.Screen_Scale = Screen_Scale;
		mParent = parent;
		m_queue = queue;
		m_scale = scale;
		all_record = new ArrayList<Record>();
		// A third of the layout width; at 720 pixels the magnifier is 240 pixels square.
		win_len = LayoutW/3;
		acne_scale = Utils.getScreenW()/640f;
		// Called before this view saves any record of its own.
		LiquefyPage.deleteCache();
		
		mode = 1;
		angle = 0;
		ClickFirst = true;
		// Gap between the drawn ring edge and the push buttons, 25 scaled pixels.
		Button_Distance = 25 * Screen_Scale;
		redo_enable = false;
		revoke_enable = false;
		onAction = false;
		runFirst = true;
		gold_face = false;
	}
	
	/**
	 * Lays out bmp and shows it at once, then finishes on a worker thread: loads the overlay
	 * bitmaps, reads face positions, replays kept records, and builds cache_thumb and m_thumb.
	 * FaceDataV2.CheckFace runs only when faceCheck is set and no positions are stored; faceCheck
	 * false leaves autoSuccess false so the face layers are skipped.
	 */
	public void SetImage(Bitmap bmp,boolean faceCheck)
	{
		if(bmp != null)
		{
			onAction = true;
			org_thumb = bmp;
			
			final int org_w = org_thumb.getWidth();
			final int org_h = org_thumb.getHeight();

			// A photo smaller than the layout on both sides is scaled up along its longer side;
			// e.g. 300x200 in a 720x960 layout takes the width branch, thumb_scale 2.4, drawn
			// 720x480 and centered with gasY 240. Larger photos are drawn at their own size.
			if(org_w < LayoutW && org_h < LayoutH)
			{
				if(org_w >= org_h)
				{
					PicW = LayoutW;
					thumb_scale = (float)LayoutW/(float)org_w;
					PicH = org_h * thumb_scale;
				}
				else
				{
					PicH = LayoutH;
					thumb_scale = (float)LayoutH/(float)org_h;
					PicW = org_w * thumb_scale;
				}
				// Passes the three SetRightBtn flags as true for an upscaled photo.
				mParent.SetRightBtn(true, true, true);
			}
			else
			{
				PicW = org_w;
				PicH = org_h;
			}
			
			gasX = (LayoutW - PicW)/2f;
			gasY = (LayoutH - PicH)/2f;
			PicX = gasX;
			PicY = gasY;
			
			ScaleW = 1f/PicW;
			ScaleH = 1f/PicH;
			
			// Paint org_thumb until the worker has the edited bitmaps ready.
			show_org = true;
			invalidate(0, 0, LayoutW, LayoutH);
			
			Thread thread = new Thread()
			{
				public void run()
				{
					if(org_thumb == null){
						mParent.SetWaitUI(false,"", null);
						Toast.makeText(context, "载入图片失败，请返回美化界面后尝试重新进入", Toast.LENGTH_LONG).show();
						return;
					}
					
					rotate_btn = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_pendant_rotation);
					Range = BitmapFactory.decodeResource(getResources(), R.drawable.melraro_view_range);
					path_btn1 = BitmapFactory.decodeResource(getResources(), R.drawable.melraro_view_path_out);
					path_btn1_press = BitmapFactory.decodeResource(getResources(), R.drawable.melraro_view_path_on);
					path_btn2 = BitmapFactory.decodeResource(getResources(), R.drawable.melraro_view_path_out);
					path_btn2_press = BitmapFactory.decodeResource(getResources(), R.drawable.melraro_view_path_on);
					eyesL_w = eyes_locate.getWidth();
					eyesL_h = eyes_locate.getHeight(); 
					mouthL_w = mouth_locate.getWidth();
					mouthL_h = mouth_locate.getHeight(); 
					// Ring scale that makes its bitmap width equal the diameter, radius*2.
					RangeScale = radius*2.0f/Range.getWidth();
					
					if(faceCheck)
					{
						// Stored positions are fractions of the photo size, so they are multiplied
						// by org_w and org_h; detection runs only when none are stored yet.
						if(FaceDataV2.RAW_FACE_POS==null){
							if(FaceDataV2.CheckFace(context, org_thumb)){
								face_x = (int)(FaceDataV2.RAW_FACE_POS[0]*org_w);	
								face_y = (int)(FaceDataV2.RAW_FACE_POS[1]*org_h);	
								face_w = (int)(FaceDataV2.RAW_FACE_POS[2]*org_w);	
								face_h = (int)(FaceDataV2.RAW_FACE_POS[3]*org_h);	
								leftEye_x = (int)(FaceDataV2.RAW_FACE_POS[4]*org_w);
								leftEye_y = (int)(FaceDataV2.RAW_FACE_POS[5]*org_h);
								rightEye_x = (int)(FaceDataV2.RAW_FACE_POS[6]*org_w);
								rightEye_y = (int)(FaceDataV2.RAW_FACE_POS[7]*org_h);
								mouth_x = (int)(FaceDataV2.RAW_FACE_POS[8]*org_w);
								mouth_y = (int)(FaceDataV2.RAW_FACE_POS[9]*org_h);
								autoSuccess = true;	
							}else{
								autoSuccess = false;
							}
						}else{
							face_x = (int)(FaceDataV2.RAW_FACE_POS[0]*org_w);	
							face_y = (int)(FaceDataV2.RAW_FACE_POS[1]*org_h);	
							face_w = (int)(FaceDataV2.RAW_FACE_POS[2]*org_w);	
							face_h = (int)(FaceDataV2.RAW_FACE_POS[3]*org_h);	
							leftEye_x = (int)(FaceDataV2.RAW_FACE_POS[4]*org_w);
							leftEye_y = (int)(FaceDataV2.RAW_FACE_POS[5]*org_h);
							rightEye_x = (int)(FaceDataV2.RAW_FACE_POS[6]*org_w);
							rightEye_y = (int)(FaceDataV2.RAW_FACE_POS[7]*org_h);
							mouth_x = (int)(FaceDataV2.RAW_FACE_POS[8]*org_w);
							mouth_y = (int)(FaceDataV2.RAW_FACE_POS[9]*org_h);
							autoSuccess = true;
						}
					}
					else
					{
						autoSuccess = false;	
					}
					
					// Without a detection the stored fractions are still read into the pixel
					// fields.
					if(!autoSuccess)
					{										
						face_x = (int)(FaceDataV2.RAW_FACE_POS[0]*org_w);	
						face_y = (int)(FaceDataV2.RAW_FACE_POS[1]*org_h);	
						face_w = (int)(FaceDataV2.RAW_FACE_POS[2]*org_w);	
						face_h = (int)(FaceDataV2.RAW_FACE_POS[3]*org_h);	
						leftEye_x = (int)(FaceDataV2.RAW_FACE_POS[4]*org_w);
						leftEye_y = (int)(FaceDataV2.RAW_FACE_POS[5]*org_h);
						rightEye_x = (int)(FaceDataV2.RAW_FACE_POS[6]*org_w);
						rightEye_y = (int)(FaceDataV2.RAW_FACE_POS[7]*org_h);
						mouth_x = (int)(FaceDataV2.RAW_FACE_POS[8]*org_w);
						mouth_y = (int)(FaceDataV2.RAW_FACE_POS[9]*org_h);
					}
					
					// Work on ARGB_8888 copies: org_thumb is swapped for a fresh copy of mutable,
					// and mutable becomes the starting bitmap for the replay.
					final Bitmap mutable = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
					if (org_thumb != null
							&& !org_thumb.isRecycled()) {
						org_thumb.recycle();
						org_thumb = null;
					}
					org_thumb = mutable.copy(Bitmap.Config.ARGB_8888, true);
					
					win_bmp = Bitmap.createBitmap(win_len, win_len, Bitmap.Config.RGB_565);
					showWinBmp = true;
					Bitmap editable = mutable;
					
					// Kept records are reapplied in order and all count as applied, so undo is
					// enabled and redo is not.
					if(all_record != null && all_record.size() > 0){
						final int record_size = all_record.size();
						Operand = record_size;
						max_Operand = record_size;
						for(int i=0;i<record_size;i++)
						{
							final int item_size = all_record.get(i).itemGroup.size();
							for(int j=0;j<item_size;j++){
								if(all_record.get(i).itemGroup.get(j).mode == 10)
									editable = filter.manualThinBody(editable, all_record.get(i).itemGroup.get(j).radius,all_record.get(i).itemGroup.get(j).x1,all_record.get(i).itemGroup.get(j).y1,all_record.get(i).itemGroup.get(j).x2,all_record.get(i).itemGroup.get(j).y2);
								else if(all_record.get(i).itemGroup.get(j).mode == 11)
									editable = filter.remove_blemish(editable,all_record.get(i).itemGroup.get(j).x1,all_record.get(i).itemGroup.get(j).y1,all_record.get(i).itemGroup.get(j).radius);
							}
						}
						redo_enable = false;
						revoke_enable = true;
					}
					
					// cache_thumb keeps the manual edits alone, before the face layers are added
					// for display.
					cache_thumb = editable.copy(Bitmap.Config.ARGB_8888, true);

					if(autoSuccess){
						editable = createAutoBitmap(editable);
						editable = createFaceBitmap(editable);
					}
					
					// If a filter returns nothing usable, the base photo is shown instead.
					if(editable == null || editable.isRecycled()){
						editable = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
					}
					m_thumb = editable;
					
					show_org = false;
					// postInvalidate because this runs off the UI thread; the parent callbacks go
					// through post for the same reason.
					postInvalidate(0,0,LayoutW,LayoutH);
					post(new Runnable()
					{
						public void run()
						{
							mParent.ChangeRedoRevoke(redo_enable, revoke_enable);
							mParent.SetWaitUI(false,"", null);
							mParent.setImageFinish();
						}
					});
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Takes a processed bitmap. In modes 4 and 5 it is shown as is; otherwise it becomes
	 * cache_thumb and the display is rebuilt from a copy with the automatic and face layers. Both
	 * paths unlock touch input, while null or recycled input returns early and leaves the lock
	 * set.
	 */
	public void Refresh(Bitmap bmp)
	{
		if(bmp == null || bmp.isRecycled())
			return;
		
		// The old display bitmap is recycled before being replaced.
		if(m_thumb != null && !m_thumb.isRecycled()) {
			m_thumb.recycle();
			m_thumb = null;
			System.gc();
		}
		if(mode == 5 || mode == 4) {
			m_thumb = bmp;
		}
		else {
			if(cache_thumb != null && !cache_thumb.isRecycled()) {
				cache_thumb.recycle();
				cache_thumb = null;
				System.gc();
			}
			cache_thumb = bmp;
			Bitmap thumb = bmp.copy(Bitmap.Config.ARGB_8888, true);
			thumb = createAutoBitmap(thumb);
			thumb = createFaceBitmap(thumb);
			m_thumb = thumb;
		}
		
		invalidate(0,0,LayoutW,LayoutH);
		
		onAction = false;
		touchLock = false;
		mParent.SetOnAction(false, false);
	}
	
	/**
	 * Paints the picture into its PicX, PicY, PicW, PicH rectangle, then the overlay of the
	 * current mode when onClick is set, then the locators in modes 4 and 5. An exception while
	 * drawing is printed and the rest of the frame is skipped.
	 */
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas); 
		try
		{
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFF2E9600);
			paint.setStrokeWidth(2f*Utils.sDensity);
			// Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(show_org)
			{
				if(org_thumb != null && !org_thumb.isRecycled())
					canvas.drawBitmap(org_thumb, 
							new Rect(0,0,org_thumb.getWidth(),org_thumb.getHeight()),
							new RectF(PicX, PicY,PicW+PicX,PicH+PicY),
							null);
			}
			else
			{
				if(m_thumb != null && !m_thumb.isRecycled())
					canvas.drawBitmap(m_thumb, 
							new Rect(0,0,m_thumb.getWidth(),m_thumb.getHeight()),
							new RectF(PicX, PicY,PicW+PicX,PicH+PicY),
							null);
			}
			
			if(onClick)
			{
				if(mode == 2)
				{
					if(Range != null && path_btn1 != null&&path_btn2 != null&&rotate_btn != null)
					{
						// The ring bitmap is centered on RangeX, RangeY, scaled about that center
						// by RangeScale*m_scale*thumb_scale, then rotated by angle.
						Matrix Range_m = new Matrix();
						Range_m.postTranslate(RangeX-Range.getWidth()/2f, RangeY-Range.getHeight()/2f);
						Range_m.postScale(RangeScale*m_scale*thumb_scale, RangeScale*m_scale*thumb_scale, RangeX,RangeY);
						Range_m.postRotate(angle, RangeX, RangeY);
						if(Range != null && !Range.isRecycled())
							canvas.drawBitmap(Range, Range_m, null);
						
						Matrix button1_m = new Matrix();
						button1_m.postTranslate(Button1.x-path_btn1.getWidth()/2f, Button1.y-path_btn1.getHeight()/2f);
						button1_m.postRotate(angle, Button1.x, Button1.y);
						if(isPath1Press)
						{
							if(path_btn1_press != null && !path_btn1_press.isRecycled())
								canvas.drawBitmap(path_btn1_press,button1_m,null);
						}
						else
						{
							if(path_btn1 != null && !path_btn1.isRecycled())
								canvas.drawBitmap(path_btn1,button1_m,null);
						}
						
						Matrix button2_m = new Matrix();
						button2_m.postTranslate(Button2.x-path_btn2.getWidth()/2f, Button2.y-path_btn2.getHeight()/2f);
						// Button2 is turned half a turn so it faces away from Button1.
						button2_m.postRotate(angle+180, Button2.x, Button2.y);
						if(isPath2Press)
						{
							if(path_btn2_press != null && !path_btn2_press.isRecycled())
								canvas.drawBitmap(path_btn2_press,button2_m,null);
						}
						else
						{
							if(path_btn2 != null && !path_btn2.isRecycled())
								canvas.drawBitmap(path_btn2,button2_m,null);
						}
						
						// The rotate handle is hidden while it is being dragged.
						if(!fixedRotate)
						{
							Matrix RotateBtn_m = new Matrix();
							RotateBtn_m.postTranslate(Button_Rotate.x-rotate_btn.getWidth()/2f,
									Button_Rotate.y-rotate_btn.getHeight()/2f);
							if(rotate_btn != null && !rotate_btn.isRecycled())
								canvas.drawBitmap(rotate_btn, RotateBtn_m, null);
						}
					}

				}
				else if(mode ==  3)
				{
					// Spot circle radius is (radius+10)*acne_scale; e.g. radius 20 with acne_scale
					// 1.5 gives 45 pixels.
					canvas.drawCircle(touchX, touchY, (radius+10)*acne_scale, paint);
					if(showWinBmp)
					{
						if(win_bmp != null && !win_bmp.isRecycled())
						{
							Paint win_bg = new Paint();
							win_bg.setColor(0x50FFFFFF);
							// The window is rebuilt on every frame around the current touch point.
							makeWindowBmp(paint);
							if(win_position == WINDOW_LEFT)
							{
								canvas.drawRect(new RectF(0, 0, win_len + 8 * Screen_Scale, win_len + 8 *Screen_Scale), win_bg);
								if(win_bmp != null && !win_bmp.isRecycled())
									canvas.drawBitmap(win_bmp, 4 * Screen_Scale, 4 * Screen_Scale, null);
							}
							else if(win_position == WINDOW_RIGHT)
							{
								canvas.drawRect(new RectF(LayoutW-win_len-8*Screen_Scale, 0, LayoutW, win_len + 8 *Screen_Scale), win_bg);
								if(win_bmp != null && !win_bmp.isRecycled())
									canvas.drawBitmap(win_bmp, (LayoutW-win_len-4*Screen_Scale), 4 * Screen_Scale, null);
							}
						}
					}
				}
				else if(mode ==  1)
				{
					// Mode 1 draws a circle of half the scaled radius at the finger; during a drag
					// it also draws the start circle, a connecting line and a two-stroke arrowhead
					// at the finger.
					canvas.drawCircle(touchX, touchY, radius*Screen_Scale/2f, paint);
					if(!setRadiusBySeekbar)
					{
						canvas.drawCircle(orgX, orgY, radius*Screen_Scale/2f, paint);
						canvas.drawLine(orgX, orgY, touchX, touchY, paint);
						float angle = Tools.calculateRotateAngle(orgX, orgY, touchX, touchY);
						
						// The arrow strokes sit 30 degrees either side of the drag angle, wrapped
						// into 0 to 360; e.g. angle 350 gives 20 and 320.
						float angle1 = angle+30;
						if(angle1>360){
							angle1-=360;
						}else if(angle1<0){
							angle1+=360;
						}
						
						float angle2 = angle-30;
						if(angle2>360){
							angle2-=360;
						}else if(angle2<0){
							angle2+=360;
						}
					
						PointF arrow1 = Tools.RotateBtnPoint(touchX, touchY, angle1, Utils.getRealPixel(24));
						PointF arrow2 = Tools.RotateBtnPoint(touchX, touchY, angle2, Utils.getRealPixel(24));
						canvas.drawLine(touchX, touchY, arrow1.x, arrow1.y, paint);
						canvas.drawLine(touchX, touchY, arrow2.x, arrow2.y, paint);
						
					}
				}
				else
				{
					// Other modes with onClick set draw a circle of radius*m_scale*thumb_scale
					// view pixels.
					canvas.drawCircle(touchX, touchY, radius * m_scale * thumb_scale, paint);
					if(showWinBmp)
					{
						if(win_bmp != null && !win_bmp.isRecycled())
						{
							Paint win_bg = new Paint();
							win_bg.setColor(0x50FFFFFF);
							makeWindowBmp(paint);
							if(win_position == WINDOW_LEFT)
							{
								canvas.drawRect(new RectF(0, 0, win_len + 8 * Screen_Scale, win_len + 8 *Screen_Scale), win_bg);
								if(win_bmp != null && !win_bmp.isRecycled())
									canvas.drawBitmap(win_bmp, 4 * Screen_Scale, 4 * Screen_Scale, null);
							}
							else if(win_position == WINDOW_RIGHT)
							{
								canvas.drawRect(new RectF(LayoutW-win_len-8*Screen_Scale, 0, LayoutW, win_len + 8 *Screen_Scale), win_bg);
								if(win_bmp != null && !win_bmp.isRecycled())
									canvas.drawBitmap(win_bmp, (LayoutW-win_len-4*Screen_Scale), 4 * Screen_Scale, null);
							}
						}
					}
				}
			}
			
			// Each locator is centered on its stored fraction mapped into the drawn rectangle;
			// e.g. fraction 0.4 on a picture 720 wide at PicX 0 gives x 288.
			if((mode == 4 || mode == 5) && eyes_locate != null && !eyes_locate.isRecycled() && mouth_locate != null && !mouth_locate.isRecycled())
			{
				Paint auto_paint = new Paint();
				auto_paint.setAlpha(autoL_alpha);
				
				Matrix left_eye = new Matrix();
				left_eye.postTranslate(FaceDataV2.RAW_FACE_POS[4]*PicW+PicX-eyesL_w/2f,FaceDataV2.RAW_FACE_POS[5]*PicH+PicY-eyesL_h/2f);
				if(eyes_locate != null && !eyes_locate.isRecycled())
					canvas.drawBitmap(eyes_locate, left_eye, auto_paint);
				
				Matrix right_eye = new Matrix();
				right_eye.postTranslate(FaceDataV2.RAW_FACE_POS[6]*PicW+PicX-eyesL_w/2f,FaceDataV2.RAW_FACE_POS[7]*PicH+PicY-eyesL_h/2f);
				if(eyes_locate != null && !eyes_locate.isRecycled())
					canvas.drawBitmap(eyes_locate, right_eye, auto_paint);
				
				Matrix mouth = new Matrix();
				mouth.postTranslate(FaceDataV2.RAW_FACE_POS[8]*PicW+PicX-mouthL_w/2f,FaceDataV2.RAW_FACE_POS[9]*PicH+PicY-mouthL_h/2f);
				if(mouth_locate != null && !mouth_locate.isRecycled())
					canvas.drawBitmap(mouth_locate, mouth, auto_paint);
				
				if(autoWindow)
				{
					if(win_bmp != null && !win_bmp.isRecycled())
					{
						Paint win_bg = new Paint();
						win_bg.setColor(0x50FFFFFF);
						// The window follows the locator being dragged rather than the finger.
						makeAutoWindowBmp(autoControl);
						if(win_position == WINDOW_LEFT)
						{
							canvas.drawRect(new RectF(0, 0, win_len + 8 * Screen_Scale, win_len + 8 *Screen_Scale), win_bg);
							if(win_bmp != null && !win_bmp.isRecycled())
								canvas.drawBitmap(win_bmp, 4 * Screen_Scale, 4 * Screen_Scale, null);
						}
						else if(win_position == WINDOW_RIGHT)
						{
							canvas.drawRect(new RectF(LayoutW-win_len-8*Screen_Scale, 0, LayoutW, win_len + 8 *Screen_Scale), win_bg);
							if(win_bmp != null && !win_bmp.isRecycled())
								canvas.drawBitmap(win_bmp, (LayoutW-win_len-4*Screen_Scale), 4 * Screen_Scale, null);
						}
					}
				}
			}
		}
		catch(Exception e)
		{ 
			e.printStackTrace(); 
		}
	}
	
	/**
	 * Consumes touches itself and returns true, except for the false returns when an edit cannot
	 * start for lack of cache_thumb. Touches outside the centered picture rectangle and inside it
	 * take separate branches; after either, the magnifier side is updated, the view redrawn, and a
	 * lift that started an edit locks input until its result arrives.
	 */
	public boolean dispatchTouchEvent( MotionEvent event )
	{
		// Touches are swallowed until SetImage has built both bitmaps, and while a queued edit is
		// pending.
		if(m_thumb == null || org_thumb == null){
			return true;
		}
		if(touchLock){
			return true;
		}
		
		final int act = event.getAction();
		touchX = event.getX();
		touchY = event.getY();
		boolean showWindow = true;

		// touch outside the picture
		if(touchX < gasX || touchX > gasX + PicW || touchY < gasY || touchY > gasY + PicH)
		{
			// The outside test uses the centered gasX, gasY rectangle, not the panned PicX, PicY;
			// in the drawing modes the top buttons are shown again.
			if(mode != 4 && mode != 5 && mode != 0){
				hideTopButton(false);
			}
			autoWindow = false;
			
			// A mode-1 drag may start or end outside the picture; its points then become fractions
			// outside 0 to 1.
			if(mode == 1)
			{
				if(onAction){
				}else{
					if(act == MotionEvent.ACTION_DOWN)
					{
						if(ClickFirst){
							orgX = touchX;
							orgY = touchY;
							ClickFirst = false;
						}
						onClick = true;
						itemGroup = new ArrayList<Operating>();
					}
					else if(act == MotionEvent.ACTION_MOVE)
					{
						if(ClickFirst){
							orgX = touchX;
							orgY = touchY;
							ClickFirst = false;
						}
						onClick = true;
					}
					else if(act == MotionEvent.ACTION_UP)
					{
						onAction = true;
						ClickFirst = true;
						onClick = false;
						
						if(cache_thumb == null || cache_thumb.isRecycled()){
							return false;
						}
						
						// View points become fractions of the picture: measured from the centered
						// offset when the picture fits, from the panned corner when it is wider.
						// E.g. PicW 600 and gasX 60 turn a finger at 360 into 0.5.
						float x1 = (orgX-gasX)*ScaleW;
						float x2 = (touchX-gasX)*ScaleW;
						
						if(PicW>LayoutW){
							x1 =(orgX-PicX)*ScaleW;
							x2 = (touchX-PicX)*ScaleW;
						}
						
						float y1 = (orgY-gasY)*ScaleH;
						float y2 = (touchY-gasY)*ScaleH;
						
						if(PicH>LayoutH){
							y1 = (orgY-PicY)*ScaleH;
							y2 = (touchY-PicY)*ScaleH;
						}

						// The item takes cache_thumb as its source and is recorded, so AddItem
						// will close the gesture into an undo step.
						mParent.SetOnAction(true, true);
						final Operating item = new Operating();
						item.m_bmp = cache_thumb;
						item.mode = 10;
						item.radius = radius;
						item.x1 = x1;
						item.y1 = y1;
						item.x2 = x2;
						item.y2 = y2;
						item.strength = strength;
						item.addRecord = true;
						m_queue.AddItem(item);
					}
				}
			}
			else if(mode == 2)
			{
				if(act == MotionEvent.ACTION_DOWN)
				{
					if(!onAction)
					{
						onAction = true;
						onClick = true;
						// Buttons are placed again before the hit tests, since the ring may have
						// moved or been scaled.
						ChangePoint();
						itemGroup = new ArrayList<Operating>();
						if(touchX >= Button1.x - 25*Screen_Scale && touchX <= Button1.x+ 25*Screen_Scale &&
								touchY >= Button1.y -25*Screen_Scale && touchY <= Button1.y + 25*Screen_Scale )
						{
							PointF path;
							isPath1Press = true;
							// The first step after the ring moved or turned starts from the ring
							// center; later steps continue from the end of the previous one, so
							// repeated taps walk the push along angle.
							if(fixedFirst)
							{
								path = Tools.RotatePoint(RangeX, RangeY, angle, path_l);
								pathX = RangeX;
								pathY = RangeY;
								fixedFirst = false;
							}
							else
								path = Tools.RotatePoint(pathX, pathY, angle, path_l);
							
							if(cache_thumb == null){
								return false;
							}

							mParent.SetOnAction(true, true);
							final Operating item = new Operating();
							item.m_bmp = cache_thumb;
							item.mode = 10;
							item.radius = radius;
							
							float x1 = (pathX-gasX)*ScaleW;
							float x2 = (path.x-gasX)*ScaleW;
							if(PicW>LayoutW){
								x1 =(pathX-PicX)*ScaleW;
								x2 = (path.x-PicX)*ScaleW;
							}
							
							float y1 = (pathY-gasY)*ScaleH;
							float y2 = (path.y-gasY)*ScaleH;
							if(PicH>LayoutH){
								y1 = (pathY-PicY)*ScaleH;
								y2 = (path.y-PicY)*ScaleH;
							}

							item.x1 = x1;
							item.y1 = y1;
							item.x2 = x2;
							item.y2 = y2;
							item.strength = strength;
							item.fixed = true;
							item.pathX = path.x;
							item.pathY = path.y;
							item.addRecord = true;
							m_queue.AddItem(item);
							
							pathX = path.x;
							pathY = path.y;
						}
						else if(touchX >= Button2.x - 25*Screen_Scale && touchX <= Button2.x+ 25*Screen_Scale &&
								touchY >= Button2.y -25*Screen_Scale && touchY <= Button2.y + 25*Screen_Scale )
						{
							isPath2Press = true;
							PointF path,path2 = new PointF();
							if(fixedFirst)
							{
								path = Tools.RotatePoint(RangeX, RangeY, angle, path_l);
								path2 = new PointF();
								// path2 is path reflected through the step's start, so Button2
								// pushes the same distance the other way; e.g. start (100,100) and
								// path (110,90) give (90,110).
								path2.x = (path.x-RangeX)*-1+RangeX;
								path2.y = (path.y-RangeY)*-1+RangeY;
										
								pathX = RangeX;
								pathY = RangeY;
								
								fixedFirst = false;
							}
							else
							{
								path = Tools.RotatePoint(pathX, pathY, angle, path_l);
								path2 = new PointF();
								path2.x = (path.x-pathX)*-1+pathX;
								path2.y = (path.y-pathY)*-1+pathY;
										
							}
							
							if(cache_thumb == null || cache_thumb.isRecycled()){
								return false;
							}
							mParent.SetOnAction(true, true);
							final Operating item = new Operating();
							item.m_bmp = cache_thumb;
							item.mode = 10;
							item.radius = radius;

							float x1 = (pathX-gasX)*ScaleW;
							float x2 = (path2.x-gasX)*ScaleW;
							if(PicW>LayoutW){
								x1 =(pathX-PicX)*ScaleW;
								x2 = (path2.x-PicX)*ScaleW;
							}
							
							float y1 = (pathY-gasY)*ScaleH;
							float y2 = (path2.y-gasY)*ScaleH;
							if(PicH>LayoutH){
								y1 = (pathY-PicY)*ScaleH;
								y2 = (path2.y-PicY)*ScaleH;
							}

							item.x1 = x1;
							item.y1 = y1;
							item.x2 = x2;
							item.y2 = y2;
							item.strength = strength;
							item.fixed = true;
							item.pathX = path2.x;
							item.pathY = path2.y;
							item.addRecord = true;
							m_queue.AddItem(item);
							pathX = path2.x;
							pathY = path2.y;
						}
						else if(touchX >= Button_Rotate.x-15*Screen_Scale&&touchX <= Button_Rotate.x+15*Screen_Scale&&
								touchY >= Button_Rotate.y-15*Screen_Scale&&touchY <= Button_Rotate.y+15*Screen_Scale)
						{
							// Pressing the rotate handle snapshots the angle and scale and
							// restarts the path from the ring center.
							fixedRotate = true;
							InitRotationAndZoomData(RangeX,RangeY,touchX,touchY);
							pathX = 0;
							pathY = 0;
							fixedFirst = true;
							onAction = false;
						}
						else{
							onAction = false;
						}
					}
				}
				else if( act == MotionEvent.ACTION_MOVE )
				{
					onClick = true;
					if(fixedRotate)
					{
						// While rotating, the ring's angle and size follow the finger and the path
						// restarts from the center.
						RotationAndZoom(RangeX,RangeY,touchX,touchY);
						pathX = 0;
						pathY = 0;
						fixedFirst = true;
					}
					else if(touchX > RangeX - radius && touchX < RangeX + radius &&
							touchY > RangeY - radius && touchY < RangeY + radius)
					{
						float ox = touchX - RefX;
						float oy = touchY - RefY;
						RangeX += ox;
						RangeY += oy;
						pathX = 0;
						pathY = 0;
						fixedFirst = true;
					}
					ChangePoint();
				}
				else if( act == MotionEvent.ACTION_UP )
				{
					fixedRotate = false;
					isPath1Press = false;
					isPath2Press = false;
					ChangePoint();
				}
				RefX = touchX;
				RefY = touchY;
			}
			else if(mode != 0 && mode != 5 && mode != 4)
			{
				// Mode 3 outside the picture: a move cancels the spot and hides the magnifier; a
				// lift snaps the pan back into bounds.
				if(mode == 3)
				{
					if(!onAction)
					{
						if(act == MotionEvent.ACTION_MOVE)
						{
							onClick = false;
							showWindow = false;
							hideTopButton(false);
						}
						else if(act == MotionEvent.ACTION_UP)
						{
							// When wider than the view, PicX is kept between 2*gasX (right edge at
							// the view edge) and 0 (left edge at the view edge); e.g. layout 720
							// and PicW 1000 give gasX -140 and a PicX range of -280 to 0. When it
							// fits, it is centered.
							if(PicW>LayoutW)
							{
								if(PicX < gasX*2)
									PicX = (int)(gasX*2);
								if(PicX >0)
									PicX = 0;
							}
							else
							{
								PicX = (int)(gasX);
							}
							if(PicH>LayoutH)
							{
								if(PicY < gasY*2)
									PicY = (int)(gasY*2);
								if(PicY >0)
									PicY = 0;
							}
							else
							{
								PicY = (int)(gasY);
							}
							scaleFirst = true;
						}
					}
				}
				else
				{
					touchX = 0;
					touchY = 0;
					onClick = false;
					ClickFirst = true;
				}
			}
			else if(act == MotionEvent.ACTION_UP)
			{
				// In modes 0, 4 and 5 a lift outside the picture snaps the pan back into bounds
				// and arms the next pinch.
				if(PicW>LayoutW)
				{
					if(PicX < gasX*2)
						PicX = (int)(gasX*2);
					if(PicX >0)
						PicX = 0;
				}
				else
				{
					PicX = (int)(gasX);
				}
				if(PicH>LayoutH)
				{
					if(PicY < gasY*2)
						PicY = (int)(gasY*2);
					if(PicY >0)
						PicY = 0;
				}
				else
				{
					PicY = (int)(gasY);
				}
				scaleFirst = true;
			}
		}
		else
		{
			if(act == MotionEvent.ACTION_DOWN)
			{
				if(m_thumb != null)
				{
					// A mode-1 press stores the drag start once per gesture and opens a new item
					// group.
					if(mode == 1)
					{
						if(!onAction)
						{
							if(ClickFirst){
								orgX = touchX;
								orgY = touchY;
								ClickFirst = false;
							}
							onClick = true;
							itemGroup = new ArrayList<Operating>();
						}
					}
					else if(mode == 2)
					{
						// As outside the picture, except a press near the ring center starts a
						// ring drag through RangeMove.
						if(!onAction)
						{
							onAction = true;
							onClick = true;
							ChangePoint();
							itemGroup = new ArrayList<Operating>();
							if(touchX >= Button1.x - 25*Screen_Scale && touchX <= Button1.x+ 25*Screen_Scale &&
									touchY >= Button1.y -25*Screen_Scale && touchY <= Button1.y + 25*Screen_Scale )
							{
								PointF path;
								isPath1Press = true;
								if(fixedFirst)
								{
									path = Tools.RotatePoint(RangeX, RangeY, angle, path_l);
									pathX = RangeX;
									pathY = RangeY;
									fixedFirst = false;
								}
								else
									path = Tools.RotatePoint(pathX, pathY, angle, path_l);
								
								if(cache_thumb == null || cache_thumb.isRecycled()){
									return false;
								}

								mParent.SetOnAction(true, true);
								final Operating item = new Operating();
								item.m_bmp = cache_thumb;
								item.mode = 10;
								item.radius = radius;
								
								float x1 = (pathX-gasX)*ScaleW;
								float x2 = (path.x-gasX)*ScaleW;
								if(PicW>LayoutW){
									x1 =(pathX-PicX)*ScaleW;
									x2 = (path.x-PicX)*ScaleW;
								}
								
								float y1 = (pathY-gasY)*ScaleH;
								float y2 = (path.y-gasY)*ScaleH;
								if(PicH>LayoutH){
									y1 = (pathY-PicY)*ScaleH;
									y2 = (path.y-PicY)*ScaleH;
								}

								item.x1 = x1;
								item.y1 = y1;
								item.x2 = x2;
								item.y2 = y2;
								item.strength = strength;
								item.fixed = true;
								item.pathX = path.x;
								item.pathY = path.y;
								item.addRecord = true;
								m_queue.AddItem(item);
								
								pathX = path.x;
								pathY = path.y;
							}
							else if(touchX >= Button2.x - 25*Screen_Scale && touchX <= Button2.x+ 25*Screen_Scale &&
									touchY >= Button2.y -25*Screen_Scale && touchY <= Button2.y + 25*Screen_Scale )
							{
								PointF path,path2;
								isPath2Press = true;
								if(fixedFirst)
								{
									path = Tools.RotatePoint(RangeX, RangeY, angle, path_l);
									path2 = new PointF();
									path2.x = (path.x-RangeX)*-1+RangeX;
									path2.y = (path.y-RangeY)*-1+RangeY;
											
									pathX = RangeX;
									pathY = RangeY;
									
									fixedFirst = false;
								}
								else
								{
									path = Tools.RotatePoint(pathX, pathY, angle, path_l);
									path2 = new PointF();
									path2.x = (path.x-pathX)*-1+pathX;
									path2.y = (path.y-pathY)*-1+pathY;
											
								}
								
								if(cache_thumb == null){
									return false;
								}
								mParent.SetOnAction(true, true);
								final Operating item = new Operating();
								item.m_bmp = cache_thumb;
								item.mode = 10;
								item.radius = radius;
								
								float x1 = (pathX-gasX)*ScaleW;
								float x2 = (path2.x-gasX)*ScaleW;
								
								if(PicW>LayoutW){
									x1 =(pathX-PicX)*ScaleW;
									x2 = (path2.x-PicX)*ScaleW;
								}
								
								float y1 = (pathY-gasY)*ScaleH;
								float y2 = (path2.y-gasY)*ScaleH;

								if(PicH>LayoutH){
									y1 = (pathY-PicY)*ScaleH;
									y2 = (path2.y-PicY)*ScaleH;
								}

								item.x1 = x1;
								item.y1 = y1;
								item.x2 = x2;
								item.y2 = y2;
								item.strength = strength;
								item.fixed = true;
								item.pathX = path2.x;
								item.pathY = path2.y;
								item.addRecord = true;
								m_queue.AddItem(item);
								pathX = path2.x;
								pathY = path2.y;
							}
							else if(touchX >= Button_Rotate.x-15*Screen_Scale&&touchX <= Button_Rotate.x+15*Screen_Scale&&
									touchY >= Button_Rotate.y-15*Screen_Scale&&touchY <= Button_Rotate.y+15*Screen_Scale)
							{
								fixedRotate = true;
								InitRotationAndZoomData(RangeX,RangeY,touchX,touchY);
								pathX = 0;
								pathY = 0;
								fixedFirst = true;
								onAction = false;
							}
							else if(touchX > RangeX - radius && touchX < RangeX + radius &&
									touchY > RangeY - radius && touchY < RangeY + radius)
							{
								RangeMove = true;
								onAction = false;
							}
							else
							{
								onAction = false;
							}
						}
					}
					else if(mode == 3)
					{
						// A mode-3 press only shows the spot circle; the spot is queued on lift.
						if(!onAction)
						{
							onClick = true;
							showWindow = false;
						}
					}
					else if(mode == 4 || mode == 5)
					{
						// While adjusting, a press within 20*Screen_Scale*thumb_scale of a locator
						// on both axes selects it; anywhere else selects none.
						if(autoAdjust){
							if(touchX >= FaceDataV2.RAW_FACE_POS[4]*PicW+PicX-20*Screen_Scale*thumb_scale&&touchX <=FaceDataV2.RAW_FACE_POS[4]*PicW+PicX+20*Screen_Scale*thumb_scale&&
									touchY >= FaceDataV2.RAW_FACE_POS[5]*PicH+PicY-20*Screen_Scale*thumb_scale&&touchY <= FaceDataV2.RAW_FACE_POS[5]*PicH+PicY+20*Screen_Scale*thumb_scale)
									autoControl = 21;
							else if(touchX >= FaceDataV2.RAW_FACE_POS[6]*PicW+PicX-20*Screen_Scale*thumb_scale&&touchX <=FaceDataV2.RAW_FACE_POS[6]*PicW+PicX+20*Screen_Scale*thumb_scale&&
									touchY >= FaceDataV2.RAW_FACE_POS[7]*PicH+PicY-20*Screen_Scale*thumb_scale&&touchY <= FaceDataV2.RAW_FACE_POS[7]*PicH+PicY+20*Screen_Scale*thumb_scale)
									autoControl = 22;
							else if(touchX >= FaceDataV2.RAW_FACE_POS[8]*PicW+PicX-20*Screen_Scale*thumb_scale&&touchX <=FaceDataV2.RAW_FACE_POS[8]*PicW+PicX+20*Screen_Scale*thumb_scale&&
									touchY >= FaceDataV2.RAW_FACE_POS[9]*PicH+PicY-20*Screen_Scale*thumb_scale&&touchY <= FaceDataV2.RAW_FACE_POS[9]*PicH+PicY+20*Screen_Scale*thumb_scale)
									autoControl = 23;
							else
								autoControl = 0;
						}
						else{
							// Before adjusting, the first press clears runFirst, and if it lands
							// on a locator the parent is asked to open the adjustment.
							if(runFirst)
							{
								runFirst = false;
								if(touchX >= FaceDataV2.RAW_FACE_POS[4]*PicW+PicX-20*Screen_Scale*thumb_scale&&touchX <=FaceDataV2.RAW_FACE_POS[4]*PicW+PicX+20*Screen_Scale*thumb_scale&&
										touchY >= FaceDataV2.RAW_FACE_POS[5]*PicH+PicY-20*Screen_Scale*thumb_scale&&touchY <= FaceDataV2.RAW_FACE_POS[5]*PicH+PicY+20*Screen_Scale*thumb_scale)
								{
									autoControl = 21;
									mParent.locateAdjustOpen();
								}
								else if(touchX >= FaceDataV2.RAW_FACE_POS[6]*PicW+PicX-20*Screen_Scale*thumb_scale&&touchX <=FaceDataV2.RAW_FACE_POS[6]*PicW+PicX+20*Screen_Scale*thumb_scale&&
										touchY >= FaceDataV2.RAW_FACE_POS[7]*PicH+PicY-20*Screen_Scale*thumb_scale&&touchY <= FaceDataV2.RAW_FACE_POS[7]*PicH+PicY+20*Screen_Scale*thumb_scale)
								{
									autoControl = 22;
									mParent.locateAdjustOpen();
								}
								else if(touchX >= FaceDataV2.RAW_FACE_POS[8]*PicW+PicX-20*Screen_Scale*thumb_scale&&touchX <=FaceDataV2.RAW_FACE_POS[8]*PicW+PicX+20*Screen_Scale*thumb_scale&&
										touchY >= FaceDataV2.RAW_FACE_POS[9]*PicH+PicY-20*Screen_Scale*thumb_scale&&touchY <= FaceDataV2.RAW_FACE_POS[9]*PicH+PicY+20*Screen_Scale*thumb_scale)
								{
									autoControl = 23;
									mParent.locateAdjustOpen();
								}
							}
						}
					}
				}
			}
			else if(act == MotionEvent.ACTION_UP)
			{
				if(mode == 0)
				{
					if(PicW>LayoutW)
					{
						if(PicX < gasX*2)
							PicX = (int)(gasX*2);
						if(PicX >0)
							PicX = 0;
					}
					else
					{
						PicX = (int)(gasX);
					}
					if(PicH>LayoutH)
					{
						if(PicY < gasY*2)
							PicY = (int)(gasY*2);
						if(PicY >0)
							PicY = 0;
					}
					else
					{
						PicY = (int)(gasY);
					}
					scaleFirst = true;
				}
				else if(mode == 1)
				{
					// A mode-1 lift turns the drag into one recorded push; e.g. from (160,300) to
					// (220,300) on a picture 600 wide at gasX 60 gives x1 about 0.167 and x2 about
					// 0.267.
					if(!onAction)
					{
						onAction = true;
						ClickFirst = true;
						onClick = false;
						
						if(cache_thumb == null || cache_thumb.isRecycled()){
							return false;
						}
						
						float x1 = (orgX-gasX)*ScaleW;
						float x2 = (touchX-gasX)*ScaleW;
						
						if(PicW>LayoutW){
							x1 =(orgX-PicX)*ScaleW;
							x2 = (touchX-PicX)*ScaleW;
						}
						
						float y1 = (orgY-gasY)*ScaleH;
						float y2 = (touchY-gasY)*ScaleH;
						
						if(PicH>LayoutH){
							y1 = (orgY-PicY)*ScaleH;
							y2 = (touchY-PicY)*ScaleH;
						}

						mParent.SetOnAction(true, true);
						final Operating item = new Operating();
						item.m_bmp = cache_thumb;
						item.mode = 10;
						item.radius = radius;
						item.x1 = x1;
						item.y1 = y1;
						item.x2 = x2;
						item.y2 = y2;
						item.strength = strength;
						item.addRecord = true;
						m_queue.AddItem(item);
					}
				}
				else if(mode == 2)
				{
					// A mode-2 lift ends any rotate or ring drag and releases the buttons.
					fixedRotate = false;
					RangeMove = false;
					isPath1Press = false;
					isPath2Press = false;
					ChangePoint();
				}
				else if(mode == 3)
				{
					if(!onAction)
					{
						// A lift that ends a two-finger zoom only snaps the pan; a plain tap
						// queues a spot.
						if(doubleClick)
						{
							if(PicW>LayoutW)
							{
								if(PicX < gasX*2)
									PicX = (int)(gasX*2);
								if(PicX >0)
									PicX = 0;
							}
							else
							{
								PicX = (int)(gasX);
							}
							if(PicH>LayoutH)
							{
								if(PicY < gasY*2)
									PicY = (int)(gasY*2);
								if(PicY >0)
									PicY = 0;
							}
							else
							{
								PicY = (int)(gasY);
							}
							scaleFirst = true;
							doubleClick = false;
						}
						else
						{
							showWindow = false;
							hideTopButton(false);
							
							if(cache_thumb == null || cache_thumb.isRecycled()){
								return false;
							}
							onAction = true;
							mParent.SetOnAction(true, true);
							itemGroup = new ArrayList<Operating>();
							
							final Operating item = new Operating();
							item.m_bmp = cache_thumb;
							item.mode = 11;
							// The radius is turned from view pixels into picture pixels and
							// rounded half up; e.g. radius 20 at thumb_scale 1.5 gives 13.33,
							// stored as 13.
							final BigDecimal ache_radius = new BigDecimal(radius/thumb_scale+"").setScale(0, BigDecimal.ROUND_HALF_UP);
							item.radius = ache_radius.intValue();	
							
							// One point, as a fraction of the picture like the push points.
							float x = (touchX-gasX)*ScaleW;
							if(PicW>LayoutW){
								x =(touchX-PicX)*ScaleW;
							}
							
							float y = (touchY-gasY)*ScaleH;
							if(PicH>LayoutH){
								y = (touchY-PicY)*ScaleH;
							}

							item.x1 = x;
							item.y1 = y;
							item.strength = strength;
							item.addRecord = true;
							m_queue.AddItem(item);
						}
					}
				}
				else if(mode == 4 || mode == 5)
				{
					// A lift in modes 4 and 5 ends any locator drag and snaps the pan.
					autoControl = 0;
					autoWindow = false;
					scaleFirst = true;
					if(PicW>LayoutW)
					{
						if(PicX < gasX*2)
							PicX = (int)(gasX*2);
						if(PicX >0)
							PicX = 0;
					}
					else
					{
						PicX = (int)(gasX);
					}
					if(PicH>LayoutH)
					{
						if(PicY < gasY*2)
							PicY = (int)(gasY*2);
						if(PicY >0)
							PicY = 0;
					}
					else
					{
						PicY = (int)(gasY);
					}
					scaleFirst = true;
				}
			}
			else if(act == MotionEvent.ACTION_MOVE)
			{
				if(m_thumb != null)
				{
					if(mode == 0)
					{
						// One finger pans by the delta; two fingers zoom.
						int pcount = event.getPointerCount();
						if(pcount == 1)
						{
							float ox = touchX - RefX;
							PicX += ox;
							float oy = touchY - RefY;
							PicY += oy;
						}
						else if(pcount == 2)
						{
							// The spread is the larger of the horizontal and vertical distance
							// between the two fingers.
							final int x1 = (int)event.getX(0);
							final int y1 = (int)event.getY(0);
							final int x2 = (int)event.getX(1);
							final int y2 = (int)event.getY(1);
							final int xoffset = Math.abs(x1-x2);
							final int yoffset = Math.abs(y1-y2);
							int offset;
							if(xoffset>yoffset){
								offset = xoffset;
							}
							else{
								offset = yoffset;
							}
							
							if(scaleFirst){
								mPreOffset = offset;
								scaleFirst = false;
							}
						
							// Width grows by the change in spread and is clamped between the
							// bitmap width and three layout widths; e.g. PicW 720 with spread
							// rising from 200 to 260 gives 780, and PicX moves 30 left so the
							// picture grows about its middle.
							int inc = offset-mPreOffset;
							boolean p_enable, r_enable,e_enable;
							float new_PicW = PicW + inc;
							final int RefW = m_thumb.getWidth();
							
							// At a limit the size is pinned and the SetRightBtn flags change: at
							// the minimum the first two are false, at the maximum the third is
							// false.
							if(new_PicW <= RefW){
								 new_PicW = RefW;
								 r_enable =  p_enable = false;
								 e_enable = true;
							}
							else if(new_PicW >= LayoutW*3){
								new_PicW = LayoutW*3;						
								p_enable =  r_enable = true;
								e_enable = false;
							}
							else{
								PicX -= inc/2;
								PicY -= inc*PicH/PicW/2;
								p_enable = r_enable = e_enable = true;
							}
							// Height keeps the bitmap's aspect, and every value derived from the
							// size is recomputed so later coordinate maps stay right.
							PicH = new_PicW*m_thumb.getHeight()/m_thumb.getWidth();
							PicW = new_PicW;
							mPreOffset = offset;
							thumb_scale = PicW/(float)RefW;
							gasX = (LayoutW - PicW)/2f;
							gasY = (LayoutH - PicH)/2f;
							ScaleW = 1f/PicW;
							ScaleH = 1f/PicH;
							mParent.SetRightBtn(p_enable, r_enable ,e_enable);
							// The first pointer's movement also pans the picture.
							float ox = touchX - RefX;
							PicX += ox;
							float oy = touchY - RefY;
							PicY += oy;
						}
					}
					else if(mode == 1)
					{
						if(!onAction)
						{
							if(ClickFirst){
								orgX = touchX;
								orgY = touchY;
								ClickFirst = false;
							}
							onClick = true;
						}
					}
					else if(mode == 2)
					{
						if(!onAction)
						{
							onClick = true;
							// Inside the picture the ring moves only when the press started in it.
							if(fixedRotate)
							{
								RotationAndZoom(RangeX,RangeY,touchX,touchY);
								pathX = 0;
								pathY = 0;
								fixedFirst = true;
							}
							else if(RangeMove)
							{
								float ox = touchX - RefX;
								float oy = touchY - RefY;
								RangeX += ox;
								RangeY += oy;
								pathX = 0;
								pathY = 0;
								fixedFirst = true;
							}
							ChangePoint();
						}
					}
					else if(mode == 3)
					{
						// One finger shows the spot circle and hides the top buttons; a second
						// finger switches the gesture to zooming.
						if(!onAction)
						{
							int pcount = event.getPointerCount();
							if(pcount == 1)
							{
								if(!doubleClick)
								{
									onClick = true;
									hideTopButton(true);
								}
							}
							else
							{
								doubleClick = true;
								onClick = false;
								hideTopButton(false);
								final int x1 = (int)event.getX(0);
								final int y1 = (int)event.getY(0);
								final int x2 = (int)event.getX(1);
								final int y2 = (int)event.getY(1);
								final int xoffset = Math.abs(x1-x2);
								final int yoffset = Math.abs(y1-y2);
								int offset;
								if(xoffset>yoffset){
									offset = xoffset;
								}
								else{
									offset = yoffset;
								}
								
								if(scaleFirst){
									mPreOffset = offset;
									scaleFirst = false;
								}
							
								int inc = offset-mPreOffset;
								boolean p_enable, r_enable,e_enable;
								float new_PicW = PicW + inc;
								final int RefW = m_thumb.getWidth();
								
								if(new_PicW <= RefW){
									 new_PicW = RefW;
									 r_enable =  p_enable = false;
									 e_enable = true;
								}
								else if(new_PicW >= LayoutW*3){
									new_PicW = LayoutW*3;						
									p_enable =  r_enable = true;
									e_enable = false;
								}
								else{
									PicX -= inc/2;
									PicY -= inc*PicH/PicW/2;
									p_enable = r_enable = e_enable = true;
								}
								PicH = new_PicW*m_thumb.getHeight()/m_thumb.getWidth();
								PicW = new_PicW;
								mPreOffset = offset;
								thumb_scale = PicW/(float)RefW;
								gasX = (LayoutW - PicW)/2f;
								gasY = (LayoutH - PicH)/2f;
								ScaleW = 1f/PicW;
								ScaleH = 1f/PicH;
								mParent.SetRightBtn(p_enable, r_enable ,e_enable);
								float ox = touchX - RefX;
								PicX += ox;
								float oy = touchY - RefY;
								PicY += oy;
							}
						}
					}
					else if(mode == 4 || mode == 5)
					{
						// Locator drag: the view delta divided by thumb_scale moves the point in
						// picture pixels, clamped to the photo, and the new fraction is written
						// into the shared RAW_FACE_POS; e.g. a 30-pixel move at thumb_scale 1.5
						// moves 20 pixels.
						if(autoAdjust){
							float ox = touchX - RefX;
							float oy = touchY - RefY;
							switch(autoControl)
							{
							case 21:
								autoWindow = true;
								leftEye_x += (int)(ox/thumb_scale);
								leftEye_y += (int)(oy/thumb_scale);
								if(leftEye_x < 0)
									leftEye_x = 0;
								else if(leftEye_x > org_thumb.getWidth())
									leftEye_x = org_thumb.getWidth();
								if(leftEye_y < 0)
									leftEye_y = 0;
								else if(leftEye_y > org_thumb.getHeight())
									leftEye_y = org_thumb.getHeight();
								FaceDataV2.RAW_FACE_POS[4] = (float)leftEye_x/(float)org_thumb.getWidth();
								FaceDataV2.RAW_FACE_POS[5] = (float)leftEye_y/(float)org_thumb.getHeight();
								break;
							case 22:
								autoWindow = true;
								rightEye_x += (int)(ox/thumb_scale);
								rightEye_y += (int)(oy/thumb_scale);
								if(rightEye_x < 0)
									rightEye_x = 0;
								else if(rightEye_x > org_thumb.getWidth())
									rightEye_x = org_thumb.getWidth();
								if(rightEye_y < 0)
									rightEye_y = 0;
								else if(rightEye_y > org_thumb.getHeight())
									rightEye_y = org_thumb.getHeight();
								FaceDataV2.RAW_FACE_POS[6] = (float)rightEye_x/(float)org_thumb.getWidth();
								FaceDataV2.RAW_FACE_POS[7] = (float)rightEye_y/(float)org_thumb.getHeight();
								break;
							case 23:
								autoWindow = true;
								mouth_x += (int)(ox/thumb_scale);
								mouth_y += (int)(oy/thumb_scale);
								if(mouth_x < 0)
									mouth_x = 0;
								else if(mouth_x > org_thumb.getWidth())
									mouth_x = org_thumb.getWidth();
								if(mouth_y < 0)
									mouth_y = 0;
								else if(mouth_y > org_thumb.getHeight())
									mouth_y = org_thumb.getHeight();
								FaceDataV2.RAW_FACE_POS[8] = (float)mouth_x/(float)org_thumb.getWidth();
								FaceDataV2.RAW_FACE_POS[9] = (float)mouth_y/(float)org_thumb.getHeight();
								break;
							default:
								autoWindow = false;
								break;
							}
						}
						else{
							// Without adjustment the picture pans and zooms as in mode 0.
							int pcount = event.getPointerCount();
							if(pcount == 1)
							{
								float ox = touchX - RefX;
								PicX += ox;
								float oy = touchY - RefY;
								PicY += oy;
							}
							else if(pcount == 2)
							{
								final int x1 = (int)event.getX(0);
								final int y1 = (int)event.getY(0);
								final int x2 = (int)event.getX(1);
								final int y2 = (int)event.getY(1);
								final int xoffset = Math.abs(x1-x2);
								final int yoffset = Math.abs(y1-y2);
								int offset;
								if(xoffset>yoffset){
									offset = xoffset;
								}
								else{
									offset = yoffset;
								}
								
								if(scaleFirst){
									mPreOffset = offset;
									scaleFirst = false;
								}
							
								int inc = offset-mPreOffset;
								boolean p_enable, r_enable,e_enable;
								float new_PicW = PicW + inc;
								final int RefW = m_thumb.getWidth();
								
								if(new_PicW <= RefW){
									 new_PicW = RefW;
									 r_enable =  p_enable = false;
									 e_enable = true;
								}
								else if(new_PicW >= LayoutW*3){
									new_PicW = LayoutW*3;						
									p_enable =  r_enable = true;
									e_enable = false;
								}
								else{
									PicX -= inc/2;
									PicY -= inc*PicH/PicW/2;
									p_enable = r_enable = e_enable = true;
								}
								PicH = new_PicW*m_thumb.getHeight()/m_thumb.getWidth();
								PicW = new_PicW;
								mPreOffset = offset;
								thumb_scale = PicW/(float)RefW;
								gasX = (LayoutW - PicW)/2f;
								gasY = (LayoutH - PicH)/2f;
								ScaleW = 1f/PicW;
								ScaleH = 1f/PicH;
								mParent.SetRightBtn(p_enable, r_enable ,e_enable);
								float ox = touchX - RefX;
								PicX += ox;
								float oy = touchY - RefY;
								PicY += oy;
							}
						}
					}
				}
			}
			
			// Stored for every inside event so the next move has its delta.
			RefX = touchX;
			RefY = touchY;
		}
		
		// Shows or hides the magnifier and picks its side before redrawing.
		updataWindow(showWindow);
		
		invalidate(0,0,LayoutW,LayoutH);
		
		// A lift that queued an edit locks input until Refresh clears it.
		if(act == MotionEvent.ACTION_UP)
			if(onAction)
				touchLock = true;
		
		return true;
	}
	
	/**
	 * Drops the history and all automatic strengths, clears the face shape with face_chosen 100,
	 * and on a worker thread rebuilds the display, automatic and manual bitmaps as plain copies of
	 * org_thumb; undo and redo are both disabled.
	 */
	public void ResetBmp()
	{
		if(all_record == null || org_thumb == null)
			return;
		
		onAction = true;
		Thread thread = new Thread()
		{
			public void run()
			{
				Operand = 0;
				max_Operand = 0;
				if(all_record.size() > 0)
					all_record.clear();
				redo_enable = false;
				revoke_enable = false;
				thin_str = 0;
				eye_str = 0;
				smile_str = 0;
				nose_str = 0;
				bright_str = 0;
				eyebar_str = 0;
				face_chosen = 100;
				face_str = 0;
				
				m_thumb = null;
				auto_thumb = null;
				cache_thumb = null;
				System.gc();
				m_thumb = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
				auto_thumb = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
				cache_thumb = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
				
				post(new Runnable()
				{
					public void run()
					{
						invalidate(0,0,LayoutW,LayoutH);
						mParent.ChangeRedoRevoke(redo_enable, revoke_enable);
						mParent.SetOnAction(false, false);
						onAction = false;
					}
				});
			}
		};
		thread.start();
	}

	/**
	 * Undoes one step when idle with history. Operand drops by one and stops at zero; once it is
	 * ten or more below max_Operand it is held at max_Operand - 10 and further undo is disabled.
	 * E.g. max_Operand 15 and Operand 6: the undo lands on 5 and disables undo.
	 */
	public void Revoke()
	{
		if(!onAction && all_record != null && all_record.size() > 0 && Operand - all_record.size() <= 0 && org_thumb != null)
		{
			onAction = true;
			Operand --;
			redo_enable = true;
			if(Operand <= 0){
				Operand = 0;
				revoke_enable = false;
			}else if(Operand <= max_Operand - 10 && max_Operand >= 10){
				Operand = max_Operand - 10;
				revoke_enable = false;
			}
			
			Thread thread = new Thread()
			{
				public void run()
				{
					// The bitmap for step Operand is the cached result of record Operand-1, or the
					// base photo for step zero; an unreadable cache is rebuilt by replaying the
					// first Operand records.
					Bitmap cacheBmp;
					if(Operand > 0)
						cacheBmp = loadCache(all_record.get(Operand-1).cache_path);
					else
						cacheBmp = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
					if(cacheBmp == null && Operand > 0)
						cacheBmp = replayRecords(org_thumb.copy(Bitmap.Config.ARGB_8888, true), Operand);
					if(cacheBmp == null){
						System.out.println("回退操作失败，记录不存在");
					}
					else{
						cache_thumb = null;
						System.gc();
						// cache_thumb gets a copy, and the loaded bitmap goes on to carry the face
						// layers for display.
						cache_thumb = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
						
						cacheBmp = createAutoBitmap(cacheBmp);
						cacheBmp = createFaceBitmap(cacheBmp);
						m_thumb = cacheBmp;
					}
					
					post(new Runnable()
					{
						public void run()
						{
							invalidate(0,0,LayoutW,LayoutH);
							// The first item of the now-current record is checked for mode 14 or
							// 15, set by setAutoAcne with auto true or false, and the parent's
							// acne state follows; step zero reports false.
							if(Operand > 0)
							{
								if(all_record.get(Operand-1).itemGroup.get(0).mode == 14){
									mParent.changeAutoAcneStatue(true);
								}else if(all_record.get(Operand-1).itemGroup.get(0).mode == 15){
									mParent.changeAutoAcneStatue(false);
								}
							}
							else
								mParent.changeAutoAcneStatue(false);
							mParent.ChangeRedoRevoke(redo_enable, revoke_enable);
							mParent.SetOnAction(false, false);
							onAction = false;
						} 
					});
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Redoes one step: Operand rises, capped at the history size, and that record's cached bitmap
	 * becomes cache_thumb; if it cannot be read, the record's items are reapplied to the current
	 * cache_thumb instead. The display is rebuilt with both face layers.
	 */
	public void Redo()
	{
		if(!onAction && all_record != null && m_thumb != null && Operand < all_record.size() && org_thumb != null)
		{
			onAction = true;
			Operand ++;
			revoke_enable = true;
			if(Operand >= all_record.size()){
				Operand = all_record.size();					
				redo_enable = false;
			}						
			
			Thread thread = new Thread()
			{
				public void run()
				{
					Bitmap cacheBmp = loadCache(all_record.get(Operand-1).cache_path);
					
					if(cacheBmp != null && !cacheBmp.isRecycled()){
						cache_thumb = null;
						System.gc();
						cache_thumb = cacheBmp;
					}
					else{
						// The points are fractions of the picture, scaled to it as Queue does.
						final int w = cache_thumb.getWidth();
						final int h = cache_thumb.getHeight();
						final int item_size = all_record.get(Operand-1).itemGroup.size();
						for(int i=0;i<item_size;i++){
							if(all_record.get(Operand-1).itemGroup.get(i).mode == 10){
								cache_thumb = filter.manualThinBody(cache_thumb, all_record.get(Operand-1).itemGroup.get(i).radius,all_record.get(Operand-1).itemGroup.get(i).x1*w,all_record.get(Operand-1).itemGroup.get(i).y1*h,all_record.get(Operand-1).itemGroup.get(i).x2*w,all_record.get(Operand-1).itemGroup.get(i).y2*h);
								// A ring push also restores where its path ended, so the next step
								// continues from there.
								if(all_record.get(Operand-1).itemGroup.get(i).fixed){
									pathX = all_record.get(Operand-1).itemGroup.get(i).pathX;
									pathY = all_record.get(Operand-1).itemGroup.get(i).pathY;
								}
							}
							else if(all_record.get(Operand-1).itemGroup.get(i).mode == 11){
								cache_thumb = filter.remove_blemish(cache_thumb, all_record.get(Operand-1).itemGroup.get(i).x1*w, all_record.get(Operand-1).itemGroup.get(i).y1*h, all_record.get(Operand-1).itemGroup.get(i).radius);
							}
						}
					}
					Bitmap redo_bmp = cache_thumb.copy(Bitmap.Config.ARGB_8888, true);
					redo_bmp = createAutoBitmap(redo_bmp);
					redo_bmp = createFaceBitmap(redo_bmp);
					m_thumb = null;
					System.gc();
					m_thumb = redo_bmp;
			
					post(new Runnable()
					{
						public void run()
						{
							invalidate(0, 0, LayoutW, LayoutH);
							if(all_record.get(Operand-1).itemGroup.get(0).mode == 14){
								mParent.changeAutoAcneStatue(true);
							}else if(all_record.get(Operand-1).itemGroup.get(0).mode == 15){
								mParent.changeAutoAcneStatue(false);
							}
							mParent.SetOnAction(false, false);
							mParent.ChangeRedoRevoke(redo_enable, revoke_enable);
							onAction = false;
						}
					});
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Closes itemGroup into a Record. Records past Operand are dropped first, so a new edit after
	 * undo loses the redo tail; e.g. 5 records with Operand 3 keep 3 and the new one becomes the
	 * fourth. The last item's bitmap is saved to a cache file and released, leaving only the path,
	 * which is null if saving failed.
	 */
	private void AllRecord_Add()
	{
		if(Operand < all_record.size()){
			int n = all_record.size()-1;
			for(int i=n;i>Operand - 1;i--){
				all_record.remove(i);
			}
		}			
		Record re = new Record();
		re.SetRecord(itemGroup);
		re.cache_path = saveCache(re.itemGroup.get(re.size-1).m_bmp);
		re.itemGroup.get(re.size-1).m_bmp = null;
		System.gc();
		all_record.add(re);						
		Operand++;

		// Operand now counts the new record, and max_Operand follows its high point for the undo
		// limit.
		if(Operand > all_record.size())
			Operand = all_record.size();
		if(max_Operand < Operand)
			max_Operand = Operand;
		if(Operand > 0)
			revoke_enable = true;
		if(Operand >= all_record.size())
			redo_enable = false;
		// Modes 1 and 3 hide their overlay once the edit is recorded.
		if(mode == 1 || mode == 3)
			onClick = false;
		
		mParent.ChangeRedoRevoke(redo_enable, revoke_enable);
	}
	
	/**
	 * Appends a finished item to the current group, which a gesture start or setAutoAcne must have
	 * created; a recorded item closes the group into an undo step, other items only release their
	 * bitmap reference.
	 */
	public void AddItem(Operating item)
	{
		if(item == null)
			return;
		
		itemGroup.add(item);
		if(item.addRecord)
			AllRecord_Add();
		else{
			item.m_bmp = null;
			System.gc();
		}
	}
	
	/**
	 * Previews the new radius as a circle at the view center with the magnifier off, until
	 * setRadiusFinish restores the normal overlay.
	 */
	public void setRadiusBySeekBar(int radius)
	{
		this.radius = radius;
		showWinBmp = false;
		onClick = true;
		setRadiusBySeekbar = true;
		touchX = LayoutW/2;
		touchY = LayoutH/2;
		invalidate();
	}
	
	public void setRadiusFinish()
	{
		onClick = false;
		setRadiusBySeekbar = false;
		showWinBmp = true;
		invalidate();
	}
	
	public void setRadius(int radius)
	{
		this.radius = radius;
	}
	
	public void setStrength(int strength)
	{
		this.strength = strength;
	}
	
	/**
	 * Stores all six strengths without rebuilding; they take effect at the next rebuild.
	 */
	public void setAutoStrength(int thin_str,int eye_str,int smile_str,int nose_str,int bright_str,int eyebar_str)
	{
		this.thin_str = thin_str;
		this.eye_str = eye_str;
		this.smile_str = smile_str;
		this.nose_str = nose_str;
		this.bright_str = bright_str;
		this.eyebar_str = eyebar_str;
	}
	
	/**
	 * Sets one strength by type (31 eye_str, 32 thin_str, 33 smile_str, 34 nose_str, 35
	 * bright_str, 36 eyebar_str; others change none) and queues an unrecorded mode-12 item with
	 * every strength and face point in picture pixels, based on auto_thumb. Does nothing until
	 * auto_thumb exists.
	 */
	public void autoHandle(int type, final int strength)
	{
		if(auto_thumb == null || auto_thumb.isRecycled()){
			return ;
		}

		switch(type)
		{
		case 31:
			eye_str = strength;
			break;
		case 32:
			thin_str = strength;
			break;
		case 33:
			smile_str = strength;
			break;
		case 34:
			nose_str = strength;
			break;
		case 35:
			bright_str = strength;
			break;
		case 36:
			eyebar_str = strength;
			break;
		}
		
		final Operating item = new Operating();
		item.m_bmp = auto_thumb;
		item.mode = 12;
		item.thin_str = thin_str;
		item.eye_str = eye_str;
		item.smile_str = smile_str;
		item.nose_str = nose_str;
		item.bright_str = bright_str;
		item.eyebar_str = eyebar_str;
		item.mouth_x = mouth_x;
		item.mouth_y = mouth_y;
		item.face_x = face_x;
		item.face_y = face_y;
		item.face_w = face_w;
		item.face_h = face_h;
		item.l_eye_x = leftEye_x;
		item.l_eye_y = leftEye_y;
		item.r_eye_x = rightEye_x;
		item.r_eye_y = rightEye_y;
		item.addRecord = false;
		m_queue.AddItem(item);
	}
	
	/**
	 * Tells the parent which side the magnifier is on; left is also passed when no window is
	 * shown.
	 */
	private void hideTopButton(boolean hide)
	{
		if(win_position == WINDOW_LEFT)
			mParent.hideTopButton(hide, true);
		else if(win_position == WINDOW_RIGHT)
			mParent.hideTopButton(hide, false);
		else
			mParent.hideTopButton(hide, true);
	}
	
	/**
	 * Current manual state: the cached bitmap of the last applied record, or a copy of org_thumb
	 * with no history; null if the cache file cannot be read.
	 */
	private Bitmap makeAutoBitmap()
	{
		Bitmap bmp;
		if(all_record != null && all_record.size() > 0 && Operand > 0)
			bmp = loadCache(all_record.get(Operand-1).cache_path); 
		else
			bmp = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
		
		return bmp;
	}
	
	public boolean faceDetectionSuccess() {
		return autoSuccess;
	}
	
	/**
	 * True when at least one record is applied.
	 */
	public boolean haveOperand(){
		return Operand>0;
	}
	
	/**
	 * Switches the tool mode and resets that tool's transient state; modes 4 and 5 also rebuild
	 * the automatic layers on a worker thread. Values other than 0 to 5 are ignored.
	 */
	public void AdjustMode(int mode)
	{
		switch(mode)
		{
		case 0:
			this.mode = 0;
			onClick = false;
			pathX = 0;
			pathY = 0;
			fixedFirst = true;
			fixedRotate = false;
			RangeMove = false;
			invalidate(0, 0, LayoutW, LayoutH);
			break;
		case 1:
			this.mode = 1;
			onClick = false;
			pathX = 0;
			pathY = 0;
			invalidate(0, 0, LayoutW, LayoutH);
			break;
		case 2:
			this.mode = mode;
			onClick = true;
			// The ring tool starts with radius 50, strength 20, step 16, pointing at 135 degrees
			// and centered in the layout, its ring scaled to a 100-pixel diameter before the
			// m_scale and thumb_scale factors.
			radius = 50;
			strength = 20;
			path_l = radius/3;
			angle = 135;
			RangeX = LayoutW/2f;
			RangeY = LayoutH/2f;
			RangeScale = radius*2.0f/Range.getWidth();
			ChangePoint();
			pathX = 0;
			pathY = 0;
			fixedFirst = true;
			invalidate(0, 0, LayoutW, LayoutH);
			break;
		case 3:
			this.mode = mode;
			onClick = false;
			pathX = 0;
			pathY = 0;
			fixedFirst = true;
			fixedRotate = false;
			RangeMove = false;
			invalidate();
			break;
		case 4:
			this.mode = mode;
			onClick = false;
			pathX = 0;
			pathY = 0;
			fixedFirst = true;
			fixedRotate = false;
			RangeMove = false;
			autoAdjust = false;
			changeToAutoMode();
			break;
		case 5:
			this.mode = mode;
			onClick = false;
			pathX = 0;
			pathY = 0;
			fixedFirst = true;
			fixedRotate = false;
			RangeMove = false;
			autoAdjust = false;
			changeToFaceMode();
			break;
		}
	}
	
	public boolean getAutoAdjustStatue()
	{
		return autoAdjust;
	}
	
	/**
	 * True starts locator adjustment with the locators fully shown. False ends it: the face box is
	 * recomputed from the adjusted eye and mouth pixels by FaceDataV2.Physical2Logical, which also
	 * replaces the stored fractions, then auto_thumb and the display are rebuilt for the current
	 * mode and the locators animate again.
	 */
	public void faceLocate(boolean locate)
	{
		if(locate){
			runFirst = false;
			autoAdjust = locate;
			autoL_alpha = 255;
			invalidate(0,0,LayoutW,LayoutH);
		}else{
			onAction = true;
			autoAdjust = locate;
			new Thread(){
				public void run(){
					// Box slots start at zero and are read back from the same array after the
					// call.
					int[] face_position = new int[]{0,0,0,0,leftEye_x,leftEye_y,rightEye_x,rightEye_y,mouth_x,mouth_y}; 
					FaceDataV2.RAW_FACE_POS = FaceDataV2.Physical2Logical(face_position, org_thumb.getWidth(), org_thumb.getHeight());
					face_x = face_position[0];
					face_y = face_position[1];
					face_w = face_position[2];
					face_h = face_position[3];
					
					auto_thumb = null;
					System.gc();
					if(cache_thumb != null && !cache_thumb.isRecycled()){
						auto_thumb = cache_thumb.copy(Bitmap.Config.ARGB_8888, true);
					}else{
						auto_thumb = makeAutoBitmap();
					}
					
					Bitmap bmp = null;
					// Mode 4 bakes the face shape into auto_thumb and shows it with the automatic
					// filters on top; mode 5 bakes the automatic filters in and shows the face
					// shape on top.
					if(mode == 4){
						auto_thumb = createFaceBitmap(auto_thumb);
						bmp = auto_thumb.copy(Bitmap.Config.ARGB_8888, true);
						bmp = createAutoBitmap(bmp);
					}else if(mode == 5){
						if(thin_str>0){
							auto_thumb =filter.shrink(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, thin_str);
						}

						if(eye_str>0){
							auto_thumb =filter.bigeye(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, eye_str);
						}

						if(smile_str>0){
							auto_thumb =filter.smile(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, smile_str);
						}

						if(nose_str>0){
							auto_thumb =filter.BaseHno(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, nose_str);
						}

						if(bright_str>0){
							auto_thumb =filter.brightEye(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, bright_str);
						}

						if(eyebar_str>0){
							auto_thumb =filter.remove_circle(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, eyebar_str);
						}
						bmp = createFaceBitmap(auto_thumb.copy(Bitmap.Config.ARGB_8888, true));
					}
					
					if(m_thumb != null)
						m_thumb = null;
					m_thumb = bmp;

					post(new Runnable(){
						public void run(){
							onAction = false;
							invalidate(0,0,LayoutW,LayoutH);
							mParent.SetOnAction(false, false);
							
							locateAnime();
						}
					});
				}
			}.start();
		}
	}
	
	/**
	 * Mode 4 setup: auto_thumb becomes the manual edits plus the face shape, so later mode-12
	 * items only add the automatic filters, which the display adds now. On first entry the
	 * countdown and locator animation start.
	 */
	private void changeToAutoMode(){ 
		onAction = true;
		new Thread()
		{
			public void run()
			{
				auto_thumb = null;
				System.gc();
				Bitmap autoThumb;
				if(cache_thumb != null && !cache_thumb.isRecycled()){
					autoThumb = cache_thumb.copy(Bitmap.Config.ARGB_8888, true);
				}else{
					autoThumb = makeAutoBitmap();
				}
				auto_thumb = createFaceBitmap(autoThumb);
				
				Bitmap bmp = auto_thumb.copy(Bitmap.Config.ARGB_8888, true);
				bmp = createAutoBitmap(bmp);
				
				if(m_thumb != null)
					m_thumb = null;
				m_thumb = bmp;
				post(new Runnable()
				{
					public void run()
					{
						onAction = false;
						invalidate(0, 0, LayoutW, LayoutH);
						mParent.SetOnAction(false, false);
						if(runFirst)
						{
							runFirstCountDown();
							locateAnime();
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Mode 5 setup, the mirror of changeToAutoMode: auto_thumb carries the automatic filters and
	 * the display adds the face shape.
	 */
	private void changeToFaceMode(){
		onAction = true;
		new Thread()
		{
			public void run()
			{
				auto_thumb = null;
				System.gc();

				if(cache_thumb != null && !cache_thumb.isRecycled()){
					auto_thumb = cache_thumb.copy(Bitmap.Config.ARGB_8888, true);
				}else{
					auto_thumb = makeAutoBitmap();
				}
				
				if(thin_str>0){
					auto_thumb =filter.shrink(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, thin_str);
				}

				if(eye_str>0){
					auto_thumb =filter.bigeye(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, eye_str);
				}

				if(smile_str>0){
					auto_thumb =filter.smile(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, smile_str);
				}

				if(nose_str>0){
					auto_thumb =filter.BaseHno(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, nose_str);
				}

				if(bright_str>0){
					auto_thumb =filter.brightEye(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, bright_str);
				}

				if(eyebar_str>0){
					auto_thumb =filter.remove_circle(auto_thumb, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, eyebar_str);
				}
				Bitmap bmp = auto_thumb.copy(Bitmap.Config.ARGB_8888, true);
				bmp = createFaceBitmap(bmp);
				if(m_thumb != null)
					m_thumb = null;
				m_thumb = bmp;
				post(new Runnable()
				{
					public void run()
					{
						onAction = false;
						invalidate(0, 0, LayoutW, LayoutH);
						mParent.SetOnAction(false, false);
						if(runFirst)
						{
							runFirstCountDown();
							locateAnime();
						}
					}
				});
			}
		}.start();
	}
	
	// blinks the face locators, then fades them out over about three seconds
	private void locateAnime(){

		new Thread()
		{
			public void run(){
				super.run();
				autoL_alpha = 255;
				// 31 ticks as i counts from 3000 down to 0 by 100: the first 4 sleep 200 ms and
				// the rest 100 ms, 3.5 s in all. Alpha stays 255 through tick 20, then drops 32
				// per tick and hits 0 at tick 28. A rebuild stops the loop at alpha 0, adjusting
				// stops it at 255.
				for(int i=3000,j = 0;i>=0;j++){
					if(onAction){
						autoL_alpha = 0;
						return;
					}
					else if(autoAdjust){
						autoL_alpha = 255;
						return;
					}
					postInvalidate(0, 0, LayoutW, LayoutH);
					try {
						if(j <= 3)							
							sleep(200);
						else
							sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}finally{
						if(j <= 20)
						{
							i -= 100;
							autoL_alpha = 255;
						}
						else
						{
							autoL_alpha -= 32;
							if(autoL_alpha < 0)
								autoL_alpha = 0;
							i -= 100;
						}
					}
				}
			}
		}.start();
	}
	
	/**
	 * While click is true onDraw paints org_thumb instead of m_thumb; in mode 2 the ring overlay
	 * is hidden meanwhile and shown again after.
	 */
	public void ShowOrgBmp(boolean click)
	{
		show_org = click;
		if(mode == 2)
		{
			if(show_org)
				onClick = false;
			else
				onClick = true;
		}
			
		invalidate(0,0,LayoutW,LayoutH);
	}

	/**
	 * Zooms out by a tenth of the photo size per call, stopping at the photo's own size. Returns
	 * false if already there or if this step reaches it, true otherwise; e.g. a photo 1000 wide
	 * drawn at 1250 goes to 1150, then 1050, then snaps to 1000 and returns false.
	 */
	public boolean Narrow()
	{
		if(org_thumb == null)
			return false;
		
		final int RefW = org_thumb.getWidth();
		final int RefH = org_thumb.getHeight();
		
		if(PicW <= RefW || PicH <= RefH)
		{
			return false;
		}
		else
		{
			// Negative tenths, so adding them shrinks; e.g. 1000 gives -100.
			int narrowW = (int)(RefW*-0.1);
			int narrowH = (int)(RefH*-0.1);
			PicW += narrowW;
			PicH += narrowH;
			thumb_scale = PicW/(float)RefW;
			
			if(PicW < RefW || PicH < RefH)
			{
				PicW = RefW;
				PicH = RefH;
				thumb_scale = 1f;
				gasX = (LayoutW - PicW)/2f;
				gasY = (LayoutH - PicH)/2f;
				ScaleW = 1f/PicW;
				ScaleH = 1f/PicH;
				PicX = (int) gasX;
				PicY = (int) gasY;
				if(PicW>LayoutW)
				{
					if(PicX < gasX*2)
						PicX = (int)(gasX*2);
					if(PicX >0)
						PicX = 0;
				}
				else
				{
					PicX = (int)(gasX);
				}
				if(PicH>LayoutH)
				{
					if(PicY < gasY*2)
						PicY = (int)(gasY*2);
					if(PicY >0)
						PicY = 0;
				}
				else
				{
					PicY = (int)(gasY);
				}
				invalidate(0,0,LayoutW,LayoutH);
			}
			else
			{
				// Subtracting the negative step moves the corner by half the shrink so the picture
				// stays centered, before clamping.
				PicX -= narrowW/2;
				PicY -= narrowH/2;
				
				gasX = (LayoutW - PicW)/2f;
				gasY = (LayoutH - PicH)/2f;
				ScaleW = 1f/PicW;
				ScaleH = 1f/PicH;
				
				if(PicW>LayoutW)
				{
					if(PicX < gasX*2)
						PicX = (int)(gasX*2);
					if(PicX >0)
						PicX = 0;
				}
				else
				{
					PicX = (int)(gasX);
				}
				if(PicH>LayoutH)
				{
					if(PicY < gasY*2)
						PicY = (int)(gasY*2);
					if(PicY >0)
						PicY = 0;
				}
				else
				{
					PicY = (int)(gasY);
				}
				invalidate(0,0,LayoutW,LayoutH);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns to the photo's own size, centered and clamped; does nothing when the picture is
	 * already at or below that size.
	 */
	public void Restoration()
	{
		if(org_thumb == null)
			return;
		
		final int RefW = org_thumb.getWidth();
		final int RefH = org_thumb.getHeight();
		
		if(PicW <= RefW || PicH <= RefH)
		{
			return;
		}
		else
		{
			PicW = RefW;
			PicH = RefH;
			ScaleW = 1f/PicW;
			ScaleH = 1f/PicH;
			gasX = (LayoutW - PicW)/2f;
			gasY = (LayoutH - PicH)/2f;
			PicX = (int) gasX;
			PicY = (int) gasY;
			
			thumb_scale = 1f;
			if(PicW>LayoutW)
			{
				if(PicX < gasX*2)
					PicX = (int)(gasX*2);
				if(PicX >0)
					PicX = 0;
			}
			else
			{
				PicX = (int)(gasX);
			}
			if(PicH>LayoutH)
			{
				if(PicY < gasY*2)
					PicY = (int)(gasY*2);
				if(PicY >0)
					PicY = 0;
			}
			else
			{
				PicY = (int)(gasY);
			}
			invalidate(0,0,LayoutW,LayoutH);
		}
	}

	/**
	 * Zooms in by a tenth of the photo size, up to three layout widths (2160 for a 720 layout).
	 * Returns true for a normal step; a step past the limit snaps to exactly that width, recenters
	 * and returns false, as does a call already at the limit.
	 */
	public boolean Enlarge()
	{
		if(org_thumb == null){
			return false;
		}
		
		final int RefW = org_thumb.getWidth();
		final int RefH = org_thumb.getHeight();

		if(PicW >= LayoutW*3){
			return false;
		}
		
		int narrowW = (int)(RefW*0.1);
		int narrowH = (int)(RefH*0.1);
		PicW += narrowW;
		PicH += narrowH;
		thumb_scale = PicW/(float)RefW;
		if(PicW > LayoutW*3){
			final float scale = (LayoutW*3f)/RefW; 
			PicW = LayoutW*3; 
			PicH = (int)(RefH * scale);
			thumb_scale = (LayoutW*3f)/RefW;
			gasX = (LayoutW - PicW)/2f;
			gasY = (LayoutH - PicH)/2f;
			ScaleW = 1f/PicW;
			ScaleH = 1f/PicH;
			PicX = (int) gasX;
			PicY = (int) gasY;
			if(PicW>LayoutW)
			{
				if(PicX < gasX*2)
					PicX = (int)(gasX*2);
				if(PicX >0)
					PicX = 0;
			}
			else
			{
				PicX = (int)(gasX);
			}
			if(PicH>LayoutH)
			{
				if(PicY < gasY*2)
					PicY = (int)(gasY*2);
				if(PicY >0)
					PicY = 0;
			}
			else
			{
				PicY = (int)(gasY);
			}
			invalidate(0,0,LayoutW,LayoutH);
		}
		else
		{
			PicX -= narrowW/2;
			PicY -= narrowH/2;
			gasX = (LayoutW - PicW)/2f;
			gasY = (LayoutH - PicH)/2f;
			ScaleW = 1f/PicW;
			ScaleH = 1f/PicH;
			if(PicW>LayoutW)
			{
				if(PicX < gasX*2)
					PicX = (int)(gasX*2);
				if(PicX >0)
					PicX = 0;
			}
			else
			{
				PicX = (int)(gasX);
			}
			if(PicH>LayoutH)
			{
				if(PicY < gasY*2)
					PicY = (int)(gasY*2);
				if(PicY >0)
					PicY = 0;
			}
			else
			{
				PicY = (int)(gasY);
			}
			invalidate(0,0,LayoutW,LayoutH);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Places Button1 on the ring's drawn edge plus Button_Distance along angle, Button2 at its
	 * mirror through the ring center, and the rotate handle through Tools.RotateBtnPoint at the
	 * same distance.
	 */
	private void ChangePoint()
	{
		final PointF p1 = Tools.RotatePoint(RangeX, RangeY, angle, Range.getWidth()*RangeScale*m_scale*thumb_scale/2 + Button_Distance);
		Button1 = p1;
		Button2 = new PointF();
		Button2.x = (Button1.x-RangeX)*-1+RangeX;
		Button2.y = (Button1.y-RangeY)*-1+RangeY;	
		Button_Rotate = Tools.RotateBtnPoint(RangeX, RangeY, angle, Range.getWidth()*RangeScale*m_scale*thumb_scale/2 + Button_Distance);
	}
	
	/**
	 * Called when the rotate handle is pressed, with the ring center and the finger: stores the
	 * finger distance, the ring scale, the pusher angle and the finger's direction in degrees.
	 */
	private void InitRotationAndZoomData(float x1, float y1, float x2, float y2)
	{
		m_delta = Spacing(x1 - x2, y1 - y2);
		m_oldScale = RangeScale;
		if(y1 - y2 != 0)
		{
			// atan covers only half a turn, so 180 is added when the center lies left of the
			// finger; e.g. center (100,100) and finger (200,200) give 45 plus 180, 225. A vertical
			// line gives 90 or -90.
			m_beta = (float)Math.toDegrees(Math.atan((double)(y1 - y2) / (x1 - x2)));
			if(x1 < x2)
				m_beta += 180;
		}
		else if(x1 >= x2)
			m_beta = 0;
		else
			m_beta = 180;
		
		if(x1 - x2 == 0)
			if(y1 >= y2)
				m_beta = 90;
			else
				m_beta = -90;
			
		m_oldDegree = angle;
	}
	
	/**
	 * Scales the ring by the ratio of the current finger distance to the distance at press, and
	 * turns it by the change in finger direction. E.g. 100 at press and 150 now, with m_oldScale
	 * 0.5 and a 200-pixel ring bitmap: RangeScale 0.75, ring 150, radius 75, step 25.
	 */
	private void RotationAndZoom(float x1, float y1, float x2, float y2)
	{
		float tempDist = Spacing(x1 - x2, y1 - y2) ;
		// Within 10 pixels of the center the size is left alone, so the ratio stays bounded.
		if(tempDist > 10f)
		{
			float scale = tempDist / m_delta;
			RangeScale = m_oldScale*scale;
			
			// The ring width is held between 40 and 200 pixels and the radius between 20 and 100.
			int min_edge = 40;
			if(Range.getWidth()*RangeScale > 200)
				RangeScale = 200f/Range.getWidth();
			else if(Range.getWidth()*RangeScale < min_edge)
				RangeScale = (float)min_edge/Range.getWidth();
			
			radius = (int) (Range.getWidth()*RangeScale/2);
			if(radius > 100)
				radius = 100;
			else if(radius < 20 )
				radius = 20 ;
			
			path_l = radius/3;
		}
		
		float tempAngle;
		if(y1 - y2 != 0)
		{
			tempAngle = (float)Math.toDegrees(Math.atan((double)(y1 - y2) / (x1 - x2)));
			if(x1 < x2)
				tempAngle += 180;
		}
		else if(x1 >= x2)
			tempAngle = 0;
		else
			tempAngle = 180;
		
		if(x1 - x2 == 0)
			if(y1 >= y2)
				tempAngle = 90;
			else
				tempAngle = -90;
		// The new angle is the angle at press plus how far the finger's direction has turned since
		// then.
		angle = m_oldDegree + tempAngle - m_beta;
	}
	
	private float Spacing(float x, float y)
	{
		return FloatMath.sqrt(x * x + y * y);
	}
	
	
	/**
	 * Draws the picture into win_bmp shifted so the touch point sits at the window center, but not
	 * past the picture edges, then draws the tool circle at the touch point.
	 */
	private void makeWindowBmp(Paint paint)
	{
		Canvas win_canvas = new Canvas(win_bmp);
		win_canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		final int win_x = (int)(touchX-PicX);
		final int win_y = (int)(touchY-PicY);
		int win_wx = win_x-win_len/2;
		int win_wy = win_y-win_len/2;
		// Near the left edge the picture's left side stays at the window's; near the right edge
		// its right side stays at the window's; e.g. win_len 240, PicW 720 and a touch at 700 give
		// offset -480 and the circle at 220.
		if(win_x-win_len/2 < 0)
			win_wx = 0;
		else if(win_len/2+win_x > PicW)
			win_wx = (int) (win_len-PicW);
		else
			win_wx *= -1;
		
		if(win_y-win_len/2 < 0)
			win_wy = 0;
		else if(win_len/2+win_y > PicH)
			win_wy = (int) (win_len-PicH);
		else
			win_wy *= -1;
		
		if(m_thumb != null && !m_thumb.isRecycled())
			win_canvas.drawBitmap(m_thumb, 
					new Rect(0,0,m_thumb.getWidth(),m_thumb.getHeight()),
					new RectF(win_wx, win_wy,
							PicW+win_wx,PicH+win_wy),
					paint);
		
		if(mode == 3)
			win_canvas.drawCircle(win_wx+win_x, win_wy+win_y, (radius+10)*acne_scale, paint);
		else
			win_canvas.drawCircle(win_wx+win_x, win_wy+win_y, radius * m_scale * thumb_scale, paint);
	}

	/**
	 * Same framing as makeWindowBmp, centered on the locator chosen by 21, 22 or 23 and drawing
	 * that locator over the picture.
	 */
	private void makeAutoWindowBmp(int center)
	{
		Canvas win_canvas = new Canvas(win_bmp);
		win_canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Bitmap bmp = null;
		float centerX = 0;
		float centerY = 0;
		int centerW = 0;
		int centerH = 0;
		switch(center)
		{
		case 21:
			bmp = eyes_locate;
			centerX = FaceDataV2.RAW_FACE_POS[4]*PicW+PicX;
			centerY = FaceDataV2.RAW_FACE_POS[5]*PicH+PicY;
			centerW = eyesL_w;
			centerH = eyesL_h;
			break;
		case 22:
			bmp = eyes_locate;
			centerX = FaceDataV2.RAW_FACE_POS[6]*PicW+PicX;
			centerY = FaceDataV2.RAW_FACE_POS[7]*PicH+PicY;
			centerW = eyesL_w;
			centerH = eyesL_h;
			break;
		case 23:
			bmp = mouth_locate;
			centerX = FaceDataV2.RAW_FACE_POS[8]*PicW+PicX;
			centerY = FaceDataV2.RAW_FACE_POS[9]*PicH+PicY;
			centerW = mouthL_w;
			centerH = mouthL_h;
			break;
		}
		
		final int win_x = (int)(centerX-PicX);
		final int win_y = (int)(centerY-PicY);
		int win_wx = win_x-win_len/2;
		int win_wy = win_y-win_len/2;
		if(win_x-win_len/2 < 0)
			win_wx = 0;
		else if(win_len/2+win_x > PicW)
			win_wx = (int) (win_len-PicW);
		else
			win_wx *= -1;
		
		if(win_y-win_len/2 < 0)
			win_wy = 0;
		else if(win_len/2+win_y > PicH)
			win_wy = (int) (win_len-PicH);
		else
			win_wy *= -1;
		
		if(m_thumb != null && !m_thumb.isRecycled())
			win_canvas.drawBitmap(m_thumb, 
					new Rect(0,0,m_thumb.getWidth(),m_thumb.getHeight()),
					new RectF(win_wx, win_wy,
							PicW+win_wx,PicH+win_wy),
					null);
		
		if(bmp != null)
		{
			Matrix matrix = new Matrix();
			matrix.postTranslate(win_wx+win_x - centerW/2, win_wy+win_y - centerH/2);
			win_canvas.drawBitmap(bmp, matrix, null);
		}
	}
	
	/**
	 * Puts the magnifier away from the finger: the right third of the view sends it left, the left
	 * third right, the middle keeps the previous side (left at first). False hides it. E.g. with
	 * win_len 240, a touch at 500 sends it left and at 200 right.
	 */
	private void updataWindow(boolean showWindow)
	{
		if(showWindow)
		{
			if(win_position == WINDOW_NO)
				win_position = WINDOW_LEFT;
			
			if(touchX >= win_len*2)
				win_position = WINDOW_LEFT;
			else if(touchX <= win_len)
				win_position = WINDOW_RIGHT;
		}
		else
		{
			win_position = WINDOW_NO;
		}
	}
	
	/**
	 * Stores the shape and strength without rebuilding.
	 */
	public void setFaceChosen(int choice, int strength)
	{
		this.face_chosen = choice;
		this.face_str = strength;
	}
	
	/**
	 * Applies the shape to a copy of auto_thumb on a worker thread and shows it, without queueing
	 * or recording; unknown types show auto_thumb unchanged.
	 */
	public void setFaceType(final int type, final int strength){
		if(auto_thumb == null || auto_thumb.isRecycled()){
			return ;
		}
		
		onAction = true;
		face_chosen = type;
		face_str = strength;
		new Thread(){
			public void run()
			{
				Bitmap bmp = auto_thumb.copy(Bitmap.Config.ARGB_8888, true);
				switch(face_chosen){
				case 101:
					bmp =filter.starFace_v(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
					break;
				case 102:
					bmp =filter.starFace_oval(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
					break;
				case 103:
					bmp =filter.starFace_square(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
					break;
				case 104:
					bmp =filter.starFace_circle(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
					break;
				case 105:
					// For 105 a negative strength runs starFace_goldenB, which fills golden; its
					// second slot becomes the strength passed to the parent, and a first slot of 1
					// sets gold_face and shows a toast.
					if(face_str>=0){
						gold_face = false;
						bmp =filter.starFace_goldenT(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
					}else{
						int[] golden = new int[2];
						bmp =filter.starFace_goldenB(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length,golden, golden.length);
						if(golden != null && golden.length == 2){
							if(golden[0] == 1){
								gold_face = true;
							}
							face_str = golden[1];
						}
					}
					break;
				default:
					bmp.recycle();
					bmp = null;
					System.gc();
					break;
				}
				
				if(bmp != null && !bmp.isRecycled()){
					m_thumb = bmp;
				}else{
					m_thumb = auto_thumb.copy(Bitmap.Config.ARGB_8888, true);
				}
				
				post(new Runnable(){
					public void run()
					{
						onAction = false;
						invalidate(0,0,LayoutW,LayoutH);
						mParent.SetOnAction(false, false);
						if(face_chosen == 105){
							if(gold_face)
							{
								Toast.makeText(context, "您的脸已经是黄金比例了！", Toast.LENGTH_SHORT).show();
							}
							mParent.setGoldenStrength(face_str);
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Type 100 shows auto_thumb with no shape at once; other types queue an unrecorded mode-13
	 * item carrying the shape, every automatic strength and the face points.
	 */
	public void faceHandle(int type, final int strength)
	{
		if(auto_thumb == null || auto_thumb.isRecycled()){
			return ;
		}

		face_chosen = type;
		face_str = strength;
		
		if(type == 100){
			m_thumb = auto_thumb.copy(Bitmap.Config.ARGB_8888, true);
			invalidate(0, 0, LayoutW, LayoutH);
		}else{
			final Operating item = new Operating();
			item.m_bmp = auto_thumb;
			item.mode = 13;
			item.thin_str = thin_str;
			item.eye_str = eye_str;
			item.smile_str = smile_str;
			item.nose_str = nose_str;
			item.bright_str = bright_str;
			item.eyebar_str = eyebar_str;
			item.mouth_x = mouth_x;
			item.mouth_y = mouth_y;
			item.face_x = face_x;
			item.face_y = face_y;
			item.face_w = face_w;
			item.face_h = face_h;
			item.l_eye_x = leftEye_x;
			item.l_eye_y = leftEye_y;
			item.r_eye_x = rightEye_x;
			item.r_eye_y = rightEye_y;
			item.face_chosen = face_chosen;
			item.face_str = face_str;
			item.addRecord = false;
			m_queue.AddItem(item);
		}
	}
	
	/**
	 * Clears runFirst three seconds after entering mode 4 or 5, so locator taps stop opening the
	 * adjustment by themselves.
	 */
	private void runFirstCountDown()
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					sleep(3000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{
					runFirst = false;
				}
			}
		}.start();
	}

	/**
	 * Builds the export from org_bmp, a larger version of the photo: the view's bitmaps are
	 * dropped, the redo tail is cut, face points are rescaled to the new size, the first Operand
	 * manual records are replayed, and the automatic filters except BaseHno are added before the
	 * parent gets the result from the worker thread. With no history list it is handed over
	 * unchanged.
	 */
	public void OutputBmp(final Bitmap org_bmp)
	{
		if(org_bmp == null) return;
		
		onAction = true;
		// outBmp makes createAutoBitmap skip BaseHno from here on.
		outBmp = true;
		m_thumb = null;
		org_thumb = null;
		win_bmp = null;
		auto_thumb = null;
		eyes_locate = null;
		mouth_locate = null;
		System.gc();
		
		if(all_record == null)
		{
			mParent.SendOutBmp(org_bmp);
		}
		else
		{
			org_thumb = org_bmp;
			if(Operand < all_record.size()){
				final int n = all_record.size()-1;
				for(int i=n;i>Operand - 1;i--){
					all_record.remove(i);
				}
			}		
			
			Thread thread = new Thread()
			{
				public void run()
				{
					final int w = org_thumb.getWidth();
					final int h = org_thumb.getHeight();
					face_x = (int)(FaceDataV2.RAW_FACE_POS[0]*w);	
					face_y = (int)(FaceDataV2.RAW_FACE_POS[1]*h);	
					face_w = (int)(FaceDataV2.RAW_FACE_POS[2]*w);	
					face_h = (int)(FaceDataV2.RAW_FACE_POS[3]*h);	
					leftEye_x = (int)(FaceDataV2.RAW_FACE_POS[4]*w);
					leftEye_y = (int)(FaceDataV2.RAW_FACE_POS[5]*h);
					rightEye_x = (int)(FaceDataV2.RAW_FACE_POS[6]*w);
					rightEye_y = (int)(FaceDataV2.RAW_FACE_POS[7]*h);
					mouth_x = (int)(FaceDataV2.RAW_FACE_POS[8]*w);
					mouth_y = (int)(FaceDataV2.RAW_FACE_POS[9]*h);
					
					Bitmap bmp = org_thumb.copy(Bitmap.Config.ARGB_8888, true);
					org_thumb.recycle();
					org_thumb = null;

					if(all_record.size() >= 1 && Operand >= 1)
					{
						int i=all_record.size()-1;
						for(;i>=0;i--)
						{
							if(all_record.get(i).itemGroup.get(0).mode == 14 || all_record.get(i).itemGroup.get(0).mode == 15)
								break;
						}
						if(m_scale < 0.7f)
							m_scale = 0.7f;
						
						for(i=0; i<Operand; i++)
						{							
							final int item_size = all_record.get(i).itemGroup.size();
							for(int j=0;j<item_size;j++){
								if(all_record.get(i).itemGroup.get(j).mode == 10)
								{
									// Recorded radii are in the view's picture pixels; dividing by
									// m_scale enlarges them for the larger bitmap, e.g. radius 20
									// with m_scale 0.8 gives 25.
									int radius = (int) (all_record.get(i).itemGroup.get(j).radius / m_scale);
									bmp = filter.manualThinBody(bmp, radius,all_record.get(i).itemGroup.get(j).x1,all_record.get(i).itemGroup.get(j).y1,all_record.get(i).itemGroup.get(j).x2,all_record.get(i).itemGroup.get(j).y2);
								}
								else if(all_record.get(i).itemGroup.get(j).mode == 11)
								{
									int radius = (int) (all_record.get(i).itemGroup.get(j).radius / m_scale);
									bmp = filter.remove_blemish(bmp,all_record.get(i).itemGroup.get(j).x1,all_record.get(i).itemGroup.get(j).y1,radius);
								}
							}
						}
						
						org_thumb = createAutoBitmap(bmp);
					}
					else
					{
						org_thumb = createAutoBitmap(bmp);
					}
					mParent.SendOutBmp(org_thumb);
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Applies each automatic filter whose strength is above zero, in the order shrink, bigeye,
	 * smile, BaseHno, brightEye, remove_circle, each taking the previous result and the face
	 * fractions. With every strength zero, bmp is returned as given.
	 */
	private Bitmap createAutoBitmap(Bitmap bmp)
	{
		if(thin_str>0){
			bmp =filter.shrink(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, thin_str);
		}

		if(eye_str>0){
			bmp =filter.bigeye(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, eye_str);
		}

		if(smile_str>0){
			bmp =filter.smile(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, smile_str);
		}

		if(!outBmp && nose_str>0){
			bmp =filter.BaseHno(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, nose_str);
		}

		if(bright_str>0){
			bmp =filter.brightEye(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, bright_str);
		}

		if(eyebar_str>0){
			bmp =filter.remove_circle(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, eyebar_str);
		}
		return bmp;
	}
	
	/**
	 * Applies the shape in face_chosen (101 to 105) when face_str is above zero; 100, other values
	 * or zero strength return bmp unchanged. Here 105 uses starFace_goldenT whatever the strength.
	 */
	private Bitmap createFaceBitmap(Bitmap bmp){

		if(face_chosen == 100)
			return bmp;

		if(face_str>0){
			switch(face_chosen){
			case 101:
				bmp =filter.starFace_v(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
				break;
			case 102:
				bmp =filter.starFace_oval(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
				break;
			case 103:
				bmp =filter.starFace_square(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
				break;
			case 104:
				bmp =filter.starFace_circle(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
				break;
			case 105:
				bmp =filter.starFace_goldenT(bmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, face_str);
				break;
			}
		}
		return bmp;
	}

	/**
	 * Saves bmp through Utils.saveCacheImage and returns its path, or null when external storage
	 * is not mounted or saving throws; Revoke and Redo rebuild steps whose cache cannot be loaded.
	 */
	private String saveCache(Bitmap bmp){
    	
    	String oldP = null;
    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    		return oldP;
    	try {
    		oldP = Utils.saveCacheImage(bmp,getContext());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return oldP;
    }
	
	/**
	 * Decodes a cache file; a null or empty path gives null.
	 */
	private Bitmap loadCache(String path)
	{
		Bitmap bmp = null;
    	if( path != null && path.length() > 0 )
    	{
        	 bmp =Utils.decodeAlphaBitmap(path, 1);
    	}
    	
    	return bmp;
	}
	
	/**
	 * Replays the pushes (10) and spots (11) of the first count records on bmp. Their points are
	 * fractions of the picture, so they are scaled to it as Queue does.
	 */
	private Bitmap replayRecords(Bitmap bmp, int count)
	{
		final int w = bmp.getWidth();
		final int h = bmp.getHeight();
		for(int i=0;i<count;i++)
		{
			final int item_size = all_record.get(i).itemGroup.size();
			for(int j=0;j<item_size;j++){
				final Operating op = all_record.get(i).itemGroup.get(j);
				if(op.mode == 10)
					bmp = filter.manualThinBody(bmp, op.radius, op.x1*w, op.y1*h, op.x2*w, op.y2*h);
				else if(op.mode == 11)
					bmp = filter.remove_blemish(bmp, op.x1*w, op.y1*h, op.radius);
			}
		}
		return bmp;
	}
	
	/**
	 * Rebuilds the manual layer from the source photo at layout size through Tools.makeBitmap with
	 * the applied records replayed, records it as a one-item step of mode 14 (auto true) or 15,
	 * and updates the display. AllRecord_Add runs on the UI thread through post; a failure shows a
	 * toast and unlocks input.
	 */
	public void setAutoAcne(final RotationImg[] org_path,final boolean auto)
	{
		onAction = true;
		new Thread(){
			public void run(){
				Bitmap bmp = makeAutoAcneBitmap(Tools.makeBitmap(
						org_path[0].pic, 
						LayoutW, 
						LayoutH, 
						Configure.getConfigInfo().nPhotoSize, 
						0, 
						org_path[0].rotation,
						ShareData.m_resScale
						),
						auto);
				if(bmp == null || bmp.isRecycled()){
					post(new Runnable(){
						public void run(){
							Toast.makeText(getContext(), "自动祛痘失败", Toast.LENGTH_LONG).show();
							onAction = false;
							touchLock = false;
							mParent.SetOnAction(false, false);
							mParent.dismissAcneLoading();
						}
					});
					return ;
				}
				cache_thumb = bmp;
				// A new group, so AllRecord_Add saves bmp as this step's cache.
				itemGroup = new ArrayList<Operating>();
				Operating item = new Operating();
				if(auto)
					item.mode = 14;
				else
					item.mode = 15;
				item.m_bmp = bmp;
				itemGroup.add(item);
				Bitmap thumb = bmp.copy(Bitmap.Config.ARGB_8888, true);
				thumb = createAutoBitmap(thumb);
				thumb = createFaceBitmap(thumb);
				m_thumb = null;
				m_thumb = thumb;
				postInvalidate(0, 0, LayoutW, LayoutH);
				
				post(new Runnable(){
					public void run(){
						AllRecord_Add();
						onAction = false;
						touchLock = false;
						mParent.SetOnAction(false, false);
						mParent.dismissAcneLoading();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Replays the applied manual records onto bmp; with no history bmp is returned as loaded.
	 */
	private Bitmap makeAutoAcneBitmap(Bitmap bmp, boolean auto)
	{
		// A photo that can't be read gives no bitmap, and setAutoAcne reports the failure.
		if(bmp == null)
			return null;
		Bitmap org = bmp.copy(Bitmap.Config.ARGB_8888, true);
		org.recycle();org = null;
		System.gc();

		if(all_record == null || all_record.size() <= 0)
			return bmp;
		
		return replayRecords(bmp, Operand);
	}

	/**
	 * Drops references to every bitmap, the history, the queue and the parent; afterwards onDraw
	 * paints no picture and touches are swallowed, since both check the bitmaps first.
	 */
	public void Clean()
	{
		all_record = null;
		itemGroup = null;
		m_thumb = null;
		org_thumb = null;
		win_bmp = null;
		auto_thumb = null;
		rotate_btn = null;
		cache_thumb = null;
		Range = null;
		path_btn1 = null;
		path_btn1_press = null;
		path_btn2 = null;
		path_btn2_press = null;
		eyes_locate = null;
		mouth_locate = null;
		m_queue = null;
		mParent = null;
		System.gc();
	}
}
