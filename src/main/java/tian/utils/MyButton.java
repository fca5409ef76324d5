package tian.utils;

import android.content.Context;
import android.widget.Button;

/** The confirming button of the tip dialogs: "OK". */
public class MyButton extends Button
{
	public MyButton(Context context)
	{
		super(context);
		setText(android.R.string.ok);
	}
}
