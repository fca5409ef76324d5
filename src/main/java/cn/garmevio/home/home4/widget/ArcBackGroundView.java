package cn.garmevio.home.home4.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.system.SysConfig;

/**
 * The home's background with an arc for its lower edge: the skin's gradient (the colours and
 * direction that BackGroundView takes), or the skin's bitmap while one is set. A skin change
 * (setSkinTheme) fades the new skin's layer in over the shown one.
 */
public class ArcBackGroundView extends View
{
	public interface ArcAnimationCallback
	{
		void onStart();

		void onSkinFinished();

		/**
		 * The fade is over, which finishes the skin change.
		 */
		default void onEnd()
		{
			onSkinFinished();
		}
	}

	Drawable currentLayer;
	Drawable nextLayer;
	private Bitmap skinBitmap;
	private final Path arc = new Path();

	public ArcBackGroundView(Context context)
	{
		super(context);
		currentLayer = makeLayer();
	}

	/**
	 * The bitmap that the next skin change shows; null goes back to the skin's gradient.
	 */
	public void setSkinBitmap(Bitmap bmp)
	{
		skinBitmap = bmp;
	}

	public void setSkinTheme(ArcAnimationCallback callback)
	{
		nextLayer = makeLayer();
		nextLayer.setAlpha(0);
		ValueAnimator anim = ValueAnimator.ofInt(0, 255);
		anim.setDuration(500);
		anim.addUpdateListener(new ArcAlphaListener(this));
		anim.addListener(new ArcAnimationListener(this, callback));
		anim.start();
	}

	private Drawable makeLayer()
	{
		if(skinBitmap != null)
		{
			return new BitmapDrawable(getResources(), skinBitmap);
		}
		// 0 top left to bottom right, 2 top right to bottom left, else top to bottom.
		int type = SysConfig.s_skinColorType;
		GradientDrawable.Orientation o = type == 0 ? GradientDrawable.Orientation.TL_BR : type == 2 ? GradientDrawable.Orientation.TR_BL : GradientDrawable.Orientation.TOP_BOTTOM;
		return new GradientDrawable(o, new int[]{ImageUtils.GetSkinColor1(0xffbf699f), ImageUtils.GetSkinColor2(0xffbeb2a3)});
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth(), h = getHeight();
		// Straight at the top and the sides; the lower edge bows down to the view's bottom.
		arc.reset();
		arc.moveTo(0, 0);
		arc.lineTo(w, 0);
		arc.lineTo(w, h * 0.8f);
		arc.quadTo(w / 2f, h * 1.2f, 0, h * 0.8f);
		arc.close();
		canvas.save();
		canvas.clipPath(arc);
		for(Drawable layer : new Drawable[]{currentLayer, nextLayer})
		{
			if(layer != null)
			{
				layer.setBounds(0, 0, w, h);
				layer.draw(canvas);
			}
		}
		canvas.restore();
	}
}
