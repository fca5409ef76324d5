/*
 * Extends the beautify view with three tool modes and a bridge for the older beautify pages. In
 * mode 256 a ring follows the finger and its centre and radius are reported as an acne spot. In
 * mode 512 a dial with two side handles and a rotate handle is moved, turned or tapped to push the
 * slim tool, and in mode 1024 a drag draws an arrow from press to release that is reported as a
 * slim stroke. Touches flow through onTouchDown, onTouchMove and then onTouchMain or
 * onTouchCancel, which share activeSprite, pressed and touching, while drawAll lays the tool over
 * each frame. InitData wraps an older callback in a TransformListener, Data2UI and UI2Data copy
 * face points between FaceDataV2's static arrays and FaceTrackCache, and pendants in m_otherMakeup
 * are drawn over the picture and onto GetOutputBmp's output.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import my.zaldeZo.R;

import cn.garmevio.face.FaceDataV2;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.makeup2.FaceTrackCache;

/**
 * setEditMode, the touch handlers and drawAll act on modes 256, 512 and 1024 and hand other modes
 * to BeautifyView, with drawAll always drawing the parent's frame first. onTouchMain also leaves
 * any gesture whose activeSprite is the base sprite to the parent.
 */
public class BeautifyView2 extends BeautifyView
{
	/**
	 * The touch handlers cast listener to this type when a gesture in modes 256, 512 or 1024 ends,
	 * so a listener used with those modes must implement it. The listener InitData installs
	 * forwards each event to the matching ControlCallback method.
	 */
	public static interface TransformListener extends MakeupListener
	{
		/**
		 * Sent when the acne ring is released: its centre goes through mapToImage, and the radius
		 * is ringRadius divided by the face's stage width (image width times face scale times base
		 * scale).
		 */
		void onMove(float stageX, float stageY, float stageRadius);
		/**
		 * Sent when a press on the dial or its rotate handle ends or is cancelled. The value is
		 * the dial's full width over the face's stage width, which is twice the radius sent with
		 * the handle taps.
		 */
		void onRotate(float value);
		/**
		 * Sent at the end of a mode 1024 drag with its start and end points, and with circleRadius
		 * over the face's stage width.
		 */
		void onScaleRotate(float x1, float y1, float x2, float y2, float radius);
		/**
		 * Sent when a side handle is tapped. The arguments are the dial centre, then the point
		 * half the dial radius out towards that handle, and the dial radius over the face's stage
		 * width.
		 */
		void onRotateScale(float x1, float y1, float x2, float y2, float radius);
	}

	/**
	 * The older beautify page's callback: the older pages' one (beautify2.BeautifyView's) and the
	 * face tools' events. Points and radii are fractions of the picture (radii of its width).
	 */
	public interface ControlCallback extends cn.garmevio.beautify2.BeautifyView.ControlCallback
	{
		/**
		 * Reached only through the InitData listener's onFoundation, and only when the callback
		 * given to InitData implements this interface.
		 */
		void OnTouchFoundation();

		/** A tap of the acne tool (mode 256): the spot's centre and radius. */
		void OnTouchAcne(float x, float y, float rw);

		/** A side handle of the slim tool's dial (mode 512) tapped: a push from x1, y1 towards x2, y2. */
		void OnClickSlimTool(float x1, float y1, float x2, float y2, float rw);

		/** The slim tool's dial moved or turned: the next push starts afresh. */
		void OnResetSlimTool(float rw);

		/** A slim drag (mode 1024) from x1, y1 to x2, y2. */
		void OnDragSlim(float x1, float y1, float x2, float y2, float rw);

		/** A face picked in mode 8. */
		void OnSelFaceIndex(int index);

		/**
		 * AddOtherMakeup asks for a pendant at its own m_w by m_h. GetOutputBmp asks again at the
		 * output size and falls back to the pendant's current bitmap when this returns null.
		 */
		Bitmap MakeOutputPendant(Object info, int outW, int outH);
	}

/////////////////////////////////////////////////////// 参数

	// 细节设置
	protected long pressTime;
	/**
	 * 1.3% of the base width, rounded. It is used as the acne ring's unscaled radius; the stroke
	 * itself is drawn with strokeWidth.
	 */
	protected float ringStrokeWidth;
	/**
	 * The ring's drawn radius, ringStrokeWidth times the scale from SetAcneToolRScale. It is baked
	 * into ringSprite's bitmap, so each change needs drawRingBitmap.
	 */
	protected float ringRadius;
	/**
	 * A square bitmap one sixth of the base width on a side, with the ring drawn at its centre. In
	 * mode 256 it is moved so that its centre sits under the finger.
	 */
	protected ScalableShape ringSprite;
	/**
	 * 15% of the base width. The dial sprite is twice this across, and drawDialTicks also sizes
	 * its chevrons and centre dot from it.
	 */
	protected float dialRadius;
	/**
	 * Has no bitmap and is drawn by drawDialTicks. Its translation, scale and rotation place all
	 * three handles through layoutHandles.
	 */
	protected ScalableShape dialSprite;
	/**
	 * Shares one bitmap with rightHandle; layoutHandles turns each side handle to face outward
	 * from the dial.
	 */
	protected ScalableShape leftHandle;
	protected ScalableShape rightHandle;
	/**
	 * Dragging this turns and scales the dial about its centre through rotateScale. Its own
	 * rotation is not set in this class.
	 */
	protected ScalableShape bottomHandle;

	/**
	 * Colour of the ring, dial and arrow strokes, as ARGB.
	 */
	public int ringColor = 0xFF2EFFD2;
	public int strokeWidth = 2;
	/**
	 * Read when setListener builds the handles, so a change takes effect only on the next
	 * setListener call.
	 */
	public int handleResId = R.drawable.beautify_ctrl_h_handle;
	public int rotateHandleResId = R.drawable.beautify_ctrl_h_rotate_handle;

	/**
	 * Output of transformDialPoints: the logic coordinates of the left, right and bottom handle
	 * centres, as x,y pairs.
	 */
	protected float[] handlePoints = new float[6];
	/**
	 * The same three centres as offsets from the dial centre, before the dial's rotation is
	 * applied.
	 */
	protected float[] localPoints = new float[6];

	/**
	 * Logic coordinates of a mode 1024 drag's start, clamped into the face by clampToBounds.
	 */
	protected float downX2;
	protected float downY2;
	/**
	 * Logic coordinates of the drag's current end. They are updated on each move and reported on
	 * release.
	 */
	protected float moveX;
	protected float moveY;

	/**
	 * 8% of the base width. drawArrowLine builds its arrow head from this length, and it is also
	 * the slim drag circle's unscaled radius.
	 */
	protected float arrowSize;
	/**
	 * The slim drag circle's radius: arrowSize times the scale from SetSlimDragRScale.
	 */
	protected float circleRadius;


	/**
	 * Screen position of the dial centre. It is captured when the rotate handle is pressed and
	 * reused by every rotateScale call in that gesture.
	 */
	private float pivotX;
	private float pivotY;

