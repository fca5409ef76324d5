package cn.garmevio.beautify4.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The beautify page's photo: it shows the current bitmap whole (fit centre).
 */
public class MyImageViewer extends ImageView
{
	protected Bitmap curBitmap;

	public MyImageViewer(Context context)
	{
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setCurBitmap(Bitmap bmp)
	{
		curBitmap = bmp;
		setImageBitmap(bmp);
	}

	public Bitmap getCurBitmap()
	{
		return curBitmap;
	}
}
