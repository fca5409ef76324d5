/*
 * Shows a looping three-frame animation centered horizontally, with a status line underneath whose
 * trailing dots change on every frame. Each frame callback rebuilds the text from `mStrLoading`,
 * so a caller's `setLoadingText` value is shown at once and then gains animated dots. `play`,
 * `stop` and `clear` forward directly to the animation view.
 */
package my.zaldeZo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Loading extends RelativeLayout {
	private FrameAnimation mAnimationView;
	private TextView mTxLoading;
	private String mStrLoading = "loading";

	private FrameAnimation.OnEnterFrameListener mOnEnterFrameListener = new FrameAnimation.OnEnterFrameListener() {
		@Override
		public void onEnterFrame(int frame) {
			if (mStrLoading != null) {
				// With frame % 3, frames 0, 1 and 2 take substrings of three, two and one dots.
				// For example, "loading" becomes "loading...", then "loading..", then "loading.".
				int index = frame % 3;
				String strText = mStrLoading + "...".substring(index);
				mTxLoading.setText(strText);
			}
		}
	};

	public Loading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public Loading(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		setBackgroundResource(R.drawable.frame_loading_bg);

		LayoutParams aniParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		aniParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAnimationView = new FrameAnimation(context);
        // Top and bottom padding adds scaled space around the frames inside the view.
        mAnimationView.setPadding(0,Utils.getRealPixel(31),0,Utils.getRealPixel(8));

		mAnimationView.addFrame(R.drawable.frame_loading_f1, 600);
		mAnimationView.addFrame(R.drawable.frame_loading_f2, 600);
		mAnimationView.addFrame(R.drawable.frame_loading_f3, 600);
		addView(mAnimationView, aniParams);
		// Playback starts as soon as the view is built, so no separate `play` call is needed to
		// see it move.
		mAnimationView.play();
		mAnimationView.setOnEnterFrameListener(mOnEnterFrameListener);
		// The text view is placed BELOW id 1, so this id must stay in sync with that rule.
		mAnimationView.setId(1);

		LayoutParams txParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		txParams.addRule(RelativeLayout.BELOW, 1);
		mTxLoading = new TextView(context);
		addView(mTxLoading, txParams);
		mTxLoading.setTextColor(0xff44a908);
        mTxLoading.setTextSize(20.0f);

	}

	/**
	 * A null argument is ignored and the previous text is kept. The new text is shown without dots
	 * until the next frame adds them.
	 */
	public void setLoadingText(String strText) {
		if (strText != null) {
			mStrLoading = strText;
			mTxLoading.setText(strText);
		}
	}

	public void play() {
		mAnimationView.play();
	}

	public void stop() {
		mAnimationView.stop();
	}
	public void clear(){
		mAnimationView.clear();
	}
}
