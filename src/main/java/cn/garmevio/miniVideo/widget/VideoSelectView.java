/*
 * Draws a clip-range selector over a ClipTimeLineView: two handle bitmaps at leftHandleLeft and
 * rightHandleRight, border strips and a tinted fill between them, a scan indicator and a duration
 * label. onTouchEvent picks on ACTION_DOWN whether the left handle, right handle or middle is
 * grabbed; moves then go to moveLeftHandle, moveRightHandle or a shift of both, each clamping
 * pixel edges and turning them into leftProgress and rightProgress over selectableWidth from
 * timelineStart. Results leave through TimeLineCallback, and State, set by moves and reset on
 * ACTION_UP, picks the bitmaps and border color onDraw uses.
 */
package cn.garmevio.miniVideo.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class VideoSelectView extends View
{
	/**
	 * Handle size scaled from a 1080x1920 layout; handleWidth is set equal to the width.
	 */
	public static final int handleBitmapWidth = ScreenAdapter.scaleFor1080(34);
	public static final int handleBitmapHeight = ScreenAdapter.scaleFor1920(153);

	private final static int defaultMinWidth = ScreenUtils.scalePixel(120);
	private final static int defaultMargin = ScreenUtils.scalePixel(30);


	private boolean canDrag = true;
	private boolean freeze = false;



	public enum State{
		NORMAL,
		MINIMALCLIP,
		MAXIMUMCLIP,
		FREEZE
	}
	
	public interface TimeLineCallback{
		void onAlignedLeftMoved(float progress ,int orgRight);
		void onAlignedRightMoved(float progress ,int orgRight);
		void onRightHandleMoved(float progressLeft, float progressRight);
		void onRangeChanged(float progressLeft, float progressRight,boolean isLeftHand);
		void onProgressScrolled(float progress);
		boolean canMoveLeft();
		boolean canMoveRight();
		void onTouchUp();
		void onStateChanged(State state);
		void onViewSizeReady();
	}
	
	private ClipTimeLineView timeLineView;
	private TimeLineCallback callback;
	
	private State state = State.NORMAL;
	private VideoSelectedLayout.Mode mode;
	private String currentTime = "0.0";
	
	private boolean leftDragging;
	private boolean rightDragging;
	private boolean selectDragging;
	private float lastTouchX;

	private RectF selectRect = new RectF();

	private int viewWidth, viewHeight;

	/** 左手柄左侧位置 */
	private float leftHandleLeft = -1;

	/** 右手柄右侧位置 */
	private float rightHandleRight = -1;

	/**
	 * Pixels per clip from the timeline; the move methods keep the handle edges at least this plus
	 * two handle widths apart.
	 */
	private float timelineOffset = -1;
	/** 控件宽度范围内分割线上可选择宽度 */
	private int selectableWidth;

	/**
	 * Pixel offset added to handle edges when progress values are computed.
	 */
	private float totalOffset;
	/**
	 * 右侧手柄原始位置
	 */
	private float originalRight;
	/** 左手柄占比位置(0 - 1) */
	private float leftProgress;

	/** 右手柄占比位置(0 - 1) */
	private float rightProgress = 1;

	private String clipRangeTime = "2s";

	/** 截取的时间线时间范围与分割线的绝对位置 */
	private float timelineStart;

	/** 遮罩颜色 */
	private int maskColor = 0x99000000;

	/** 手柄 */
	private int handleWidth ;
	/**
	 * Paint for handles and border strips; onDraw resets its color from State on every frame.
	 */
	private Paint                   borderPaint;
	private Paint                   selectedPaint;
	private Paint                   blackPaint;
	private Paint                   indicatorPaint;
	private Paint                   textPaint;
	private Paint                   maskPaint;
	/** 分割线大小 */
	private int tickSize;
	private int indicatorWidth;
	/** 控件的顶部偏差距离 */
	private int topMargin;

	private int topPadding;
	private int bottomPadding;
	private int barHeight;
	private int touchTolerance;
	private int extraTouchWidth;

	/**
	 * Indicator position as 0..1 of the inner selection width.
	 */
	private float currentScanRatio;

	/** 右手柄是否可以滑动 */
	private boolean rightHandleEnabled = true;

	private boolean leftHandleEnabled = true;

	/**
	 * Caps the distance between the left and right edges; -1 until onSizeChanged sets it to the
	 * view width.
	 */
	private int maxHandleDistance = -1;

	/**
	 * Finger distance from the grabbed edge at ACTION_DOWN, so the edge keeps that offset during
	 * the drag instead of jumping under the finger.
	 */
	private float touchOffset;

	private boolean drawCurrentTime;

	/**
	 * Decoded once in initResources; onDraw copies or tints one pair into leftNormalBitmap and
	 * rightNormalBitmap each frame.
	 */
	private Bitmap leftClipBitmap;
	private Bitmap rightClipBitmap;
	private Bitmap leftNormalBitmap;
	private Bitmap rightNormalBitmap;
	private Bitmap leftNormalBitmapRes;
	private Bitmap rightNormalBitmapRes;
    private Bitmap rightIdleBitmap;
    private Bitmap leftIdleBitmap;

	private boolean isChange;

	/**
	 * Keeps the timeline, whose pixelsPerClip, clipWidth, itemWidth, initialWidth and fullWidth
	 * are read later.
	 */
	public VideoSelectView(ClipTimeLineView timeline){
		super(timeline.getContext());
		this.timeLineView = timeline;
        initResources();
	}
	
	private void initResources(){
		handleWidth = handleBitmapWidth ;
		tickSize = ScreenAdapter.scaleFor1920(11);
		topPadding = ScreenUtils.scalePixel(20);
		bottomPadding = ScreenUtils.scalePixel(30);
		touchTolerance  = ScreenAdapter.scaleFor1920(40);
        extraTouchWidth = ScreenAdapter.scaleFor1920(40);
		barHeight = ScreenAdapter.scaleFor1920(132);
		topMargin = ScreenAdapter.scaleFor1920(21);
		indicatorWidth  = ScreenAdapter.scaleFor1080(6);
        blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(0xff000000);
        blackPaint.setStyle(Paint.Style.FILL);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(0xccffffff);
        indicatorPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(maskColor);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.alpha(0));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ScreenAdapter.scaleFor1920(28));
		leftNormalBitmapRes = Utils.DecodeImage(this.getContext(),   R.drawable.ic_seekbar_pink_cut_left, 0 , -1 , -1 ,-1);
		rightNormalBitmapRes = Utils.DecodeImage(this.getContext(), R.drawable.ic_seekbar_pink_cut_right, 0 , -1 , -1 ,-1);
		leftClipBitmap = Utils.DecodeImage(this.getContext(),   R.drawable.ic_seekbar_red_cut_left, 0 , -1 , -1 ,-1);
		rightClipBitmap = Utils.DecodeImage(this.getContext(), R.drawable.ic_seekbar_red_cut_right, 0 , -1 , -1 ,-1);
		leftIdleBitmap = Utils.DecodeImage(this.getContext(),R.drawable.ic_seekbar_cut_left, 0 , -1 , -1 ,-1);
        rightIdleBitmap = Utils.DecodeImage(this.getContext(),R.drawable.ic_seekbar_cut_right, 0 , -1 , -1 ,-1);
	}

	/**
	 * 设置右侧手柄的位置
	 * 
	 * @param right
	 *            右侧手柄位置
	 * @param progress
	 *            所对应的占比位置
	 */
	public void setRightHandlePosition(float right, float progress){
		// originalRight is the baseline for touch tolerance, for defaultWidth on release and for
		// the alignCenter callback.
		rightHandleRight = right;
		originalRight = rightHandleRight;
		setRightProgress(progress);
	}
	
	/**
	 * 设置左侧手柄的位置
	 * 
	 * @param left
	 *            左侧手柄位置
	 * @param progress
	 *            所对应的占比位置
	 */
	public void setLeftHandlePosition(float left, float progress){
		// timelineStart becomes the origin every progress value is measured from.
		leftHandleLeft = left;
		timelineStart = leftHandleLeft;
		setLeftProgress(progress);
	}

	public void setMode(VideoSelectedLayout.Mode mode){
		this.mode = mode;
	}

    public void setFreeze(boolean freeze){
        // Whatever the argument, state becomes FREEZE so onDraw uses the tinted idle bitmaps;
        // while freeze is true onTouchEvent returns false, so no ACTION_UP puts it back to NORMAL.
        this.freeze = freeze;
        state = State.FREEZE;
    }
	public void setLeftProgress(float leftProgress){
		this.leftProgress = clampProgress(leftProgress);
	}

	public void setRightProgress(float rightProgress){
		this.rightProgress = clampProgress(rightProgress);
	}

	public void setMaxHandleDistance(int maxHandleDistance){
		this.maxHandleDistance = maxHandleDistance;
	}

	public void setLeftHandle(boolean isEnabled){
		leftHandleEnabled = isEnabled;
	}

	public void setRightHandle(boolean isEnabled){
		rightHandleEnabled = isEnabled;
	}

	public void setCanDrag(boolean isCanDrag){
		canDrag = isCanDrag;
	}



	public void setTotalOffset(int totalOffset){
		this.totalOffset = totalOffset;
	}
	
	public void setTimeLineCallback(TimeLineCallback callback){
		this.callback = callback;
	}

	public void setCurrentTime(String time){
		currentTime = time;
		// Redraws only when the time is shown.
		if (drawCurrentTime)
			invalidate();
	}


	/** 与时间线同步宽度数据和选择区域 */
	public void syncWithTimeLine() {
		// Re-reads clip metrics from the timeline and rebuilds selectRect from the current edges,
		// as onSizeChanged does.
		timelineOffset = timeLineView.pixelsPerClip;
		/** 控件宽度范围内分割线上可选择宽度 */
		selectableWidth = timeLineView.clipWidth;
		selectRect.left = leftHandleLeft;
		selectRect.top = 0;
		selectRect.right = rightHandleRight ;
		selectRect.bottom = viewHeight;
	}

	public float getLeftHandleLeftPosition(){
		return leftHandleLeft;
	}

	/**
	 * @return 根据开始点计算起始点所在的 progress
	 */
	public float getLeftProgress(){
		return leftProgress;
	}

	public float getRawLeftProgress(){
		// Unlike leftProgress this ignores totalOffset: left edge 250, timelineStart 50 and
		// selectableWidth 800 give 0.25.
		float isLeftProgress = (leftHandleLeft - timelineStart) / selectableWidth;
		if (isLeftProgress < 0){
			isLeftProgress = 0;
		}else if (isLeftProgress > 1){
			isLeftProgress = 1;
		}
		return isLeftProgress;
	}

	public float getRightHandleRightPosition(){
		return rightHandleRight;
	}

	/**
	 * @return 根据结束点计算结束点所在的 progress
	 */
	public float getRightProgress(){
		return rightProgress;
	}

	public RectF getSelectRectF(){
		return selectRect;
	}

	/**
	 * 获取控件内可横向滑动范围
	 */
	public int getSelectZoneWidth(){
		// Selection width less both handles, the space between their inner edges.
		return getViewWidth() - handleWidth * 2;
	}

	/**
	 * 获取当前选择区域的宽度
	 */
	public int getViewWidth(){
		return (int) (rightHandleRight - leftHandleLeft);
	}



	/**
	 * Picks bitmaps and color by State, then draws handles, top and bottom strips, fill, indicator
	 * and labels, so the indicator and text land over the fill. Vertical positions all derive from
	 * topMargin, tickSize and barHeight plus small scaled constants.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		if (state == State.NORMAL){
			borderPaint.setColor(ImageUtils2.getThemeColor());
			// NORMAL uses the pink handles and theme color; MINIMALCLIP and MAXIMUMCLIP use the
			// red handles with a fixed red; FREEZE tints the idle pair with the theme.
			leftNormalBitmap = leftNormalBitmapRes.copy(Bitmap.Config.ARGB_8888,false);
			rightNormalBitmap = rightNormalBitmapRes.copy(Bitmap.Config.ARGB_8888,false);
		}else if (state == State.MINIMALCLIP || state == State.MAXIMUMCLIP){
			borderPaint.setColor(Color.parseColor("#D8152C"));
			leftNormalBitmap = leftClipBitmap.copy(Bitmap.Config.ARGB_8888,false);
			rightNormalBitmap = rightClipBitmap.copy(Bitmap.Config.ARGB_8888,false);
		}else {
            borderPaint.setColor(ImageUtils2.getThemeColor());
            leftNormalBitmap = ImageUtils2.themeTintBitmap(this.getContext(),leftIdleBitmap);
            rightNormalBitmap = ImageUtils2.themeTintBitmap(this.getContext(),rightIdleBitmap);
        }
	canvas.drawBitmap(leftNormalBitmap, null, new RectF(leftHandleLeft, topMargin + ScreenAdapter.scaleFor1920(10) + tickSize /2, leftHandleLeft + handleBitmapWidth, topMargin + ScreenAdapter.scaleFor1920(10)  + handleBitmapHeight+ tickSize /2), borderPaint);
	canvas.drawBitmap(rightNormalBitmap, null, new RectF(rightHandleRight - handleWidth,  topMargin + ScreenAdapter.scaleFor1920(10) + tickSize /2, rightHandleRight - handleWidth+ handleBitmapWidth, topMargin + ScreenAdapter.scaleFor1920(10)  + handleBitmapHeight+ tickSize /2), borderPaint);
		// selectRect is refreshed here too, spanning the whole canvas height.
		selectRect.left = leftHandleLeft;
		selectRect.top = 0;
		selectRect.right = rightHandleRight ;
		selectRect.bottom = canvas.getHeight();
		canvas.drawRect(leftHandleLeft + handleWidth, topMargin + ScreenAdapter.scaleFor1920(10) + tickSize /2, (int) (rightHandleRight - handleWidth + 0.5F),topMargin + ScreenAdapter.scaleFor1920(10) + tickSize + tickSize / 2, borderPaint);
		canvas.drawRect(leftHandleLeft + handleWidth, topMargin + ScreenAdapter.scaleFor1920(10) + barHeight + tickSize + tickSize / 2 - ScreenAdapter.scaleFor1080(2), (int) (rightHandleRight - handleWidth + 0.5F),barHeight + topMargin + ScreenAdapter.scaleFor1920(10) + tickSize * 2 + tickSize/2 -  ScreenAdapter.scaleFor1080(1), borderPaint);

		canvas.drawRect(leftHandleLeft + handleWidth, topMargin + ScreenAdapter.scaleFor1920(10) + tickSize /2 + tickSize, (int) (rightHandleRight - handleWidth + 0.5F),barHeight + topMargin + tickSize * 2 + ScreenAdapter.scaleFor1920(2) , selectedPaint);
		// The indicator spans the inner width less its own width, so at ratio 1 its right side
		// meets the right handle's inner edge. E.g. edges 100 and 500, handle 34, indicator 6:
		// ratio 0.5 puts its left at 134 + 0.5 * 326 = 297.
		float left = leftHandleLeft + handleWidth + currentScanRatio *((rightHandleRight - leftHandleLeft -  handleBitmapWidth * 2 - indicatorWidth));
		float right = left + indicatorWidth;
		canvas.drawRect(left, topMargin + ScreenAdapter.scaleFor1920(10) + tickSize /2 + tickSize, right,barHeight + topMargin + tickSize * 2 + ScreenAdapter.scaleFor1920(2), indicatorPaint);
		// Places the label near the middle of the selection, shifted left by a scaled text size
		// and half a handle.
		float xPos = leftHandleLeft + (rightHandleRight - leftHandleLeft - ScreenAdapter.scaleFor1920(28) + (-handleWidth)) / 2;
		float yPos = ((topMargin * 2 + barHeight + tickSize * 4) /2  + ScreenAdapter.scaleFor1920(10)) ;
		textPaint.setColor(Color.WHITE);
		canvas.drawText(clipRangeTime, xPos, yPos, textPaint);
		if (drawCurrentTime) {
			textPaint.setColor(Color.BLACK);
			canvas.drawText(currentTime, leftHandleLeft, topMargin, textPaint);
		}

		canvas.drawRect(0, tickSize + topMargin, leftHandleLeft, barHeight + topMargin + tickSize * 2 + ScreenAdapter.scaleFor1920(2), maskPaint);
		canvas.drawRect(rightHandleRight,tickSize + topMargin, viewWidth, barHeight + topMargin + tickSize * 2 + ScreenAdapter.scaleFor1920(2), maskPaint);
	}



	/**
	 * Takes the offered width but computes its own height from bar, tick and margin sizes,
	 * ignoring the height spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = barHeight +  tickSize + topMargin * 2 + ScreenAdapter.scaleFor1920(30);
		setMeasuredDimension(width, height);
	}

	/**
	 * Fills the -1 sentinels on first layout: left edge at one handle width, right edge and
	 * maxHandleDistance at the view width; values already set are kept. After the timeline metrics
	 * and selectRect are refreshed, onViewSizeReady tells the owner the positions are usable.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
        super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		if (leftHandleLeft == -1)
			leftHandleLeft = handleWidth ;

		if (rightHandleRight == -1)
			rightHandleRight = viewWidth;

		if (maxHandleDistance == -1)
			maxHandleDistance = viewWidth;

		timelineOffset = timeLineView.pixelsPerClip;
		/** 控件宽度范围内分割线上可选择宽度 */
		selectableWidth = timeLineView.clipWidth;
		selectRect.left = leftHandleLeft;
		selectRect.top = 0;
		selectRect.right = rightHandleRight;
		selectRect.bottom = viewHeight;
		if (callback != null){
			callback.onViewSizeReady();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		float x = event.getX(), y = event.getY();
		if (freeze)
			return false;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Tolerance shrinks with the selection relative to its original span: width 300 of
				// an original 600 with tolerance 40 gives 20 extra pixels on each side.
				int extraWidth = (int) ((rightHandleRight - leftHandleLeft) * 1.0f / (originalRight - timelineStart) * 1.0f * touchTolerance);
				// left handle touch
				if (leftHandleLeft - extraWidth <= x && x <= leftHandleLeft + handleWidth + extraWidth && y >= 0 && y <= viewHeight) {
					leftDragging = true;
					touchOffset = x - leftHandleLeft;
					return true;
				}
				// right handle touch
				else if (rightHandleRight - handleWidth <= x + extraWidth && x <= rightHandleRight + extraWidth && y >= 0 && y <= viewHeight) {
					rightDragging = true;
					touchOffset = x - rightHandleRight;
					return true;
				}
				// select bar
				else if (leftHandleLeft + handleWidth < x && x < rightHandleRight - handleWidth) {
					selectDragging = true;
					lastTouchX = x;
					// Returning canDrag means a false value leaves the DOWN unconsumed, so the
					// rest of the gesture normally does not reach this view.
					return canDrag;
				}
				// A DOWN outside all three zones returns false.
				break;
			case MotionEvent.ACTION_MOVE:
				if (leftDragging && leftHandleEnabled) {
					float currentX = x;
					// Moving the handle left of its current position needs callback.canMoveLeft();
					// moving right relies on moveLeftHandle's clamps.
					boolean interceptEvent = (currentX - touchOffset - leftHandleLeft) < 0;
					if (interceptEvent) {
						if (callback != null && callback.canMoveLeft()) {
							moveLeftHandle(currentX);
						}
					}
					else {
						moveLeftHandle(currentX);
					}
					return true;
				}
				else if (rightDragging && rightHandleEnabled) {
					float currentX = x;
					// Mirror of the left case: moving outward to the right needs
					// callback.canMoveRight().
					boolean interceptEvent = (currentX - touchOffset - rightHandleRight) > 0;
					if (interceptEvent) {
						if (callback != null && callback.canMoveRight()) {
							moveRightHandle(currentX);
						}
					}
					else {
						moveRightHandle(currentX);
					}
					return true;
				}
				else if (selectDragging) {
					if (!canDrag)
						return false;
					float currentX = event.getX();
					// Both edges shift by the finger's change since the last MOVE, so the width
					// stays handleDistance.
					float dx = currentX - lastTouchX;
					float originalRight1 = rightHandleRight;
					float originalLeft = leftHandleLeft;
					float handleDistance = originalRight1 - originalLeft;
					lastTouchX = currentX;
					leftHandleLeft = originalLeft + dx;
					rightHandleRight = originalRight1 + dx;
					// Free mode keeps the selection within 0..viewWidth; the align modes keep it
					// between the timeline's itemWidth and a fixed scaled limit, in each case
					// without changing the width.
					if (mode == VideoSelectedLayout.Mode.Free) {
						/**
						 * 边界处理
						 */
						if (leftHandleLeft <= 0) {
							leftHandleLeft = 0;
						} else if (leftHandleLeft > viewWidth - handleDistance) {
							leftHandleLeft = viewWidth - handleDistance;
						}

						if (rightHandleRight >= viewWidth) { // 右边界
							rightHandleRight = viewWidth;
						} else if (rightHandleRight < handleDistance) { // 左边界
							rightHandleRight = handleDistance;
						}
					} else if (mode == VideoSelectedLayout.Mode.alignLeft || mode == VideoSelectedLayout.Mode.alignCenter) {
						leftHandleLeft = leftHandleLeft <= timeLineView.itemWidth ? timeLineView.itemWidth : leftHandleLeft > ScreenAdapter.scaleFor1080(934 ) -handleDistance ? ScreenAdapter.scaleFor1080(934)- handleDistance: leftHandleLeft;
						rightHandleRight = rightHandleRight >= ScreenAdapter.scaleFor1080(934) ?  ScreenAdapter.scaleFor1080(934) : rightHandleRight < leftHandleLeft + handleDistance ? leftHandleLeft + handleDistance :rightHandleRight;
					}

					/** 固定起始位置 */
					leftProgress = ((leftHandleLeft + totalOffset) - timelineStart) / selectableWidth;
					if (leftProgress < 0) {
						leftProgress = 0;
					}
					else if (leftProgress > 1) {
						leftProgress = 1;
					}

					/** 固定起始点位置 */
					rightProgress = ((rightHandleRight - handleWidth * 2 + totalOffset) - timelineStart) / selectableWidth;

					/** 边界处理 */
					if (rightProgress < 0) {
						rightProgress = 0;
					}
					else if (rightProgress > 1) {
						rightProgress = 1;
					}
					if (callback != null){
						// A whole-range move reports isLeftHand as false.
						callback.onRangeChanged(leftProgress, rightProgress, false);
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Any ACTION_UP resets the state to NORMAL and reports it, whatever was dragged.
				state = state.NORMAL;
				callback.onStateChanged(state);
				invalidate();
				if (leftDragging) {
					leftDragging = false;
					if (callback != null) {
						callback.onTouchUp();
					}
					return true;
				} else if (rightDragging) {
					rightDragging = false;
					// Stores how far the right edge now sits inside originalRight, plus a fixed
					// scaled amount: originalRight 900 and edge 800 give 100 plus that amount.
					timeLineView.defaultWidth = (int) (originalRight - rightHandleRight) + ScreenAdapter.scaleFor1080(146);
					if (callback != null) {
						callback.onTouchUp();
					}
					return true;
				}
				else if (selectDragging){
					selectDragging = false;
					if (callback != null){
						callback.onTouchUp();
					}
				}
				break;
		}
		return false;
	}


	/**
	 * 移动左手柄
	 */
	private void moveLeftHandle(float currentX) {
		// The left edge is clamped between rightHandleRight - maxHandleDistance (not below 0) and
		// rightHandleRight - timelineOffset - 2 * handleWidth, reporting MAXIMUMCLIP or
		// MINIMALCLIP at a limit and NORMAL otherwise. E.g. right 900, maxHandleDistance 600,
		// offset 100, handle 34 allow 300..732.
		leftHandleLeft = currentX - touchOffset;
		float maxLeftHandleLeft = rightHandleRight - timelineOffset - handleWidth *2;
		float minLeftHandleLeft = rightHandleRight - maxHandleDistance;
		if (minLeftHandleLeft < 0)
			minLeftHandleLeft = 0;
		if (leftHandleLeft < minLeftHandleLeft) {
			state = State.MAXIMUMCLIP;
			leftHandleLeft = minLeftHandleLeft;
			callback.onStateChanged(state);
		}else if (leftHandleLeft > maxLeftHandleLeft) { //右滑到头立即停止
			leftHandleLeft = maxLeftHandleLeft;
			state = State.MINIMALCLIP;
			callback.onStateChanged(state);
		}else {
			state = State.NORMAL;
			callback.onStateChanged(state);
		}
		// The initialWidth floor is applied after State is chosen, so an edge raised by it can
		// still report NORMAL.
		leftHandleLeft = leftHandleLeft < timeLineView.initialWidth ? timeLineView.initialWidth :leftHandleLeft;

		/** 固定起始位置 */
		leftProgress = ((leftHandleLeft + totalOffset) - timelineStart) / selectableWidth;

		/** 固定起始点位置 */
		if (leftProgress < 0) {
			leftProgress = 0;
		}
		else if (leftProgress > 1) {
			leftProgress = 1;
		}
		if (callback != null){
			// isLeftHand is true here, and rightProgress is passed unchanged.
			callback.onRangeChanged(leftProgress, rightProgress, true);
		}
		invalidate();
	}

	/**
	 * 移动右手柄
	 */
	private void moveRightHandle(float currentX){
		// The right edge is clamped from leftHandleLeft + 2 * handleWidth + timelineOffset up to
		// leftHandleLeft + maxHandleDistance, capped at viewWidth. E.g. left 100, handle 34,
		// offset 100, maxHandleDistance 600, view 1000 allow 268..700.
		rightHandleRight = currentX - touchOffset;
		float minRightHandleRight = leftHandleLeft + handleWidth * 2 + timelineOffset;
		float maxTempWidth = leftHandleLeft + maxHandleDistance;
		float maxRightHandleRight = maxTempWidth > viewWidth ? viewWidth : maxTempWidth;
		/** 边界处理 */
		if (rightHandleRight < minRightHandleRight) {
			rightHandleRight = minRightHandleRight;
			state = State.MINIMALCLIP;
			callback.onStateChanged(state);
		}else if (rightHandleRight > maxRightHandleRight) {
			rightHandleRight = maxRightHandleRight;
			state = State.MAXIMUMCLIP;
			callback.onStateChanged(state);
		}else {
			state = State.NORMAL;
			callback.onStateChanged(state);
		}
		// The fullWidth cap also comes after State is set.
		rightHandleRight = rightHandleRight >= timeLineView.fullWidth ? timeLineView.fullWidth : rightHandleRight;

		/** 固定结束点位置 */
		rightProgress = (rightHandleRight - handleWidth * 2 + totalOffset - timelineStart) / selectableWidth;

		/**
		 * 边界处理
		 */
		if (rightProgress < 0) {
			rightProgress = 0;
		}
		else if (rightProgress > 1) {
			rightProgress = 1;
		}
		if (callback != null){
			// alignCenter reports the shrink from the original span as a fraction of a scaled 720
			// and as whole pixels; other modes report both progress values.
			if (mode == VideoSelectedLayout.Mode.alignCenter){
				callback.onAlignedRightMoved((originalRight - timelineStart - (rightHandleRight - leftHandleLeft)) / ScreenAdapter.scaleFor1080(720)   , (int) (originalRight - rightHandleRight));
			}else{
				callback.onRightHandleMoved(leftProgress, rightProgress);

			}
		}
		invalidate();
	}
	
	public void setCurrentScanRatio(float ratio){
		if (ratio < 0){
			ratio = 0;
		}else if (ratio > 1 ){
			ratio = 1;
		}
		currentScanRatio = ratio;
		invalidate();
	}
	
	public void setClipRangeTime(String text){
		clipRangeTime = text;
		invalidate();

	}
	
	public void setDrawCurrentTime(boolean draw){
		// No redraw; the change shows at the next invalidate.
		drawCurrentTime = draw;
	}

	private float clampProgress(float progress)
	{
		// Out-of-range values are logged, then clamped to 0..1.
		if (progress < 0 ){
			Log.i("ProgressSelectView" , "the progress can not less than zero");
		}
		if (progress > 1 ){
			Log.i("ProgressSelectView" , "the progress can not large than one");
		}
		return progress > 1 ? 1 : progress < 0 ? 0 : progress;
	}

	public void setIsChange(boolean isChange) {
		this.isChange = isChange;
	}
}
