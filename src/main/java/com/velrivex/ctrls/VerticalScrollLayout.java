/*
 * RelativeLayout that the user drags vertically between two resting offsets, 0 and minus its own
 * height, so the content can shift down by up to one view height. dispatchTouchEvent sees every
 * touch before the children: moves scroll the view directly, and a release either starts a fling
 * through the Scroller or settles at once. computeScroll follows the fling and, once it falls
 * short of or passes its clamped target, hands over to settle, which animates to the top or bottom
 * end depending on snapRatio. The overridden scrollBy and scrollTo clamp the offset, record it in
 * scrollOffset and report each change to ScrollListener.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class VerticalScrollLayout extends RelativeLayout {
	private Scroller					scroller;
	/**
	 * The last Scroller y applied in computeScroll, used to turn the Scroller's absolute positions
	 * into scrollBy deltas.
	 */
	private int							lastScrollY;
	/**
	 * Offset recorded by scrollBy and scrollTo and clamped to the range [-height, 0];
	 * previousOffset holds the value from before the latest change.
	 */
	private int							scrollOffset;
	private int							previousOffset;

	private int							minFlingVelocity;
	private int							maxFlingVelocity;
	private VelocityTracker				velocityTracker;

	private ScrollListener				scrollListener;
	private boolean						dragEnabled	= true;
	private boolean						flingEnabled = true;

	private int							animDuration = 300;
	private float						snapRatio = 0.5f;
	private float						flingScale = 1.0f;

	public VerticalScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initScroller(context);
	}

	public VerticalScrollLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initScroller(context);
	}

	public VerticalScrollLayout(Context context) {
		super(context);
		this.initScroller(context);
	}

	private void initScroller(Context context) {
		this.scroller = new Scroller(context);

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	private void settle(int pos) {
		// Example with height 1000 and snapRatio 0.5: pos -400 gives 0.4, which animates back to
		// offset 0; pos -600 gives 0.6, which animates to -1000.
		if ((float) -pos / this.getHeight() < this.snapRatio) {
			this.animateToTop(pos);
		} else {
			this.animateToBottom(pos);
		}
	}

	/**
	 * A down starts a fresh velocity track, while ensureVelocityTracker below only creates a
	 * tracker when a move arrives without one.
	 */
	private void resetVelocityTracker() {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		} else {
			this.velocityTracker.clear();
		}
	}

	private void ensureVelocityTracker() {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Released on detach; the helpers above create a new tracker on the next down or move.
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			super.computeScroll();
			int pos = this.scroller.getCurrY();
			// The Scroller reports absolute positions, so the step since lastScrollY is applied
			// through the clamping scrollBy.
			this.scrollBy(0, pos - this.lastScrollY);
			this.lastScrollY = pos;

			int finalY = this.scroller.getFinalY();
			// The fling target is clamped to the bottom end, -height.
			int maxY = -this.getHeight();
			if (finalY < maxY)
				finalY = maxY;

			// Animation continues while both the tracked offset and the Scroller's current y are
			// still above the target, or while the current y is exactly 0; otherwise the fling is
			// stopped and settles from the target.
			if ((this.scrollOffset > finalY && this.scroller.getCurrY() > finalY)
					|| this.scroller.getCurrY() == 0) {
				return;
			}

			this.scroller.forceFinished(true);
			this.settle(finalY);
		}
	}

	int	lastTouchY	= 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			this.lastTouchY = (int) ev.getRawY();
			this.resetVelocityTracker();
			this.velocityTracker.addMovement(ev);
			this.scroller.forceFinished(true);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			this.ensureVelocityTracker();
			this.velocityTracker.addMovement(ev);


			// Raw screen y keeps the delta independent of this view's own scrolling; a finger
			// moving down gives a negative diff and scrolls toward -height.
			int diffY = this.lastTouchY - (int) ev.getRawY();
			this.lastTouchY = (int) ev.getRawY();

			if (this.dragEnabled == true){
				this.scrollBy(0, diffY);
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		{
			if (this.dragEnabled == true)
			{
				if (this.flingEnabled == true)
				{
					// Velocity is in pixels per second, capped at the system maximum, and negated
					// to match the scroll direction; speeds above 300 are multiplied by
					// flingScale.
					this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
					float yVelocity = -this.velocityTracker.getYVelocity() * (Math.abs(this.velocityTracker.getYVelocity()) > 300 ? flingScale : 1.0f);

					this.scroller.fling(0, this.getScrollY(), 0, (int) yVelocity,
							0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
					this.scroller.computeScrollOffset();

					// Releases slower than 300 px/s settle immediately from the current offset,
					// while faster ones invalidate so that computeScroll drives the fling.
					if (Math.abs(yVelocity) < 300){
						this.settle(this.scrollOffset);
					}
					else{
						this.invalidate();
					}
				}
				else
				{
					this.settle(this.scrollOffset);
				}
			}
			// lastScrollY is synced to the actual scroll, so the deltas in computeScroll start
			// from here.
			this.lastScrollY = this.getScrollY();
			this.lastTouchY = 0;
			break;
		}
		}

		// Every event is still passed on, so children keep receiving touches even during a drag.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void scrollBy(int dx, int dy) {
		// Example with height 1000: offset -900 plus dy -300 would reach -1200, so dy becomes -100
		// and the offset lands on -1000. Any dy that would reach 0 or above becomes -scrollOffset.
		if (this.scrollOffset + dy >= 0){
			dy = 0 - this.scrollOffset;
		}
		else if (this.scrollOffset + dy <= -this.getHeight()){
			dy = -this.getHeight() - this.scrollOffset;
		}
		this.previousOffset = this.scrollOffset;
		this.scrollOffset += dy;

		if (this.scrollListener != null) {
			// scale is |offset| / height, running from 0 at the top to 1 at the bottom; the
			// listener is called even when dy was clamped to 0.
			this.scrollListener.onScrolled(this.scrollOffset, this.previousOffset,
					Math.abs((float) this.scrollOffset / (float) this.getHeight()));
		}

		super.scrollBy(dx, dy);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Absolute form of the same clamp: any y of 0 or above becomes 0, and any y at or below
		// -height becomes -height.
		if (y >= 0){
			y = 0;
		}
		else if (y <= -this.getHeight()){
			y = -this.getHeight();
		}
		this.previousOffset = this.scrollOffset;
		this.scrollOffset = y;

		if (this.scrollListener != null) {
			this.scrollListener.onScrolled(this.scrollOffset, this.previousOffset,
					Math.abs((float) this.scrollOffset / (float) this.getHeight()));
		}

		super.scrollTo(x, y);
	}

	/**
	 * The values apply to the next settle or fling; snapR is the fraction of the height beyond
	 * which settle goes to the bottom.
	 */
	public void setAnimationParam(int duration, float snapR, float flingScale)
	{
		this.animDuration = duration;
		this.snapRatio = snapR;
		this.flingScale = flingScale;
	}

	public void setDragable(boolean b){
		this.dragEnabled = b;
	}

	public void setHasFling(boolean b)	{
		this.flingEnabled = b;
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setYPosition(int y)	{
		this.scrollTo(0, y);
	}

	private void animateToTop(int pos) {
		VerticalScrollUpAnimation action = new VerticalScrollUpAnimation(this, pos);
		action.setDuration(this.animDuration);
		this.startAnimation(action);
	}

	/**
	 * Does nothing when the view is already at the bottom end; snapToTop below likewise skips when
	 * the offset is already 0.
	 */
	public void snapToBottom()	{
		if (this.scrollOffset != -this.getHeight()){
			this.animateToBottom(this.scrollOffset);
		}
	}

	private void animateToBottom(int pos){
		VerticalScrollDownAnimation action = new VerticalScrollDownAnimation(this, pos);
		action.setDuration(this.animDuration);
		this.startAnimation(action);
	}

	public void snapToTop()	{
		if (this.scrollOffset != 0){
			this.animateToTop(this.scrollOffset);
		}
	}

	public static interface ScrollListener {
		void onScrolled(int curPos, int previousPos, float scale);
	}
}
