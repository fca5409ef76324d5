/*
 * Interactive Android view for a slimming edit. It draws the main image bitmap under the base
 * sprite's pan and zoom, and turns touches into results for a SlimListener. The mode field picks
 * the behaviour: 1 drags a stretch line with a loupe, 4 edits a round frame with left, right and
 * rotate handles, 8 picks a face rectangle, and other values pan and pinch the base sprite. A
 * gesture runs onTouchDown, then onTouchMove, then onTouchMain at release. activeSprite and
 * tapCandidate carry the choice made at press through to release. On release, animateTo loads
 * start and delta values into the Tweener, and onDraw steps them each frame while no finger is
 * down.
 */
package cn.garmevio.slim.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beautify.BeautifyView;
import cn.garmevio.display.RelativeView;
import cn.garmevio.easing.Tweener;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

/**
 * Relies on members inherited from RelativeView: baseSprite, imageSprite, activeSprite,
 * touchX/touchY, the pointer fields and the coordinate helpers.
 */
public class SlimView extends RelativeView
{
	/**
	 * True from press to release; while it is set, onDraw does not advance the animator, so a
	 * running animation never fights the finger.
	 */
	protected boolean active;
	
	//是否可以绘制
	protected boolean ready;
	
	/************************************* 基本成员变量 *************************************/
	
	//模式
	private int mode;
	/**
	 * No validation: touch and draw code handles 1, 4 and 8 specially, and any other value falls
	 * to the default pan behaviour.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}
	public int getMode()
	{
		return this.mode;
	}
	
	//变形和移动由于触发条件特殊需要特殊变量
	//上次点击时间
	protected float lastTapX;
	/**
	 * lastTapTime of 0 means no pending first tap; a second tap within 900 ms and touchSlop of
	 * this point counts as a double tap.
	 */
	protected float lastTapY;
	protected long lastTapTime;
	//手指第一次落下时间
	protected long pressTime;
	/**
	 * Logical coordinates of the press and of the current finger in mode 1, both clamped by
	 * limitPoints to the main item's bounds.
	 */
	protected float downX;
	protected float downY;
	protected float moveX;
	protected float moveY;
	//画圆大小
	protected float baseCircleSize;
	/**
	 * circleSize is set by setManualCircleSize to between 1 and 1.5 times baseCircleSize, and is
	 * never below 1.
	 */
	protected float circleSize;
	//可能会触发双击
	protected boolean tapCandidate;
	
	//网格大小
	protected float arcSize;
	
	//网格编辑拖动锚点
	private float anchorX;
	private float anchorY;
	
	//是否按下，相当于是否显示放大镜
	protected boolean pressed;
	
	//父组件
	protected SlimListener listener;
	
	/**************************** 可缓存对象 *******************************/
	
	//动画
	protected Tweener animator;
	//动画起始
	protected float startScale;
	protected float startX;
	protected float startY;
	protected float deltaScale;
	protected float deltaX;
	protected float deltaY;
	
	//网格编辑图标
	protected ScalableShape rotateHandle;
	/**
	 * updateHandles places the three handles around frameItem; all four must be non-null for
	 * handles to move.
	 */
	protected ScalableShape frameItem;
	protected ScalableShape leftHandle;
	protected ScalableShape rightHandle;
	
	//临时矩阵
	protected Matrix matrix;
	
	//变换坐标控制点
	protected float[] clipPoints;
	/**
	 * clipImage needs at least 8 floats here, for the four image corners as x,y pairs.
	 */
	protected float[] clipSrc;
	
	//变形取点
	protected float[] localPoints;
	//map坐标组
	protected float[] mappedPoints;
	
	//瘦身蒙版使用
	protected Path maskPath;
	//虚线
	protected PathEffect dashEffect;
	//蒙版数组
	protected ArrayList<RectF> cutRects;
	
	//临时点
	protected float[] tmpCoords;
	/**
	 * updateHandles writes 6 floats to each array, so both need length 6 or more.
	 */
	protected float[] tmpPoints;
	
	//记录人脸选择状态
	public int selectedIndex;
	/**
	 * drawContent draws the selected face in the theme colour only when showSelection is true and
	 * the index falls inside the face array.
	 */
	public boolean showSelection;
	
	//记录路径
	private Path linePath;
	
	/**
	 * The shape whose bitmap is drawn and whose bounds limit every clamp and percentage
	 * conversion; items is cleared at the end of each touch.
	 */
	public ScalableShape mainItem;
	public ArrayList<ScalableShape> items;
	
	/******************** 放大镜 ******************/
	
	// loupe
	protected int margin;
	protected Bitmap loupeContent;
	protected Canvas contentCanvas;
	protected Bitmap loupeBitmap;
	protected Canvas loupeCanvas;
	
	// loupe---(拖动)
	protected int offsetX;
	protected int offsetY;
	
	/*********************************************/
	
	//画图时消除锯齿
	protected PaintFlagsDrawFilter drawFilter;
	
	protected Paint paint;
	
	public int lineColor;
	public int strokeWidth;
	
	//动画参数
	public int zoomAnimMs;
	public int moveAnimMs;
	public int fitAnimMs;
	
	//触发临界点
	protected int touchSlop;
	
	/**
	 * Hides the loupe, stops any animation, and starts a pinch on baseSprite only when the
	 * midpoint of the two pointers hits mainItem. getSelectIndex on the one-element list returns 0
	 * or -1. On a miss activeSprite stays null, so onSecondTouchMove does nothing.
	 */
	@Override
	protected void onTouchStartDefault(MotionEvent ev)
	{
		active = true;
		tapCandidate = false;
		pressed = false;
		offsetX = 0;
		offsetY = 0;
		listener.onLoupe(null, offsetX, offsetY);
		listener.onModeChanged(mode);
		
		animator.finish();
		
		activeSprite = null;
		
		if(mainItem != null)
		{
			ArrayList<ScalableShape> arr = new ArrayList<>();
			arr.add(mainItem);
			int index = getSelectIndex(arr, (pointerX1 + pointerX2) / 2, (pointerY1 + pointerY2) / 2);
			if(index > -1)
			{
				activeSprite = baseSprite;
				initPinch(activeSprite, pointerX1, pointerY1, pointerX2, pointerY2);
			}
		}
	}
	
