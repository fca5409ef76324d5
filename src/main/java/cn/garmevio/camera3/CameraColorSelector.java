package cn.garmevio.camera3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.cameracs.CameraLayout;

import my.zaldeZo.Utils;

/**
 * The older GL camera page's colour filter strip over the preview: no filter (0) and the ten
 * colours (1 to 10, the page's filter ids 0 to 9) as dots, the picked one ringed. A tap on a
 * dot or a sideways drag along the strip picks one; the page's listener hears the pick
 * (onClickColor_selector, with the page's id).
 */
public class CameraColorSelector extends View
{
	public static final int COUNT = 11;
	static final int[] COLORS = {0xffffffff, 0xfff4a261, 0xffe76f51, 0xfff6bd60, 0xff84a59d, 0xff2a9d8f,
			0xff264653, 0xff9b5de5, 0xfff15bb5, 0xff00bbf9, 0xff8d99ae};

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mHeight = Utils.getRealPixel_720P(100);
	private CameraLayout.CameraControlClickListener mListener;
	private int mCurrent;
	private boolean mChangeSelector;
	private float mDownX;
	private int mDownColor;

	public CameraColorSelector(Context context)
	{
		super(context);
		setBackgroundDrawable(new ColorDrawable(0x66000000));
	}

	public void setClickListener(CameraLayout.CameraControlClickListener listener)
	{
		mListener = listener;
	}

	public void initFilterColor(int colorId)
	{
		mCurrent = Math.max(0, Math.min(COUNT - 1, colorId));
		invalidate();
	}

	public int getCurrentColorId()
	{
		return mCurrent;
	}

	public void setChangeSelector(boolean change)
	{
		mChangeSelector = change;
	}

	public boolean isChangeSelector()
	{
		return mChangeSelector;
	}

	/** Steps the pick one colour on (1) or back (-1), wrapping round. */
	public void move_one(int step)
	{
		mCurrent = (mCurrent + step + COUNT) % COUNT;
		invalidate();
	}

	/**
	 * A drag on the preview: at least a dot's width sideways moves the pick that many dots. True
	 * when it moved.
	 */
	public boolean setScrollEvent(MotionEvent event)
	{
		int dot = Math.max(1, getWidth() / COUNT);
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			mDownX = event.getX();
			mDownColor = mCurrent;
			return false;
		}
		int steps = (int)((mDownX - event.getX()) / dot);
		if(steps == 0)
		{
			return false;
		}
		initFilterColor(mDownColor + steps);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float dot = getWidth() / (float)COUNT;
		float r = Math.min(dot, getHeight()) * 0.3f;
		for(int i = 0; i < COUNT; i++)
		{
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(COLORS[i]);
			canvas.drawCircle(dot * (i + 0.5f), getHeight() / 2f, r, mPaint);
			if(i == mCurrent)
			{
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(r / 4);
				canvas.drawCircle(dot * (i + 0.5f), getHeight() / 2f, r * 1.4f, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0)
		{
			initFilterColor((int)(event.getX() * COUNT / getWidth()));
			if(mListener != null)
			{
				mListener.onClickColor_selector(mCurrent - 1);
			}
		}
		return true;
	}
}