	// the older pages' names: handles (set before InitData), the points shown and movable (1 face,
	// 2 eyes, 4 eyebrows, 8 lip, 16 cheeks), the picture, the face picked and the pendants on it
	public int[] def_fix_face_res;
	public int[] def_fix_eyebrow_res;
	public int[] def_fix_eye_res;
	public int[] def_fix_cheek_res;
	public int[] def_fix_lip_res;
	public int def_rotation_res;
	public int def_delete_res;
	public int def_stroke_width = 2;
	public int def_anim_type;
	public int def_face_anim_type;
	public int def_face_anim_time;
	/**
	 * Copied into featureMask on each onDraw once m_img is set.
	 */
	public int m_showPosFlag = 0;
	/**
	 * 31 is 1+2+4+8+16, so every part starts movable.
	 */
	public int m_touchPosFlag = 31;
	/**
	 * -1 means no face is picked; Data2UI then keeps FaceDataV2.sFaceIndex, clamped to the faces
	 * there are.
	 */
	public int m_faceIndex = -1;
	public boolean m_showSelFaceRect;
	public boolean m_moveAllFacePos;
	/**
	 * Null until SetImg runs; while it is null, onDraw leaves the parent's masks and flags as they
	 * are.
	 */
	public ShapeEx m_img;
	/**
	 * Pendants drawn over the picture by drawSprite and onto the output by GetOutputBmp. Each one
	 * carries its face in m_faceID.
	 */
	public ArrayList<BeautifyView.MakeupShape> m_otherMakeup = new ArrayList<>();

	/**
	 * May be a plain older callback; the face-tool events reach it only if it also implements this
	 * class's ControlCallback.
	 */
	protected cn.garmevio.beautify2.BeautifyView.ControlCallback m_cb;
	/**
	 * While false, onTouchEvent returns false without passing the event on.
	 */
	protected boolean m_uiEnabled = true;

/////////////////////////////////////////////////////// 生命周期以及setter/getter

	public BeautifyView2(Context context, int viewWidth, int viewHeight)
	{
		super(context, viewWidth, viewHeight);
		// DoAnim2Eye uses def_face_anim_type and def_face_anim_time, so both start as the parent's
		// animation mode and duration.
		def_anim_type = animMode;
		def_face_anim_type = animMode;
		def_face_anim_time = animDuration;
	}

	/**
	 * Builds the tool sprites from the base sprite's width, then installs the listener, so it must
	 * run after the base sprite has its size. Each call rebuilds the sprites and resets both tool
	 * scales. For a width of 1000 it gives ringStrokeWidth 13, dialRadius 150, arrowSize 80, a 166
	 * px ring bitmap and a 300 px dial.
	 */
	@Override
	public void setListener(MakeupListener listener)
	{
		int w = baseSprite.imageWidth;

		// 大小油漆画笔
		ringStrokeWidth = (int)(w * 0.013F + 0.5F);
		dialRadius = (int)(w * 0.15F + 0.5F);
		arrowSize = (int)(w * 0.08F + 0.5F);

		// 圆形确认区
		Bitmap ringBmp = Bitmap.createBitmap(w / 6, w / 6, Bitmap.Config.ARGB_8888);
		ringSprite = new ScalableShape();
		ringSprite.bitmap = ringBmp;
		ringSprite.imageWidth = ringBmp.getWidth();
		ringSprite.imageHeight = ringBmp.getHeight();
		ringSprite.pivotX = ringSprite.imageWidth / 2F;
		ringSprite.pivotY = ringSprite.imageHeight / 2F;
		// The ring starts at scale 1, so a SetAcneToolRScale value is lost on each setListener
		// call.
		ringRadius = ringStrokeWidth;
		drawRingBitmap();

		// 刻度盘
		dialSprite = new ScalableShape();
		dialSprite.imageWidth = dialSprite.imageHeight = (int)(dialRadius * 2F);
		dialSprite.pivotX = dialSprite.imageWidth / 2F;
		dialSprite.pivotY = dialSprite.imageHeight / 2F;
		dialSprite.rotation = -45F;
		// Ratios of 20% and 40% of the base width to the dial's size. With width 1000 and a 300 px
		// dial they are 200.5/300 ≈ 0.67 and 400.5/300 ≈ 1.34.
		dialSprite.innerRatio = (baseSprite.imageWidth * 2F * 0.1F + 0.5F) / dialSprite.imageWidth;
		dialSprite.outerRatio = (baseSprite.imageWidth * 2F * 0.2F + 0.5F) / dialSprite.imageWidth;
		// Centres the dial on the base sprite's pivot: the translation is the base pivot less the
		// dial's own pivot.
		dialSprite.translateX = baseSprite.pivotX - dialSprite.pivotX;
		dialSprite.translateY = baseSprite.pivotY - dialSprite.pivotY;

		// 操作点上端
		Bitmap handleBmp = BitmapFactory.decodeResource(getResources(), handleResId);
		leftHandle = new ScalableShape();
		leftHandle.bitmap = handleBmp;
		leftHandle.imageWidth = handleBmp.getWidth();
		leftHandle.imageHeight = handleBmp.getHeight();
		leftHandle.pivotX = leftHandle.imageWidth / 2F;
		leftHandle.pivotY = leftHandle.imageHeight / 2F;
		// 操作点下端
		rightHandle = new ScalableShape();
		// Both side handles point at the same decoded bitmap.
		rightHandle.bitmap = handleBmp;
		rightHandle.imageWidth = handleBmp.getWidth();
		rightHandle.imageHeight = handleBmp.getHeight();
		rightHandle.pivotX = rightHandle.imageWidth / 2F;
		rightHandle.pivotY = rightHandle.imageHeight / 2F;
		// 操作点旋转
		Bitmap bottomBmp = BitmapFactory.decodeResource(getResources(), rotateHandleResId);
		bottomHandle = new ScalableShape();
		bottomHandle.bitmap = bottomBmp;
		bottomHandle.imageWidth = bottomBmp.getWidth();
		bottomHandle.imageHeight = bottomBmp.getHeight();
		bottomHandle.pivotX = bottomHandle.imageWidth / 2F;
		bottomHandle.pivotY = bottomHandle.imageHeight / 2F;
		// 操作点布局
		layoutHandles();

		// 影藏圆圈
		circleRadius = arrowSize;

		super.setListener(listener);
	}

	@Override
	public void setEditMode(int value)
	{
		// The three tool modes are stored directly without calling the parent; all other values go
		// to the parent.
		switch(value)
		{
			case 256:
				editMode = 256;
				break;
			case 512:
				editMode = 512;
				break;
			case 1024:
				editMode = 1024;
				break;
			default:
				super.setEditMode(value);
				break;
		}
	}

	/**
	 * Builds the sprite's full matrix with setMatrixFor and lets ProcessorV2.IsSelectTarget test
	 * the screen point against the sprite's image size under that matrix. The dial has no bitmap,
	 * so it is tested over its square of 2×dialRadius.
	 */
	@Override
	protected boolean isHit(ScalableShape sprite, float x, float y)
	{
		float[] matrixValues = new float[9];
		Matrix m = new Matrix();
		setMatrixFor(m, sprite);
		m.getValues(matrixValues);
		return ProcessorV2.IsSelectTarget(matrixValues, sprite.imageWidth, sprite.imageHeight, x, y);
	}

