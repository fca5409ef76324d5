/*
 * Draws a two-state button from up to three drawables and reports each real change of state to one
 * listener. performClick raises m_byUser for the length of the base click, which toggles through
 * setChecked, so a change made inside it reaches the listener as from the user and any other
 * setChecked call as not. Setting the same value again tells no one.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn from images: the track for on or off, and the thumb at the left (off)
 * or right (on). A click toggles it. Its listeners are told whether a change came from the user.
 */
public class Switch extends CompoundButton
{
	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser);
	}

	public interface OnSwitchListener extends OnCheckedChangeListener
	{
	}

	public interface SwitchListener
	{
		void onSwitchChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser);
	}

	protected Drawable m_thumb;
	protected Drawable m_trackOn;
	protected Drawable m_trackOff;
	/**
	 * Only one listener is held: setting either kind replaces the other.
	 */
	protected OnCheckedChangeListener m_listener;
	protected boolean m_byUser;

	public Switch(Context context)
	{
		super(context);
		setClickable(true);
	}

	public void setThumbDrawable(Drawable d)
	{
		m_thumb = d;
		requestLayout();
		invalidate();
	}

	public void setTrackOnDrawable(Drawable d)
	{
		m_trackOn = d;
		requestLayout();
		invalidate();
	}

	public void setTrackOffDrawable(Drawable d)
	{
		m_trackOff = d;
		requestLayout();
		invalidate();
	}

	public void setThumbResource(int res)
	{
		setThumbDrawable(getContext().getResources().getDrawable(res));
	}

	public void setTrackOnResource(int res)
	{
		setTrackOnDrawable(getContext().getResources().getDrawable(res));
	}

	public void setTrackOffResource(int res)
	{
		setTrackOffDrawable(getContext().getResources().getDrawable(res));
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		m_listener = listener;
	}

	public void setOnCheckedChangeListener(final SwitchListener listener)
	{
		m_listener = listener == null ? null : new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser)
			{
				listener.onSwitchChanged(buttonView, isChecked, fromUser);
			}
		};
	}

	@Override
	public boolean performClick()
	{
		// Cleared in finally so that an exception thrown by a listener cannot leave later
		// programmatic changes marked as from the user.
		m_byUser = true;
		try
		{
			return super.performClick();
		}
		finally
		{
			m_byUser = false;
		}
	}

	@Override
	public void setChecked(boolean checked)
	{
		// Read before super.setChecked, since after it isChecked already gives the new value.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if(changed && m_listener != null)
		{
			m_listener.onCheckedChanged(this, checked, m_byUser);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The off track sets the size, the on track only when there is no off track; e.g. a 100x40
		// track with a 48-high thumb asks for 100x48.
		Drawable track = m_trackOff != null ? m_trackOff : m_trackOn;
		int w = track != null ? track.getIntrinsicWidth() : 0;
		int h = track != null ? track.getIntrinsicHeight() : 0;
		if(m_thumb != null) h = Math.max(h, m_thumb.getIntrinsicHeight());
		setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth();
		int h = getHeight();
		Drawable track = isChecked() ? m_trackOn : m_trackOff;
		if(track != null)
		{
			track.setBounds(0, 0, w, h);
			track.draw(canvas);
		}
		if(m_thumb != null)
		{
			// A thumb with no intrinsic width is drawn square at the view height, and never wider
			// than the view; e.g. w 100 with a 40-wide thumb, checked, gives bounds from 60 to
			// 100.
			int tw = Math.min(m_thumb.getIntrinsicWidth() > 0 ? m_thumb.getIntrinsicWidth() : h, w);
			int left = isChecked() ? w - tw : 0;
			m_thumb.setBounds(left, 0, left + tw, h);
			m_thumb.draw(canvas);
		}
	}
}
