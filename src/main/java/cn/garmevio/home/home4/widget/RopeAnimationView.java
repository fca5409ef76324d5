/*
 * Draws a ball hung from a rope and animates it through phases chosen by state: idle swinging
 * (drawSwinging), a springy release (drawFalling), and a drop or resting hang (drawHanging). Three
 * ValueAnimators write angle, sagOffset, sideOffset and rotation through listener classes and call
 * invalidate; onDraw reads them. The end of idle starts the release, and the end of the release
 * restarts idle, so the pair loops until intercepted is set. startDrop runs the drop, and a
 * completed drop returns to idle 500 ms later. All geometry comes from resetLayout and depends on
 * the view width.
 */
package cn.garmevio.home.home4.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.home.home4.motion.DpUtils;

public class RopeAnimationView extends View
{
	public RopeAnimationView(Context context)
	{
		super(context);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Any state other than 1, 2 or 3 draws nothing.
		switch(state) {
		case 1:
			drawSwinging(canvas);
			break;
		case 2:
			drawFalling(canvas);
			break;
		case 3:
			drawHanging(canvas);
			break;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Every anchor point is derived from getWidth, which is still 0 when init first calls
		// resetLayout, so the layout is recomputed once the real size is known.
		resetLayout();
	}

	/**
	 * Read by the animator listeners: while it is true, an ending idle or release animator does
	 * not start the next phase, and a finished drop does not resume idling.
	 */
	boolean intercepted = false;

	public void setBitmap(final Bitmap bmp)
	{
		bitmap = bmp;
		resetLayout();
		invalidate();
	}

	public void setIntercept(boolean intercept)
	{
		// The flag is assigned before the cancels below because cancelling idleAnimator runs
		// RopeEndListener.onAnimationEnd, which reads it to choose between starting the release
		// and just resetting.
		intercepted = intercept;
		if(intercepted) {
			if (!dropAnimator.isRunning()) {
				idleAnimator.cancel();
				// A running release is left to play out, and RopeRestartListener will not restart
				// idle; otherwise the ball jumps straight to the resting hanging pose.
				if (!releaseAnimator.isRunning()) {
					state = 3;
					resetLayout();
					invalidate();
				}
			}
		}else {
			// Idle restarts only when nothing is running, because a running animator's end
			// listener already resumes the cycle once the flag is false.
			if(!dropAnimator.isRunning() && !idleAnimator.isRunning() && !releaseAnimator.isRunning()) {
				state = 1;
				idleAnimator.start();
			}
		}
	}

	/**
	 * 1 selects drawSwinging, 2 drawFalling and 3 drawHanging in onDraw.
	 */
	int state = 1;
	/**
	 * Canvas rotation in degrees for drawSwinging, written by RopeUpdateListener; rotation plays
	 * the same role for drawHanging and is written by RopeFallUpdateListener.
	 */
	float angle = 0f;
	float rotation = 0f;
	private void drawHanging(Canvas canvas)
	{
		canvas.save();
		canvas.translate(pivot.x, 0);
		// The canvas rotates about the pivot at the top centre, so the rope and ball tilt as one
		// piece.
		canvas.rotate(rotation);

		ropePath.reset();
		ropePath.moveTo(0, 0);

		// Only the control point moves: sideOffset pushes the curve sideways and sagOffset deepens
		// it, while the rope end and ball keep their rest position in the rotated frame.
		ropePath.quadTo(sideOffset, ropeControl.y+sagOffset, 0, ropeEnd.y);
		canvas.drawPath(ropePath,ropePaint);

		if(bitmap != null)
		{
			bitmapMatrix.reset();
			// Scales the bitmap so its width equals the ball diameter 2*ballSize; a 92 px bitmap
			// with ballSize 23 gives scale 0.5.
			final float scale = 2.0f*ballSize / (float)bitmap.getWidth();
			// The bitmap is centred on the ball centre (0, ball.y) first and then scaled about
			// that same point, so it stays centred.
			bitmapMatrix.setTranslate(-bitmap.getWidth()/2,ball.y - bitmap.getWidth()/2);
			bitmapMatrix.postScale(scale,scale,0, ball.y);
			canvas.drawBitmap(bitmap,bitmapMatrix,null);
		}
		canvas.drawCircle(0,ball.y,ball.radius,ballPaint);

		canvas.restore();
	}


	private Bitmap bitmap;

	private Path ropePath;
	private Paint ropePaint;
	private Paint ballPaint;

	private Matrix bitmapMatrix = new Matrix();
	private RectF rect = new RectF();

	private void init()
	{
		ballPaint = new Paint();
		ballPaint.setAntiAlias(true);
		ballPaint.setColor(0xffffffff);
		ballPaint.setStyle(Paint.Style.STROKE);
		ballPaint.setStrokeWidth(strokeWidth);

		ropePaint = new Paint();
		ropePaint.setAntiAlias(true);
		ropePaint.setColor(0xffffffff);
		ropePaint.setAlpha(0x66);
		ropePaint.setStyle(Paint.Style.STROKE);
		ropePaint.setStrokeWidth(DpUtils.scaleWidth1280(2));
		ropePath = new Path();

		resetLayout();

		//initial
		idleAnimator = new ValueAnimator();
		idleAnimator.setDuration(3000);
		// 21 keyframes over 3000 ms give 20 segments of 150 ms each: a swing whose amplitude grows
		// and then shrinks (3, 5, 6, 3, 1 degrees) and ends at 0.
		idleAnimator.setFloatValues(0, 3, 0, -3, 0, 5, 0, -5, 0, 6, 0, -6, 0, 3, 0, -3, 0,1, 0, -1, 0);
		idleAnimator.addUpdateListener(new RopeUpdateListener(this));
		idleAnimator.addListener(new RopeEndListener(this));

		releaseAnimator = new ValueAnimator();
		releaseAnimator.setFloatValues(0, 10);
		releaseAnimator.setDuration(900);
		releaseAnimator.addUpdateListener(new RopeSwingUpdateListener(this));
		releaseAnimator.addListener(new RopeRestartListener(this));


		//drop
		dropAnimator = new ValueAnimator();
		// Values 0 to 11 drive the phases in RopeFallUpdateListener; the decelerating interpolator
		// makes the later, smaller swings play out more slowly.
		dropAnimator.setFloatValues(0, 11);
		dropAnimator.setDuration(900);
		dropAnimator.setInterpolator(new DecelerateInterpolator());
		dropAnimator.addUpdateListener(new RopeFallUpdateListener(this));
		dropAnimator.addListener(new RopeStartListener(this));
	}
	public final static float ropeLength = DpUtils.scaleWidth1280(20);
	/**
	 * Amplitude read by RopeFallUpdateListener; startDrop scales it, so scale 1.5 gives 30.
	 */
	public float swingAngle;
	public float ropeSize;
	public void resetLayout()
	{
		swingAngle = 20f;
		ropeSize = ropeLength;
		rotation = 0f;
		angle = 0f;
		sideOffset = 0;
		sagOffset = 0;

		if(pivot == null) pivot = new Point2();
		// Integer division: a width of 101 puts the pivot at 50.
		pivot.x = getWidth()/2;
		pivot.y = 0;

		if(ropeEnd == null) ropeEnd = new Point2();
		ropeEnd.x = getWidth()/2;
		ropeEnd.y = DpUtils.scaleWidth1280(67);

		if(ropeControl == null) ropeControl = new Point2();
		ropeControl.x = getWidth()/2;
		// The control point sits halfway down the rope.
		ropeControl.y = ropeEnd.y *2 / 4;

		if(ball == null) ball = new Ball();
		// A stroke is centred on its path, so insetting by half the stroke keeps the ring's outer
		// edge at ballSize; the centre sits ballSize below the rope end, so the ring touches it.
		ball.radius = ballSize - strokeWidth/2;
		ball.x = getWidth()/2;
		ball.y = ballSize + ropeEnd.y;

		// baseSwing is negative because pivot.y is 0. With ropeEnd.y 100, baseSwing is -40,
		// maxSwing 80, minSwing -56 and smallSwing 16; they sum to 0, so the release ends with
		// sagOffset back at rest.
		baseSwing = (pivot.y - ropeEnd.y)*2/5;
		maxSwing = Math.abs(baseSwing)*2;
		minSwing = -Math.abs(baseSwing*1.4f);
		smallSwing = Math.abs(baseSwing*0.4f);

	}

	public void stopAnimations()
	{
		// Listeners are removed before cancelling because cancel still fires onAnimationEnd, and
		// RopeEndListener or RopeRestartListener would otherwise start the next animator.
		dropAnimator.removeAllListeners();
		idleAnimator.removeAllListeners();
		releaseAnimator.removeAllListeners();
		dropAnimator.cancel();
		idleAnimator.cancel();
		releaseAnimator.cancel();
	}

	final private int strokeWidth = DpUtils.scaleWidth1280(4);
	final private int ballSize = DpUtils.scaleWidth1280(23);

	ValueAnimator idleAnimator;
	ValueAnimator releaseAnimator;
	private ValueAnimator dropAnimator;

	float baseSwing ;
	float maxSwing ;
	float minSwing ;
	float smallSwing ;

	static class Point2
	{
		float x,y;
	}
	static class Ball
	{
		float x,y,radius;
	}

	private Point2 pivot;
	private Point2 ropeEnd;
	private Point2 ropeControl;
	private Ball ball;

	public void drawSwinging(Canvas canvas)
	{
		canvas.save();
		canvas.translate(pivot.x, 0);
		canvas.rotate(angle);

		ropePath.reset();
		ropePath.moveTo(0, 0);

		// In the already rotated frame the control point lies a fifth of ropeControl.y from the
		// pivot, shifted sideways by sin(angle), so the rope bends slightly; at angle 0 it is (0,
		// 0.2*ropeControl.y) and the rope is straight.
		float x = (float) (Math.sin(angle * Math.PI / 180) * ropeControl.y)*0.2f;
		float y = (float) (Math.cos(angle * Math.PI / 180) * ropeControl.y)*0.2f;

		ropePath.quadTo(x, y, 0, ropeEnd.y);
		canvas.drawPath(ropePath,ropePaint);

		if(bitmap != null)
		{
			bitmapMatrix.reset();
			final float scale = 2.0f*ballSize / (float)bitmap.getWidth();
			bitmapMatrix.setTranslate(-bitmap.getWidth()/2,ball.y - bitmap.getWidth()/2);
			bitmapMatrix.postScale(scale,scale,0, ball.y);

			canvas.drawBitmap(bitmap,bitmapMatrix,null);
		}
		canvas.drawCircle(0,ball.y,ball.radius,ballPaint);

		canvas.restore();
	}

	private void drawFalling(Canvas canvas)
	{
		canvas.save();
		canvas.translate(pivot.x, 0);
		ropePath.reset();
		ropePath.moveTo(0,pivot.y);
		// Here the canvas is not rotated. The control point moves by the full offsets, but the
		// rope end and ball move by only half of sideOffset and two thirds of sagOffset, so the
		// ball lags the curve.
		ropePath.quadTo(sideOffset,ropeControl.y+sagOffset,sideOffset/2,ropeEnd.y+sagOffset*2/3);
		canvas.drawPath(ropePath,ropePaint);


		if(bitmap != null)
		{
			bitmapMatrix.reset();
			final float scale = 2.0f*ballSize / (float)bitmap.getWidth();
			bitmapMatrix.postTranslate(sideOffset/2 - bitmap.getWidth()/2,ball.y + sagOffset*2/3- bitmap.getWidth()/2);
			bitmapMatrix.postScale(scale, scale,  sideOffset/2,ball.y + sagOffset*2/3);
			canvas.drawBitmap(bitmap,bitmapMatrix,null);
		}
		canvas.drawCircle(sideOffset/2,ball.y + sagOffset*2/3,ball.radius,ballPaint);
		canvas.restore();
	}

	public void startDrop(float scale)
	{
		// && binds tighter than ||, so a drop starts when none is running or the current one is at
		// least halfway through; requests during the first half are ignored.
		if(!dropAnimator.isRunning() || dropAnimator.getAnimatedFraction() >= 0.5f
				&& dropAnimator.isRunning()) {
			// Cancelling idle and release fires their end listeners, so intercepted is forced true
			// only for those two cancels and then restored.
			final boolean wasIntercepted = intercepted;
			intercepted = true;
			idleAnimator.cancel();
			releaseAnimator.cancel();
			intercepted = wasIntercepted;
			dropAnimator.cancel();

			dropAnimator.cancel();
			// Set after the cancels, since cancelling idle runs RopeEndListener, which may change
			// state. While intercepted, neither cancel starts the next animator.
			state = 3;

			// These are set after the cancels because the intercepted branch of RopeEndListener
			// calls resetLayout, which would put swingAngle back to 20 and ropeSize back to
			// ropeLength.
			swingAngle = 20f  * scale;
			ropeSize = ropeLength * scale;

			dropAnimator.start();
		}
	}

	float sagOffset = 0f;
	float sideOffset = 0f;
	/**
	 * Multiplier from sagOffset to sideOffset during the release: a sag of -40 gives a side shift
	 * of -52.
	 */
	float sideFactor = 1.3f;
}