	/**
	 * Takes offsets from the dial centre, turns them by the dial's rotation about the dial's
	 * screen centre, and converts the result to logic coordinates. It overwrites the shared matrix
	 * field. With rotation -45, an offset of (150, 0) lands about 106 right of and 106 above the
	 * centre on screen.
	 */
	protected void transformDialPoints(float[] outPoints, float[] inPoints)
	{
		// 刻度盘中心点在画布上的坐标
		float[] c = new float[2];
		c[0] = dialSprite.translateX + dialSprite.pivotX;
		c[1] = dialSprite.translateY + dialSprite.pivotY;
		float[] center = new float[2];
		logicToScreen(center, c);

		// 通过旋转刻度盘获取旋转点在画布上的坐标
		float[] rotatePoints = new float[inPoints.length];
		matrix.reset();
		matrix.postRotate(dialSprite.rotation);
		matrix.postTranslate(center[0], center[1]);
		matrix.mapPoints(rotatePoints, inPoints);

		// 旋转点在画布上的坐标换算成图片上的坐标
		screenToLogic(outPoints, rotatePoints);
	}

/////////////////////////////////////////////////////// 布局以及绘图

	protected void drawRingBitmap()
	{
		// Clears the ring bitmap fully, then strokes a circle of ringRadius at its centre with
		// strokeWidth. The bitmap is fixed at a sixth of the base width, so for width 1000 any
		// radius beyond about 83 would be cut off; scale 2.5 on 13 gives 32.5.
		if(ringSprite != null && ringSprite.bitmap != null)
		{
			Canvas c = new Canvas(ringSprite.bitmap);
			c.drawColor(0, PorterDuff.Mode.CLEAR);

			// 画大圈
			paint.reset();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(ringColor);
			paint.setStrokeWidth(strokeWidth);
			c.drawCircle(ringSprite.pivotX, ringSprite.pivotY, ringRadius, paint);
		}
	}

	/**
	 * Puts the side handles on the dial's horizontal axis just outside its on-screen radius and
	 * the rotate handle on its vertical axis, then turns all three positions with the dial. Does
	 * nothing until setListener has built every sprite.
	 */
	protected void layoutHandles()
	{
		if(dialSprite != null && leftHandle != null && rightHandle != null && bottomHandle != null)
		{
			// 坐标布局
			{
				// The dial's radius on screen plus half a handle, so the handle's inner edge meets
				// the circle. With dial pivot 150, scale 1 and a handle 40 wide, x1 = -170 and x2
				// = 170.
				float x1 = -(dialSprite.pivotX * dialSprite.scaleX + leftHandle.pivotX);
				float y1 = 0F;
				float x2 = dialSprite.pivotX * dialSprite.scaleX + leftHandle.pivotX;
				float y2 = 0F;
				float x3 = 0F;
				// Uses pivotX for the vertical offset as well; the dial is square, so pivotX
				// equals pivotY.
				float y3 = dialSprite.pivotX * dialSprite.scaleX + bottomHandle.pivotX;

				localPoints[0] = x1;
				localPoints[1] = y1;
				localPoints[2] = x2;
				localPoints[3] = y2;
				localPoints[4] = x3;
				localPoints[5] = y3;
				transformDialPoints(handlePoints, localPoints);
			}

			leftHandle.translateX = handlePoints[0] - leftHandle.pivotX;
			leftHandle.translateY = handlePoints[1] - leftHandle.pivotY;
			// The left handle is the right handle's image turned half a turn, so both point
			// outward.
			leftHandle.rotation = 180F + dialSprite.rotation;

			rightHandle.translateX = handlePoints[2] - rightHandle.pivotX;
			rightHandle.translateY = handlePoints[3] - rightHandle.pivotY;
			rightHandle.rotation = 0F + dialSprite.rotation;

			bottomHandle.translateX = handlePoints[4] - bottomHandle.pivotX;
			bottomHandle.translateY = handlePoints[5] - bottomHandle.pivotY;
		}
	}

	/**
	 * Starts a tool gesture only once any zoom tween has finished. A press during the animation is
	 * ignored and leaves touching and pressed unchanged.
	 */
	@Override
	protected void onTouchDown(MotionEvent event)
	{
		switch(editMode)
		{
			case 256:
			case 512:
			case 1024:
			{
				if(tween.isFinished())
				{
					touching = true;
					pressed = true;
					switch(editMode)
					{
						case 256:
						{
							// Mode 256: the ring jumps so that its centre is under the finger.
							// clampOffset gets the raw touch point, and initMove records where the
							// drag starts.
							pressTime = System.currentTimeMillis();
							activeSprite = ringSprite;
							float[] p1 = new float[]{touchX, touchY};
							float[] p2 = new float[]{0F, 0F};
							screenToLogic(p2, p1);
							activeSprite.translateX = p2[0] - activeSprite.pivotX;
							activeSprite.translateY = p2[1] - activeSprite.pivotY;
							clampOffset(touchX, touchY);
							invalidate();
							initMove(activeSprite, touchX, touchY);
							break;
						}
						case 512:
						{
							// Mode 512 tries its targets in order: left handle, right handle,
							// rotate handle, then dial. The empty branches keep the handle that
							// was hit in activeSprite, and a press on none of them leaves
							// activeSprite null.
							activeSprite = leftHandle;
							if(activeSprite != null && isHit(activeSprite, touchX, touchY))
							{
							}
							else
							{
								activeSprite = rightHandle;
								if(activeSprite != null && isHit(activeSprite, touchX, touchY))
								{
								}
								else
								{
									activeSprite = bottomHandle;
									if(activeSprite != null && isHit(activeSprite, touchX, touchY) && dialSprite != null)
									{
										activeSprite = bottomHandle;
										// 旋转中心点
										pivotX = dialSprite.translateX + dialSprite.pivotX;
										pivotY = dialSprite.translateY + dialSprite.pivotY;
										float[] p1 = new float[]{pivotX, pivotY};
										float[] p2 = new float[]{0F, 0F};
										logicToScreen(p2, p1);
										pivotX = p2[0];
										pivotY = p2[1];
										initRotateScale(dialSprite, pivotX, pivotY, touchX, touchY);
									}
									else
									{
										activeSprite = dialSprite;
										if(activeSprite != null && isHit(activeSprite, touchX, touchY))
										{
											initMove(activeSprite, touchX, touchY);
										}
										else
										{
											activeSprite = null;
										}
									}
								}
							}
							invalidate();
							break;
						}
						case 1024:
						{
							pressTime = System.currentTimeMillis();
							// Mode 1024 has no sprite. A null activeSprite also keeps onTouchMain
							// from handing the release to the parent.
							activeSprite = null;

							float[] p1 = new float[]{touchX, touchY};
							float[] p2 = new float[]{0F, 0F};
							screenToLogic(p2, p1);
							// Zero leeway clamps the point itself into the face's rectangle. Start
							// and end begin equal, so a press without a move draws a zero-length
							// arrow.
							clampToBounds(p2, 0F, 0F);

							downX2 = p2[0];
							downY2 = p2[1];
							moveX = p2[0];
							moveY = p2[1];
							invalidate();
							break;
						}
					}
				}
				break;
			}
			default:
			{
				super.onTouchDown(event);
				break;
			}
		}
	}

