package cn.garmevio.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The login pages' input: an EditText that shows a delete button at its right end while it holds
 * text (setDrawable); a tap on the button empties it.
 */
public class EditTextWithDel extends EditText
{
	private final Drawable delDrawable;

	/**
	 * @param width      the width that the pages lay the field out with (-1: match parent)
	 * @param delResId   the delete button's drawable
	 */
	public EditTextWithDel(Context context, int width, int delResId)
	{
		super(context);
		delDrawable = context.getResources().getDrawable(delResId);
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if(hasFocus())
				{
					setDrawable();
				}
			}
		});
	}

	/**
	 * The delete button shows while there is text, and hides when there is none.
	 */
	public void setDrawable()
	{
		if(length() > 0)
		{
			setCompoundDrawablesWithIntrinsicBounds(null, null, delDrawable, null);
		}
		else
		{
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null)
		{
			int left = getWidth() - getPaddingRight() - delDrawable.getIntrinsicWidth();
			if(event.getX() >= left && event.getX() <= getWidth())
			{
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
