/*
 * A ListView that hides a HeaderView above its first row and lets the user drag it down to request
 * a refresh. While the first item is visible, a drag sets the header's top padding to its starting
 * value plus 1/2.5 of the finger distance. The state switches between PULL_TO_REFRESH (padding
 * below zero) and RELEASE_TO_REFRESH (zero or more). Lifting the finger in RELEASE_TO_REFRESH
 * starts refreshing, and every release animates the padding back: to 0 while refreshing, otherwise
 * to minus headerHeight. Settling moves go through animateHeaderTo, which cancels any running
 * SmoothScrollRunnable so only one animation drives the padding.
 */
package cn.garmevio.utils.pullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView1 extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Set by onScroll from the first visible position; pull tracking happens only while it is
	 * true.
	 */
	private boolean atTop = false;

	/**
	 * Header content height clamped to at least zero; a top padding of -headerHeight hides the
	 * header completely.
	 */
	private int headerHeight = 0;
	/**
	 * startY and pullStartPadding are captured at the first tracked event of a gesture, and the
	 * pull offset is measured from them.
	 */
	private int startY;
	private int pullStartPadding = 0;
	/**
	 * Stays true from the first tracked event until UP or CANCEL, so later DOWN or MOVE events
	 * don't recapture the start point.
	 */
	private boolean touching;

	private SmoothScrollRunnable scrollRunnable;

	OnRefreshListener refreshListener;
	HeaderView headerView;
	/**
	 * The list's own refresh state; isRefreshing and the touch logic read it, and startRefreshing
	 * and moveHeader push it to headerView.
	 */
	HeaderView.State refreshState = HeaderView.State.NONE;

	/**
	 * Only the margin constructor assigns these before initView; the other constructors create the
	 * header with zero margins.
	 */
	private int headerTopMargin = 0, headerBottomMargin = 0;

	public PullToRefreshListView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public PullToRefreshListView1(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public PullToRefreshListView1(Context context) {
		super(context);

		initView(context);
	}

	public PullToRefreshListView1(Context context, int headerTopMargin, int headerBottomMargin) {
		super(context);
		this.headerTopMargin = headerTopMargin;
		this.headerBottomMargin = headerBottomMargin;
		initView(context);
	}

	/**
	 * The header's top padding becomes minus the height of its content (its measured height less
	 * the top padding already set), hiding it above the first row; headerHeight never drops below
	 * zero.
	 */
	final void updateHeaderPadding() {
		headerHeight = headerView != null ? headerView.getContentSize() : 0;
		headerHeight = headerHeight < 0 ? 0 : headerHeight;
		int height = headerView != null ? headerView.getMeasuredHeight() - headerView.getPaddingTop() : 0;
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		if (headerView != null) {
			headerView.setPadding(paddingLeft, -height, paddingRight, paddingBottom);
			headerView.invalidate();
		}
	}

	/**
	 * Ignored while already refreshing; the header animation starts at once and
	 * StartRefreshRunnable runs 150 ms later.
	 */
	protected void startRefreshing() {
		if (isRefreshing()) {
			return;
		}
		refreshState = HeaderView.State.REFRESHING;
		if (headerView != null) {
			headerView.setState(refreshState);
		}
		postDelayed(new StartRefreshRunnable(this), 150L);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the first visible position counts, so a pull is tracked even when the first row is
		// partly scrolled off.
		atTop = firstVisibleItem == 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Recomputes headerHeight and hides the header again whenever the list is resized.
		updateHeaderPadding();

		post(new SizeChangedRunnable(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull tracking is skipped away from the top or during a refresh, but the event always
		// reaches ListView afterwards, so normal scrolling still works.
		if (atTop && !isRefreshing()) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!touching) {
					touching = true;
					startY = (int) ev.getY();
					pullStartPadding = headerView.getPaddingTop();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) ev.getY();
				// A MOVE can be the first tracked event, for example when atTop turns true
				// mid-gesture, so the start point is captured here as well.
				if (!touching) {
					touching = true;
					startY = y;
					pullStartPadding = headerView.getPaddingTop();
				}
				int offset = y - startY;
				// Upward and one-pixel moves are ignored. A 100 px drag gives 40 px, so a start
				// padding of -120 becomes -80.
				if (offset > 1) {
					// damp the pull distance
					int size = (int) (offset / 2.5f);
					moveHeader(size);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (refreshState == HeaderView.State.RELEASE_TO_REFRESH) {
					startRefreshing();
				}
				resetHeaderPosition();
				touching = false;
				break;
			}
		}
		// Clears touching even when tracking was skipped, so the next gesture records a fresh
		// start point.
		int endAction = ev.getAction();
		if (endAction == MotionEvent.ACTION_UP || endAction == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public void smoothScrollToPosition(int position) {
		super.smoothScrollToPosition(position);
		resetHeaderPosition();
	}

	private void initView(Context context) {
		setCacheColorHint(Color.TRANSPARENT);
		headerView = new HeaderView(context, headerTopMargin, headerBottomMargin);
		// Added as a non-selectable list header, so it scrolls as the first row.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		refreshState = HeaderView.State.NONE;

		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	public void onRefreshComplete() {
		// Acts only while refreshing: RESET makes resetHeaderPosition hide the header, and
		// RefreshCompleteRunnable runs 150 ms later.
		if (isRefreshing()) {
			refreshState = HeaderView.State.RESET;
			postDelayed(new RefreshCompleteRunnable(this), 150L);
			resetHeaderPosition();
		}
	}

	public void removeRefreshListener() {
		this.refreshListener = null;
	}

	public boolean isRefreshing() {
		return refreshState == HeaderView.State.REFRESHING;
	}

	protected void resetHeaderPosition() {
		int y = headerView.getPaddingTop();
		boolean refreshing = isRefreshing();
		// With headerHeight 120 and padding -50 during a refresh, the list jumps to its first row
		// and the header animates to 0. Otherwise the target is 0 while refreshing and -120 when
		// not.
		if (refreshing && y <= 0 && y > -headerHeight) {
			setSelection(0);
			scrollHeaderTo(0);
		} else if (refreshing) {
			scrollHeaderTo(0);
		} else {
			scrollHeaderTo(-headerHeight);
		}
	}

	protected void scrollHeaderTo(int paddingTop) {
		animateHeaderTo(paddingTop, 150L, 0);
	}

	protected void moveHeader(int pullOffset) {
		// During a pull the list is pinned to its first row, so the padding change, not a scroll,
		// absorbs the finger movement.
		boolean atStartOverscroll = (refreshState == HeaderView.State.RELEASE_TO_REFRESH || refreshState == HeaderView.State.PULL_TO_REFRESH);
		if (atStartOverscroll) {
			setSelection(0);
		}

		// Clamps at the hidden position: with a start padding of -120 and headerHeight 120, an
		// offset of -10 gives -120, not -130.
		if (pullOffset < 0 && pullStartPadding + pullOffset <= -headerHeight) {
			headerView.setPadding(0, -headerHeight, 0, 0);
		} else {
			headerView.setPadding(0, pullStartPadding + pullOffset, 0, 0);
			if (!isRefreshing()) {
				if (headerView.getPaddingTop() >= 0) {
					refreshState = HeaderView.State.RELEASE_TO_REFRESH;
				} else {
					refreshState = HeaderView.State.PULL_TO_REFRESH;
				}
				headerView.setState(refreshState);
			}
		}
	}

	private void animateHeaderTo(int paddingTop, long duration, long delay) {
		if (scrollRunnable != null) {
			scrollRunnable.cancel();
		}
		int startPadding = headerView.getPaddingTop();
		// Nothing is posted when the header is already at the target, so a cancelled animation
		// stays where it stopped.
		boolean post = startPadding != paddingTop;
		if (post) {
			scrollRunnable = new SmoothScrollRunnable(startPadding, paddingTop, duration);
		}
		if (post) {
			if (delay > 0) {
				postDelayed(scrollRunnable, delay);
			} else {
				post(scrollRunnable);
			}
		}
	}

	/**
	 * Eases the top padding from start to target, rescheduling itself every 16 ms. The first run
	 * only records the start time. With start -120, target 0 and 150 ms, at 75 ms the fraction is
	 * 0.5, DecelerateInterpolator gives 0.75, and the padding becomes -120 + 90 = -30.
	 */
	class SmoothScrollRunnable implements Runnable {

		private final long duration;
		private final int targetPadding;
		private final int startPadding;
		private final Interpolator interpolator;
		private boolean running = true;
		private long startTime = -1;
		private int currentPadding = -1;

		public SmoothScrollRunnable(int fromPadding, int toPadding, long duration) {
			this.startPadding = fromPadding;
			this.targetPadding = toPadding;
			this.duration = duration;
			interpolator = new DecelerateInterpolator();
		}

		@Override
		public void run() {
			// A zero or negative duration jumps straight to the target.
			if (duration <= 0) {
				headerView.setPadding(0, targetPadding, 0, 0);
				return;
			}
			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			} else {
				final long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
				final long clampedTime = Math.max(Math.min(normalizedTime, 1000), 0);
				final int deltaY = Math.round((startPadding - targetPadding) * interpolator.getInterpolation(clampedTime / 1000f));
				currentPadding = startPadding - deltaY;
				headerView.setPadding(0, currentPadding, 0, 0);
			}
			// Once elapsed time is clamped to 1000 the interpolation reaches 1, so the padding
			// hits the target and rescheduling stops; cancel stops it earlier.
			if (running && targetPadding != currentPadding) {
				postDelayed(this, 16);
			}
		}

		/**
		 * Clearing running also keeps a run already in progress from posting itself again.
		 */
		public void cancel() {
			running = false;
			removeCallbacks(this);
		}

	}

	public static interface OnRefreshListener {

		public void onRefresh();
	}

}