	/**
	 * Moves the sprite of the current tool gesture; other modes go to the parent.
	 */
	@Override
	protected void onTouchMove(MotionEvent event)
	{
		switch(editMode)
		{
			case 256:
			case 512:
			case 1024:
			{
				switch(editMode)
				{
					case 256:
					{
						if(activeSprite == ringSprite)
						{
							moveShape(activeSprite, event.getX(), event.getY());
							clampOffset(event.getX(), event.getY());
							float[] p1 = new float[]{activeSprite.translateX, activeSprite.translateY};
							// Passing the pivot as leeway clamps the translation so that the
							// ring's centre (translation plus pivot) stays within the face.
							clampToBounds(p1, activeSprite.pivotX, activeSprite.pivotY);
							activeSprite.translateX = p1[0];
							activeSprite.translateY = p1[1];
							invalidate();
						}
						break;
					}
					case 512:
					{
						if(activeSprite != null)
						{
							if(activeSprite == leftHandle)
							{
								// Sliding off a side handle drops it, so its release sends no tap.
								if(!isHit(activeSprite, event.getX(), event.getY()))
								{
									activeSprite = null;
								}
							}
							else if(activeSprite == rightHandle)
							{
								if(!isHit(activeSprite, event.getX(), event.getY()))
								{
									activeSprite = null;
								}
							}
							else if(activeSprite == bottomHandle)
							{
								if(dialSprite != null)
								{
									// Turns and scales the dial about the centre saved at press
									// time, then re-places the handles so they follow.
									rotateScale(dialSprite, pivotX, pivotY, event.getX(), event.getY());
									layoutHandles();
								}
							}
							else if(activeSprite == dialSprite)
							{
								moveShape(activeSprite, event.getX(), event.getY());
								float[] p1 = new float[]{activeSprite.translateX, activeSprite.translateY};
								// The dial's centre is clamped into the face the same way as the
								// ring's.
								clampToBounds(p1, activeSprite.pivotX, activeSprite.pivotY);
								activeSprite.translateX = p1[0];
								activeSprite.translateY = p1[1];
								layoutHandles();
							}
							invalidate();
						}
						break;
					}
					case 1024:
					{
						float[] p1 = new float[]{event.getX(), event.getY()};
						float[] p2 = new float[]{0F, 0F};
						screenToLogic(p2, p1);
						clampToBounds(p2, 0F, 0F);
						moveX = p2[0];
						moveY = p2[1];
						invalidate();
						break;
					}
				}
				break;
			}
			default:
			{
				super.onTouchMove(event);
				break;
			}
		}
	}

	/**
	 * Ends a tool gesture. It reports the result to the listener, clears the offsets, tells the
	 * listener the magnifier window is gone, and resets pressed and activeSprite.
	 */
	@Override
	protected void onTouchMain(MotionEvent event)
	{
		if(activeSprite == baseSprite)
		{
			super.onTouchMain(event);
		}
		else
		{
			switch(editMode)
			{
				case 256:
				case 512:
				case 1024:
				{
					touching = false;
					switch(editMode)
					{
						case 256:
						{
							if(pressed && listener != null && faceSprite != null && baseSprite != null)
							{
								float[] p1 = new float[2];
								p1[0] = activeSprite.translateX + activeSprite.pivotX;
								p1[1] = activeSprite.translateY + activeSprite.pivotY;
								float[] p2 = new float[2];
								// Converts the ring centre from logic units to image fractions.
								// For the radius, ringRadius 13 on a face 1000 wide at face scale
								// 0.5 and base scale 1 gives 13 / 500 = 0.026.
								mapToImage(p2, p1);
								((TransformListener)listener).onMove(p2[0], p2[1], ringRadius / (faceSprite.imageWidth * faceSprite.scaleX * baseSprite.scaleX));
							}
							offsetX = 0;
							offsetY = 0;
							// listener is called here without a null check, so it must be set
							// before these modes are used.
							listener.onMaskUpdated(null, offsetX, offsetY);
							pressed = false;
							activeSprite = null;
							invalidate();
							break;
						}
						case 512:
						{
							if(activeSprite != null && activeSprite == leftHandle && isHit(leftHandle, event.getX(), event.getY()))
							{
								if(listener != null)
								{
									if(dialSprite != null)
									{
										float[] p1 = new float[4];
										// An offset half the dial's radius to the left, along the
										// dial's turned axis. The first pair is the centre, and
										// its output is not used.
										float[] p2 = new float[]{0, 0, -(dialSprite.pivotX * dialSprite.scaleX) / 2, 0};
										transformDialPoints(p1, p2);

										float[] p3 = new float[4];
										// The push starts at the dial centre in logic coordinates
										// and ends at the turned point. mapToImage writes both, as
										// image fractions, back into p2.
										p3[0] = dialSprite.translateX + dialSprite.pivotX;
										p3[1] = dialSprite.translateY + dialSprite.pivotY;
										p3[2] = p1[2];
										p3[3] = p1[3];
										mapToImage(p2, p3);

										((TransformListener)listener).onRotateScale(p2[0], p2[1], p2[2], p2[3], (dialSprite.pivotX * dialSprite.scaleX) / (faceSprite.imageWidth * faceSprite.scaleX * baseSprite.scaleX));
									}
								}
							}
							else if(activeSprite != null && activeSprite == rightHandle && isHit(rightHandle, event.getX(), event.getY()))
							{
								if(listener != null)
								{
									if(dialSprite != null)
									{
										float[] p1 = new float[4];
										float[] p2 = new float[]{0, 0, (dialSprite.pivotX * dialSprite.scaleX) / 2, 0};
										transformDialPoints(p1, p2);

										float[] p3 = new float[4];
										p3[0] = dialSprite.translateX + dialSprite.pivotX;
										p3[1] = dialSprite.translateY + dialSprite.pivotY;
										p3[2] = p1[2];
										p3[3] = p1[3];
										mapToImage(p2, p3);

										((TransformListener)listener).onRotateScale(p2[0], p2[1], p2[2], p2[3], (dialSprite.pivotX * dialSprite.scaleX) / (faceSprite.imageWidth * faceSprite.scaleX * baseSprite.scaleX));
									}
								}
							}
							else if(activeSprite != null && (activeSprite == bottomHandle || activeSprite == dialSprite))
							{
								if(baseSprite != null && faceSprite != null && listener != null)
								{
									if(dialSprite != null)
									{
										((TransformListener)listener).onRotate(dialSprite.imageWidth * dialSprite.scaleX / (faceSprite.imageWidth * faceSprite.scaleX * baseSprite.scaleX));
									}
								}
							}
							offsetX = 0;
							offsetY = 0;
							listener.onMaskUpdated(null, offsetX, offsetY);
							pressed = false;
							activeSprite = null;
							invalidate();
							break;
						}
						case 1024:
						{
							if(pressed && listener != null && faceSprite != null)
							{
								// Converts the drag's start and end from logic coordinates to
								// image fractions. The radius is circleRadius over the face's
								// stage width.
								float[] p1 = new float[]{downX2, downY2, moveX, moveY};
								float[] p2 = new float[4];
								mapToImage(p2, p1);
								((TransformListener)listener).onScaleRotate(p2[0], p2[1], p2[2], p2[3], circleRadius / (faceSprite.imageWidth * faceSprite.scaleX * baseSprite.scaleX));
							}
							offsetX = 0;
							offsetY = 0;
							listener.onMaskUpdated(null, offsetX, offsetY);
							pressed = false;
							activeSprite = null;
							invalidate();
							break;
						}
					}
					break;
				}
				default:
				{
					super.onTouchMain(event);
					break;
				}
			}
		}
	}

