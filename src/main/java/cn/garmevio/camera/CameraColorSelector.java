package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

/**
 * The older camera pages' colour filter strip: one mark for each of the page's colour filters,
 * the current one large. A drag over the preview (setScrollEvent) moves the current filter one
 * mark for each step of the strip that the finger passes; a tap on a mark picks it and tells the
 * page (onClickColorFilterSelector). An id out of the list goes back to 0, as the page's does.
 */
public class CameraColorSelector extends View
{
	private static final int COUNT = 11;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraControlListener mListener;
	private int mCurrentId;
	private boolean mChangeSelector;
	private float mDownX;
	private int mDownId;

	public CameraColorSelector(Context context)
	{
		super(context);
		setBackgroundDrawable(new ColorDrawable(0x66000000));
		setMinimumHeight(ShareData.getRealPixel_720P(60));
	}

	public void setCameraControlListener(CameraControlListener listener)
	{
		mListener = listener;
	}

	public void initColorFilter(int id)
	{
		mCurrentId = id >= 0 && id < COUNT ? id : 0;
		invalidate();
	}

	public int getCurrentColorId()
	{
		return mCurrentId;
	}

	public boolean isChangeSelector()
	{
		return mChangeSelector;
	}

	public void setChangeSelector(boolean change)
	{
		mChangeSelector = change;
	}

	/**
	 * A drag's events over the preview; true once the drag has moved the current filter.
	 */
	public boolean setScrollEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			mDownX = event.getRawX();
			mDownId = mCurrentId;
			return false;
		}
		int steps = (int)((mDownX - event.getRawX()) / stepWidth());
		int id = Math.max(0, Math.min(COUNT - 1, mDownId + steps));
		if(id != mCurrentId)
		{
			mCurrentId = id;
			invalidate();
		}
		return mCurrentId != mDownId;
	}

	public void move_one(int dir)
	{
		initColorFilter(mCurrentId + dir);
	}

	private float stepWidth()
	{
		return getWidth() > 0 ? getWidth() / (float)COUNT : ShareData.getRealPixel_720P(60);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			initColorFilter((int)(event.getX() / stepWidth()));
			if(mListener != null)
			{
				mListener.onClickColorFilterSelector(mCurrentId);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float step = stepWidth();
		float cy = getHeight() / 2f;
		for(int i = 0; i < COUNT; i++)
		{
			mPaint.setColor(i == mCurrentId ? 0xffffffff : 0x99ffffff);
			canvas.drawCircle(step * i + step / 2, cy, i == mCurrentId ? step / 4 : step / 8, mPaint);
		}
	}
}