	/**
	 * pinchShape works from the state initPinch stored at the start of the pinch, using both
	 * pointers' current positions.
	 */
	@Override
	protected void onSecondTouchMove(MotionEvent ev)
	{
		if(activeSprite != null)
		{
			pinchShape(activeSprite, ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
			invalidate();
		}
	}
	
	@Override
	protected void onTouchCancel(MotionEvent ev)
	{
		// Modes 1 and 2 clear tapCandidate before finishing as a normal release, so no double tap
		// and no mode 1 transform is reported.
		switch(mode)
		{
			case 1:
				tapCandidate = false;
				onTouchMain(ev);
				break;
			case 2:
				tapCandidate = false;
				onTouchMain(ev);
				break;
			//网格模式,变形完成后通知缩放比例
			case 4:
				if(activeSprite != null)
				{
					//更新和保存网格信息
					if(activeSprite == rotateHandle || activeSprite == frameItem)
					{
						if(baseSprite != null && mainItem != null)
						{
							if(listener != null && frameItem != null)
							{
								// Ratio of the frame's drawn width to the main image's displayed
								// width; for example a frame of width 200 at scale 1 over a main
								// image of width 1000 at scale 0.5 with base scale 2 gives 200 /
								// 1000 = 0.2.
								listener.onScale((frameItem.imageWidth * frameItem.scaleX) / (mainItem.imageWidth * mainItem.scaleX * baseSprite.scaleX));
							}
						}
					}
				}
				break;
		}
	}
	
	@Override
	protected void onTouchDown(MotionEvent ev)
	{
		active = true;
		tapCandidate = true;
		pressed = true;
		
		animator.finish();
		
		switch(mode)
		{
			default:
				// Default modes pan the base sprite from this press; initMove records the start
				// for moveBase.
				activeSprite = baseSprite;
				initMove(activeSprite, touchX, touchY);
				break;
			//判定选择图标
			case 4:
				// Hit tests run in this order, so the left, right and rotate handles take priority
				// over the frame body when they overlap it.
				if(leftHandle != null && isHit(leftHandle, touchX, touchY))
				{
					activeSprite = leftHandle;
				}
				else if(rightHandle != null && isHit(rightHandle, touchX, touchY))
				{
					activeSprite = rightHandle;
				}
				else if(rotateHandle != null && isHit(rotateHandle, touchX, touchY) && frameItem != null)
				{
					activeSprite = rotateHandle;
					
					// Frame centre (translate plus pivot) in logical coordinates, converted to
					// screen coordinates to match the touch.
					float[] pt = new float[] {
						frameItem.translateX + frameItem.pivotX, frameItem.translateY + frameItem.pivotY
					};
					float[] tmp = new float[2];
					logicToScreen(tmp, pt);
					
					anchorX = tmp[0];
					anchorY = tmp[1];
					
					initRotateScale(frameItem, anchorX, anchorY, touchX, touchY);
				}
				else if(frameItem != null && isHit(frameItem, touchX, touchY))
				{
					activeSprite = frameItem;
					
					initMove(activeSprite, touchX, touchY);
				}
				else
				{
					activeSprite = null;
				}
				
				// The state is reported even when nothing was hit and activeSprite is null.
				if(listener != null)
				{
					listener.onStateChanged(4);
				}
				
				invalidate();
				break;
			//移动拖动
			case 1:
				// Nothing is active in mode 1, so the release skips the pan and bounds code and
				// only the stretch line is tracked.
				pressTime = System.currentTimeMillis();
				
				activeSprite = null;
				
				float[] pt_ = new float[] {
					touchX, touchY
				};
				float[] tmp_ = new float[2];
				
				screenToLogic(tmp_, pt_);
				
				// Zero offsets make limitPoints clamp the point itself, rather than a shape's
				// translate, into the main item's bounds.
				limitPoints(tmp_, 0, 0);
				
				downX = tmp_[0];
				downY = tmp_[1];
				
				moveX = downX;
				moveY = downY;
				
				// Moves the loupe aside when the press lands in a top corner.
				updateLoupePos(touchX, touchY);
				if(listener != null)
				{
					listener.onStateChanged(1);
				}
				invalidate();
				break;
		}
	}
	
	@Override
	protected void onTouchMove(MotionEvent ev)
	{
		switch(mode)
		{
			default:
				if(activeSprite != null)
				{
					if(activeSprite != baseSprite)
					{
						// pro_l..pro_b are the main item's edges minus the sprite's pivot, so the
						// clamp keeps the sprite's centre (translate plus pivot) inside the main
						// item.
						moveShape(activeSprite, ev.getX(), ev.getY());
						//检查不能越界
						float pro_l = mainItem.translateX + mainItem.pivotX - mainItem.pivotX * mainItem.scaleX - activeSprite.pivotX;
						float pro_t = mainItem.translateY + mainItem.pivotY - mainItem.pivotY * mainItem.scaleY - activeSprite.pivotY;
						
						float pro_r = mainItem.translateX + mainItem.pivotX + mainItem.pivotX * mainItem.scaleX - activeSprite.pivotX;
						float pro_b = mainItem.translateY + mainItem.pivotY + mainItem.pivotY * mainItem.scaleY - activeSprite.pivotY;
						if(activeSprite.translateX < pro_l)
						{
							activeSprite.translateX = pro_l;
						}
						else if(activeSprite.translateX > pro_r)
						{
							activeSprite.translateX = pro_r;
						}
						if(activeSprite.translateY < pro_t)
						{
							activeSprite.translateY = pro_t;
						}
						else if(activeSprite.translateY > pro_b)
						{
							activeSprite.translateY = pro_b;
						}
					}
					else
					{
						moveBase(activeSprite, ev.getX(), ev.getY());
					}
					
					invalidate();
				}
				else if(tapCandidate && MathUtils.distance(touchX - ev.getX(), touchY - ev.getY()) > touchSlop)
				{
					tapCandidate = false;
				}
				break;
			//网格编辑
			case 4:
				if(activeSprite == null)
				{
					break;
				}
				
				// The side handles act as buttons: sliding off one drops it, and only a release
				// still over it counts in onTouchMain.
				if(activeSprite == leftHandle)
				{
					if(!isHit(leftHandle, ev.getX(), ev.getY()))
					{
						activeSprite = null;
					}
				}
				else if(activeSprite == rightHandle)
				{
					if(!isHit(rightHandle, ev.getX(), ev.getY()))
					{
						activeSprite = null;
					}
				}
				else if(activeSprite == rotateHandle)
				{
					if(frameItem != null)
					{
						// Rotates and scales the frame about the fixed anchor captured at press,
						// then moves the handles to follow.
						rotateScale(frameItem, anchorX, anchorY, ev.getX(), ev.getY());
						updateHandles();
					}
				}
				else if(activeSprite == frameItem)
				{
					moveShape(activeSprite, ev.getX(), ev.getY());
					
					// The frame's translate is clamped with its pivot as the offset, which keeps
					// the frame centre inside the main item.
					float[] pt = new float[] {
						activeSprite.translateX, activeSprite.translateY
					};
					limitPoints(pt, activeSprite.pivotX, activeSprite.pivotY);
					activeSprite.translateX = pt[0];
					activeSprite.translateY = pt[1];
					
					updateHandles();
				}
				
				invalidate();
				break;
			//拖动变换
			case 1:
				// Tracks only the current end point; the press point stays fixed in downX/downY.
				float[] pt = new float[] {
					ev.getX(), ev.getY()
				};
				float[] tmp = new float[2];
				
				screenToLogic(tmp, pt);
				
				limitPoints(tmp, 0, 0);
				
				moveX = tmp[0];
				moveY = tmp[1];
				updateLoupePos(ev.getX(), ev.getY());
				invalidate();
				break;
		}
	}
	
	/**
	 * Release handler. In order, it detects a double tap on the base sprite, animates the base
	 * back into bounds unless a zoom was just started, reports the result for modes 1, 4 and 8,
	 * then resets the loupe, tap state and active sprite.
	 */
	@Override
	protected void onTouchMain(MotionEvent ev)
	{
		active = false;
		pressed = false;
		
		boolean zoom = false;
		
		if(tapCandidate && activeSprite == baseSprite)
		{
			long time = System.currentTimeMillis();
			// The time check uses abs, so a clock step back still works; lastTapTime is zeroed
			// right after a double tap so a third tap starts a new pair.
			if(Math.abs(time - lastTapTime) < 900 && MathUtils.distance(lastTapX - ev.getX(), lastTapY - ev.getY()) < touchSlop)
			{
				//双击
				lastTapTime = 0;
				
				float[] pt = new float[] {
					ev.getX(), ev.getY()
				};
				float[] tmp = new float[2];
				
				screenToLogic(tmp, pt);
				
				// Converts the tap to fractions of the main image; zoom starts only when both
				// fractions are non-negative.
				toImagePercent(pt, tmp);
				
				if(pt[0] >= 0 && pt[1] >= 0)
				{
					zoom = true;
					
					// With minScale 1 and maxScale 4, small is 2.0, which is below 4, so it
					// becomes 2.5. At scale 1, bigDist 3 is greater than smallDist 1.5, so the
					// whole image is fitted. At scale 4, the view animates to a square of side 4 /
					// 2.5 = 1.6 image fractions centred on the tap.
					float small = (baseSprite.minScale + baseSprite.maxScale) * 0.4f;
					if(small < baseSprite.maxScale)
					{
						//处理极端情况
						small = (baseSprite.minScale + baseSprite.maxScale) * 0.5f;
					}
					float big = baseSprite.maxScale;
					float bigDist = Math.abs(baseSprite.scaleX - big);
					float smallDist = Math.abs(baseSprite.scaleX - small);
					if(bigDist > smallDist)
					{
						animateTo(new RectF(0, 0, 1, 1), zoomAnimMs, fitAnimMs, true);
					}
					else
					{
						float radio = 0.6f;
						if(small != 0)
						{
							radio = baseSprite.maxScale / small;
						}
						animateTo(new RectF(pt[0] - radio / 2, pt[1] - radio / 2, pt[0] + radio / 2, pt[1] + radio / 2), zoomAnimMs, fitAnimMs, true);
					}
				}
			}
			else
			{
				lastTapTime = time;
				lastTapX = touchX;
				lastTapY = touchY;
			}
		}
		else
		{
			//不是双击
			lastTapTime = 0;
		}
		
		//检查是否越界
		if(baseSprite == activeSprite && !zoom)
		{
			//是否需要进行边界限制，图片不能缩放到比屏幕小
			if(baseSprite.scaleX < 1 || baseSprite.scaleY < 1)
			{
				animateTo(new RectF(0, 0, 1, 1), moveAnimMs, fitAnimMs, false);
			}
			else
			{
				float[] pro_tra = new float[] {
					mainItem.translateX + mainItem.pivotX, mainItem.translateY + mainItem.pivotY
				};
				
				float[] br = new float[2];
				logicToScreen(br, pro_tra);
				
				boolean et = false;
				
				float drawW = baseSprite.scaleX * mainItem.scaleX * mainItem.imageWidth;
				if(baseSprite.scaleX * mainItem.scaleX * mainItem.imageWidth > baseSprite.imageWidth)
				{
					// When the drawn width exceeds the view, the centre must lie between viewWidth
					// - drawW / 2 and drawW / 2. For view 1000 and drawW 1500 that is [250, 750],
					// so a centre at 900 becomes 750. A narrower image is centred instead.
					if(br[0] < baseSprite.imageWidth - drawW / 2)
					{
						br[0] = baseSprite.imageWidth - drawW / 2;
						et = true;
					}
					else if(br[0] > drawW / 2)
					{
						br[0] = drawW / 2;
						et = true;
					}
				}
				else
				{
					br[0] = baseSprite.imageWidth / 2;
					et = true;
				}
				
				float drawH = baseSprite.scaleY * mainItem.scaleY * mainItem.imageHeight;
				if(baseSprite.scaleY * mainItem.scaleY * mainItem.imageHeight > baseSprite.imageHeight)
				{
					if(br[1] < baseSprite.imageHeight - drawH / 2)
					{
						br[1] = baseSprite.imageHeight - drawH / 2;
						et = true;
					}
					else if(br[1] > drawH / 2)
					{
						br[1] = drawH / 2;
						et = true;
					}
				}
				else
				{
					br[1] = baseSprite.imageHeight / 2;
					et = true;
				}
				
				if(et)
				{
					// Converts the clamped centre into the visible fraction of the image. Centre
					// 750 with drawW 1500 gives offLeft 0, so left is 0, and offRight 1500 gives
					// right = (1500 - 500) / 1500 ≈ 0.667.
					float left = 0;
					float offLeft = br[0] - drawW / 2;
					if(offLeft > 0)
					{
						left = 0;
					}
					else
					{
						left = -offLeft / drawW;
					}
					
					float right = 1;
					float offRight = br[0] + drawW / 2;
					if(offRight < baseSprite.imageWidth)
					{
						right = 1;
					}
					else
					{
						right = (drawW - (offRight - baseSprite.imageWidth)) / drawW;
					}
					
					float top = 0;
					float offTop = br[1] - drawH / 2;
					if(offTop > 0)
					{
						top = 0;
					}
					else
					{
						top = -offTop / drawH;
					}
					
					float bottom = 1;
					float offBottom = br[1] + drawH / 2;
					if(offBottom < baseSprite.imageHeight)
					{
						bottom = 1;
					}
					else
					{
						bottom = (drawH - (offBottom - baseSprite.imageHeight)) / drawH;
					}
					
					animateTo(new RectF(left, top, right, bottom), moveAnimMs, fitAnimMs, false);
				}
			}
		}
		
		switch(mode)
		{
			case 1:
			{
				// Reports the press and release points as image fractions. The last value is the
				// brush radius over the main image's displayed width.
				if(tapCandidate && this.listener != null && mainItem != null)
				{
					float[] pPoint = new float[4];
					pPoint[0] = downX;
					pPoint[1] = downY;
					pPoint[2] = moveX;
					pPoint[3] = moveY;
					
					float[] r = new float[pPoint.length];
					toImagePercent(r, pPoint);
					
					this.listener.onTransform(r[0], r[1], r[2], r[3], circleSize / (mainItem.imageWidth * mainItem.scaleX * baseSprite.scaleX));
					this.listener.onModeChanged(1);
				}
			}
			break;
			case 4:
			{
				boolean f = true;
				
				if(activeSprite != null)
				{
					// A release still over a side handle reports the frame centre and a point half
					// the frame radius to its left or right along the frame's rotated axis. Both
					// are image fractions, and the frame radius is also sent as a ratio of the
					// displayed main width.
					if(activeSprite == leftHandle && isHit(leftHandle, ev.getX(), ev.getY()))
					{
						f = false;
						
						if(listener != null && frameItem != null)
						{
							float[] tSrc = new float[4];
							float[] tDst = new float[4];
							tSrc[0] = 0;
							tSrc[1] = 0;
							tSrc[2] = -(frameItem.pivotX * frameItem.scaleX) / 2;
							tSrc[3] = 0;
							frameToLogic(tDst, tSrc);
							// frameToLogic filled tDst[2..3] with the rotated offset point; the
							// first pair is overwritten with the frame centre before both are
							// converted.
							tDst[0] = frameItem.translateX + frameItem.pivotX;
							tDst[1] = frameItem.translateY + frameItem.pivotY;
							toImagePercent(tSrc, tDst);
							
							listener.onTransformDone(tSrc[0], tSrc[1], tSrc[2], tSrc[3], (frameItem.pivotX * frameItem.scaleX) / (mainItem.imageWidth * mainItem.scaleX * baseSprite.scaleX));
						}
					}
					else if(activeSprite == rightHandle && isHit(rightHandle, ev.getX(), ev.getY()))
					{
						f = false;
						
						if(listener != null && frameItem != null)
						{
							float[] tSrc = new float[4];
							float[] tDst = new float[4];
							tSrc[0] = 0;
							tSrc[1] = 0;
							tSrc[2] = (frameItem.pivotX * frameItem.scaleX) / 2;
							tSrc[3] = 0;
							frameToLogic(tDst, tSrc);
							tDst[0] = frameItem.translateX + frameItem.pivotX;
							tDst[1] = frameItem.translateY + frameItem.pivotY;
							toImagePercent(tSrc, tDst);
							
							listener.onTransformDone(tSrc[0], tSrc[1], tSrc[2], tSrc[3], (frameItem.pivotX * frameItem.scaleX) / (mainItem.imageWidth * mainItem.scaleX * baseSprite.scaleX));
						}
					}
				}
				
				// f stays true when no side handle was released on, so a move or rotate of the
				// frame reports its new scale instead.
				if(f)
				{
					if(activeSprite != null && (activeSprite == rotateHandle || activeSprite == frameItem))
					{
						if(baseSprite != null && mainItem != null)
						{
							if(listener != null && frameItem != null)
							{
								listener.onScale((frameItem.imageWidth * frameItem.scaleX) / (mainItem.imageWidth * mainItem.scaleX * baseSprite.scaleX));
							}
						}
					}
				}
				
				if(this.listener != null)
				{
					this.listener.onModeChanged(4);
				}
			}
			break;
			case 8:
			{
				//选择人脸区域
				if(tapCandidate && this.listener != null && mainItem != null)
				{
					// Columns 6 to 9 of each face row are read as x, y, width and height in image
					// fractions; they are scaled to image pixels, then mapped to the screen
					// through mainItem's matrix.
					if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0)
					{
						int len = FaceTrackCache.baseFeatures.length << 2;
						if(localPoints == null || localPoints.length < len)
						{
							localPoints = new float[len];
							mappedPoints = new float[len];
						}
						for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++)
						{
							int idx = i << 2;
							localPoints[idx] = mainItem.imageWidth * FaceTrackCache.baseFeatures[i][6];
							localPoints[idx + 1] = mainItem.imageHeight * FaceTrackCache.baseFeatures[i][7];
							localPoints[idx + 2] = localPoints[idx] + mainItem.imageWidth * FaceTrackCache.baseFeatures[i][8];
							localPoints[idx + 3] = localPoints[idx + 1] + mainItem.imageHeight * FaceTrackCache.baseFeatures[i][9];
						}
						setMatrixFor(matrix, mainItem);
						matrix.mapPoints(mappedPoints, localPoints);
						
						float curX = ev.getX();
						float curY = ev.getY();
						for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++)
						{
							int idx = i << 2;
							// Strict comparisons, so a tap exactly on an edge misses; only the
							// first face that contains the tap is reported.
							if(mappedPoints[idx] < curX && curX < mappedPoints[idx + 2] && mappedPoints[idx + 1] < curY && curY < mappedPoints[idx + 3])
							{
								listener.onGridSelected(i);
								break;
							}
						}
					}
				}
			}
			break;
		}
		
		//恢复放大镜
		offsetX = 0;
		offsetY = 0;
		listener.onLoupe(null, offsetX, offsetY);
		
		tapCandidate = false;
		
		activeSprite = null;
		items.clear();
		
		invalidate();
	}
	
	/**
	 * Draws only once ready and the image has a non-zero size. Each frame in which the animator is
	 * unfinished and no finger is down applies one interpolation step and calls invalidate again,
	 * so frames continue until the tween ends.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(ready && imageSprite.imageWidth > 0 && imageSprite.imageHeight > 0)
		{
			drawContent(canvas);
			if(pressed && mode == 1)
			{
				updateLoupe();
				if(listener != null)
				{
					listener.onLoupe(loupeBitmap, offsetX, offsetY);
				}
			}
		}
		
		if(!active && !animator.isFinished())
		{
			float val = animator.getCurrentValue();
			
			baseSprite.scaleX = startScale + deltaScale * val;
			// Scaling is kept uniform: scaleY copies scaleX.
			baseSprite.scaleY = baseSprite.scaleX;
			baseSprite.translateX = startX + deltaX * val;
			baseSprite.translateY = startY + deltaY * val;
			
			invalidate();
		}
	}
	
	/**
	 * 设置画笔大小
	 */
	public void setManualCircleSize(float factor)
	{
		// factor 0 gives 1.0, factor 40 gives 1.2, factor 100 and above gives 1.5, and negative
		// factors give 1.0; circleSize is then held at 1 or more.
		float scaleFactor = ((factor / 2) + 100) / 100;
		if(scaleFactor < 1)
		{
			scaleFactor = 1;
		}
		else if(scaleFactor > 1.5)
		{
			scaleFactor = 1.5f;
		}
		
		this.circleSize = this.baseCircleSize * scaleFactor;
		
		if(this.circleSize < 1)
		{
			this.circleSize = 1;
		}
	}
	
	/**
	 * Content is clipped to the image rectangle and restored before the mode 1 and mode 4
	 * overlays, so those overlays can extend past the image.
	 */
	protected void drawContent(Canvas canvas)
	{
		canvas.save();
		
		canvas.setDrawFilter(drawFilter);
		
		clipImage(canvas);
		
		drawItem(canvas, mainItem);
		
		if(mode == 8 && mainItem != null)
		{
			//绘制人脸区域
			int len = 4;
			if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0)
			{
				len = 4 + (FaceTrackCache.baseFeatures.length << 2);
			}
			if(localPoints == null || localPoints.length < len)
			{
				localPoints = new float[len];
				mappedPoints = new float[len];
			}
			localPoints[0] = 0;
			localPoints[1] = 0;
			localPoints[2] = mainItem.imageWidth;
			localPoints[3] = mainItem.imageHeight;
			if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0)
			{
				for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++)
				{
					int idx = 4 + (i << 2);
					localPoints[idx] = mainItem.imageWidth * FaceTrackCache.baseFeatures[i][6];
					localPoints[idx + 1] = mainItem.imageHeight * FaceTrackCache.baseFeatures[i][7];
					localPoints[idx + 2] = localPoints[idx] + mainItem.imageWidth * FaceTrackCache.baseFeatures[i][8];
					localPoints[idx + 3] = localPoints[idx + 1] + mainItem.imageHeight * FaceTrackCache.baseFeatures[i][9];
				}
			}
			setMatrixFor(matrix, mainItem);
			matrix.mapPoints(mappedPoints, localPoints);
			
			//刷新剪切路径
			cutRects.clear();
			if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0)
			{
				for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++)
				{
					int idx = 4 + (i << 2);
					RectF r = new RectF(mappedPoints[idx], mappedPoints[idx + 1], mappedPoints[idx + 2], mappedPoints[idx + 3]);
					cutRects.add(r);
				}
			}
			
			// The rectangles returned for the image bounds minus the face rectangles are filled
			// with translucent black, so faces stay unshaded.
			ArrayList<RectF> rl = BeautifyView.subtractRects(new RectF(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3]), cutRects);
			maskPath.reset();
			maskPath.setFillType(Path.FillType.WINDING);
			for(int i = 0, size = rl.size(); i < size; i++)
			{
				maskPath.addRect(rl.get(i), Path.Direction.CW);
			}
			
			paint.reset();
			paint.setColor(0x8C000000);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			
			canvas.drawPath(maskPath, paint);
			if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 0)
			{
				paint.reset();
				paint.setColor(0xFFFFFFFF);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				paint.setAntiAlias(true);
				paint.setPathEffect(dashEffect);
				
				//绘制人脸虚线
				for(int i = 0; i < FaceTrackCache.baseFeatures.length; i++)
				{
					int idx = 4 + (i << 2);
					// Unselected faces are drawn first in white dashes; the selected one is drawn
					// last so it sits on top.
					if(i != selectedIndex || !showSelection)
					{
						canvas.drawRect(mappedPoints[idx], mappedPoints[idx + 1], mappedPoints[idx + 2], mappedPoints[idx + 3], paint);
					}
				}
				
				//绘制选中虚线
				if(showSelection && selectedIndex >= 0 && selectedIndex < FaceTrackCache.baseFeatures.length)
				{
					int idx = 4 + (selectedIndex << 2);
					paint.setColor(ImageUtils2.themeColorOr(0xFFE75988));
					canvas.drawRect(mappedPoints[idx], mappedPoints[idx + 1], mappedPoints[idx + 2], mappedPoints[idx + 3], paint);
				}
			}
		}
		
		canvas.restore();
		
		switch(mode)
		{
			case 1:
			{
				// While pressTime is ahead of the current clock, a circle of the brush size is
				// drawn at the base pivot and another frame is requested.
				if(pressTime > System.currentTimeMillis())
				{
					paint.reset();
					
					paint.setAntiAlias(true);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(lineColor);
					paint.setStrokeWidth(strokeWidth);
					
					canvas.drawCircle(baseSprite.pivotX, baseSprite.pivotY, circleSize, paint);
					
					invalidate();
				}
				
				// Logical press and current points are converted to screen space for the dashed
				// stretch line and its end circles.
				if(tapCandidate)
				{
					//画一条虚线确定大小
					float[] tPoint = new float[4];
					tPoint[0] = downX;
					tPoint[1] = downY;
					tPoint[2] = moveX;
					tPoint[3] = moveY;
					
					float[] r = new float[tPoint.length];
					logicToScreen(r, tPoint);
					
					drawMoveLine(canvas, lineColor, baseCircleSize, r[0], r[1], r[2], r[3], circleSize);
				}
			}
			break;
			case 4:
			{
				//更新一下位置
				updateHandles();
				//绘制图标
				if(frameItem != null)
				{
					float[] q = new float[] {
						frameItem.translateX + frameItem.pivotX, frameItem.translateY + frameItem.pivotY
					};
					float[] p = new float[2];
					logicToScreen(p, q);
					
					drawGridFrame(canvas, lineColor, arcSize / 2, p[0], p[1], frameItem.pivotX * frameItem.scaleX, frameItem.rotation);
				}
				if(leftHandle != null)
				{
					drawIcon(canvas, leftHandle);
				}
				if(rightHandle != null)
				{
					drawIcon(canvas, rightHandle);
				}
				if(rotateHandle != null)
				{
					drawIcon(canvas, rotateHandle);
				}
			}
			break;
		}
	}
	
	//根据frameItem来确定图标位置
	protected void updateHandles()
	{
		if(frameItem == null || leftHandle == null || rightHandle == null || rotateHandle == null)
		{
			return;
		}
		
		float lpx = frameItem.pivotX * frameItem.scaleX + leftHandle.pivotX;
		float rpx = frameItem.pivotX * frameItem.scaleX + rotateHandle.pivotX;
		
		tmpCoords[0] = -lpx;
		tmpCoords[1] = 0;
		tmpCoords[2] = lpx;
		tmpCoords[3] = 0;
		
		tmpCoords[4] = 0;
		tmpCoords[5] = rpx;
		
		frameToLogic(tmpPoints, tmpCoords);
		
		//赋值
		leftHandle.translateX = tmpPoints[0] - leftHandle.pivotX;
		leftHandle.translateY = tmpPoints[1] - leftHandle.pivotY;
		leftHandle.rotation = frameItem.rotation + 180;
		
		rightHandle.translateX = tmpPoints[2] - rightHandle.pivotX;
		rightHandle.translateY = tmpPoints[3] - rightHandle.pivotY;
		rightHandle.rotation = frameItem.rotation + 0;
		
		rotateHandle.translateX = tmpPoints[4] - rotateHandle.pivotX;
		rotateHandle.translateY = tmpPoints[5] - rotateHandle.pivotY;
	}
	
	//画网格框
	/**
	 * @param color  颜色
	 * @param size   大小
	 * @param originX   中心点
	 * @param originY   中心点
	 * @param height   绘制半径
	 * @param angle   旋转角度
	 */
	protected void drawGridFrame(Canvas canvas, int color, float size, float originX, float originY, float height, float angle)
	{
		canvas.save();
		
		canvas.translate(originX, originY);
		
		canvas.rotate(angle);
		
		//画外围圆圈
		paint.reset();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeMiter(strokeWidth * 2);
		
		canvas.drawCircle(0, 0, height, paint);
		
		canvas.drawLine(0, -height, 0, height, paint);
		
		canvas.drawLine(-size * 15 / 56 - 1, 1, -size / 7 - 1, -size / 8 + 1, paint);
		
		canvas.drawLine(-size * 15 / 56 - 1, -1, -size / 7 - 1, size / 8 - 1, paint);
		
		canvas.drawLine(size * 15 / 56 + 1, 1, size / 7 + 1, -size / 8 + 1, paint);
		
		canvas.drawLine(size * 15 / 56 + 1, -1, size / 7 + 1, size / 8 - 1, paint);
		
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawCircle(0, 0, ScreenUtils.toPx(4), paint);
		
		canvas.restore();
	}
	
	//转换为相对主图的比例坐标
	protected boolean toImagePercent(float[] pLost, float[] pPoint)
	{
		boolean ret = false;
		if(mainItem != null)
		{
			for(int i = 0; i < pPoint.length / 2 * 2; i += 2)
			{
				pLost[i] = (pPoint[i] - mainItem.translateX - mainItem.pivotX) / (mainItem.imageWidth * mainItem.scaleX) + 0.5f;
				pLost[i + 1] = (pPoint[i + 1] - mainItem.translateY - mainItem.pivotY) / (mainItem.imageHeight * mainItem.scaleY) + 0.5f;
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Draws stroked circles of radius height at both ends, a dashed line of 15 on and 8 off
	 * between them, then solid 3 dp dots at the two centres.
	 */
	protected void drawMoveLine(Canvas canvas, int color, float size, float originX0, float originY0, float originX1, float originY1, float height)
	{
		
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeMiter(strokeWidth * 2);
		
		canvas.drawCircle(originX0, originY0, height, paint);
		canvas.drawCircle(originX1, originY1, height, paint);
		
		linePath.reset();
		linePath.moveTo(originX0, originY0);
		linePath.lineTo(originX1, originY1);
		
		PathEffect effect = new DashPathEffect(new float[] {
			15, 8
		}, 0);
		paint.setPathEffect(effect);
		canvas.drawPath(linePath, paint);
		
		int dotRadius = ScreenUtils.toPx(3);
		
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		
		canvas.drawCircle(originX0, originY0, dotRadius, paint);
		canvas.drawCircle(originX1, originY1, dotRadius, paint);
	}
	
	//把以frameItem中心为原点的坐标转换为逻辑坐标
	protected void frameToLogic(float[] pDst, float[] pSrc)
	{
		float[] tmp = new float[2];
		tmp[0] = frameItem.translateX + frameItem.pivotX;
		tmp[1] = frameItem.translateY + frameItem.pivotY;
		
		float[] r = new float[2];
		logicToScreen(r, tmp);
		
		float[] mPoit = new float[pSrc.length];
		
		matrix.reset();
		matrix.postRotate(frameItem.rotation);
		matrix.postTranslate(r[0], r[1]);
		matrix.mapPoints(mPoit, pSrc);
		
		screenToLogic(pDst, mPoit);
	}
	
	//在canvas制作剪裁
	protected void clipImage(Canvas canvas)
	{
		setMatrixFor(matrix, imageSprite);
		
		clipSrc[0] = 0;
		clipSrc[1] = 0;
		
		clipSrc[2] = imageSprite.imageWidth;
		clipSrc[3] = 0;
		
		clipSrc[4] = imageSprite.imageWidth;
		clipSrc[5] = imageSprite.imageHeight;
		
		clipSrc[6] = 0;
		clipSrc[7] = imageSprite.imageHeight;
		
		matrix.mapPoints(clipPoints, clipSrc);
		
		if(clipPoints[0] < 0)
		{
			clipPoints[0] = 0;
		}
		else if(clipPoints[0] != (int)clipPoints[0])
		{
			clipPoints[0] += 0.5f;
		}
		if(clipPoints[1] < 0)
		{
			clipPoints[1] = 0;
		}
		else if(clipPoints[1] != (int)clipPoints[1])
		{
			clipPoints[1] += 0.5f;
		}
		clipPoints[4] = (int)clipPoints[4];
		clipPoints[5] = (int)clipPoints[5];
		
		if(clipPoints[4] > getWidth())
		{
			clipPoints[4] = getWidth();
		}
		if(clipPoints[5] > getHeight())
		{
			clipPoints[5] = getHeight();
		}
		canvas.clipRect(clipPoints[0], clipPoints[1], clipPoints[4], clipPoints[5]);
	}
	
	//动画
	/**
	 * @param rect 应用到中心的矩形区域
	 * @param cMode   动画类型
	 * @param time  动画时间
	 */
	public void animateTo(RectF rect, int cMode, int time, boolean out)
	{
		//优化区域
		float left = rect.left;
		float top = rect.top;
		float right = rect.right;
		float bottom = rect.bottom;
		
		if(left > right)
		{
			float t = left;
			left = right;
			right = t;
		}
		
		if(rect.top > rect.bottom)
		{
			float t = top;
			top = bottom;
			bottom = t;
		}
		
		if(mainItem != null)
		{
			float regionWidth = (right - left) * mainItem.imageWidth * mainItem.scaleX;
			if(regionWidth <= 0)
			{
				regionWidth = 1;
			}
			float regionHeight = (bottom - top) * mainItem.imageHeight * mainItem.scaleY;
			if(regionHeight <= 0)
			{
				regionHeight = 1;
			}
			float radio = baseSprite.imageWidth / regionWidth;
			if(baseSprite.imageHeight / regionHeight < radio)
			{
				radio = baseSprite.imageHeight / regionHeight;
			}
			// The fit ratio is kept between baseItem.minScale and baseItem.maxScale.
			if(radio > baseSprite.maxScale)
			{
				radio = baseSprite.maxScale;
			}
			else if(radio < baseSprite.minScale)
			{
				radio = baseSprite.minScale;
			}
			float targetWidth = regionWidth * radio;
			float targetHeight = regionHeight * radio;
			
			float targetGWidth = mainItem.imageWidth * mainItem.scaleX * radio;
			float targetGHeight = mainItem.imageHeight * mainItem.scaleY * radio;
			
			float offsetX = mainItem.translateX + mainItem.pivotX - mainItem.pivotX * mainItem.scaleX;
			float offsetY = mainItem.translateY + mainItem.pivotY - mainItem.pivotY * mainItem.scaleY;
			
			float targetX = (baseSprite.imageWidth - targetWidth) / 2 - left * targetGWidth - offsetX * radio;
			float targetY = (baseSprite.imageHeight - targetHeight) / 2 - top * targetGHeight - offsetY * radio;
			
			float centerX = baseSprite.imageWidth / 2 - (left + right) * targetGWidth / 2;
			float ex = 0;
			if(targetGWidth <= baseSprite.imageWidth)
			{
				ex = baseSprite.imageWidth / 2 - centerX - targetGWidth / 2;
			}
			else
			{
				if(centerX > 0)
				{
					ex = -centerX;
				}
				else if(centerX + targetGWidth < baseSprite.imageWidth)
				{
					ex = baseSprite.imageWidth - (centerX + targetGWidth);
				}
			}
			
			float centerY = baseSprite.imageHeight / 2 - (top + bottom) * targetGHeight / 2;
			float ey = 0;
			if(targetGHeight <= baseSprite.imageHeight)
			{
				ey = baseSprite.imageHeight / 2 - centerY - targetGHeight / 2;
			}
			else
			{
				if(centerY > 0)
				{
					ey = -centerY;
				}
				else if(centerY + targetGHeight < baseSprite.imageHeight)
				{
					ey = baseSprite.imageHeight - (centerY + targetGHeight);
				}
			}
			targetX += ex;
			targetY += ey;
			
			startScale = baseSprite.scaleX;
			startX = baseSprite.translateX;
			startY = baseSprite.translateY;
			
			deltaScale = radio - startScale;
			// Scaling happens about the base pivot, so the pivot shift is folded in. With pivot
			// 500, zoom 2 and start 0, deltaX is 500, which puts the screen left edge at 500 + 500
			// - 1000 = 0.
			deltaX = targetX + baseSprite.pivotX * radio - baseSprite.pivotX - startX;
			deltaY = targetY + baseSprite.pivotY * radio - baseSprite.pivotY - startY;
			
			animator.start(0, 1.0f, time);
			animator.setMode(cMode);
		}
	}
	
	/**
	 * Uses setMatrixFor, unlike drawIcon and isHit, which use setDrawMatrixFor.
	 */
	protected void drawItem(Canvas canvas, ScalableShape item)
	{
		if(item != null)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			setMatrixFor(matrix, item);
			canvas.drawBitmap(item.bitmap, matrix, paint);
		}
	}
	
	//放大镜
	protected void updateLoupe()
	{
		if(mainItem == null || mainItem.bitmap == null || mainItem.bitmap.isRecycled())
		{
			return;
		}
		
		final int loupe_size = margin * 2;
		
		int radio = ScreenUtils.toPx(10);
		int radius = ScreenUtils.toPx(5);
		
		if(loupeBitmap == null || loupeCanvas == null)
		{
			if(loupeBitmap != null)
			{
				loupeBitmap.recycle();
				loupeBitmap = null;
			}
			
			loupeBitmap = Bitmap.createBitmap(loupe_size, loupe_size, Bitmap.Config.ARGB_8888);
			loupeCanvas = new Canvas(loupeBitmap);
			loupeCanvas.setDrawFilter(drawFilter);
		}
		
		if(loupeContent == null)
		{
			loupeContent = loupeBitmap.copy(Bitmap.Config.ARGB_8888, true);
			contentCanvas = new Canvas(loupeContent);
			contentCanvas.setDrawFilter(drawFilter);
		}
		
		loupeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		contentCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		float[] p = new float[] {
			downX, downY
		};
		
		float[] p2 = new float[2];
		logicToScreen(p2, p);
		
		contentCanvas.save();
		contentCanvas.translate(-p2[0] + margin, -p2[1] + margin);
		contentCanvas.drawColor(0xFFFFFFFF);
		drawContent(contentCanvas);
		contentCanvas.restore();
		
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		loupeCanvas.drawRoundRect(new RectF(radio, radio, loupe_size - radio, loupe_size - radio), radius << 1, radius << 1, paint);
		
		paint.reset();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setFilterBitmap(true);
		loupeCanvas.drawBitmap(loupeContent, 0, 0, paint);
	}
	
	//根据当前坐标触点而定,判断图标是不是被按下
	protected boolean isHit(ScalableShape item, float tchX, float tchY)
	{
		float[] values = new float[9];
		Matrix matrix = new Matrix();
		setDrawMatrixFor(matrix, item);
		matrix.getValues(values);
		return ProcessorV2.IsSelectTarget(values, item.imageWidth, item.imageHeight, tchX, tchY);
	}
	
	//控制其真移动的范围，不能超出
	protected void limitPoints(float[] points, float tchX, float tchY)
	{
		if(points == null)
		{
			return;
		}
		if(mainItem != null)
		{
			float pro_l = mainItem.translateX + mainItem.pivotX - mainItem.pivotX * mainItem.scaleX - tchX;
			float pro_t = mainItem.translateY + mainItem.pivotY - mainItem.pivotY * mainItem.scaleY - tchY;
			
			float pro_r = mainItem.translateX + mainItem.pivotX + mainItem.pivotX * mainItem.scaleX - tchX;
			float pro_b = mainItem.translateY + mainItem.pivotY + mainItem.pivotY * mainItem.scaleY - tchY;
			
			for(int i = 0; i < points.length / 2 * 2; i += 2)
			{
				if(points[i] < pro_l)
				{
					points[i] = pro_l;
				}
				else if(points[i] > pro_r)
				{
					points[i] = pro_r;
				}
				if(points[i + 1] < pro_t)
				{
					points[i + 1] = pro_t;
				}
				else if(points[i + 1] > pro_b)
				{
					points[i + 1] = pro_b;
				}
			}
		}
	}
	
	protected void drawIcon(Canvas canvas, ScalableShape item)
	{
		if(item != null)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			setDrawMatrixFor(matrix, item);
			canvas.drawBitmap(item.bitmap, matrix, paint);
		}
	}
	
	/**
	 * @param x    当前点
	 * @param y    当前点
	 */
	protected void updateLoupePos(float x, float y)
	{
		/**********改变放大镜的位置*********************************************************************************************************************/
		int trip = margin * 2;
		
		if(x < trip  && y < trip)
		{
			offsetX = baseSprite.imageWidth - trip;
			offsetY = 0;
		}
		else if(x > baseSprite.imageWidth - trip  && y < trip)
		{
			offsetX = 0;
			offsetY = 0;
		}
	}
	
	protected SlimView()
	{
		super(null, 0, 0);
	}
	
	/**
	 * Positions are fractions of the main image, with 0.5 at its centre; the a1 ratios are
	 * relative to the main image's displayed width.
	 */
	public interface SlimListener
	{
		//<q1,w1><q2,w2>a1,相对展示图的比例
		public void onTransform(float q1, float w1, float q2, float w2, float a1);
		
		//选中人脸区域
		public void onGridSelected(int index);
		
		//相对展示图比例变化
		public void onScale(float a1);
		
		//显示放大镜内容
		public void onLoupe(Bitmap bmp, int ofx, int ofy);
		
		//完成了一次调整
		public void onTransformDone(float q1, float w1, float q2, float w2, float a1);
		
		//状态改变,(滑动,选择节点)
		public void onStateChanged(int state);
		
		/**
		 * Sent at touch start with the current mode, and at release with 1 or 4 from those modes.
		 */
		public void onModeChanged(int mode);
	}
}