	/**
	 * Aborts a tool gesture: side-handle taps and drags are dropped. A dial or rotate-handle press
	 * still sends onRotate so the host resets. All gesture state and the magnifier offsets are
	 * then cleared.
	 */
	@Override
	protected void onTouchCancel(MotionEvent event)
	{
		switch(editMode)
		{
			case 256:
			case 512:
			case 1024:
			{
				switch(editMode)
				{
					case 256:
						break;
					case 512:
					{
						if(activeSprite != null && (activeSprite == bottomHandle || activeSprite == dialSprite))
						{
							if(baseSprite != null && faceSprite != null && listener != null)
							{
								if(dialSprite != null)
								{
									((TransformListener)listener).onRotate(dialSprite.imageWidth * dialSprite.scaleX / (faceSprite.imageWidth * faceSprite.scaleX * baseSprite.scaleX));
								}
							}
						}
						break;
					}
				}
				touching = false;
				pressed = false;
				activeSprite = null;
				offsetX = 0;
				offsetY = 0;
				if(listener != null)
				{
					listener.onMaskUpdated(null, offsetX, offsetY);
				}
				invalidate();
				break;
			}
			default:
			{
				super.onTouchCancel(event);
				break;
			}
		}
	}


	@Override
	protected void drawAll(Canvas canvas, int drawMode)
	{
		super.drawAll(canvas, drawMode);
		switch(drawMode)
		{
			case 256:
			{
				// A centred preview ring, shown while pressTime is in the future; invalidate keeps
				// frames coming until it lapses.
				if(pressTime > System.currentTimeMillis())
				{
					if(ringSprite != null && ringSprite.bitmap != null)
					{
						matrix.reset();
						matrix.postTranslate(baseSprite.pivotX - ringSprite.pivotX, baseSprite.pivotY - ringSprite.pivotY);

						paint.reset();
						paint.setAntiAlias(true);
						canvas.drawBitmap(ringSprite.bitmap, matrix, paint);
						invalidate();
					}
				}
				// While the finger is down, the ring is drawn where it was moved.
				if(pressed)
				{
					if(ringSprite != null)
					{
						drawSpriteOnCanvas(canvas, ringSprite);
					}
				}
				break;
			}
			case 512:
			{
				// Re-laid out every frame because layoutHandles works through the base sprite's
				// screen transform. This keeps the handles at the same screen distance from the
				// dial as the view zooms or pans.
				layoutHandles();

				// 刻度盘画线
				if(dialSprite != null)
				{
					// 刻度盘标像
					float[] p1 = new float[]{0F, 0F};
					p1[0] = dialSprite.translateX + dialSprite.pivotX;
					p1[1] = dialSprite.translateY + dialSprite.pivotY;

					// 刻度盘标像在画布上的坐标
					float[] p2 = new float[]{0F, 0F};
					logicToScreen(p2, p1);

					// 刻度盘线的长度，颜色
					float radius = dialRadius;
					int color = this.ringColor;

					// 画线
					drawDialTicks(canvas, color, radius, p2[0], p2[1], dialSprite.pivotX * dialSprite.scaleX, dialSprite.rotation);
				}

				if(leftHandle != null)
				{
					drawSpriteOnCanvas(canvas, leftHandle);
				}
				if(rightHandle != null)
				{
					drawSpriteOnCanvas(canvas, rightHandle);
				}
				if(bottomHandle != null)
				{
					drawSpriteOnCanvas(canvas, bottomHandle);
				}
				break;
			}
			case 1024:
			{
				if(pressTime > System.currentTimeMillis())
				{
					paint.reset();
					paint.setAntiAlias(true);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(ringColor);
					paint.setStrokeWidth(strokeWidth);
					canvas.drawCircle(baseSprite.pivotX, baseSprite.pivotY, circleRadius, paint);
					invalidate();
				}

				if(pressed)
				{
					float[] p1 = new float[]{downX2, downY2, moveX, moveY};
					float[] p2 = new float[4];
					// The drag's points are kept in logic coordinates and converted to screen here
					// on each frame.
					logicToScreen(p2, p1);
					drawArrowLine(canvas, ringColor, arrowSize, p2[0], p2[1], p2[2], p2[3], circleRadius);
				}
				break;
			}
		}
	}

	/**
	 * Draws in a canvas moved to the dial's screen centre and turned by its rotation: a circle, a
	 * line through the centre along the local vertical, an outward chevron on each side and a
	 * filled dot. With dialRadius 150, each chevron tip is 50 from the centre, its arms end about
	 * 21.4 out and 18.75 above and below, and the dot's radius is 7.5.
	 */
	protected void drawDialTicks(Canvas canvas, int color, float dialRadius, float centerX, float centerY, float radius, float rotation)
	{
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(rotation);

		// 画大圈
		paint.reset();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeMiter(strokeWidth * 2);
		canvas.drawCircle(0, 0, radius, paint);

		// 画中线
		canvas.drawLine(0, -radius, 0, radius, paint);

		// 画左边线1
		canvas.drawLine(-dialRadius / 3F, 0, -dialRadius / 7F, -dialRadius / 8F, paint);
		canvas.drawLine(-dialRadius / 3F, 0, -dialRadius / 7F, dialRadius / 8F, paint);

		// 画右边线1
		canvas.drawLine(dialRadius / 3F, 0, dialRadius / 7F, -dialRadius / 8F, paint);
		canvas.drawLine(dialRadius / 3F, 0, dialRadius / 7F, dialRadius / 8F, paint);

		// 画中心点
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(0, 0, dialRadius / 20F, paint);
		// restore undoes the translate and rotate so they do not reach later drawing.
		canvas.restore();
	}

	/**
	 * Draws a circle of the given radius at each end, the line between them, and a two-stroke
	 * arrow head at the end point.
	 */
	protected void drawArrowLine(Canvas canvas, int color, float arrowSize, float startX, float startY, float endX, float endY, float radius)
	{
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeMiter(strokeWidth * 2);

		// 画圆圈
		canvas.drawCircle(startX, startY, radius, paint);
		canvas.drawCircle(endX, endY, radius, paint);

		// 画主线
		canvas.drawLine(startX, startY, endX, endY, paint);

		// 画箭头
		{
			// The arm ends of the head in a frame where the arrow points along +x: a quarter of
			// arrowSize behind the tip and a fifth to each side.
			float[] points1 = new float[4];
			points1[0] = -arrowSize / 4F;
			points1[1] = arrowSize / 5F;
			points1[2] = -arrowSize / 4F;
			points1[3] = -arrowSize / 5F;

			float[] points2 = new float[4];
			// Computes the angle of the vector from end back to start in all four quadrants, since
			// atan alone covers only -90 to 90 degrees. A negative x1 (start left of end) adds
			// 180, and an x1 of zero picks ±90 by the sign of y.
			float angle = 0F;
			float x1 = startX - endX;
			if(x1 == 0F)
			{
				float y2 = startY - endY;
				if(y2 >= 0F)
				{
					angle = 90F;
				}
				else
				{
					angle = -90F;
				}
			}
			else
			{
				float y1 = startY - endY;
				if(y1 != 0F)
				{
					angle = (float)Math.toDegrees(Math.atan((double)y1 / x1));
					if(startX < endX)
					{
						angle += 180F;
					}
				}
				else
				{
					if(startX >= endX)
					{
						angle = 0F;
					}
					else
					{
						angle = 180F;
					}
				}
			}

			matrix.reset();
			// Adding 180 turns the start-pointing angle into the direction of travel. With start
			// (0,0), end (100,0) and arrowSize 80, the angle is 180 and the rotation 360, so the
			// arms run from (80,16) and (80,-16) to (100,0).
			matrix.postRotate(angle + 180F);
			matrix.postTranslate(endX, endY);
			matrix.mapPoints(points2, points1);
			canvas.drawLine(points2[0], points2[1], endX, endY, paint);
			canvas.drawLine(points2[2], points2[3], endX, endY, paint);
		}
	}

