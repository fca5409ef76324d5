package cn.garmevio.camera3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.camera3.ui.tab.TabAdapter;
import cn.garmevio.camera3.ui.tab.TabView;

/**
 * The camera page's mode strip (the page's cameraLayout, in its bottom bar): the bar's tab strip
 * (ui.tab.TabView) with a mark under the title of the page's mode. A mode newly applied
 * (updateMode, setSelectMode: FlashTipRunnable, PageToastRunnable) slides the mark to its title
 * (CameraLayoutAnimListener); a mode taken while it slides sends it on (CameraLayoutAnimEndListener).
 */
public class CameraLayoutV3 extends FrameLayout
{
	final TabView strip;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float radius;
	/** The marked mode, and the x of the mark's centre: where it goes and where it is. */
	int mode = 2;
	int targetValue;
	int currentValue;
	boolean animating;

	public CameraLayoutV3(Context context, TabView strip)
	{
		super(context);
		this.strip = strip;
		radius = 3 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		setPadding(0, 0, 0, (int)(radius * 3));
		addView(strip);
	}

	/** The mark slides to this mode's title. */
	void updateMode(int mode)
	{
		this.mode = mode;
		targetValue = tabCentre(mode);
		if(!animating)
		{
			startAnimation();
		}
	}

	void setSelectMode(int mode)
	{
		updateMode(mode);
	}

	void startAnimation()
	{
		animating = true;
		ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
		anim.addUpdateListener(new CameraLayoutAnimListener(this, currentValue));
		anim.addListener(new CameraLayoutAnimEndListener(this));
		anim.setDuration(200).start();
	}

	void updateAnimValue(int value, float fraction)
	{
		currentValue = value;
		invalidate();
	}

	/** The centre of this mode's title; the mark's place while the strip shows no such title. */
	private int tabCentre(int mode)
	{
		TabAdapter tabs = (TabAdapter)strip.getAdapter();
		for(int i = 0; i < tabs.getItemCount(); i++)
		{
			View title = strip.getLayoutManager().findViewByPosition(i);
			if(tabs.getTab(i) == mode && title != null)
			{
				return strip.getLeft() + (title.getLeft() + title.getRight()) / 2;
			}
		}
		return currentValue;
	}

	/** Laid out, the mark stands under its mode's title. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if(!animating)
		{
			currentValue = targetValue = tabCentre(mode);
		}
	}

	/** The mark shows with the strip. */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if(strip.getVisibility() == VISIBLE)
		{
			canvas.drawCircle(currentValue, getHeight() - radius * 1.5f, radius, paint);
		}
	}
}
