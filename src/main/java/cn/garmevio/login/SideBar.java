/*
 * Draws a vertical index of a star followed by A to Z and turns a finger position on it into one
 * of those 27 entries. dispatchTouchEvent maps the touch height to an index, stores it in
 * selectedIndex and reports a newly reached entry to the registered listener. onDraw reads
 * selectedIndex to paint that entry blue and bold. Lifting the finger clears the selection and the
 * rounded translucent background shown while touching.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

public class SideBar extends View
{
	public static String[] LETTERS = { "★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchingLetterChangedListener letterListener;
	private int textColor = 0xff000000;
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private Drawable background;

	public SideBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		background = createBackground(30, 0x4FFFFFFF);
	}

	public SideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		background = createBackground(30, 0x4FFFFFFF);
	}

	public SideBar(Context context)
	{
		super(context);
		background = createBackground(30, 0x4FFFFFFF);
	}

	private Drawable createBackground(float radius, int color)
	{
		RoundRectShape box = new RoundRectShape(new float[] { radius, radius, radius, radius,
				radius, radius, radius, radius }, null, null);
		ShapeDrawable bg = new ShapeDrawable(box);
		bg.getPaint().setColor(color);
		bg.getPaint().setStyle(Paint.Style.FILL);
		return bg;
	}

	public interface OnTouchingLetterChangedListener
	{
		void onTouchingLetterChanged(String s);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		final OnTouchingLetterChangedListener listener = letterListener;
		// The index scales y against the full height: in a 540 px view, y = 100 gives (int)(100 /
		// 540 * 27) = 5, which is "E"; results outside 0 to 26 are ignored below.
		final int c = (int) (y / getHeight() * LETTERS.length);
		switch (action)
		{
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			selectedIndex = -1;
			invalidate();
			break;
		default:
			setBackgroundColor(0x4FFFFFFF);
			setBackgroundDrawable(background);
			// The listener fires only when the index changes, so moving within one letter's band
			// reports it once.
			if(oldChoose != c)
			{
				if(c >= 0 && c < LETTERS.length)
				{
					if(listener != null)
					{
						listener.onTouchingLetterChanged(LETTERS[c]);
					}
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// super is never called and true is returned, so onTouchEvent and any touch listener never
		// see these events.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		final int height = getHeight();
		final int width = getWidth();
		// Letters share the height minus dp(20); entry i has its baseline at the bottom of its
		// band, singleHeight * (i + 1), and is centred by subtracting half its measured width.
		final int singleHeight = (height - ScreenUtils.dp(20)) / LETTERS.length;
		for(int i = 0; i < LETTERS.length; i++)
		{
			paint.setColor(textColor);
			paint.setAntiAlias(true);
			paint.setTextSize(ScreenUtils.dp(18));
			if(i == selectedIndex)
			{
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			final float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			final float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// reset clears the colour and bold so the selected style does not carry over to the
			// next letter.
			paint.reset();
		}
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener)
	{
		this.letterListener = listener;
	}

	public void setTextColor(int color)
	{
		textColor = color;
	}

}