	/**
	 * Clamps each x,y pair into the face sprite's rectangle in logic coordinates: its centre plus
	 * or minus pivot times scale, with both bounds shifted left by leeway and up by topStage. An
	 * odd trailing element and a null face leave the points unchanged. With face translation 0,
	 * pivot 500 by 400 and scale 0.8, x stays in 100 to 900 and y in 80 to 720.
	 */
	protected void clampToBounds(float[] points, float leeway, float topStage)
	{
		if(points != null && faceSprite != null)
		{
			float leftBottomX = faceSprite.translateX + faceSprite.pivotX - faceSprite.pivotX * faceSprite.scaleX - leeway;
			float leftBottomY = faceSprite.translateY + faceSprite.pivotY - faceSprite.pivotY * faceSprite.scaleY - topStage;
			float rightTopX = faceSprite.translateX + faceSprite.pivotX + faceSprite.pivotX * faceSprite.scaleX - leeway;
			float rightTopY = faceSprite.translateY + faceSprite.pivotY + faceSprite.pivotY * faceSprite.scaleY - topStage;

			int length = points.length / 2 * 2;
			for(int i = 0; i < length; i += 2)
			{
				if(points[i + 0] < leftBottomX)
				{
					points[i + 0] = leftBottomX;
				}
				else if(points[i + 0] > rightTopX)
				{
					points[i + 0] = rightTopX;
				}

				if(points[i + 1] < leftBottomY)
				{
					points[i + 1] = leftBottomY;
				}
				else if(points[i + 1] > rightTopY)
				{
					points[i + 1] = rightTopY;
				}
			}
		}
	}



