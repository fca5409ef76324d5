package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A short text over the older camera pages' preview (the timer's count): white, centred.
 */
public class CameraTextToast extends TextView
{
	public CameraTextToast(Context context)
	{
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}
}
