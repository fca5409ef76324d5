/*
 * Stacks a centred image view and a centred text view in a FrameLayout; the text view is added
 * second so it draws over the image. Both setName overloads set the text, then share one styling
 * step.
 */
package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A button of a background image (bkView) with a text (nameView) centred over it. */
public class MyTextButton extends FrameLayout
{
	public ImageView bkView;
	public TextView nameView;

	public MyTextButton(Context context)
	{
		super(context);
		bkView = new ImageView(context);
		addView(bkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER);
		addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setBk(int res)
	{
		bkView.setImageResource(res);
	}

	/** The text, its size in sp, colour and weight. */
	public void setName(String text, float sizeSp, int color, boolean bold)
	{
		nameView.setText(text);
		Style(sizeSp, color, bold);
	}

	public void setName(int textRes, float sizeSp, int color, boolean bold)
	{
		nameView.setText(textRes);
		Style(sizeSp, color, bold);
	}

	private void Style(float sizeSp, int color, boolean bold)
	{
		// Size in sp, so the text follows the user's font scale.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		nameView.setTextColor(color);
		// Replaces any earlier typeface with the default bold or default plain face.
		nameView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}
}