	/**
	 * Once SetImg has run, mirrors the older-page fields into the parent's fields on each frame,
	 * so changes to m_showPosFlag and the like show on the next draw. faceSprite shows whatever
	 * bitmap m_img.m_bmp holds.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_img != null)
		{
			if(faceSprite != null && m_img.m_bmp != null)
			{
				faceSprite.bitmap = m_img.m_bmp;
			}
			featureMask = m_showPosFlag;
			touchFeatureMask = m_touchPosFlag;
			showSelectionBox = m_showSelFaceRect;
			makeupMode = m_moveAllFacePos;
		}
		if(drawingEnabled && imageSprite.imageWidth > 0 && imageSprite.imageHeight > 0)
		{
			drawAll(canvas, editMode);
			// The magnifier is drawn while touching in mode 256, or in modes 2 and 4 when
			// something is selected. Its cached bitmap and offsets go to onMaskUpdated on every
			// such frame.
			if((editMode == 256 && touching) || ((editMode == 2 || editMode == 4) && touching && hasSelection))
			{
				drawMagnifier(activeSprite);
				if(listener != null)
				{
					listener.onMaskUpdated(cacheBitmap, offsetX, offsetY);
				}
			}
		}

		// zoom animation of base sprite
		if(!touching && !tween.isFinished())
		{
			// The zoom tween runs only while no finger is down. Scale and translation move from
			// their start values by the tween value times their deltas, and invalidate asks for
			// the next frame until the tween finishes.
			float v = tween.getCurrentValue();
			baseSprite.scaleX = baseSprite.scaleY = startScale + deltaScale * v;
			baseSprite.translateX = startX + deltaX * v;
			baseSprite.translateY = startY + deltaY * v;
			invalidate();
		}
	}

	@Override
	protected void onTouchStartDefault(MotionEvent event)
	{
		// In mode 256 the magnifier window is cleared before the parent's default handling;
		// listener must be set here.
		if(editMode == 256)
		{
			offsetX = 0;
			offsetY = 0;
			listener.onMaskUpdated(null, offsetX, offsetY);
		}
		super.onTouchStartDefault(event);
	}

/////////////////////////////////////////////////////// 旧版接口

	/** Takes the callback and makes the handles from the def_* fields; a ControlCallback also hears the face tools. */
	public void InitData(cn.garmevio.beautify2.BeautifyView.ControlCallback cb)
	{
		m_cb = cb;
		// The resource ids and strokeWidth are copied before setListener, which draws the ring
		// bitmap with strokeWidth.
		faceResIds = def_fix_face_res;
		eyebrowLeftResIds = def_fix_eyebrow_res;
		eyeLeftResIds = def_fix_eye_res;
		cheekResIds = def_fix_cheek_res;
		lipResIds = def_fix_lip_res;
		leftResId = def_rotation_res;
		centerResId = def_delete_res;
		strokeWidth = def_stroke_width;
		// The listener reads the callback from m_cb on each event; events that only
		// ControlCallback defines are dropped when m_cb does not implement it.
		setListener(new TransformListener()
		{
			@Override
			public Bitmap getImage(Object obj, int maxWidth, int maxHeight)
			{
				return m_cb.MakeShowImg(obj, maxWidth, maxHeight);
			}

			@Override
			public void onFaceSelected(int index)
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).OnSelFaceIndex(index);
			}

			@Override
			public void onMaskUpdated(Bitmap bitmap, int offsetX, int offsetY)
			{
				m_cb.UpdateSonWin(bitmap, offsetX, offsetY);
			}

			@Override
			public void onEyebrow(boolean left)
			{
				m_cb.OnTouchEyebrow(left);
			}

			@Override
			public void onLip()
			{
				m_cb.OnTouchLip();
			}

			@Override
			public void onEye(boolean left)
			{
				m_cb.OnTouchEye(left);
			}

			@Override
			public void onFoundation()
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).OnTouchFoundation();
			}

			@Override
			public void onCheek(boolean left)
			{
				m_cb.OnTouchCheek(left);
			}

			@Override
			public void onFeaturePointsChanged()
			{
				// UI2Data runs first, so FaceDataV2 holds the edited points when the callback
				// reads them.
				UI2Data();
				m_cb.OnAllPosModify();
			}

			@Override
			public void onFacePointsChanged()
			{
				UI2Data();
				m_cb.On3PosModify();
			}

			@Override
			public void onMove(float stageX, float stageY, float stageRadius)
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).OnTouchAcne(stageX, stageY, stageRadius);
			}

			@Override
			public void onRotate(float value)
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).OnResetSlimTool(value);
			}

			@Override
			public void onScaleRotate(float x1, float y1, float x2, float y2, float radius)
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).OnDragSlim(x1, y1, x2, y2, radius);
			}

			@Override
			public void onRotateScale(float x1, float y1, float x2, float y2, float radius)
			{
				if(m_cb instanceof ControlCallback) ((ControlCallback)m_cb).OnClickSlimTool(x1, y1, x2, y2, radius);
			}
		});
	}

	/** The picture (info is what MakeOutputImg makes it from again); m_img is it as the view shows it. */
	public void SetImg(Object info, Bitmap bmp)
	{
		// The snapshot is taken after setFaceImage, from faceSprite's bitmap, size and scale as
		// that call left them. GetOutputBmp later uses m_w, m_h and m_ex from it.
		setFaceImage(info, bmp);
		m_img = new ShapeEx();
		m_img.m_bmp = faceSprite.bitmap;
		m_img.m_w = faceSprite.imageWidth;
		m_img.m_h = faceSprite.imageHeight;
		m_img.m_scaleX = faceSprite.scaleX;
		m_img.m_scaleY = faceSprite.scaleY;
		m_img.m_ex = info;
	}

	public void SetOperateMode(int mode)
	{
		setEditMode(mode);
	}

	public void SetUIEnabled(boolean enabled)
	{
		m_uiEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Short-circuits: while the UI is disabled, the parent never sees the event.
		return m_uiEnabled && super.onTouchEvent(event);
	}

	/**
	 * The faces of FaceDataV2 (the standard one where it has no points) as the view's points; the
	 * face at m_faceIndex, where one is picked, becomes FaceDataV2's RAW_FACE_POS and RAW_ALL_POS.
	 */
	public void Data2UI()
	{
		float[][] poses = FaceDataV2.RAW_FACE_POS_MULTI;
		float[][] points = FaceDataV2.RAW_ALL_POS_MULTI;
		int n = poses != null ? poses.length : 0;
		if(n > 0)
		{
			// Before switching, the single-face arrays are written back into the per-face arrays
			// at the old index, so edits to RAW_FACE_POS survive a change of face.
			if(FaceDataV2.sFaceIndex < n && FaceDataV2.RAW_FACE_POS != null)
			{
				poses[FaceDataV2.sFaceIndex] = FaceDataV2.RAW_FACE_POS;
				if(points != null && FaceDataV2.RAW_ALL_POS != null) points[FaceDataV2.sFaceIndex] = FaceDataV2.RAW_ALL_POS;
			}
			// The picked face is used if it is in range; otherwise the old index, clamped to the
			// last face. With 3 faces, m_faceIndex -1 and sFaceIndex 5, the write-back is skipped
			// and index 2 is chosen.
			FaceDataV2.sFaceIndex = m_faceIndex >= 0 && m_faceIndex < n ? m_faceIndex : Math.min(FaceDataV2.sFaceIndex, n - 1);
			FaceDataV2.RAW_FACE_POS = poses[FaceDataV2.sFaceIndex];
			FaceDataV2.RAW_ALL_POS = points != null ? points[FaceDataV2.sFaceIndex] : null;
		}
		// Without per-face arrays, one face is built from the single-face arrays. A face with no
		// landmarks starts from the first default model and only takes the pose.
		FaceLandmarks[] faces = new FaceLandmarks[Math.max(n, 1)];
		for(int i = 0; i < faces.length; i++)
		{
			float[] all = n > 0 ? (points != null ? points[i] : null) : FaceDataV2.RAW_ALL_POS;
			faces[i] = all != null ? new FaceLandmarks() : FaceBeautyFilter.createDefaultFaceModels()[0];
			if(all != null) faces[i].setLandmarks(all);
			faces[i].setPose(n > 0 ? poses[i] : FaceDataV2.RAW_FACE_POS);
		}
		// The image size falls back to 1 by 1 when there is no face sprite.
		FaceTrackCache.setFaces(faces, faceSprite != null ? faceSprite.imageWidth : 1, faceSprite != null ? faceSprite.imageHeight : 1);
		selectedIndex = n > 0 ? FaceDataV2.sFaceIndex : 0;
		applyFacePoints();
	}

	/** The points of the face shown, as the user left them, back into FaceDataV2. */
	protected void UI2Data()
	{
		// Needs FaceTrackCache filled by Data2UI first. Landmarks are copied back only where
		// FaceDataV2 already had them, so a pose-only face stays pose-only. The per-face arrays
		// take the new values when selectedIndex is within them.
		FaceDataV2.RAW_FACE_POS = FaceTrackCache.faces[selectedIndex].getPose();
		if(FaceDataV2.RAW_ALL_POS != null)
		{
			FaceDataV2.RAW_ALL_POS = FaceTrackCache.faces[selectedIndex].getLandmarks();
		}
		if(FaceDataV2.RAW_FACE_POS_MULTI != null && selectedIndex < FaceDataV2.RAW_FACE_POS_MULTI.length)
		{
			FaceDataV2.RAW_FACE_POS_MULTI[selectedIndex] = FaceDataV2.RAW_FACE_POS;
			if(FaceDataV2.RAW_ALL_POS_MULTI != null && selectedIndex < FaceDataV2.RAW_ALL_POS_MULTI.length)
			{
				FaceDataV2.RAW_ALL_POS_MULTI[selectedIndex] = FaceDataV2.RAW_ALL_POS;
			}
		}
	}

	public void UpdateUI()
	{
		refresh();
	}

	/** Blinks the guides of the face part that was touched. */
	public void SetShowRectFlag()
	{
		guideEndTime = System.currentTimeMillis() + blinkPeriod * 6;
		invalidate();
	}

	/** The acne tool's circle, 1 to 2.5 times its size. */
	public void SetAcneToolRScale(float scale)
	{
		// Scale 2 with ringStrokeWidth 13 gives a radius of 26. The bitmap is redrawn because the
		// radius is drawn into it.
		ringRadius = ringStrokeWidth * scale;
		drawRingBitmap();
	}

	/** The slim drag's circle, 1 to 1.5 times its size. */
	public void SetSlimDragRScale(float scale)
	{
		// No redraw is asked for here. The circle is drawn live, so the new radius shows on the
		// next frame and in the next onScaleRotate.
		circleRadius = arrowSize * scale;
	}

	/** Zooms the view to rect (fractions of the picture) over time ms. */
	public void DoAnim(RectF rect, int type, int time)
	{
		fitRectWithAnim(rect, type, time, true);
	}

	public void DoAnim2All()
	{
		applyFaceGuide();
	}

	public void DoAnim2Mouth()
	{
		addLipGuide();
	}

	public void DoAnim2Eyebrow()
	{
		addEyebrowGuide();
	}

	public void DoAnim2Cheek()
	{
		addCheekGuide();
	}

	/** Both eyes. */
	public void DoAnim2Eye()
	{
		if(FaceTrackCache.contourFeatures != null)
		{
			// Frames 20 contour points starting at 0, the two runs of ten that the one-eye version
			// picks between. It widens the box by 1.3 and zooms with the face animation settings,
			// and is skipped until FaceTrackCache has contour features.
			RectF rect = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], 0, 20);
			scaleRect(rect, 1.3f);
			fitRectWithAnim(rect, def_face_anim_type, def_face_anim_time, true);
		}
	}

	public void DoAnim2Eye(boolean isLeft)
	{
		if(FaceTrackCache.contourFeatures != null)
		{
			RectF rect = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], isLeft ? 0 : 10, 10);
			scaleRect(rect, 1.3f);
			fitRectWithAnim(rect, def_face_anim_type, def_face_anim_time, true);
		}
	}

	/** Where the view shows a point of its picture (pixels of m_img), in the pendants' coordinates. */
	public void GetFaceShowPos(float[] dst, float[] src)
	{
		// Maps through faceSprite's local matrix, the step that GetOutputBmp inverts to bring
		// pendants into picture pixels.
		Matrix m = new Matrix();
		setLocalMatrix(m, faceSprite);
		m.mapPoints(dst, src);
	}

	/** A pendant on a face; one without its bitmap is made at its size through MakeOutputPendant. */
	public void AddOtherMakeup(BeautifyView.MakeupShape shape)
	{
		// Without a ControlCallback, a pendant lacking a bitmap is still added, but drawSprite
		// skips it while its bitmap is null.
		if(shape.m_bmp == null && m_cb instanceof ControlCallback)
		{
			shape.m_bmp = ((ControlCallback)m_cb).MakeOutputPendant(shape.m_ex, shape.m_w, shape.m_h);
		}
		m_otherMakeup.add(shape);
		invalidate();
	}

	public void AddOtherMakeup(ArrayList<BeautifyView.MakeupShape> shapes)
	{
		for(BeautifyView.MakeupShape shape : shapes)
		{
			AddOtherMakeup(shape);
		}
	}

	/** Takes the pendants of the face faceIndex away. */
	public void ClearOtherMakeup(int faceIndex)
	{
		// Walks backwards so that each removal leaves the indices still to visit in place;
		// faceIndex is matched against m_faceID.
		for(int i = m_otherMakeup.size() - 1; i >= 0; i--)
		{
			if(m_otherMakeup.get(i).m_faceID == faceIndex) m_otherMakeup.remove(i);
		}
		invalidate();
	}

	/** A pendant's matrix: its bitmap at its size, flipped, scaled and turned about its centre, moved, then through view. */
	protected void setPendantMatrix(Matrix matrix, ShapeEx item, Bitmap bmp, Matrix view)
	{
		matrix.reset();
		// Fitting the bitmap to m_w by m_h first makes bitmaps of any resolution land alike: a 200
		// px wide bitmap for a pendant 100 wide scales by 0.5. The flip is about the pendant's
		// middle, and scale and rotation are about m_centerX, m_centerY before the move to m_x,
		// m_y.
		matrix.postScale((float)item.m_w / bmp.getWidth(), (float)item.m_h / bmp.getHeight());
		if(item.m_flip == Shape.Flip.HORIZONTAL)
		{
			matrix.postScale(-1, 1, item.m_w / 2f, 0);
		}
		else if(item.m_flip == Shape.Flip.VERTICAL)
		{
			matrix.postScale(1, -1, 0, item.m_h / 2f);
		}
		matrix.postScale(item.m_scaleX, item.m_scaleY, item.m_centerX, item.m_centerY);
		matrix.postRotate(item.m_degree, item.m_centerX, item.m_centerY);
		matrix.postTranslate(item.m_x, item.m_y);
		matrix.postConcat(view);
	}

	/** The pendants are drawn over the picture. */
	@Override
	protected void drawSprite(Canvas canvas, ScalableShape sprite)
	{
		super.drawSprite(canvas, sprite);
		// Pendants are drawn right after the face sprite, in the base sprite's local space, so
		// they pan and zoom with the picture. Missing or recycled bitmaps are skipped.
		if(sprite == faceSprite && !m_otherMakeup.isEmpty())
		{
			Matrix base = new Matrix();
			setLocalMatrix(base, baseSprite);
			Matrix m = new Matrix();
			for(ShapeEx item : m_otherMakeup)
			{
				if(item.m_bmp != null && !item.m_bmp.isRecycled())
				{
					setPendantMatrix(m, item, item.m_bmp, base);
					canvas.drawBitmap(item.m_bmp, m, paint);
				}
			}
		}
	}

	/** A copy for the saving thread: the picture, its place and the pendants as they are now. */
	public Object Clone()
	{
		// The copy is a new view at the base size that carries over only the callback, the picture
		// snapshot, the face sprite and the pendants, each copied through its own Clone or copy.
		// SetImg must have run first, since m_img and faceSprite are dereferenced here.
		BeautifyView2 out = new BeautifyView2(getContext(), baseSprite.imageWidth, baseSprite.imageHeight);
		out.m_cb = m_cb;
		out.m_img = (ShapeEx)m_img.Clone();
		out.faceSprite = (ScalableShape)faceSprite.copy();
		for(BeautifyView.MakeupShape item : m_otherMakeup)
		{
			out.m_otherMakeup.add((BeautifyView.MakeupShape)item.Clone());
		}
		return out;
	}

	/** The picture at size (its longer side) from MakeOutputImg, with the pendants drawn on it at that size. */
	public Bitmap GetOutputBmp(int size)
	{
		// Scales so that the longer side equals size. 3000 by 2000 at size 1500 gives 0.5 and a
		// 1500 by 1000 output; each side is at least 1.
		float scale = (float)size / Math.max(m_img.m_w, m_img.m_h);
		int outW = Math.max(1, Math.round(m_img.m_w * scale));
		int outH = Math.max(1, Math.round(m_img.m_h * scale));
		Bitmap out = m_cb.MakeOutputImg(m_img.m_ex, outW, outH);
		if(out != null && !m_otherMakeup.isEmpty())
		{
			// Drawing needs a mutable bitmap, so an immutable result is replaced by a mutable
			// ARGB_8888 copy.
			if(!out.isMutable())
			{
				out = out.copy(Bitmap.Config.ARGB_8888, true);
			}
			Canvas canvas = new Canvas(out);
			Matrix toOut = new Matrix();
			Matrix face = new Matrix();
			setLocalMatrix(face, faceSprite);
			// Pendant coordinates live in the logic space the face sprite is placed in. Inverting
			// the face's local matrix takes them to picture pixels, and the scale then takes those
			// to output pixels.
			face.invert(toOut);
			toOut.postScale((float)out.getWidth() / faceSprite.imageWidth, (float)out.getHeight() / faceSprite.imageHeight);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			Matrix m = new Matrix();
			for(ShapeEx item : m_otherMakeup)
			{
				// Each pendant is remade at the output size where the callback can do it;
				// otherwise its shown bitmap is used. setPendantMatrix fits either one to the
				// pendant's size.
				Bitmap bmp = m_cb instanceof ControlCallback ? ((ControlCallback)m_cb).MakeOutputPendant(item.m_ex, outW, outH) : null;
				if(bmp == null) bmp = item.m_bmp;
				if(bmp != null)
				{
					setPendantMatrix(m, item, bmp, toOut);
					canvas.drawBitmap(bmp, m, p);
				}
			}
		}
		return out;
	}

	public void CreateViewBuffer()
	{
		startDrawing();
	}

	public void ClearViewBuffer()
	{
		stopDrawing();
	}

	public void ReleaseMem()
	{
		// Stops drawing first, then recycles the magnifier cache and mask bitmaps and drops their
		// canvases, so nothing draws into a recycled bitmap.
		stopDrawing();
		if(cacheBitmap != null)
		{
			cacheBitmap.recycle();
			cacheBitmap = null;
			cacheCanvas = null;
		}
		if(maskBitmap != null)
		{
			maskBitmap.recycle();
			maskBitmap = null;
			maskCanvas = null;
		}
	}
}
