package my.Share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The share ad bar's picture: as wide as the bar, as high as the picture's ratio makes it.
 */
public class ShareScaleImgView extends ImageView
{
	public ShareScaleImgView(Context context)
	{
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable d = getDrawable();
		if(d != null && d.getIntrinsicWidth() > 0)
		{
			int w = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(w, w * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
