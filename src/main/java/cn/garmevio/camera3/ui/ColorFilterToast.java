package cn.garmevio.camera3.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The name of the filter that the camera takes, big over the preview, which goes again a second
 * after it showed (message 1024, ColorFilterToastCallback).
 */
public class ColorFilterToast extends TextView
{
	final Handler handler = new Handler(Looper.getMainLooper(), new ColorFilterToastCallback(this));

	public ColorFilterToast(Context context)
	{
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		setTextColor(Color.WHITE);
		setShadowLayer(3, 0, 1, 0x80000000);
		setVisibility(View.GONE);
	}

	public void show(String name)
	{
		setText(name);
		setVisibility(View.VISIBLE);
		handler.removeMessages(1024);
		handler.sendEmptyMessageDelayed(1024, 1000);
	}

	void onHandlerMessage()
	{
		setVisibility(View.GONE);
	}
}
