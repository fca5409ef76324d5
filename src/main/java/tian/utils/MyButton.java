package tian.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/** The confirming button of the tip dialogs: "OK"; or a button of two images, out and pressed (SetButtonImage). */
public class MyButton extends Button
{
	public MyButton(Context context)
	{
		super(context);
		setText(android.R.string.ok);
	}

	public void SetButtonImage(int out, int on)
	{
		StateListDrawable images = new StateListDrawable();
		images.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(on));
		images.addState(new int[0], getResources().getDrawable(out));
		setBackgroundDrawable(images);
		setText(null);
	}
}
