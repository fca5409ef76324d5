package cn.garmevio.view.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The picture area of the filter pages: it takes the finger on the picture and tells its listener
 * what the finger did. A drag up or down moves the picture with the finger; one longer than an
 * eighth of the view's height toggles (the page opens or closes its panel), and the picture goes
 * back into place with an animation. A tap selects (the page closes what is open).
 */
public class VerFilterViewEx extends View
{
	/** What the finger did on the view. */
	public interface FilterViewListener
	{
		/** A finger came down on the view. */
		void onViewStart();

		/** The picture is dragged by dy pixels (down is positive). */
		void onViewProgress(int dy);

		/** The drag ended dy pixels away from where it began. */
		void onViewChanged(int dy);

		/** A tap at y. */
		void onViewSelected(int y);

		/** A drag long enough to toggle. */
		void onViewToggle();
	}

	protected FilterViewListener filterViewListener;
	protected float dragOffset;
	protected float animProgress;
	protected boolean animRunning;
	private float downY;
	private boolean dragging;
	private final int touchSlop;
	private ValueAnimator backAnimator;

	public VerFilterViewEx(Context context)
	{
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setVerFilterCB(FilterViewListener listener)
	{
		filterViewListener = listener;
	}

	/** The drag offset still shown while the picture goes back into place. */
	protected float getShownOffset()
	{
		return animRunning ? dragOffset * (1 - animProgress) : dragOffset;
	}

	void setAnimProgress(float progress)
	{
		animProgress = progress;
	}

	void setAnimRunning(boolean running)
	{
		animRunning = running;
		if(!running)
		{
			dragOffset = 0;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				if(backAnimator != null)
				{
					backAnimator.cancel();
				}
				downY = event.getY();
				dragging = false;
				dragOffset = 0;
				if(filterViewListener != null)
				{
					filterViewListener.onViewStart();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
			{
				float dy = event.getY() - downY;
				if(!dragging && Math.abs(dy) > touchSlop)
				{
					dragging = true;
				}
				if(dragging)
				{
					dragOffset = dy;
					invalidate();
					if(filterViewListener != null)
					{
						filterViewListener.onViewProgress((int)dy);
					}
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
				if(dragging)
				{
					int dy = (int)(event.getY() - downY);
					if(filterViewListener != null)
					{
						filterViewListener.onViewChanged(dy);
						if(Math.abs(dy) > getHeight() / 8)
						{
							filterViewListener.onViewToggle();
						}
					}
					goBack();
				}
				else
				{
					if(filterViewListener != null)
					{
						filterViewListener.onViewSelected((int)event.getY());
					}
					performClick();
				}
				dragging = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				if(dragging)
				{
					goBack();
				}
				dragging = false;
				return true;
		}
		return super.onTouchEvent(event);
	}

	/** The dragged picture goes back into place. */
	private void goBack()
	{
		animProgress = 0;
		animRunning = true;
		backAnimator = ValueAnimator.ofFloat(0, 1);
		backAnimator.setDuration(200);
		backAnimator.addUpdateListener(new VerFilterAnimatorUpdateListener(this));
		backAnimator.addListener(new VerFilterAnimatorEndListener(this));
		backAnimator.start();
	}
}
