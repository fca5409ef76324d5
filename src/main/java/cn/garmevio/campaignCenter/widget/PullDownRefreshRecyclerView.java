/*
 * Holds IRecyclerView, a RecyclerView that starts a refresh when the user pulls down from the very
 * top and lets go. Touch handling records where a pull began, measures it at release and compares
 * it to a density-scaled threshold. Drawing shows an arc while refreshing. The refreshing flag is
 * the state shared between the two, and only setRefreshing(false) called from outside clears it.
 */
package cn.garmevio.campaignCenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The pull-down refreshing lists (IRecyclerView).
 */
public class PullDownRefreshRecyclerView
{
	/**
	 * Never instantiated; the class only groups IRecyclerView.
	 */
	private PullDownRefreshRecyclerView()
	{
	}

	/**
	 * A list that is refreshed by pulling it down from its top: let go after a pull longer than
	 * PULL_DP, it shows the refreshing arc at its top and tells its RefreshListener, whose loading
	 * ends it with setRefreshing(false).
	 */
	public static class IRecyclerView extends RecyclerView
	{
		public interface RefreshListener
		{
			void onRefresh();
		}

		private static final int PULL_DP = 60;

		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF mArc = new RectF();
		private RefreshListener mRefreshListener;
		private boolean mRefreshing;
		/**
		 * Where the current pull began, in pixels. It is -1 when the gesture started with the list
		 * scrolled away from its top and must not count.
		 */
		private float mDownY = -1;

		public IRecyclerView(Context context)
		{
			super(context);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
			mPaint.setColor(0xffe75988);
			// Without this the view may skip onDraw, and the arc would never appear.
			setWillNotDraw(false);
		}

		public void setRefreshListener(RefreshListener listener)
		{
			mRefreshListener = listener;
		}

		public void setRefreshing(boolean refreshing)
		{
			mRefreshing = refreshing;
			invalidate();
		}

		public boolean isRefreshing()
		{
			return mRefreshing;
		}

		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			switch(e.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
					mDownY = canScrollVertically(-1) ? -1 : e.getY();
					break;
				case MotionEvent.ACTION_UP:
					// Example: at density 3 the threshold is 180 px, so a finger moving down from
					// y 100 to y 300 pulls 200 and refreshes. An upward move gives a negative pull
					// and never refreshes.
					float pull = mDownY < 0 ? 0 : e.getY() - mDownY;
					mDownY = -1;
					// The !mRefreshing check keeps a second pull during a refresh from calling the
					// listener again.
					if(!mRefreshing && pull > PULL_DP * getResources().getDisplayMetrics().density)
					{
						setRefreshing(true);
						if(mRefreshListener != null)
						{
							mRefreshListener.onRefresh();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					mDownY = -1;
					break;
			}
			// The parent still gets every event, so normal scrolling and flinging keep working.
			return super.onTouchEvent(e);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent e)
		{
			if(e.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
				// Recorded here as well because a DOWN taken by a child reaches this method but
				// not onTouchEvent.
				mDownY = canScrollVertically(-1) ? -1 : e.getY();
			}
			return super.onInterceptTouchEvent(e);
		}

		@Override
		public void onDraw(Canvas c)
		{
			super.onDraw(c);
			if(mRefreshing)
			{
				float r = 12 * getResources().getDisplayMetrics().density;
				// Example: at density 2, r is 24 px, so the arc fits a 48 px square centred across
				// the width from y 24 to y 72, drawn as three quarters of a circle.
				mArc.set(getWidth() / 2f - r, r, getWidth() / 2f + r, 3 * r);
				c.drawArc(mArc, 0, 270, false, mPaint);
			}
		}
	}
}
