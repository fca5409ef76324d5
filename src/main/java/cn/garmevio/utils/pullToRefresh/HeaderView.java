/*
 * Provides the pull-to-refresh header: a centring LinearLayout holding one wait animation that
 * sits horizontally centred at the bottom, plus a refresh State. setState records the previous
 * state and, only on a real change, maps the new state to the animation. REFRESHING starts it,
 * while RESET, PULL_TO_REFRESH and RELEASE_TO_REFRESH stop it, and NONE leaves it alone. The
 * owning list moves the header by changing its top padding, which is why getContentSize subtracts
 * that padding.
 */
package cn.garmevio.utils.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.garmevio.utils.WaitAnimDialog;

public class HeaderView extends LinearLayout {
	private WaitAnimDialog.WaitAnimView progressView;
	private State state = State.NONE, lastState = State.NONE;
	/**
	 * Margins for the animation view; they must be assigned before initView runs, which only the
	 * margin constructor does, so every other constructor leaves both at zero.
	 */
	int bottomMargin, topMargin;

	public HeaderView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		setGravity(Gravity.CENTER);
		progressView = new WaitAnimDialog.WaitAnimView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = bottomMargin;
		params.topMargin = topMargin;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		progressView.setLayoutParams(params);
		addView(progressView);
		// The animation starts out stopped and runs only once the state becomes REFRESHING.
		progressView.stop();
		progressView.invalidate();
	}

	/**
	 * Stops the animation and redraws the view; it is shared by the three non-refreshing states
	 * and does nothing before initView has created the view.
	 */
	private void restartAnimation() {
		if (progressView != null) {
			progressView.stop();
			progressView.invalidate();
		}
	}

	protected void onPullToRefresh() {
		restartAnimation();
	}

	protected void startAnimation() {
		if (progressView != null) {
			progressView.start();
			progressView.invalidate();
		}
	}

	protected void onReleaseToRefresh() {
		restartAnimation();
	}

	protected void onResetState() {
		restartAnimation();
	}

	public int getContentSize() {
		// Zero until the header has been laid out; the top padding that hides or pulls the header
		// is not content.
		return getHeight() - getPaddingTop();
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		// Setting the current state again is ignored, so lastState always holds a different,
		// earlier state and the animation is not stopped or started again.
		if (this.state != state) {
			this.lastState = this.state;
			this.state = state;
			applyState(this.state);
		}
	}

	private void applyState(State state) {
		switch (state) {
		case RESET:
			onResetState();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			startAnimation();
			break;
		case NONE:
		default:
			break;
		}
	}

	/**
	 * HeaderView(Context) reaches the three-argument constructor with null attrs and style 0, so
	 * it builds the same view with zero margins.
	 */
	public HeaderView(Context context, int topMargin, int bottomMargin) {
		super(context);
		this.bottomMargin = bottomMargin;
		this.topMargin = topMargin;
		initView(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public static enum State {
		REFRESHING, RELEASE_TO_REFRESH, NONE, PULL_TO_REFRESH, State, RESET
	}
}
