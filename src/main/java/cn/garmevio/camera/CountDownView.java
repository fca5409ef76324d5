/*
 * A round text badge that hides itself when its text is blank and turns smoothly to follow a given
 * angle. setAngle brings the target into 0 to 359, adjusts for the 270-to-0 wraparound, and starts
 * an animation only if none is running; that animation reads the target on every frame, so calls
 * made during it change where it ends.
 */
package cn.garmevio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class CountDownView extends AppCompatTextView {

	int angle = 0;
	private int lastAngle;
	int animStartAngle;
	boolean animating = false;

	public CountDownView(Context context) {
		super(context);

		setMinimumWidth(ScreenUtils.getRealPixelMdpi(40));
		setMinimumHeight(ScreenUtils.getRealPixelMdpi(40));
		setGravity(Gravity.CENTER);
		setTextColor(0xffffffff);
		setUseTextControlVisible(true);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44);
		setBackgroundResource(R.drawable.camera_countdown_tip_new);
	}

	private boolean useTextControlVisible;

	@Override
	public void setText(CharSequence text, TextView.BufferType type)
	{
		super.setText(text, type);

		if(useTextControlVisible) {
			// Blank text such as "  " hides the view with GONE, so it takes no layout space, and
			// non-blank text shows it again.
			if (text == null || text.toString().trim().isEmpty()) {
				setVisibility(View.GONE);
			} else if (getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 是否根据text的内容改变可见性
	 */
	public void setUseTextControlVisible(boolean useTextControlVisible)
	{
		this.useTextControlVisible = useTextControlVisible;
	}

	final void startAnimation()
	{
		animStartAngle = angle;

		int startAngle = lastAngle;
		final ValueAnimator ani = ValueAnimator.ofFloat(0.0f, 1.0f);
		ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float frac = (float) animation.getAnimatedValue();
				// startAngle is fixed when the animation starts, but angle is read on each frame,
				// so a new target set mid-animation is still reached.
				float a = (1.0f - frac) * startAngle + frac * angle;
				int rotate = (int)a;
				// Values of 0 or below become 360, and 360 becomes 0 through the modulo; both give
				// the same orientation.
				if(rotate <= 0) rotate = 360;
				else rotate = rotate % 360;
				setRotation(rotate);
			}
		});
		ani.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				animating = false;
			}
		});
		ani.start();
	}

	public void setAngle(int angle)
	{
		if(this.angle != angle)
		{
			lastAngle = this.angle % 360;
			this.angle = (angle + 360) % 360;
			// Going from 270 to 0 directly would turn back 270 degrees, so 360 is used to make it
			// a 90-degree forward turn; the next line does the reverse for 0 to 270.
			if(lastAngle == 270 && this.angle == 0) this.angle = 360;
			if(lastAngle == 0 && this.angle == 270) lastAngle = 360;
			// While an animation runs, only the fields change, and the running animation carries
			// the view to the new angle.
			if(!animating)
			{
				animating = true;
				startAnimation();
			}
		}
	}
}
