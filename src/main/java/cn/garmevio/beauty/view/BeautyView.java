package cn.garmevio.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The beauty page's picture: fitted into the view; moveImage slides it (the panel that opens below
 * pushes it up), getBitmap hands the picture that shows.
 */
public class BeautyView extends ImageView
{
	private Bitmap image;

	public BeautyView(Context context)
	{
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setImage(Bitmap bmp)
	{
		image = bmp;
		setImageBitmap(bmp);
	}

	public Bitmap getImage()
	{
		return image;
	}

	/** The picture that shows (index 0); the same picture for any index, as the page keeps one. */
	public Bitmap getBitmap(int index)
	{
		return image;
	}

	/** Slides the picture from (fromX, fromY) to (toX, toY), offsets from its place in the view. */
	public void moveImage(float fromX, float fromY, float toX, float toY)
	{
		setTranslationX(fromX);
		setTranslationY(-fromY);
		animate().translationX(toX).translationY(-toY).setDuration(300);
	}
}
