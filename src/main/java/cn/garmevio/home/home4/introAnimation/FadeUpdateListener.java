/*
 * Copies each frame's alpha into both fade rings, reports it as a fraction and requests a redraw.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final FadeRingAnimator owner;

	FadeUpdateListener(FadeRingAnimator fadeRingAnimator) { owner = fadeRingAnimator; }

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		int alpha = (Integer) anim.getAnimatedValue();
		owner.lowerRing.alpha = alpha;
		owner.upperRing.alpha = alpha;
		// 圆环减淡进度
		if (owner.progressListener != null) {
			// The 1.0f forces float division; for example, alpha 128 gives about 0.502 instead of
			// truncating to 0.
			owner.progressListener.onProgress(1.0f * alpha / 255);
		}
		owner.view.postInvalidate();
	}
}
