/*
 * Declares a view whose initializer, `setBackgroundBitmap` and `onDraw` are all empty, so it draws
 * nothing and ignores any bitmap it is given.
 */
package my.zaldeZo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class TopBackView extends View {
	public TopBackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public TopBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public TopBackView(Context context) {
		super(context);
		initialize(context);
	}

	protected void initialize(Context context) {

	}

	/**
	 * The bitmap argument is neither stored nor drawn, so calling this has no visible effect.
	 */
	public void setBackgroundBitmap(Bitmap bmp) {

	}

	@Override
	protected void onDraw(Canvas canvas) {

	}

}
